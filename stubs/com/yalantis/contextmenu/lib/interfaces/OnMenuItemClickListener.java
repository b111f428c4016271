package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

/** Stand-in for the Context-Menu.Android library (com.yalantis:contextmenu): a menu row was clicked. */
public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
