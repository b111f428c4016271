/*
 * Shows each reading-plan day as a row with a date label and one clickable label per reading
 * entry. Each item string is split on "-": the first part is the date, and the remaining parts are
 * entries shown with "~" as a space. Clicking an entry asks the hosting ReadingPlanStart to show
 * progress. After 500 ms it re-reads the item and passes the entry list, the clicked index and the
 * date to openReadingItem, then hides progress. The click path does anything only when the
 * adapter's context is a ReadingPlanStart.
 */
package com.sysano.ReadingPlans;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;

class ReadingPlanGroupAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    LayoutInflater inflater;
    int viewIndex = 0;

    ReadingPlanGroupAdapter(Context context,ArrayList<String> items){
        this.context=context;
        this.items=items;

    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the item string.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row=inflater.inflate(R.layout.exp_list_item, null);
        // For example, "Day 3-Genesis~1-Genesis~2" gives the date "Day 3" and the entries
        // "Genesis~1" and "Genesis~2", displayed as "Genesis 1 ," and "Genesis 2". An item with no
        // "-" gives zero entries and shows only the date.
        String[] parts=items.get(position).split("-");
        String dateStr = parts[0];
        final String[] entries=new String[parts.length-1];
        for(int m=0;m<entries.length;m++){
            entries[m]=parts[m+1];
        }
        TextView tv_date=(TextView)row.findViewById(R.id.readingPlanDateTV);
        RelativeLayout rl_text = (RelativeLayout) row.findViewById(R.id.rl_text);
        FlowLayout entryLayout=(FlowLayout)row.findViewById(R.id.booklayout);
        entryLayout.removeAllViews();
        final TextView[] txtView=new TextView[entries.length];
        // Index of the last label, the only one shown without the trailing " ,"; with no entries
        // it is -1 and matches nothing.
        final int size = txtView.length-1;

        for(int i=0;i<entries.length;i++) {
            txtView[i]=new TextView(context);
            txtView[i].setTextSize(17);
            txtView[i].setPadding(5, 5, 5, 5);
            // The id is the entry's index within this item, and the click handler reads it back to
            // pick the entry.
            txtView[i].setId(i);
            if(size == i) {
                txtView[i].setText(entries[i].replace("~"," ")+"");
            }
            else{
                txtView[i].setText( entries[i].replace("~"," ")+" ,");
            }

            txtView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    try {
                        if(context instanceof ReadingPlanStart) {
                            ReadingPlanStart r = (ReadingPlanStart) context;
                            r.showProgress();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // A Handler created here posts to the current thread's looper, so the
                        // runnable runs on that thread at least 500 ms after showProgress.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                try {

                                    // Splits items again at run time, so it reads the list as it
                                    // is then. An out-of-range position or id throws; the catch
                                    // logs it and hides the progress.
                                    String[] parts = items.get(position).split("-");
                                    String dateStr = parts[0];
                                    final String[] entries = new String[parts.length - 1];
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    for (int m = 0; m < entries.length; m++) {
                                        entries[m] = parts[m + 1];
                                        arrayList.add(entries[m]);
                                    }
                                    // pos is the index given by setId, so arrayList.get(pos) is
                                    // the clicked entry. The list is passed on still in
                                    // "book~chapter" form, while bookName has "~" turned into a
                                    // space.
                                    int pos = v.getId();
                                    Log.d("Pos", "" + pos);
                                    String bookName = arrayList.get(pos).replace("~", " ");
                                    if (context instanceof ReadingPlanStart) {
                                        ReadingPlanStart planStart = (ReadingPlanStart) context;
                                        planStart.openReadingItem(bookName, arrayList, pos, dateStr);
                                    }

                                    try {
                                        if(context instanceof ReadingPlanStart) {
                                            ReadingPlanStart r = (ReadingPlanStart) context;
                                            r.hideProgress();
                                        }

                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                catch (Exception e) {
                                    Log.d("execeptio",e.toString());
                                    if(context instanceof ReadingPlanStart) {
                                        ((ReadingPlanStart) context).hideProgress();
                                    }
                                }


                            }
                        }, 500);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            entryLayout.addView(txtView[i]);
            viewIndex++;
        }
        tv_date.setText(dateStr);
        return row;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
