/*
 * Shows the 八字 table for a male contact known only by his lunar birthday, and checks its stem and
 * branch rows.
 */
package cn.galvalix.wannianli.fragment.mingpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class BaziPanFragmentTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void tableShowsFourPillarsOfContactsBirth() {
        // Only sex and the lunar birthday are set. 1990 四月廿三 午时 is the solar 1990-5-17 午时 of
        // MingPanFragmentTest, so the same pillars are expected.
        App.contacts = new Contacts();
        App.contacts.setSex("M");
        App.contacts.setLunarBirthDay("1990-四月-廿三-午时");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BaziPanFragment()).commitNow();
        RecyclerView table = activity.findViewById(R.id.rv_dayun);

        // Both conditions are needed because row() reads view holders 2 and 3, which are null
        // until those rows are laid out.
        assertTrue(Settle.until(() -> table.getAdapter().getItemCount() > 10 && table.findViewHolderForAdapterPosition(3) != null));
        // Row 2 holds stems and row 3 branches, with columns hour, day, month, year: hour 丙午, day
        // 壬午, month 辛巳, year 庚午.
        assertEquals("丙壬辛庚", row(table, 2));
        assertEquals("午午巳午", row(table, 3));
    }

    /**
     * Joins the four cell texts, tv_content1 to tv_content4, with no separator.
     */
    private static String row(RecyclerView table, int position) {
        View item = table.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.tv_content1, R.id.tv_content2, R.id.tv_content3, R.id.tv_content4}) {
            sb.append(((TextView) item.findViewById(id)).getText());
        }
        return sb.toString();
    }
}
