/*
 * Tests the personal page's logout under Robolectric. It seeds a logged-in state in preferences,
 * in App.yesFlag and in the push alias, then taps the last menu row and confirms the dialog. It
 * checks that each of these is reset, that the header turns to the guest layout, and that the menu
 * has one row fewer.
 */
package cn.galvalix.wannianli.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.network.SpUtils;
import cn.jpush.android.api.JPushInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void logoutAsksFirstThenShowsTheGuestHeader() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtils.put(context, "login", 1);
        App.yesFlag = "N";
        // The alias set here is what the final check on the jpush preferences expects to be gone.
        JPushInterface.setAlias(context, 1, "1234");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MySelfFragment fragment = new MySelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.binding.xingRl.getVisibility());
        RecyclerView menu = fragment.binding.myRecyclerView;
        assertEquals(10, menu.getAdapter().getItemCount());
        // The logout row is position 9, the last of ten. It must be scrolled into view because
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        menu.scrollToPosition(9);
        assertTrue(Settle.until(() -> menu.findViewHolderForAdapterPosition(9) != null));

        View logout = menu.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("退出登录", ((TextView) logout.findViewById(R.id.name)).getText().toString());
        logout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // SpUtils.get is given the default 1, so reading 0 shows a 0 was written, not that the key
        // is missing.
        assertEquals(0, SpUtils.get(context, "login", 1));
        assertEquals("Y", App.yesFlag);
        assertFalse(context.getSharedPreferences("jpush", Context.MODE_PRIVATE).contains("alias"));
        assertEquals(View.GONE, fragment.binding.xingRl.getVisibility());
        assertEquals(View.VISIBLE, fragment.binding.phoneLogin.getVisibility());
        // The same adapter now reports 9 items once the user is logged out.
        assertEquals(9, menu.getAdapter().getItemCount());
    }
}
