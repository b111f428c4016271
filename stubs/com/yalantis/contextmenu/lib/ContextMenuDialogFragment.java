package com.yalantis.contextmenu.lib;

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

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

/**
 * Stand-in for ContextMenuDialogFragment of the Context-Menu.Android library
 * (com.yalantis:contextmenu), which no registry here serves: a full-screen dialog fragment listing
 * the menu items as rows (title, then icon) at the right edge. A click or long click on a row tells
 * the listener its position and closes the menu. TAG is the tag it is shown under.
 */
public class ContextMenuDialogFragment extends DialogFragment {
    public static final String TAG = "ContextMenuDialogFragment";
    private MenuParams params;
    private OnMenuItemClickListener clickListener;
    private OnMenuItemLongClickListener longClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams params) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.params = params;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        clickListener = listener;
    }

    public void setItemLongClickListener(OnMenuItemLongClickListener listener) {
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
        for (int i = 0; i < params.menuObjects.size(); i++) {
            final int position = i;
            MenuObject item = params.menuObjects.get(i);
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
            row.addView(icon, new LinearLayout.LayoutParams(params.actionBarSize, params.actionBarSize));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(v, position);
                    }
                    dismiss();
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onMenuItemLongClick(v, position);
                    }
                    dismiss();
                    return true;
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, params.actionBarSize));
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }
}
