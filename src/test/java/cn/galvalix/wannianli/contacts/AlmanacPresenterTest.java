/*
 * Checks the almanac presenter's two loaders for one date, and its failure path for an unknown
 * person. Both answers and the failure marker come back through one callback into a shared list,
 * which the test polls.
 */
package cn.galvalix.wannianli.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;
import cn.galvalix.wannianli.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.wannianli.callback.HuangLiCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class AlmanacPresenterTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void almanacPathsAnswerForTheDateAndRefuseAnUnknownPerson() {
        App.shareFlag = "1";
        // Each callback adds to this list, so its size shows how many replies have arrived and the
        // "failed" string marks the error path.
        final List<Object> answers = new ArrayList<>();
        AlmanacPresenter presenter = new AlmanacPresenter(Robolectric.buildActivity(Activity.class).setup().get(), new HuangLiCallback() {
            public void onHuangLiReady(HuangLiBean item) { answers.add(item); }
            public void onJiuGongFeiXingReady(JiuGongFeiXingBean item) { answers.add(item); }
            public void onHuangLiFailed() { answers.add("failed"); }
        });
        presenter.loadHuangLi("1", "2024-03-05");
        presenter.loadJiuGongFeiXing("1", "2024-03-05");
        // The two loads run independently and may answer in either order, so the loop checks each
        // answer by its type rather than by position.
        assertTrue(Settle.until(() -> answers.size() == 2));
        for (Object answer : answers) {
            if (answer instanceof HuangLiBean) {
                // For 2024-03-05 the first 宜 entry is 祭祀, and the nine-palace summary below starts
                // with the day's stem-branch 戊辰.
                assertEquals("祭祀", ((HuangLiBean) answer).getLaoHuangLi().getTodayYis().get(0));
            } else {
                assertTrue(((JiuGongFeiXingBean) answer).getJiuGongFeiXing().getDaySummary().startsWith("戊辰日"));
            }
        }

        answers.clear();
        // An id the server does not know must end in the failure callback rather than in an empty
        // answer.
        presenter.loadHuangLi("no-such-person", "2024-03-05");
        assertTrue(Settle.until(() -> answers.contains("failed")));
    }
}
