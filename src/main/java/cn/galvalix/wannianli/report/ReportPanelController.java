/*
 * Binds a chart JSON object to a report panel. The label entries configure up to three type
 * buttons and a VIP icon, and each group becomes one HistogramData handed to the power histogram
 * view. Clicks on the histogram or the buttons pass the public model to the public listener field,
 * which the caller sets after construction. bindData needs the "labels" and "groups" arrays to be
 * present, and every color string must parse, because Color.parseColor throws
 * IllegalArgumentException otherwise.
 */
package cn.galvalix.wannianli.report;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.galvalix.wannianli.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportPanelController {
	public interface OnReportListener {
		public void onReportSelected(YunShiType model);
	}
	private Activity activity;
	private View rootView;
	private PowerHistogramView powerHistogram;

	public YunShiType model;
	public OnReportListener adapter;

	public ReportPanelController(Activity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;

		// init views
		this.powerHistogram = (PowerHistogramView) this.rootView
				.findViewById(R.id.power_histogram);

		this.powerHistogram.setHistogramLineColor(activity.getResources()
				.getColor(R.color.histogram_line));
		this.powerHistogram.setHistogramTextColor(Color.parseColor("#333333"));
		this.powerHistogram.setOnClickListener(onPowerClickListener);
	}

	public void bindData(JSONObject chart) {
		JSONArray groups = chart.optJSONArray("groups");

		ArrayList<Integer> colorList = new ArrayList<Integer>();
		ArrayList<String> textList = new ArrayList<String>();
		ArrayList<Boolean> vipList = new ArrayList<Boolean>();
		List<Boolean> showList = new ArrayList<Boolean>();
		ArrayList<Boolean> isDiamondVip = new ArrayList<Boolean>();
		JSONArray labels = chart.optJSONArray("labels");
		int lenght = labels.length();
		for (int i = 0; i < lenght; i++) {
			JSONObject label = labels.optJSONObject(i);
			// Turns a quoted list into lines. For ["a","b"], each "," is first replaced by a
			// newline, then the quotes and brackets are removed, leaving a and b on two lines; the
			// full-width quote form is split the same way.
			textList.add(label.optString("text").replace("\",\"", "\n").replace("\"", "").replace("[", "").replace("]", "").replace("”，“", "\n"));
			colorList.add(Color.parseColor(label.optString("bgColor")));
			vipList.add(label.optString("isVip").equals("Y"));
			isDiamondVip.add(label.optString("isDiamondVip").equals("Y"));
			showList.add(label.optString("show").equals("Y"));
		}
		setupButtons(colorList, textList, vipList, showList);

		int groupCount = groups.length();
		ArrayList<HistogramData> histogramItems = new ArrayList<HistogramData>();
		for (int i = 0; i < groupCount; i++) {
			HistogramData histogramItem = new HistogramData();
			JSONObject group = groups.optJSONObject(i);
			JSONArray cols = group.optJSONArray("cols");
			int length = cols.length();
			// Column j reads the j-th label's flags, so a group with more columns than there are
			// labels throws IndexOutOfBoundsException.
			for (int j = 0; j < length; j++) {
				JSONObject col = cols.optJSONObject(j);
				int color = Color.parseColor(col.optString("color"));
				int value = col.optInt("value");

				boolean show = !(!vipList.get(j) && !isDiamondVip.get(j)
						&& vipList.get(j));
				if (show) {
					histogramItem.addValue(value);
				}
				if (show) {
					histogramItem.addBarColor(color);
				}
			}

			int color = Color.parseColor(group.optString("foreColor"));
			histogramItem.setSelectedIndex(color);
			histogramItem.setTitle(group.optString("name"));
			histogramItems.add(histogramItem);
		}

		this.powerHistogram.setItems(histogramItems);
	}

	/**
	 * Fills the three fixed buttons from the first three labels. A button with no label, or whose
	 * label's show is not "Y", is hidden. There is one VIP icon and it is set on each pass, so the
	 * last label handled decides its visibility.
	 */
	private void setupButtons(ArrayList<Integer> colorList,
			ArrayList<String> textList, ArrayList<Boolean> vipList,
			List<Boolean> showLIst) {
		int length = colorList.size();
		for (int i = 0; i < 3; i++) {
			HomeButtonView btn = getButton(i);
			if (i < length) {
				btn.setText(textList.get(i));
				btn.setColorBG(colorList.get(i));

				// show icon
				ImageView iconView = (ImageView) rootView
						.findViewById(R.id.rp_vip_icon);
				int visibility = vipList.get(i) ? View.VISIBLE : View.INVISIBLE;
				iconView.setVisibility(visibility);

				// Only the last present button, and only when its label is VIP, gets
				// onPowerClickListener; every other button gets onItemClickListener.
				if ((length - 1 == i) && vipList.get(i)) {
					btn.setOnClickListener(onPowerClickListener);
				} else {
					btn.setOnClickListener(onItemClickListener);
				}

				if (!showLIst.get(i)) {
					btn.setVisibility(View.GONE);
				}

			} else {
				btn.setVisibility(View.GONE);
			}
		}
	}

	public void hideVipIcon() {
		ImageView iconView = (ImageView) rootView.findViewById(R.id.rp_vip_icon);
		iconView.setVisibility(View.GONE);
	}

	/**
	 * Positions past 2 fall back to the left button.
	 */
	private HomeButtonView getButton(int position) {
		HomeButtonView btn = null;
		switch (position) {
		case 0:
			btn = (HomeButtonView) rootView.findViewById(R.id.type_left);
			break;
		case 1:
			btn = (HomeButtonView) rootView.findViewById(R.id.type_middle);
			break;
		case 2:
			btn = (HomeButtonView) rootView.findViewById(R.id.type_right);
			break;
		default:
			btn = (HomeButtonView) rootView.findViewById(R.id.type_left);
			break;
		}

		return btn;
	}

	/**
	 * Notifies only when the clicked view's id is power_histogram; clicks from views with other
	 * ids are ignored.
	 */
	private View.OnClickListener onPowerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.power_histogram:
				notifyListener();
				break;
			default:
				break;
			}
		}

	};

	private View.OnClickListener onItemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			notifyListener();
		}
	};

	/**
	 * Does nothing until adapter is set; model is passed as it stands and may still be null.
	 */
	private void notifyListener() {
		if (adapter != null) {
			adapter.onReportSelected(model);
		}
	}
}
