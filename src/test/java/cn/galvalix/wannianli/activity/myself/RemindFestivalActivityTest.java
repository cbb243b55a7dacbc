/*
 * Checks the festival-reminder screen against the server for a fresh user. The first test toggles
 * two regions, leaves the screen so the settings are sent, confirms the server copy, and expects a
 * new screen to show the flipped states. The second test calls the presenter directly with a
 * switch value other than Y or N, and expects it to be refused with a toast and the stored value
 * to stay unchanged.
 */
package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Seed;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.contacts.RemindPresenter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class RemindFestivalActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    /**
     * Identifies a view's state by the drawable resource its background was built from, returning
     * 0 when it has no background.
     */
    private static int icon(View v) {
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void remindersAreSavedWhenLeftAndReadBack() throws Exception {
        App.shareFlag = Seed.newUser();
        ActivityController<RemindFestivalActivity> first = Robolectric.buildActivity(RemindFestivalActivity.class).setup();
        View mainland = first.get().findViewById(R.id.dalu);
        View hongKong = first.get().findViewById(R.id.xianggang);
        // A new user starts with mainland reminders on and Hong Kong off; waiting for that first
        // ensures the clicks below act on the loaded state.
        assertTrue(Settle.until(() -> icon(mainland) == R.mipmap.zhifu_dayun_select && icon(hongKong) == R.mipmap.zhifu_dayun_unselect));
        mainland.performClick();
        hongKong.performClick();
        // The change is sent when the screen is left, so the activity is taken through pause, stop
        // and destroy before the server is asked.
        first.pause().stop().destroy();
        // The server's field names are matched exactly as it spells them, and a failed request
        // counts as not yet saved while polling.
        assertTrue(Settle.until(() -> {
            try {
                JSONObject saved = Seed.post("comm/setting/festivalRemindStatus.mvc", "userId", App.shareFlag).getJSONObject("data");
                return "N".equals(saved.getString("chinaFestiavalRemind")) && "Y".equals(saved.getString("hongKongFestiavalRemind"));
            } catch (Exception e) {
                return false;
            }
        }));

        RemindFestivalActivity again = Robolectric.buildActivity(RemindFestivalActivity.class).setup().get();
        assertTrue(Settle.until(() -> icon(again.findViewById(R.id.dalu)) == R.mipmap.zhifu_dayun_unselect
                && icon(again.findViewById(R.id.xianggang)) == R.mipmap.zhifu_dayun_select));
    }

    @Test
    public void aSwitchOtherThanYesOrNoIsRefused() throws Exception {
        App.shareFlag = Seed.newUser();
        RemindFestivalActivity activity = Robolectric.buildActivity(RemindFestivalActivity.class).setup().get();
        // The first switch is the mainland one, as the read-back below shows; "X" there must be
        // refused before anything is saved.
        new RemindPresenter(activity, activity).submitRemind("X", "N", "N", "N", "Y", "Y");
        assertTrue(Settle.until(() -> "开关只能是 Y 或 N".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject saved = Seed.post("comm/setting/festivalRemindStatus.mvc", "userId", App.shareFlag).getJSONObject("data");
        // The value is still the new user's default "Y", so the refused request left the server
        // copy untouched.
        assertEquals("Y", saved.getString("chinaFestiavalRemind"));
    }
}
