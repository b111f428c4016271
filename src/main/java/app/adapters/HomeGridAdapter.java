/*
 * Fills the home menu grid from two parallel arrays: icon glyph strings drawn in the icon
 * typeface, and menu names. The count comes from icons, so names must be at least as long. Each
 * call inflates a fresh cell and tints its header with a color stored in preferences. At positions
 * 3, 4, 15 and 16 the glyph is swapped for a drawable image.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import helpers.AppHelper;

public class HomeGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each entry is text that is rendered as an icon through appIconsTypeface, not as a resource
     * id.
     */
    private final String[] icons;
    String[] names;

    public HomeGridAdapter(Context context, String[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root discards the layout_* attributes of the layout's root
        // element, and the passed-in view is never reused.
        view = mInflater.inflate(R.layout.homepage_grid_adapter_layout, null);

        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default applies only when the key is absent. A stored value that parseColor cannot
        // read throws out of getView, because nothing here catches it.
        String bg_color_code = appPrefs.getString("BG_CLR_CODE", "#6163d2");
        RelativeLayout homeHeaderContainer = (RelativeLayout) view.findViewById(R.id.widget30);
        homeHeaderContainer.setBackgroundColor(Color.parseColor(bg_color_code));


        TextView icon = (TextView) view.findViewById(R.id.grid_item_image);
        TextView menuName = (TextView) view.findViewById(R.id.menuNameTV);

        ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image1);

        icon.setTypeface(AppHelper.appIconsTypeface);
        icon.setText(icons[i]);

        icon.setTypeface(AppHelper.appIconsTypeface);
        menuName.setText(names[i]);
        // some menu entries show an image instead of the icon font glyph
        if (i == 3) {
            imageView.setImageResource(R.drawable.reading_plan);
            imageView.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
        } else if (i == 4) {
            imageView.setImageResource(R.drawable.quiz_icon);
            imageView.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
        } else if (i == 15) {
            imageView.setImageResource(R.drawable.word_history);
            imageView.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
        } else if (i == 16) {
            imageView.setImageResource(R.drawable.verse_history);
            imageView.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
            menuName.setVisibility(View.VISIBLE);
            if (AppHelper.fontType == 0) {
                menuName.setTypeface(AppHelper.codaTypeface);
            } else {
                menuName.setTypeface(AppHelper.centuryTypeface);
            }
        }



        return view;
    }
}
