/*
 * Lists one row per name, with a "Level n" line taken from the entry at the same index in levels.
 * Each call inflates a fresh row, converts both lists to arrays and reads them by position.
 */
package com.sysano.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;

public class LevelListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    ArrayList<String> names, levels;
    public LevelListAdapter(Context context, ArrayList<String> names,ArrayList<String> levels) {
        this.context = context;
        this.names = names;
        this.levels = levels;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        // No recycling: convertView is not used.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_layout, parents, false);
        try {
        TextView tvList = (TextView) view.findViewById(R.id.list_tv);
        TextView tvLevels = (TextView) view.findViewById(R.id.levels);

        String[] names_arr = new String[names.size()];
        String[] names_result = names.toArray(names_arr);


        String[] levels_arr = new String[levels.size()];
        String[] levels_result = levels.toArray(levels_arr);

        tvList.setText(names_result[position]);
        // An empty levels list or a null entry shows "Level 0 ". If levels has fewer entries than
        // names, the index throws and the catch prints it. The row then keeps its name with the
        // layout's own level text.
        if (levels_result.length>0 && levels_result[position] != null) {
            tvLevels.setText("Level " + levels_result[position]);
        } else {

            tvLevels.setText("Level " +0+" ");
        }

        }catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }
}
