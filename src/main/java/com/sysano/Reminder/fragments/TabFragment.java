/*
 * Shows the reminders of one type, taken from the "TYPE" argument, in a vertical RecyclerView, and
 * swaps in an empty-state view when there are none. onViewCreated binds the views, reads the type,
 * loads the reminders from ReminderDatabase and builds the adapter over a list the fragment keeps.
 * refreshReminders refills that same list in place, so the adapter sees the new rows without being
 * replaced. The fragment reloads on every resume and also on any local "BROADCAST_REFRESH"
 * broadcast, which it listens for only between onResume and onPause.
 */
package com.sysano.Reminder.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysano.Reminder.adapters.ReminderAdapter;
import com.sysano.alkitabbible.R;
import app.bible.reminder.database.ReminderDatabase;
import app.bible.reminder.model.Reminder;

import java.util.List;

public class TabFragment extends Fragment {

    /**
     * Set in onViewCreated and read by loadReminders, so it must be assigned before the first
     * load.
     */
    private int type;
    /**
     * This is the same list object handed to the adapter, so refreshReminders changes its contents
     * instead of reassigning it.
     */
    private List<Reminder> reminders;
    private ReminderAdapter adapter;

    @BindView(com.sysano.alkitabbible.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.sysano.alkitabbible.R.id.empty_text)
    TextView emptyText;
    @BindView(com.sysano.alkitabbible.R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.empty_icon)
    ImageView emptyIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tabs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the @BindView fields through TabFragment_ViewBinding; every use of those fields
        // below depends on this running first.
        ButterKnife.bind(this, view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // getArguments() must not be null; if the "TYPE" key is missing, getInt gives 0.
        type = getArguments().getInt("TYPE");

        // Only the inactive type changes the empty-state text and icon. Other types keep the
        // layout's defaults.
        if(type == ReminderDatabase.INACTIVE){
            emptyText.setText(R.string.no_inactive);
            emptyIcon.setImageResource(R.drawable.ic_notifications_off_black_empty);
        }

        reminders = loadReminders();

        adapter = new ReminderAdapter(getContext(), reminders);
        recyclerView.setAdapter(adapter);

        // This only handles the empty case; refreshReminders runs again in onResume and sets both
        // visibilities either way.
        if(adapter.getItemCount() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so the receiver only fires while the fragment
        // is resumed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onPause();
    }

    /**
     * Any "BROADCAST_REFRESH" local broadcast reloads the list for the current type.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshReminders();
        }
    };

    /**
     * Fetches rows for the current type and closes the database after this single query, so each
     * call gets its own instance and releases it.
     */
    public List<Reminder> loadReminders(){
        ReminderDatabase db = ReminderDatabase.getInstance(getContext().getApplicationContext());
        List<Reminder> reminders = db.getRemindersByType(type);
        db.close();
        return reminders;
    }

    /**
     * Clears and refills the adapter's own list, notifies the adapter, then shows either the list
     * or the empty view depending on the new count.
     */
    public void refreshReminders(){
        reminders.clear();
        reminders.addAll(loadReminders());
        adapter.notifyDataSetChanged();

        if(adapter.getItemCount() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Broadcasts sent while paused are missed, so the refresh right after registering picks up
        // changes made in the meantime.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("BROADCAST_REFRESH"));

        refreshReminders();

        super.onResume();
    }
}
