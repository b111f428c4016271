/*
 * Shows per-quiz statistics as an expandable list: one group per quiz name with its summary line,
 * and under it one row per scored level with that level's score. The four constructor lists are
 * parallel by group index. Each element of the label and score lists is itself an
 * ArrayList<String>, and those inner lists are parallel by child index. setInflater must be called
 * before the list asks for any view, because both view builders inflate with it. Groups and
 * children have no item objects or stable ids, and children cannot be selected.
 */
package com.sysano.quiz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;

@TargetApi(11)
public class ExpandableStatsAdapter extends BaseExpandableListAdapter {

	
	private ArrayList<String> groupNames = null;
	/**
	 * Elements are ArrayList<String> lists, cast back in getChildView and getChildrenCount.
	 */
	private ArrayList<Object> levelLabelsPerGroup = null;
	private ArrayList<Object> scoresPerGroup = null;
	private ArrayList<String> groupSummaries = null;


	/**
	 * Scratch copies of the current group's lists, overwritten on every getChildView call.
	 */
	private ArrayList<String> currentLevelLabels;
	private ArrayList<String> currentScores;
	private LayoutInflater inflater;

	public void setInflater(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
	}

	public ExpandableStatsAdapter(ArrayList<String> quizNames, ArrayList<Object> levelLabelsPerGroup, ArrayList<Object> scoresPerGroup, 
			ArrayList<String> groupSummaries){
		try{
			this.groupNames = quizNames;
			this.levelLabelsPerGroup = levelLabelsPerGroup;
			this.scoresPerGroup = scoresPerGroup;
			this.groupSummaries = groupSummaries;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		try{
		// Example: with labels ["Level 1","Level 3"] and scores ["7/10","4/10"] for this group,
		// child 1 shows "Level 3" and "4/10".
		currentLevelLabels = (ArrayList<String>) levelLabelsPerGroup.get(groupPosition);
		currentScores = (ArrayList<String>) scoresPerGroup.get(groupPosition);
		

		
		if (convertView == null) {
			// A recycled row is reused as is; only its two texts are replaced below.
			convertView =  this.inflater.inflate(R.layout.group_quiz, null);
		}
			TextView text = (TextView) convertView.findViewById(R.id.textView1);
			TextView score = (TextView) convertView.findViewById(R.id.txt_score);
			RelativeLayout rl_group = (RelativeLayout) convertView.findViewById(R.id.relative_group);
		text.setText(currentLevelLabels.get(childPosition));
		score.setText(currentScores.get(childPosition));
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
			}
		});
		}catch(Exception e){
			e.printStackTrace();
		}
	
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;
		try{
		// A missing group index is caught and counts as zero children.
		size = ((ArrayList<String>) levelLabelsPerGroup.get(groupPosition)).size();
		}catch(Exception e){
			e.printStackTrace();
		}
		return size;
		
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// The group count comes from the names, so the other three lists need at least as many
		// entries.
		return this.groupNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.row_quiz, null);
		}
		try{
		RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.expandable_layout);
		TextView names = (TextView) convertView.findViewById(R.id.name_txt);
		TextView summaries = (TextView) convertView.findViewById(R.id.presentage_txt);
		// When there are no label lists at all, both texts are hidden instead of read.
		if(levelLabelsPerGroup.size()!=0){
			names.setText(groupNames.get(groupPosition));
			summaries.setText(groupSummaries.get(groupPosition));
			names.setVisibility(View.VISIBLE);
			summaries.setVisibility(View.VISIBLE);
		}else{
			names.setVisibility(View.GONE);
			summaries.setVisibility(View.GONE);
		}
		// Collapsed groups get white text; an expanded group keeps whatever colour its view
		// already had.
		if(!isExpanded){
		
		names.setTextColor(Color.WHITE);
		summaries.setTextColor(Color.WHITE);
		
		}

		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
