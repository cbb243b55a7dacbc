/*
 * Fills the yinyuan histogram and shows a tapped bar's details. bind keeps the parent view, parses
 * each JSON entry through HistogramItem.parse, and passes the list to the histogram view with a
 * tap listener. A tap formats the bar's statusDetail entries into one styled text and reveals it
 * in the yinyuan_point_content TextView. rootView is set only in bind, so taps depend on bind
 * having run first.
 */
package cn.galvalix.wannianli.report;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.xutls.layout.RpIconHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 姻缘柱状图及点击内容
public class YinYuanReportPanel {
	private View rootView;

	public void bind(Activity activity, JSONArray data, View parentView) {
		rootView = parentView;
		loadHistogram(data);
	}

	/**
	 * The data array must not be null, because its length is read directly.
	 */
	private void loadHistogram(JSONArray data) {
		MainReportHistogramView h = (MainReportHistogramView) rootView.findViewById(R.id.yinyuan_histogram);
		// Set before the data is passed to the view, so every bar handed over already has a
		// listener.
		h.listener = histogramListener;
		ArrayList<HistogramItem> list = new ArrayList<HistogramItem>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject obj = data.optJSONObject(i);
			HistogramItem hist = HistogramItem.parse(obj);
			list.add(hist);
		}
		h.setAllHunYinData(list);
	}

	private MainReportHistogramView.TapListener histogramListener = new MainReportHistogramView.TapListener() {
		@Override
		public void onTap(HistogramItem item) {
			showPointContent(item.getStatusDetail());
		}
	};

	/**
	 * 显示点击内容
	 */
	private void showPointContent(JSONArray jsonArray) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		int cnt = jsonArray.length();
		for (int i = 0; i < cnt; i++) {
			JSONObject item = jsonArray.optJSONObject(i);
			String label = item.optString("title");
			int startPos = sb.length();
			// The red and bold styling covers the title and its two trailing newlines.
			sb.append(label).append("\n\n");
			int endPos = sb.length();
			RpIconHelper.setRedColor(sb, startPos, endPos);
			RpIconHelper.setBold(sb, startPos ,endPos);

			// text
			JSONArray contentArray = item.optJSONArray("content");
			int textCount = contentArray.length();
			for (int k = 0; k < textCount; k++) {
				startPos = sb.length();
				String str = contentArray.optString(k);
				endPos = sb.length();
				sb.append(str);
				// An empty string adds nothing. A non-empty one is followed by a blank line.
				if (str != null && str.length() > 0) {
					sb.append("\n\n");
				}
			}
		}
		TextView tv = (TextView)rootView.findViewById(R.id.yinyuan_point_content);
		// The view is shown only on the first tap. Later taps replace its text.
		tv.setVisibility(View.VISIBLE);
		tv.setText(sb);
	}
}
