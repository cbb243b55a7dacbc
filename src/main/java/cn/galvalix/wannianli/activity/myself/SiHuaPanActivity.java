/*
 * Shows a screen from its layout, sets the title text from a string resource and makes the return
 * icon close the activity.
 */
package cn.galvalix.wannianli.activity.myself;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.base.ActivityBase;

/**
 * 四化盘界面
 */
public class SiHuaPanActivity extends ActivityBase {

    @Override
    public void initViews() {
        setContentView(R.layout.activity_si_hua_pan);
        // Views are looked up only after setContentView, because findViewById searches the content
        // that call installs.
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.sihuapan));

        ImageView returnIv = (ImageView) findViewById(R.id.returnIv);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
