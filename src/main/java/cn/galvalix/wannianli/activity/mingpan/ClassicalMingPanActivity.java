/*
 * Shows the activity_classical_ming_pan layout as its content, set in initViews, with no other
 * logic.
 */
package cn.galvalix.wannianli.activity.mingpan;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.base.ActivityBase;

public class ClassicalMingPanActivity extends ActivityBase {

    @Override
    public void initViews() {
        setContentView(R.layout.activity_classical_ming_pan);
    }
}
