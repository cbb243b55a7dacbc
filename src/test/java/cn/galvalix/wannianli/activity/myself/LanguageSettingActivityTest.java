/*
 * Checks the language screen: choosing the second row switches the stored text setting from "0" to
 * "1", and leaving the screen restarts the main window, whose tabs then read in traditional
 * characters.
 */
package cn.galvalix.wannianli.activity.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void traditionalChineseRestartsTheMainWindowInTraditionalText() {
        // Starting from "0" makes the later switch to "1" observable, and it keeps a value left by
        // an earlier run from passing the test by accident.
        AppStorage.savePaipanText("0");
        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        RecyclerView rows = language.findViewById(R.id.rv_language);
        // The two language rows are filled in asynchronously, so the test waits for both before
        // clicking the second one.
        assertTrue(Settle.until(() -> rows.getChildCount() == 2));
        rows.getChildAt(1).findViewById(R.id.rl_item).performClick();
        assertEquals("1", AppStorage.getPaipanText());

        // The restart happens on leaving, not on clicking a row, so the started intent is only
        // looked for after the back press.
        language.onBackPressed();
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The main window is built from the very intent the language screen sent, so any extras it
        // carries reach the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, restart).setup();
        MainActivity main = controller.get();
        assertEquals("萬年曆", ((TextView) main.findViewById(R.id.homeTv)).getText().toString());
        assertEquals("黃曆", ((TextView) main.findViewById(R.id.almanacTv)).getText().toString());
        // Tearing the main window down through its lifecycle keeps it from running on into later
        // tests.
        controller.pause().stop().destroy();
    }
}
