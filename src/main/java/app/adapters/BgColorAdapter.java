/*
 * Shows a fixed grid of 24 color swatches and saves the one the user taps as the app's background
 * color. getView inflates a fresh swatch for each position, paints it from a palette indexed by
 * position, and stores both the position and the color code as tags on the swatch view. A tap
 * reads those tags back and writes the index under "BG_CLR" and the code under "BG_CLR_CODE" in
 * default shared preferences. It then redraws the grid so the tick follows the choice, and
 * repaints the settings screen, the popup layout and, on Lollipop and later, the status bar. The
 * tick appears on the swatch whose position equals the saved index.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysano.Activity.SettingsActivity;
import com.sysano.Bg_Color_Popup.Bg_Color_Popup;
import com.sysano.alkitabbible.R;

import helpers.AppHelper;

import java.util.ArrayList;

public class BgColorAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fetched once in the constructor and shared by every swatch and every click listener this
     * adapter creates.
     */
    SharedPreferences prefs;


    public BgColorAdapter(Context context, ArrayList<String> apps) {
        this.context = context;
        prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
    }

    @Override
    public int getCount() {
        // Fixed to the number of palette entries handled in getView, which are positions 0 through
        // 23.
        return 24;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call and convertView is not used, so each swatch gets
        // its own listener and tags.
        View gridView = inflater.inflate(R.layout.bg_colour_grid_adapter_layout, null);


        RelativeLayout imgBGColor = (RelativeLayout) gridView.findViewById(R.id.bgClrRlayout);

        final TextView bgclrTickImg = (TextView) gridView.findViewById(R.id.bgclrTickImg);

        // The click handler reads this position tag back and saves it as the chosen color index.
        imgBGColor.setTag(position);

        // This letter is a glyph in the icon typeface set on the next line, and it draws the tick
        // mark.
        bgclrTickImg.setText("g");
        bgclrTickImg.setTypeface(AppHelper.appBasicsTypeface);

        // With nothing saved, the index defaults to 0, so the first swatch carries the tick until
        // the user picks another.
        int bgclr = prefs.getInt("BG_CLR", 0);
        if(bgclr == position)
            bgclrTickImg.setVisibility(View.VISIBLE);
        else
            bgclrTickImg.setVisibility(View.GONE);



        imgBGColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Both tags come from this swatch's own getView call: the position is set
                    // before the listener is attached, and the code is set after the palette
                    // lookup.
                    int clrId = (int) v.getTag();
                    String bgClrCode = (String) v.getTag(R.id.bgcolour_codes);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("BG_CLR", clrId);
                    editor.putString("BG_CLR_CODE", bgClrCode);
                    // commit writes synchronously, so adapters that read BG_CLR_CODE while binding
                    // afterwards already see the new code.
                    editor.commit();
                    // Rebinding every swatch re-reads BG_CLR, which moves the tick to the newly
                    // chosen position.
                    notifyDataSetChanged();

                    // These static layouts are repainted directly. If either one is null, the
                    // outer catch ends the handler before the status bar is updated, though the
                    // preference is already saved.
                    SettingsActivity.settingsLayout.setBackgroundColor(Color.parseColor(bgClrCode));
                    Bg_Color_Popup.transitionLayout.setBackgroundColor(Color.parseColor(bgClrCode));


                    try {
                        // Window.setStatusBarColor exists only from API 21. The context must be an
                        // Activity, and a failed cast is caught here without undoing the saved
                        // preference or the repaints above.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Activity activity = (Activity) context;
                            activity.getWindow().setStatusBarColor(Color.parseColor(bgClrCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        String bgclrCode = "";

        // Position 0 uses the same code that the other adapters fall back to when no color is
        // saved, so the default look matches the first swatch.
        if (position == 0) {
            bgclrCode = "#6163d2";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 1) {
            bgclrCode = "#d41601";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 2) {
            bgclrCode = "#1d8acf";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 3) {
            bgclrCode = "#97388f";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 4) {
            bgclrCode = "#1e77c5";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 5) {
            bgclrCode = "#666699";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 6) {
            bgclrCode = "#009795";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 7) {
            bgclrCode = "#b9084c";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 8) {
            bgclrCode = "#779b4b";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 9) {
            bgclrCode = "#4c5764";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 10) {
            bgclrCode = "#aa465c";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 11) {
            bgclrCode = "#c5390a";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 12) {
            bgclrCode = "#016139";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 13) {
            bgclrCode = "#ff0080";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 14) {
            bgclrCode = "#d7413c";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 15) {
            bgclrCode = "#b89670";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 16) {
            bgclrCode = "#8a919d";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 17) {
            bgclrCode = "#6699cc";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        } else if (position == 18) {
            bgclrCode = "#5fa778";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        }
        else if (position == 19) {
            bgclrCode = "#145693";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        }
        else if (position == 20) {
            bgclrCode = "#a1887f";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        }
        else if (position == 21) {
            bgclrCode = "#424470";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        }
        else if (position == 22) {
            bgclrCode = "#ff5471";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        }
        else if (position == 23) {
            bgclrCode = "#000000";
            imgBGColor.setBackgroundColor(Color.parseColor(bgclrCode));
        }
        else {
            // Reached only for positions outside 0 to 23. Such a view gets no background color and
            // no code tag.
            return gridView;
        }
        // Stored under a resource-id key so it does not clash with the plain position tag set
        // earlier on the same view.
        imgBGColor.setTag(R.id.bgcolour_codes, bgclrCode);



        return gridView;
    }
}
