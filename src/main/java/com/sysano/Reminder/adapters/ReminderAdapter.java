/*
 * Binds each Reminder in the given list to an item_reminder row, held by a ViewHolder that finds
 * its four views once. The list is kept as it was passed and read at bind time, so changes to it
 * appear once the adapter is notified. Every bind sets all views and the click listener again,
 * because holders are reused for other reminders.
 */
package com.sysano.Reminder.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.Reminder.activities.CreateEditActivity;
import com.sysano.alkitabbible.R;

import java.util.List;

import app.bible.reminder.model.Reminder;

/**
 * Rows of a reminder list: the icon on the reminder's colour, its title, content, and when it is
 * due with how it repeats. A tap opens the reminder in the editor.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {
    private final Context context;
    private final List<Reminder> reminders;

    public ReminderAdapter(Context context, List<Reminder> reminders) {
        this.context = context;
        this.reminders = reminders;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Reminder reminder = reminders.get(position);
        // The icon is a position in reminder_icons, the same array the editor picks from; a
        // missing entry yields resource 0.
        TypedArray icons = context.getResources().obtainTypedArray(R.array.reminder_icons);
        holder.icon.setImageResource(icons.getResourceId(reminder.icon, 0));
        icons.recycle();
        // The colour shows as the background behind the icon.
        holder.icon.setBackgroundColor(reminder.colour);
        holder.title.setText(reminder.title);
        holder.content.setText(reminder.content);
        // Joins the formatted date and time, a middle dot, and the repeat name at repeatType.
        holder.when.setText(DateUtils.formatDateTime(context, reminder.dateAndTime,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR)
                + " · " + context.getResources().getStringArray(R.array.reminder_repeat)[reminder.repeatType]);
        // The listener captures this bind's reminder, and the next bind of the holder replaces it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id extra makes the editor load and update this reminder instead of creating
                // one.
                context.startActivity(new Intent(context, CreateEditActivity.class).putExtra("id", reminder.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, content, when;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.reminder_icon);
            title = view.findViewById(R.id.reminder_title);
            content = view.findViewById(R.id.reminder_content);
            when = view.findViewById(R.id.reminder_when);
        }
    }
}
