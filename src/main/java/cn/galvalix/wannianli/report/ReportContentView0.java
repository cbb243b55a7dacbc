/*
 * Fills a report card from the inherited content: title, optional tag, body text, and a power name
 * with its circle gauge. The tag flag also sets the top margin of the rl container. A power name
 * that is null or the text "null" hides both the name and the gauge. After the body is laid out, a
 * posted task stretches the blur overlay to the body's measured height. When the static VIP flag
 * is off, the overlay and the quanxian layout are shown, and a tap on the overlay posts an
 * EmptyModelF event to the default EventBus.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.event.EmptyModelF;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.network.DensityUtils;
import cn.galvalix.wannianli.xutls.layout.PowerCircleView;

import org.greenrobot.eventbus.EventBus;

public class ReportContentView0 extends ReportContentView {

    public ReportContentView0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onContentChanged() {
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(content.title);
        // Color 0 is fully transparent, so any background the title had is cleared.
        titleView.setBackgroundColor(0);
        TextView tagView = (TextView) findViewById(R.id.tag);
        tagView.setVisibility(content.tagVisible ? View.VISIBLE : View.GONE);
        tagView.setText(content.tagText);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        // A visible tag gets 12dp of space above rl; otherwise the margin is zero. Both branches
        // replace rl's layout params with fresh MATCH_PARENT ones, so any rules or margins set
        // before are dropped.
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
        final TextView contentView = (TextView) findViewById(R.id.content);
        // The TextView's current text size, in pixels, is passed so the built text can size its
        // spans to match.
        contentView.setText(content.buildContentText(contentView.getTextSize()));
        TextView textTitle= (TextView) findViewById(R.id.power_type_name);
        textTitle.setText(content.powerTypeName);
        PowerCircleView powerCircleView = (PowerCircleView) findViewById(R.id.power);
        powerCircleView.setPowerLevel(content.powerLevel);
        // The gauge level is already set before this check, so a hidden gauge still holds the
        // latest level.
        if(content.powerTypeName == null ||  content.powerTypeName.equalsIgnoreCase("null")){
            textTitle.setVisibility(GONE);
            powerCircleView.setVisibility(GONE);
        }else {
            textTitle.setVisibility(VISIBLE);
            powerCircleView.setVisibility(VISIBLE);
        }
        final View blurView = findViewById(R.id.blurView);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.quanxian);
        // Size the blur overlay to the measured content height
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // This runs in a posted task rather than right away because the measured height is
                // only known after a layout pass. Read too early, it could be zero or stale.
                int height = contentView.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
                params.height = height;
                blurView.setLayoutParams(params);
            }
        });

        // Only the non-VIP case changes the overlay's visibility or click handling.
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
