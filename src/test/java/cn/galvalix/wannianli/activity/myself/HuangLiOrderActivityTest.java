/*
 * Checks the viewed-reports screen against a freshly seeded user who has viewed one report. The
 * seeded report shows up as a row with the contact's character and the report title, and tapping
 * the row opens the report screen for that contact. With App.yesFlag left at "Y", the phone-login
 * button sends the user to the login screen.
 */
package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Seed;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.huangli.KingRepotNewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class HuangLiOrderActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void viewedReportsAreListedAndReopenedAndAGuestIsAskedToLogIn() throws Exception {
        // Seed.newUser returns the id that later requests send as "userId", so every call below
        // works for this user.
        App.shareFlag = Seed.newUser();
        String contactId = Seed.newContact(App.shareFlag).getString("id");
        // Requesting report type "1" for the contact is what makes it appear in the viewed list;
        // without it the list stays empty and the first assertion times out.
        Seed.post("calendar/reportContent.mvc", "userId", App.shareFlag, "contactId", contactId, "reportType", "1");
        // "Y" is the value that a phone login replaces with "N" in the login test, so this screen
        // is opened in the not-logged-in state the final click relies on.
        App.yesFlag = "Y";

        HuangLiOrderActivity records = Robolectric.buildActivity(HuangLiOrderActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.orderRecyclerView);
        // The rows arrive after an asynchronous load, so the test polls until exactly one child
        // exists rather than reading the list at once.
        assertTrue(Settle.until(() -> list.getChildCount() == 1));
        assertEquals("张", ((TextView) list.getChildAt(0).findViewById(R.id.xing)).getText().toString());
        assertEquals("命格总论报告", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // Tapping the row also stores the report's contact id in App.loginFlag, which is checked
        // below alongside the started report screen.
        list.getChildAt(0).performClick();
        Intent report = shadowOf(records).getNextStartedActivity();
        assertEquals(KingRepotNewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(contactId, App.loginFlag);

        records.findViewById(R.id.goPhone).performClick();
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }
}
