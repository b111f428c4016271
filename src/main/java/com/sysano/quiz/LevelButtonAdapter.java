/*
 * Fills a grid of level buttons, one per label, and starts the chosen level through the hosting
 * QuizSplashActivity. Each cell's two buttons are kept in a ButtonHolder stored as the view's tag,
 * so recycled cells skip the lookups. Position p stands for level p+1: unlockedLevels holds those
 * 1-based numbers, while playLevel receives the 0-based position. The context must be that
 * activity, since the click handler casts it.
 */
package com.sysano.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class LevelButtonAdapter extends BaseAdapter {

    private Context context;
    private List<String> labels;
    /**
     * 1-based level numbers; position 0 matches level 1.
     */
    ArrayList<Integer> unlockedLevels;

    /**
     * labelsCopy is not kept.
     */
    public LevelButtonAdapter(Context context, List<String> labels, ArrayList<String> labelsCopy,
                              ArrayList<Integer> unlockedLevels) {
        this.context = context;
        this.labels = labels;
        this.unlockedLevels = unlockedLevels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int pos) {
        return labels.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ButtonHolder holder;
        ColorStateList csl = null;

        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.buttons, parent, false);
            holder = new ButtonHolder();
            holder.arrowButton = (Button) convertView.findViewById(R.id.btn_arr);
            holder.gridButton = (Button) convertView.findViewById(R.id.btn_grid);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ButtonHolder) convertView.getTag();
        }

        try {
            Resources res = context.getResources();
            XmlResourceParser xrp = res.getXml(R.color.quiz_level_selector);
            // If the selector colour cannot be read, csl stays null and is still passed to
            // setTextColor below.
            csl = ColorStateList.createFromXml(context.getResources(), xrp);
        }catch(Exception e){
            
        }

        holder.arrowButton.setText(""+labels.get(position));
        try {

            holder.gridButton.setText("");
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(100, 50);
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(1, 1);
			// Four blocks of positions, 16–19, 36–39, 56–59 and 76–79, hide the grid button and
			// give it 100×50 parameters; every other cell gets a 1×1 grid button. Example:
			// position 37 falls in 36–39, so its grid button is hidden.
			if((position>=16 && position< 20) || (position>=36 && position<40) ||
                    (position>=56 && position<60) || (position>=76 && position<80)){
                holder.gridButton.setVisibility(View.GONE);
                holder.gridButton.setLayoutParams(arrowParams);
            }else{
                holder.gridButton.setLayoutParams(gridParams);
            }
            // The first position of each block also gets a set title: 16 "Set 1", 36 "Set 2", 56
            // "Set 3", 76 "Set 4".
            if(position==16){
                holder.gridButton.setText("Set 1");
            }else if(position==36){
                holder.gridButton.setText("Set 2");
            }else if(position==56){
                holder.gridButton.setText("Set 3");
            }else if(position==76){
                holder.gridButton.setText("Set 4");
            }
        }catch(Exception e){

        }

        // Position 0 uses the selector background; the rest start with circle_enable until the
        // unlock check below.
        if(position==0){
            holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
        }else{
            holder.arrowButton.setBackgroundResource(R.drawable.circle_enable);
        }

        holder.arrowButton.setTextColor(csl);

        // Example: with unlockedLevels [1, 2], positions 0 and 1 are enabled and get the selector
        // background.
        if(unlockedLevels.contains(position+1)){
            holder.arrowButton.setEnabled(true);
            holder.arrowButton.setTextColor(csl);
            holder.arrowButton.setBackgroundResource(R.drawable.circle_level_selector);
        }

            // The listener is attached whatever the unlock state, so a locked button's response
            // depends on the enabled state it has from the layout or from a recycled view.
            holder.arrowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuizSplashActivity splashActivity = (QuizSplashActivity) context;
                    splashActivity.playLevel(position);
                }
            });

        return  convertView;
    }

    private static class ButtonHolder
    {
        Button arrowButton;
        Button gridButton;
    }
}
