package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

/** Stand-in for the Context-Menu.Android library (com.yalantis:contextmenu): a menu row was long-clicked. */
public interface OnMenuItemLongClickListener {
    void onMenuItemLongClick(View clickedView, int position);
}
