/*
 * Renders a list of tagged text lines. Every object in the content's text items becomes one
 * inflated TextView whose text is a tag from ReportSpans, followed by two spaces and the object's
 * text. The title takes the report-wide color when one is set, but its text and visibility change
 * only when the text items exist. After the lines are added, a posted task copies the flow
 * layout's measured height onto the blur overlay. With the VIP flag off, the overlay is shown, and
 * a tap posts EmptyModelF.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.huangli.AllRePortActivity;
import cn.galvalix.wannianli.event.EmptyModelF;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReportContentView6 extends ReportContentView {

	private TextView titleView;

	public ReportContentView6(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onContentChanged() {
		showChoiceDialog();
	}

	private void showChoiceDialog() {

		final FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
		titleView = (TextView) findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(AllRePortActivity.reportTitleColor))
        	titleView.setTextColor(Color.parseColor(AllRePortActivity.reportTitleColor));
		flowLayout.removeAllViews();
		if (content.textItems != null) {
			int length = content.textItems.length();
			// An empty or null title hides the title view instead of leaving a blank line.
			if (content.title != null && content.title.length() > 0) {
				titleView.setText(content.title);
				titleView.setVisibility(VISIBLE);
			} else
				titleView.setVisibility(GONE);
			for (int i = 0; i < length; i++) {
				View view = LayoutInflater.from(getContext()).inflate(
						R.layout.layout_report_content_6_text, null);
				TextView textView = (TextView) view.findViewById(R.id.text);
				// Each line's tag is sized from that line's own TextView text size in pixels.
				textView.setText(buildItemText(textView.getTextSize(), content.textItems.optJSONObject(i)));
				flowLayout.addView(view);
			}
			final View blurView = findViewById(R.id.blurView);
			final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.quanxian);
			// Size the blur overlay to the measured content height
			flowLayout.post(new Runnable() {
				@Override
				public void run() {
					// This is posted so that the measured height includes all the lines just
					// added.
					int height = flowLayout.getMeasuredHeight();
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
					params.height = height;
					blurView.setLayoutParams(params);
				}
			});

			if (!HuangliFragment.VipState.vipFlag) {
				blurView.setVisibility(VISIBLE);
				relativeLayout.setVisibility(VISIBLE);
				blurView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBus.getDefault().post(new EmptyModelF());
					}
				});
			}
		}
	}

	/**
	 * A null object yields an empty builder. Otherwise the tag spans come first, then the text.
	 * Example: {"text":"calm"} gives the tag followed by "  calm". A missing text key gives the
	 * tag and two spaces, since optString returns an empty string.
	 */
	public SpannableStringBuilder buildItemText(float textSize, JSONObject obj) {
		if (obj == null)
			return new SpannableStringBuilder("");
		SpannableStringBuilder builder = new SpannableStringBuilder();
		ReportSpans.appendTag(builder, obj, textSize);
		String valueText = "  " + obj.optString("text");
		builder.append(valueText);
		return builder;
	}

}
