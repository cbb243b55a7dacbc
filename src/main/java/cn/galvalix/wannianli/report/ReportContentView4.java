/*
 * Shows a row of index icons. Each object in the content's zhishu array supplies a name and an
 * integer value, and each pair becomes an inflated item with the name as its text and an animated
 * GIF icon chosen by the value. The tag and the tag-dependent margin of rl are set first. When the
 * array is null, the flow layout is just cleared and the overlay is left alone. Otherwise the
 * overlay is sized after layout and, with the VIP flag off, shown with a tap that posts
 * EmptyModelF.
 */
package cn.galvalix.wannianli.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.event.EmptyModelF;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.report.liao.GifView;
import cn.galvalix.wannianli.network.DensityUtils;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReportContentView4 extends ReportContentView {

    public ReportContentView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onContentChanged() {
        TextView tagView = (TextView) findViewById(R.id.tag);
        tagView.setVisibility(content.tagVisible ? View.VISIBLE : View.GONE);
        tagView.setText(content.tagText);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        // rl gets 12dp of space above it when the tag shows and none otherwise; fresh MATCH_PARENT
        // params replace the old ones.
        if (content.tagVisible){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, DensityUtils.dp2px(getContext(), 12.0F), 0, 0);
            rl.setLayoutParams(params);
        }else{
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            rl.setLayoutParams(params);
        }
        showChoiceDialog();
    }
    private void showChoiceDialog() {

        final FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        flowLayout.removeAllViews();
        if (content.zhishuArray != null) {
            int length = content.zhishuArray.length();
            // These two parallel lists are filled in the same loop, so index i of each belongs to
            // the same array element.
            ArrayList<String> ranges = new ArrayList<String>();
            ArrayList<Integer> values = new ArrayList<Integer>();
            for (int i = 0; i < length; i++) {
                JSONObject obj = content.zhishuArray.optJSONObject(i);
                ranges.add(obj.optString("name"));
                // optInt yields 0 for a missing or non-numeric value, and 0 falls through to the
                // default icon.
                values.add(obj.optInt("value"));
            }
            addZhishuViews(ranges, values);
            final View blurView = findViewById(R.id.blurView);
            final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.quanxian);
            // Size the blur overlay to the measured content height
            flowLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The height is read in a posted task because the new items are only measured
                    // after the next layout pass.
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
     * NewApi is suppressed for View.setBackground, which needs API 16. The flow layout is cleared
     * again here, so this method on its own replaces items rather than appending them. Every icon
     * gets the same pixel size from the rp_zhishu dimensions and uses the WAIT_FINISH image type.
     * It is started before its item is added.
     */
    @SuppressLint("NewApi")
    private void addZhishuViews(ArrayList<String> ranges, ArrayList<Integer> values) {
        FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        flowLayout.removeAllViews();
        LayoutInflater inflator = LayoutInflater.from(getContext());
        int width = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_width);
        int height = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_zhishu_height);
        int size = ranges.size();
        for (int i = 0; i < size; i++) {
            View contentView = inflator.inflate(R.layout.layout_report_content_4_zhishu, null);
            TextView zhishu = (TextView)contentView.findViewById(R.id.zhishu);
       		zhishu.setText(ranges.get(i));
       		GifView gifView = (GifView)contentView.findViewById(R.id.gif_zhishu);
            gifView.setBackground(null);
            gifView.setGifImageType(GifView.GifImageType.WAIT_FINISH);
            gifView.setSize(width, height);
            gifView.setGifImage(zhishuIconFor(values.get(i)));
            gifView.start();
            flowLayout.addView(contentView);
        }
    }

	/**
	 * Maps values 1 through 5 to zhishu_1 through zhishu_5. Any other value, such as 0, 6 or -1,
	 * keeps the zhishu_6 default. Example: 3 gives zhishu_3, and 7 gives zhishu_6.
	 */
	private static int zhishuIconFor(int value) {
		int icon = R.drawable.zhishu_6;
		switch (value){
		case 1:
			icon = R.drawable.zhishu_1;
			break;
		case 2:
			icon = R.drawable.zhishu_2;
			break;
		case 3:
			icon = R.drawable.zhishu_3;
			break;
		case 4:
			icon = R.drawable.zhishu_4;
			break;
		case 5:
			icon = R.drawable.zhishu_5;
			break;
		default:
			break;
		}
		return icon;
	}
}
