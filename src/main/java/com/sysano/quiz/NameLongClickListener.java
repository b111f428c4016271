/*
 * Shows the activity's shared delete popup for the long-pressed name and binds fresh Yes and No
 * handlers each time. Yes edits the activity's name and level lists, its saved name list, its
 * preferences and, when needed, its current player. The listener works directly on the
 * QuizSplashActivity fields it is given.
 */
package com.sysano.quiz;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

/**
 * Long press on a saved name: the delete-name popup asks, and Yes removes the name with its scores.
 * Deleting the current player leaves no player until one is chosen or added.
 */
public class NameLongClickListener implements AdapterView.OnItemLongClickListener {
    private final QuizSplashActivity activity;
    private final EditText nameInput;

    public NameLongClickListener(QuizSplashActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The name is captured now, so the Yes handler still knows which preference keys to clear
        // after the list entry is removed.
        final String name = activity.nameAdapter.names.get(position);
        final View popup = activity.deletePopup;
        ((TextView) popup.findViewById(R.id.delete_name_tv)).setText("Delete " + name + "?");
        popup.setVisibility(View.VISIBLE);
        // The handlers are replaced on every long press, so the popup always acts on the latest
        // pressed position.
        popup.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // names and levels are parallel lists; removing the same index from both keeps
                // them aligned.
                activity.nameAdapter.names.remove(position);
                activity.nameAdapter.levels.remove(position);
                activity.nameAdapter.notifyDataSetChanged();
                activity.saveNameList("names", "", activity.nameAdapter.names);
                // Removes both preference keys kept for the name: the name itself and the name
                // followed by "Name". commit writes synchronously.
                PreferenceManager.getDefaultSharedPreferences(activity).edit().remove(name).remove(name + "Name").commit();
                // Only the current player's deletion clears the player, the label and "last_name".
                if (name.equals(activity.playerName)) {
                    activity.playerName = "";
                    activity.lastPlayerText.setText("");
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("last_name", "").commit();
                }
                popup.setVisibility(View.GONE);
            }
        });
        popup.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup.setVisibility(View.GONE);
            }
        });
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the name input so it does not cover the popup.
        imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
