/*
 * Lists answered questions one per row, each with the right answer and the wrong one given. The
 * three lists are parallel by index, and questions sets the row count.
 */
package com.sysano.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysano.alkitabbible.R;

import java.util.ArrayList;

class ReviewAdapter extends BaseAdapter {

	ArrayList<String> questions, wrongAnswers, rightAnswers;
	private Context context;

	public ReviewAdapter(Context context, ArrayList<String> questions, ArrayList<String> rightAnswers,
			ArrayList<String> wrongAnswers) {
		this.context = context;
		this.questions = questions;
		this.rightAnswers = rightAnswers;
		this.wrongAnswers = wrongAnswers;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Every call inflates a new row; convertView is not reused.
		view = inflater.inflate(R.layout.listview_layout, parent, false);

            TextView tvQuestion = (TextView) view.findViewById(R.id.qs);
            TextView tvRightAnswer = (TextView) view.findViewById(R.id.r_ans);
            TextView tvWrongAnswer = (TextView) view.findViewById(R.id.w_ans);
            LinearLayout linearList = (LinearLayout) view.findViewById(R.id.linear_list_view);


			// If rightAnswers or wrongAnswers is shorter, the lookup throws and the catch leaves
			// the rest of the row as the layout defines it. If inflation itself failed, null is
			// returned.
			tvQuestion.setText(questions.get(position));
			tvRightAnswer.setText(rightAnswers.get(position));
			tvWrongAnswer.setText(wrongAnswers.get(position));
		}catch(Exception e){
			e.printStackTrace();
		}
		return view;
	}
}
