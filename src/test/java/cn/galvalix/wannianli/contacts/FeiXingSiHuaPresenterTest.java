/*
 * Checks the chart request from two sides. FeiXingSiHuaPresenter, given the person set by
 * MingPanFragmentTest.currentPerson, must deliver one bean with twelve entries. A raw post to
 * minpanList.mvc for an unknown contact must come back with success false.
 */
package cn.galvalix.wannianli.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.bean.mingpanbean.FeiXingSiHuaBean;
import cn.galvalix.wannianli.fragment.MingPanFragmentTest;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class FeiXingSiHuaPresenterTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void chartPathsAnswerForThePersonAndRefuseAnUnknownOne() throws Exception {
        MingPanFragmentTest.currentPerson("张三", "1990-5-17-午时");
        final List<FeiXingSiHuaBean> lists = new ArrayList<>();
        // The callback is lists::add, so each delivered bean is counted.
        new FeiXingSiHuaPresenter(Robolectric.buildActivity(Activity.class).setup().get(), lists::add).loadFeiXingSiHua("1", App.loginFlag);
        assertTrue(Settle.until(() -> lists.size() == 1));
        assertEquals(12, lists.get(0).getGongSiHua().size());
        assertTrue(lists.get(0).getGongSiHua().get(0).getContent().contains("化"));

        final List<String> replies = new ArrayList<>();
        // userParams carries the logged-in user's fields; the chart type and an unknown contact id
        // are added to them.
        List<BasicNameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("mingpanType", "0"));
        params.add(new BasicNameValuePair("contactId", "no-such-person"));
        // The Handler runs on the main looper, which Settle drives, and stores each reply's
        // msg.obj as text.
        HttpHandler.postAsync(App.baseUrl + "calendar/minpanList.mvc", params, new Handler(Looper.getMainLooper(), msg -> replies.add(String.valueOf(msg.obj))), 1);
        assertTrue(Settle.until(() -> replies.size() == 1));
        assertFalse(new JsonObjectResponse(replies.get(0)).success);
    }
}
