/*
 * Binds one profile section: a text line whose underlined red value opens an article link, and a
 * FlowLayout of red-backed labels from a JSON string array. bind stores the activity and the
 * article URL in fields, because linkSpan reads both when it is tapped.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhuXingBinder {

	private Activity activity;
	private String articleUrl;

	public void bind(Activity activity, JSONObject userBaZi, View container) {
		this.activity = activity;
		TextView zhuXingView = (TextView) container.findViewById(R.id.zhuxing);

		String zhuXingStr = userBaZi.optString("zhuXing");
		articleUrl = userBaZi.optString("zhuXingArticleUrl");
		zhuXingView.setText(buildZhuXingText(zhuXingStr, userBaZi.optString("horoscope")));
		// LinkMovementMethod is needed so taps reach linkSpan.
		zhuXingView.setMovementMethod(LinkMovementMethod.getInstance());

		JSONArray positives = userBaZi.optJSONArray("zhengNengLiang");
		bindZhengNengLiang(container, positives);
	}

	private void bindZhengNengLiang(View container, JSONArray positives) {
		FlowLayout flowLayout = (FlowLayout) container.findViewById(R.id.flowlayout);
		// Clearing first means rebinding replaces the labels instead of adding to them.
		flowLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < positives.length(); i++) {
			View box = inflater.inflate(R.layout.userinfo_postive_item, null);
			TextView text = (TextView) box.findViewById(R.id.text);
			text.setText(positives.optString(i));
			((GradientDrawable) text.getBackground()).setColor(Color.parseColor("#EB1818"));
			flowLayout.addView(box);
		}
	}

	private ClickableSpan linkSpan = new ClickableSpan() {
		// An empty updateDrawState keeps the span's default link styling off; the separate
		// underline and color spans supply the look instead.
		@Override
		public void updateDrawState(TextPaint ds) {
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Uses the URL from the most recent bind, and opens it in whichever activity handles
			// ACTION_VIEW for it.
			Uri uri = Uri.parse(articleUrl);
			intent.setData(uri);
			activity.startActivity(intent);
		}
	};

	private SpannableStringBuilder buildZhuXingText(String zhuXing, String horoscope) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("主  星 ： ");
		// Here linkEnd marks where the value starts, just after the label, and linkStart marks
		// where it ends; with the seven-character label and a two-character value the spans cover
		// 7 to 9.
		int linkEnd = ssb.length();
		ssb.append(zhuXing + "     星  座 ：" + horoscope);
		int linkStart = linkEnd + zhuXing.length();

		ssb.setSpan(new UnderlineSpan(), linkEnd, linkStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#EB1818")), linkEnd, linkStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(linkSpan, linkEnd, linkStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}
}
