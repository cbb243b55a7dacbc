/*
 * Checks that the king report screen fills the test person's four pillars, hidden stems, birth
 * line and palace tables from the server, and lays out every row of both lists. The screen runs
 * with native graphics on a tall configuration so that all rows are drawn.
 */
package cn.galvalix.wannianli.activity.huangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.activity.ReportPerson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // drawn text on a tall screen: the list starts above the screen's bottom
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KingRepotNewActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void kingReportShowsThePersonsBaZiAndPalaces() {
        ReportPerson.make();
        KingRepotNewActivity activity = Robolectric.buildActivity(KingRepotNewActivity.class).setup().get();
        // Waits for both the year pillar and at least one palace table, because the two arrive
        // independently.
        assertTrue(Settle.until(() -> activity.binding.nianbazi.length() > 0 && activity.binding.zongRecycler.getAdapter().getItemCount() > 0));

        assertEquals("庚午", activity.binding.nianbazi.getText().toString());
        assertEquals("辛巳", activity.binding.yuebazi.getText().toString());
        assertEquals("丙午", activity.binding.shibazi.getText().toString());
        // The four pillars are year, month, day and hour, so 丁丑 is the day pillar that is not
        // bound to its own field.
        assertTrue(activity.binding.zhiText.getText().toString().contains("四柱八字： 庚午 辛巳 丁丑 丙午\n"));
        assertTrue(activity.binding.zhiText.getText().toString().endsWith("日主丁，五行属火"));
        // The summary must end with the start of the luck cycles, in the eighth year after birth.
        assertTrue(activity.binding.sizhuText.getText().toString().endsWith("起大运: 出生后第8年交上大运"));
        // The year's hidden stems are shown one per line, joined by a newline.
        assertEquals("丁\n己", activity.binding.niancanggan.getText().toString());
        assertEquals(4, activity.binding.zongRecycler.getAdapter().getItemCount());
        assertTrue(activity.binding.birthdayXing.getText().toString().startsWith("生辰： 1990-5-12"));

        RecyclerView palaces = activity.binding.zongRecycler, reports = activity.binding.dashiRecycler;
        // The report list fills later than the palaces, so it gets its own wait.
        assertTrue(Settle.until(() -> reports.getAdapter().getItemCount() > 0));
        assertEquals(4, palaces.getChildCount()); // on a tall screen the page lays out all four tables, not only those that fit on it
        // Every report row must be laid out as a child, not just those on screen.
        assertEquals(reports.getAdapter().getItemCount(), reports.getChildCount());
        // The palace tables come in a fixed order: the first is 命宫解析 and the fourth is 夫妻解析.
        assertEquals("夫妻解析", ((TextView) palaces.getChildAt(3).findViewById(R.id.title)).getText().toString());
        View first = palaces.getChildAt(0);
        assertEquals("命宫解析", ((TextView) first.findViewById(R.id.title)).getText().toString());
        // The first table's cell shows the single character 命 for the life palace.
        assertEquals("命", ((TextView) first.findViewById(R.id.text15)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.text37)).length() > 0);
    }
}
