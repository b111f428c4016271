/*
 * Backs an expandable list whose group titles key two parallel maps: notesByGroup gives each
 * title's note texts, and notesByKey gives the matching note ids at the same positions. Group
 * views show the title. Child views render the note as HTML with a delete control. deleteNote
 * keeps the database, both maps and the title list in step, then redraws the list and swaps in the
 * placeholder once nothing is left.
 */
package app.bible.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import java.util.HashMap;
import java.util.List;

import app.bible.database.BibleDatabase;
import helpers.AppHelper;

/**
 * The notes of NotesActivity grouped by their date: one group per date, one child per note with
 * its delete button. notesByGroup holds the note texts and notesByKey their ids, in the same order.
 * Deleting the last note shows the placeholder in place of the list.
 */
public class NotesAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> groupTitles;
    /**
     * Every title in groupTitles needs a list here, because getChildrenCount and getChild look it
     * up without a null check.
     */
    private final HashMap<String, List<String>> notesByGroup;
    /**
     * Index i of a title's list holds, as a decimal string, the database id of note i in
     * notesByGroup.
     */
    private final HashMap<String, List<String>> notesByKey;
    private final ExpandableListView listView;
    private final TextView placeholderText;

    public NotesAdapter(Context context, List<String> groupTitles, HashMap<String, List<String>> notesByGroup,
                        HashMap<String, List<String>> notesByKey, ExpandableListView listView, TextView placeholderText,
                        Animation openAnimation, Animation closeAnimation, TextView addButton, TextView backButton,
                        ImageView mainPageImage) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.notesByGroup = notesByGroup;
        this.notesByKey = notesByKey;
        this.listView = listView;
        this.placeholderText = placeholderText;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return notesByGroup.get(groupTitles.get(group)).size();
    }

    @Override
    public Object getGroup(int group) {
        return groupTitles.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return notesByGroup.get(groupTitles.get(group)).get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.notes_group_layout, parent, false);
        }
        TextView date = (TextView) view.findViewById(R.id.notesDate);
        date.setText(groupTitles.get(group));
        // The font follows AppHelper.fontType: 0 picks codaTypeface and any other value picks
        // centuryTypeface. Children use the same rule.
        date.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
        return view;
    }

    @Override
    public View getChildView(final int group, final int child, boolean last, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.notes_child_layout, parent, false);
        }
        TextView note = (TextView) view.findViewById(R.id.notesText);
        // Note texts are HTML markup, so they are rendered through Html.fromHtml rather than shown
        // as plain text.
        note.setText(Html.fromHtml((String) getChild(group, child)));
        note.setTypeface(AppHelper.fontType == 0 ? AppHelper.codaTypeface : AppHelper.centuryTypeface);
        TextView delete = (TextView) view.findViewById(R.id.notesDelete);
        delete.setText("p");
        delete.setTypeface(AppHelper.appBasicsTypeface);
        // The listener is set again on every bind, because a recycled child view must delete the
        // note now at this group and child, not the one it showed before.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteNote(group, child);
            }
        });
        return view;
    }

    /** Deletes the note from the notes table and from the lists; an emptied date goes too. */
    private void deleteNote(int group, int child) {
        String title = groupTitles.get(group);
        BibleDatabase database = new BibleDatabase(context);
        // remove on notesByKey returns that note's id string and drops it in one step. The string
        // is parsed to the integer id of the notes table, and the row is deleted before the text
        // list changes.
        database.deleteNoteById(Integer.parseInt(notesByKey.get(title).remove(child)));
        database.close();
        notesByGroup.get(title).remove(child);
        // A date with no notes left loses its group. Deleting the only note under a date removes
        // its title, so the group count drops by one.
        if (notesByGroup.get(title).isEmpty()) {
            groupTitles.remove(group);
        }
        notifyDataSetChanged();
        // Once the last group is gone, the list is hidden and the placeholder is shown in its
        // place.
        if (groupTitles.isEmpty()) {
            placeholderText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
