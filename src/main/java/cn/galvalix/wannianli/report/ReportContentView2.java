/*
 * Builds a report card of histogram blocks. After the title, tag and tag-dependent margin are set,
 * one item view per entry of the content's cure array is inflated into the flow layout. Each entry
 * is itself a JSON array whose objects become HistogramItems, and the histogram's width grows with
 * their count. Each block repeats the same content text below its chart, or hides that text when
 * it is empty. When the cure array is null, the flow layout is only cleared, and the blur overlay
 * is neither sized nor shown.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.event.EmptyModelF;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.network.DensityUtils;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class ReportContentView2 extends ReportContentView {

    public ReportContentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onContentChanged() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(content.title);
        titleView.setBackgroundColor(0);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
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
        TextView tagView = (TextView) findViewById(R.id.tag);
        tagView.setVisibility(content.tagVisible ? View.VISIBLE : View.GONE);
        tagView.setText(content.tagText);

        showChoiceDialog();
    }

    /**
     * Converts every object of the array, in order, into a HistogramItem and hands the whole list
     * to the histogram. The view is resized from the array length before the data is set.
     */
    private void bindCureData(JSONArray allHunyinArr, ReportHistogramView histogram) {
        ArrayList<HistogramItem> reportItems = new ArrayList<HistogramItem>();
        int length = allHunyinArr.length();
        sizeCureView(histogram, length);
        for(int i = 0; i < length;i ++){
            reportItems.add(new HistogramItem(allHunyinArr.optJSONObject(i)));
        }
        histogram.setAllHunYinData(reportItems);
    }

    /**
     * Width is one data-column width per item but never less than the minimum width; height is
     * fixed. Example: with a 20px column, 5 items give 100px, and a 150px minimum raises that to
     * 150px. New LinearLayout params are set because the item views are inflated without a parent,
     * so their XML root params were ignored.
     */
    private void sizeCureView(ReportHistogramView view, int size) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        Resources resources = getResources();
        int height = resources.getDimensionPixelOffset(R.dimen.report_cure_item_height);
        int width = resources.getDimensionPixelOffset(R.dimen.report_cure_item_data_width) * size;
        int minWidth = resources.getDimensionPixelOffset(R.dimen.report_cure_item_min_width);
        int w = width >= minWidth ? width : minWidth;
        view.setLayoutParams(new LinearLayout.LayoutParams(w, height));
    }
    private void showChoiceDialog() {

        final FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flowlayout);
        // Clearing first keeps repeated content changes from stacking old blocks next to new ones.
        flowLayout.removeAllViews();
        if (content.cureArray != null) {
            int length = content.cureArray.length();
            for (int i = 0; i < length; i++) {
                // Inflating with a null root drops the item root's XML layout params, so addView
                // supplies default ones.
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.layout_report_content_2_cureitem, null);
                ReportHistogramView histogram = (ReportHistogramView)view.findViewById(R.id.cure);
                bindCureData(content.cureArray.optJSONArray(i), histogram);
                TextView conTextView = (TextView) view.findViewById(R.id.content);
                // The same content text is checked and set for every block, so all blocks show
                // identical text.
                if (content.getContentText().length() > 0) {
                    conTextView.setVisibility(VISIBLE);
                    conTextView.setText(content.getContentText());
                } else {
                    conTextView.setVisibility(GONE);
                }
                flowLayout.addView(view);
            }
            final View blurView = findViewById(R.id.blurView);
            final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.quanxian);
            // Size the blur overlay to the measured content height
            flowLayout.post(new Runnable() {
                @Override
                public void run() {
                    // This is posted so that the flow layout has been measured with all the new
                    // blocks before the overlay copies its height.
                    int height = flowLayout.getMeasuredHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
                    params.height = height;
                    blurView.setLayoutParams(params);
                }
            });

            // The VIP check only happens when cure data exists; with a null array, the overlay is
            // left untouched.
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
}
