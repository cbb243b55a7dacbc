/*
 * Fills a plain text report card. It sets the tag-dependent top margin of rl, then the title,
 * optional tag and body text from the inherited content. A posted task sizes the blur overlay to
 * the body's measured height once layout has run. When the static VIP flag is off, the overlay and
 * quanxian layout are shown, and a tap posts EmptyModelF to the default EventBus.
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

import org.greenrobot.eventbus.EventBus;

public class ReportContentView1 extends ReportContentView {

    public ReportContentView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onContentChanged() {
        TextView titleView = (TextView) findViewById(R.id.title);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        // rl gets a 12dp top margin when the tag shows and zero otherwise; the new MATCH_PARENT
        // params replace any rl had.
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
        titleView.setText(content.title);
        TextView tagView = (TextView) findViewById(R.id.tag);
        tagView.setVisibility(content.tagVisible ? View.VISIBLE : View.GONE);
        tagView.setText(content.tagText);
        final TextView contentView = (TextView) findViewById(R.id.content);
        // Unlike ReportContentView0, the body uses the plain content text, and the title's
        // background is left as it is.
        contentView.setText(content.getContentText());
        final View blurView = findViewById(R.id.blurView);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.quanxian);
        // Size the blur overlay to the measured content height
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // This runs after the queued layout pass, when the body's measured height is
                // known; the overlay then covers exactly the body text.
                int height = contentView.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) blurView.getLayoutParams();
                params.height = height;
                blurView.setLayoutParams(params);
            }
        });
        // With the flag set, this method leaves the overlay's visibility and click handling as
        // they were.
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
