package d.j.a.a;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import d.j.a.a.m.c_2;
import d.j.a.a.m.d_2;

/**
 * Stand-in for a context-menu library (obfuscated as d.j.a.a): a full-screen dialog fragment
 * listing the menu items as rows (title, then icon) at the right edge. A click or long click on a
 * row tells the listener its position and closes the menu. E1 = new instance, F1/G1 = listeners,
 * q0 = the tag it is shown under.
 */
public class b_2 extends DialogFragment {
    public static final String q0 = "ContextMenuDialogFragment";
    private f_2 params;
    private c_2 clickListener;
    private d_2 longClickListener;

    public static b_2 E1(f_2 params) {
        b_2 fragment = new b_2();
        fragment.params = params;
        return fragment;
    }

    public void F1(c_2 listener) {
        clickListener = listener;
    }

    public void G1(d_2 listener) {
        longClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(params != null && params.closableOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (params == null) {
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setGravity(Gravity.END);
        for (int i = 0; i < params.items.size(); i++) {
            final int position = i;
            e_2 item = params.items.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            row.setBackgroundColor(Color.parseColor("#E6FFFFFF"));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextColor(Color.BLACK);
            title.setPadding(24, 0, 24, 0);
            ImageView icon = new ImageView(getContext());
            if (item.resource != 0) {
                icon.setImageResource(item.resource);
            }
            row.addView(title);
            row.addView(icon, new LinearLayout.LayoutParams(params.rowHeight, params.rowHeight));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.g(v, position);
                    }
                    dismiss();
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.b(v, position);
                    }
                    dismiss();
                    return true;
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, params.rowHeight));
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }
}
