/*
 * Hides the note editor's overlay layout and dismisses the soft keyboard when the bound view is
 * clicked.
 */
package com.sysano.Activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysano.alkitabbible.R;

/**
 * The note editor's Cancel: closes the editor overlay, as back does, and hides the keyboard.
 */
class CancelClickListener implements View.OnClickListener {
    private final Activity activity;
    private final InputMethodManager imm;

    CancelClickListener(Activity activity, InputMethodManager imm) {
        this.activity = activity;
        this.imm = imm;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.notesBackgroundLayout).setVisibility(View.GONE);
        // The clicked view's window token picks the window whose keyboard is hidden. Flag 0 hides
        // it whether it was shown explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
