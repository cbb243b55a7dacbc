/*
 * Binds the content's explanation items into this view through a new YinYuanReportPanel, passing
 * the context as an Activity. With the static VIP flag off, the blur overlay and quanxian layout
 * are shown, and a tap on the overlay posts EmptyModelF to the default EventBus. The overlay keeps
 * its layout height here.
 */
package cn.galvalix.wannianli.report;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.event.EmptyModelF;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;

import org.greenrobot.eventbus.EventBus;

public class ReportContentView7 extends ReportContentView {

    public ReportContentView7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onContentChanged() {
        // The context must be an Activity, or this cast throws ClassCastException.
        new YinYuanReportPanel().bind((Activity)getContext(), content.explanationItems, this);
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
}
