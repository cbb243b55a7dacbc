/*
 * Counts the rows of the day-detail adapter after setting 宜 text to one entry with no festivals,
 * and again after clearing 宜 and setting 忌; both cases give five rows.
 */
package cn.galvalix.wannianli.adapter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DayDetailAdapterTest {

    @Test
    public void aDayWithASingleYiEntryStillShowsItsDetail() {
        DayDetailAdapter adapter = new DayDetailAdapter(RuntimeEnvironment.getApplication());
        adapter.setYi("诸事不宜");
        adapter.setJieri(new ArrayList<>());
        // A single 宜 entry with an empty festival list still yields five rows, so the detail is
        // not dropped.
        assertEquals(5, adapter.getItemCount());
        adapter.setYi(""); // a day with no 宜 left still shows its 忌
        adapter.setJi("嫁娶");
        assertEquals(5, adapter.getItemCount());
    }
}
