/*
 * Lists the entries of one day, picked by startIndex at construction from a plan built as lists of
 * "book~chapter" strings. Each row shows its entry with "~" replaced by a space. A click passes
 * that text, the whole day list and the row index to the hosting ReadingPlanDetails1's
 * openPlanEntry.
 */
package com.sysano.ReadingPlans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;

public class ReadingPlanTextAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<String> dayItems;
    ArrayList<ArrayList<String>> plans;
    Context context;

    ReadingPlanTextAdapter(Context context, ArrayList<ArrayList<String>> plans, int startIndex, int dayIndex, String[] dates){
        this.context=context;
        this.plans = plans;
        // plans.get(startIndex) throws if startIndex lies outside the plan. The inner list is kept
        // by reference, so changes to it show after notifyDataSetChanged.
        this.dayItems = plans.get(startIndex);
    }
    @Override
    public int getCount() {
        return dayItems.size();
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row=inflater.inflate(R.layout.reading_plan_list_text_view, null);
        final TextView textView = (TextView) row.findViewById(R.id.tv_list_text);
        textView.setText(dayItems.get(position).replace("~"," "));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(textView.getText().toString(),position);
            }
        });
        return row;
    }

    private void call(final String value,final int position){
        // Does nothing when the context is not a ReadingPlanDetails1.
        if(context instanceof ReadingPlanDetails1) {
            ((ReadingPlanDetails1) context).openPlanEntry(value,this.dayItems,position);
        }
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
