/*
 * Shows a fortune histogram card. When histogram data is present, it sets or hides the title and
 * binds the data through a ReportPanelController built on the yunshi_hisogram view. When the data
 * is null, the method stops before touching the title's visibility or the overlay. With the static
 * VIP flag off, the overlay and quanxian layout appear, and a tap posts EmptyModelF to the default
 * EventBus. Unlike the text cards, this card never resizes the overlay.
 */
package cn.galvalix.wannianli.report;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.event.EmptyModelF;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReportContentView3 extends ReportContentView {

    private TextView titleView;
    private TimeHistogramView histogramView;
    public ReportContentView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onContentChanged() {
        titleView = (TextView) findViewById(R.id.tv_title);
        if(content.histogramData == null){
            return;
        }
        if(content.title != null && content.title.length() > 0){
            titleView.setText(content.title);
            titleView.setVisibility(VISIBLE);
        }else{
            titleView.setVisibility(GONE);

        }
        showHistogram(content.histogramData);
        final View blurView = findViewById(R.id.blurView);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.quanxian);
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

    private void showHistogram(JSONObject obj) {
        // The context must be an Activity, or this cast throws ClassCastException. A new
        // controller is built on every call, and its VIP icon is hidden only after the data is
        // bound.
        ReportPanelController controller = new ReportPanelController((Activity)getContext(), findViewById(R.id.yunshi_hisogram));
        controller.bindData(obj);
        controller.hideVipIcon();
    }
}
