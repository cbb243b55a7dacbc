/*
 * Fills one report section from a JSON object: a title, a text line built from energyTitle and
 * energyText, the energy level handed to a PowerCircleView for its animated dot, a type label,
 * summary text from ReportSpans and up to two colored tags. All views are found by id under the
 * given container. hidePowerTip only hides the tip view and is separate from binding.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.report.ReportSpans;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongWeiBinder {

	public void bindGongWei(JSONObject gongWei, Activity activity, View container) {
		String title = gongWei.optString("gongWeiTitle");

		TextView titleView = (TextView) container.findViewById(R.id.king_report_gongwei_title);
		titleView.setText(title);

		TextView powerText = (TextView) container.findViewById(R.id.king_gongwei_power_text);
		powerText.setText(gongWei.optString("energyTitle") + ":" + gongWei.optString("energyText"));

		PowerCircleView powerImage = (PowerCircleView) container.findViewById(R.id.king_gongwei_power_image);
		// setPowerLevel is ignored while the circle is still animating, so quick rebinding may
		// keep the old level.
		powerImage.setPowerLevel(gongWei.optInt("energy"));
		
		TextView content = (TextView) container.findViewById(R.id.king_gongwei_type);
		// The first two characters of the title are dropped for the type label; the title must
		// therefore have at least two characters or substring throws.
		content.setText(title.substring(2, title.length()));
		
		content = (TextView) container.findViewById(R.id.king_gongwei_content);
		// The current text size is passed so the summary builder can size whatever it inserts to
		// match the text.
		content.setText(ReportSpans.buildSummaryText(gongWei.optJSONArray("gongWeiText"), content.getTextSize()));
		
		JSONArray tagsArr = gongWei.optJSONArray("tags");
		bindTags(tagsArr, container);
	}

	private void bindTags(JSONArray tagsArr, View container) {
		int[] ids = new int[]{R.id.king_gongwei_tag_1, R.id.king_gongwei_tag_2};
		// At most two tags are shown; a tag view without data keeps its layout visibility, and
		// tagsArr must not be null.
		for (int i=0; i<ids.length&&i<tagsArr.length(); i++){
			JSONObject tag = tagsArr.optJSONObject(i);
			TextView tagView = (TextView)container.findViewById(ids[i]);
			tagView.setText(tag.optString("tagText"));
			tagView.setVisibility(View.VISIBLE);
			((GradientDrawable) tagView.getBackground()).setColor(Color.parseColor(tag.optString("tagBackColor")));
		}
	}
	
	public void hidePowerTip(View container){
		container.findViewById(R.id.king_gongwei_power_tip).setVisibility(View.GONE);
	}

	private SpannableStringBuilder buildGongWeiText(JSONArray array) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			RpIconHelper.appendPowerIcon(ssb, obj.optInt("type"));
			ssb.append(obj.optString("text"));
		}
		return ssb;
	}
}
