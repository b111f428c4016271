/*
 * Backs an expandable list in which each group is a title string and each child is a '-'-separated
 * string that starts with a day label and goes on with one or more readings. getGroupView swaps
 * the English month word at the start of the title for a string resource. getChildView turns each
 * reading into a tappable TextView in a FlowLayout. A tap shows progress on the ReadingPlanStart
 * context, then after 500 ms parses the child string again and hands the chosen reading to
 * openReadingItem before hiding progress. The caller's title list and map are stored as given, not
 * copied, and every lookup relies on each title having a map entry.
 */
package com.sysano.ReadingPlans;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadingPlanAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groupTitles; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> childrenByGroup;
    Activity activity;

    public ReadingPlanAdapter(ReadingPlanStart activity,Context context, List<String> listDataHeader,
                              HashMap<String, List<String>> listChildData, int pos) {
        this.context = context;
        this.activity = activity;
        this.groupTitles = listDataHeader;
        this.childrenByGroup = listChildData;
    }
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group position to its title, then indexes into that title's list.
        return this.childrenByGroup.get(this.groupTitles.get(groupPosition))
                .get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    int childViewCount=0;
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild,  View convertView, ViewGroup parent) {
        // child text: the day first, then the '-'-separated readings, with '~' standing for spaces
        String[] childText = ((String) getChild(groupPosition, childPosition)).split("-");
        // For example, "Day~1-Genesis~1-Genesis~2" gives day "Day~1" and details ["Genesis~1",
        // "Genesis~2"]; a child with no '-' gives empty details and no reading views.
        int length=childText.length;
        final String day=childText[0];
        final String[] details = new String[length-1];
        for(int k=0;k<length-1;k++){
            details[k] = childText[k+1];
        }

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.exp_list_item, null);
        }

        RelativeLayout rl=convertView.findViewById(R.id.rl_text);
        TextView btnDay=convertView.findViewById(R.id.readingPlanDateTV);
        FlowLayout layout=convertView.findViewById(R.id.booklayout);
        // convertView may be a recycled row, so its old reading views must be cleared or they
        // would pile up beside the new ones.
        layout.removeAllViews();
        final TextView[] readingViews=new TextView[details.length];
        // Index of the last reading, which is the only one shown without a trailing comma.
        int size = (details.length)-1;
        for(int j=0;j<details.length;j++){
            readingViews[j]=new TextView(context);
            readingViews[j].setTextSize(17);
            readingViews[j].setTextColor(Color.parseColor("#FFFFFF"));
            readingViews[j].setPadding(5,5,5, 5);
            // The id is the reading's position in details, which the click handler reads back
            // through v.getId() to pick the reading.
            readingViews[j].setId(j);

            // With two readings, the first reads "Genesis 1 ," and the second "Genesis 2".
            if (size == j) {
                readingViews[j].setText(details[j].replace("~"," "));
            } else {
                readingViews[j].setText(details[j].replace("~"," ")+" ,");
            }

            readingViews[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Progress and opening only happen when the context is a ReadingPlanStart;
                        // the stored activity field is not used here.
                        if(context instanceof ReadingPlanStart) {
                            ((ReadingPlanStart) context).showProgress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The Handler is tied to the thread that handles the click, so the
                        // Runnable runs 500 ms later on that same thread.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    String day=groupTitles.get(groupPosition);
                                    List<String> myItems=childrenByGroup.get(day);
                                    String localDay;
                                    String child=((String) getChild(groupPosition, childPosition));
                                    // The child string is parsed again at run time rather than
                                    // reusing the captured details, so it reflects the map's
                                    // contents when the delay ends.
                                    String[] localChild=((String) getChild(groupPosition, childPosition)).split("-");
                                    localDay=localChild[0];
                                    final String[] bookDate = new String[localChild.length-1];
                                    ArrayList<String> items = new ArrayList<String>();
                                    for(int k=0;k<bookDate.length;k++){
                                        bookDate[k] = localChild[k+1];
                                        items.add(bookDate[k]);
                                    }
                                    Log.d("Size",child+" "+myItems.size()+" ");
                                    // The view id equals the loop index j given when the view was
                                    // built, so it indexes items directly.
                                    int readingIndex=v.getId();
                                    Log.d("Pos",""+readingIndex);
                                    String reading= items.get(readingIndex);
                                    // Only description has '~' turned into spaces; items keeps the
                                    // raw tokens that are passed on.
                                    String description = reading.replace("~"," ");

                                    if(context instanceof ReadingPlanStart){
                                        ((ReadingPlanStart)context).
                                                openReadingItem(description,items,readingIndex,localDay);
                                    }

                                    // If any earlier step in this Runnable throws, the outer
                                    // catch hides the progress instead.
                                    try {
                                        if(context instanceof ReadingPlanStart) {
                                            ((ReadingPlanStart) context).hideProgress();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                catch(Exception ae){
                                    // Any failure above, such as a missing map entry or an index
                                    // out of range, lands here, and progress is still hidden so
                                    // the indicator does not stay on screen.
                                    Log.d("execeptio",ae.toString());
                                    if(context instanceof ReadingPlanStart) {
                                        ((ReadingPlanStart) context).hideProgress();
                                    }
                                }
                            }
                        },500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            layout.addView(readingViews[j]);
            childViewCount++;
        }
        // The day label is set once per row, after all of its reading views have been added.
        btnDay.setText(day);
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // Reports the size of the mapped list, so it must agree with the strings getChild can
        // return.
        return this.childrenByGroup.get(this.groupTitles.get(groupPosition))
                .size();
    }

    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    public int getGroupCount() {
        return this.groupTitles.size();
    }

    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String header=((String) getGroup(groupPosition));
        // For example, "March Plan" splits into "March" and "Plan" and becomes the March string
        // resource, a space and "Plan". A title with no space throws
        // ArrayIndexOutOfBoundsException when its first word matches a month.
        String[] splitHeader=header.split(" ");
        String month=splitHeader[0];
        String monthFull=null;
        // Matching is case-sensitive against English month names; any other first word leaves
        // monthFull null, and that null is passed to setText.
        if(month.equals("January")){
            monthFull=context.getResources().getString(R.string.January)+" "+splitHeader[1];
        } else if(month.equals("February")){
            monthFull=context.getResources().getString(R.string.February)+" "+splitHeader[1];
        }
        else if(month.equals("March")){
            monthFull=context.getResources().getString(R.string.March)+" "+splitHeader[1];
        }
        else if(month.equals("April")){
            monthFull=context.getResources().getString(R.string.April)+" "+splitHeader[1];
        }
        else if(month.equals("May")){
            monthFull=context.getResources().getString(R.string.May)+" "+splitHeader[1];
        }
        else if(month.equals("June")){
            monthFull=context.getResources().getString(R.string.June)+" "+splitHeader[1];
        }
        else if(month.equals("July")){
            monthFull=context.getResources().getString(R.string.July)+" "+splitHeader[1];
        }
        else if(month.equals("August")){
            monthFull=context.getResources().getString(R.string.August)+" "+splitHeader[1];
        }
        else if(month.equals("September")){
            monthFull=context.getResources().getString(R.string.September)+" "+splitHeader[1];
        }
        else if(month.equals("October")){
            monthFull=context.getResources().getString(R.string.October)+" "+splitHeader[1];
        }
        else if(month.equals("November")){
            monthFull=context.getResources().getString(R.string.November)+" "+splitHeader[1];
        }
        else if(month.equals("December")){
            monthFull=context.getResources().getString(R.string.December)+" "+splitHeader[1];
        }
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh header view is inflated only when there is no recycled one; either way the
            // label text is overwritten below.
            convertView = inflater.inflate(R.layout.list_view_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setText(monthFull);
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report themselves selectable, while taps on individual readings are handled
        // by the listeners set in getChildView.
        return true;
    }

}
