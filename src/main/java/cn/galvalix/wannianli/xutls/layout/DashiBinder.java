/*
 * Fills a FlowLayout with one inflated card per object in a JSON array. fillDashi first clears the
 * layout, then for each card it sets a title whose tail is colored with the object's energyColor
 * and shows up to two of its questions. Each shown question gets the same color as its background,
 * the question's JSON object as its tag and a listener that does nothing.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashiBinder {

	private Activity activity;
	private boolean compact;
	private View.OnClickListener noOpClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Every array entry must be an object holding a questions array and an energyColor string that
	 * Color.parseColor accepts; otherwise this loop throws.
	 */
	public void fillDashi(Activity activity, JSONArray dashiArr, View container, boolean compact) {
		this.activity = activity;
		this.compact = compact;

		FlowLayout flowLayout = (FlowLayout) container.findViewById(R.id.flowlayout_dashi);
		// Removing old views first means calling this again replaces the cards instead of adding
		// to them.
		flowLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < dashiArr.length(); i++) {
			JSONObject dashi = dashiArr.optJSONObject(i);
			View box = inflater.inflate(R.layout.king_report_dashi_item, flowLayout, false);

			TextView title = (TextView) box.findViewById(R.id.king_report_dashi_title);
			title.setText(buildTitle(dashi));

			JSONArray questions = dashi.optJSONArray("questions");
			int[] ids = new int[]{R.id.king_report_dashi_question_1, R.id.king_report_dashi_question_2};
			// The loop stops at whichever is shorter, the questions or the two view ids, so extra
			// questions are dropped and unused question views keep their layout visibility.
			for (int j=0; j<questions.length() && j<ids.length; j++){
				JSONObject question = questions.optJSONObject(j);
				TextView questionView = (TextView) box.findViewById(ids[j]);
				questionView.setText("  " + question.optString("question"));
				
				questionView.setVisibility(View.VISIBLE);
				((GradientDrawable) questionView.getBackground()).setColor(parseEnergyColor(dashi));
				// Setting a click listener makes the view clickable, and the tag keeps the
				// question object with it.
				questionView.setOnClickListener(noOpClickListener);
				questionView.setTag(question);
			}

			flowLayout.addView(box);
		}
	}

	private SpannableStringBuilder buildTitle(JSONObject dashi) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		int energyColor = Color.parseColor(dashi.optString("energyColor"));

		ssb.append("你的" + dashi.optString("gongWeiEnergy"));
		// The color span starts at index 2 to skip the two-character prefix and covers only the
		// gongWeiEnergy text appended after it.
		ssb.setSpan(new ForegroundColorSpan(energyColor), 2, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	private int parseEnergyColor(JSONObject object) {
		return Color.parseColor(object.optString("energyColor"));
	}
}
