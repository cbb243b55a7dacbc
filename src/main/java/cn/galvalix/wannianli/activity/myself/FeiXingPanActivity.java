/*
 * Shows a static screen from activity_feixing_pan, with its title taken from the feixingpan string
 * and a back button that closes it.
 */
package cn.galvalix.wannianli.activity.myself;

import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.base.ActivityBase;

public class FeiXingPanActivity extends ActivityBase {
    @Override
    public void initViews() {
        setContentView(R.layout.activity_feixing_pan);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.feixingpan));
        findViewById(R.id.returnIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeiXingPanActivity.this.finish();
            }
        });
    }
}
