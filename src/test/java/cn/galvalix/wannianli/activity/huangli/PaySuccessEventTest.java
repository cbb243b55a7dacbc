/*
 * Checks that posting a PaySuccessEvent on the default EventBus closes an open report preview at
 * once. The screen is built from an intent that carries only reportType 1.
 */
package cn.galvalix.wannianli.activity.huangli;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessEventTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void paySuccessPostedByThePayScreensClosesTheReportPreview() {
        Intent intent = new Intent().putExtra("reportType", "1");
        // buildActivity supplies the component, so the intent needs only the report type.
        AllRePortActivity activity = Robolectric.buildActivity(AllRePortActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());

        EventBus.getDefault().post(new PaySuccessEvent());

        // This is checked right after post with no settling, so the preview must handle the event
        // during the post call itself.
        assertTrue(activity.isFinishing());
    }
}
