/*
 * Drives one contact through ContactsPresenter from save to delete. A user id is fetched and
 * stored in SpUtils under "userId". A pending contact placed under "contact" is then saved, loaded
 * and deleted. Every callback appends to one shared list in arrival order, so the later index
 * checks depend on exactly one answer per call. Each wait polls with Settle.until because the
 * presenter answers asynchronously.
 */
package cn.galvalix.wannianli.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.callback.ContactsCallback;
import cn.galvalix.wannianli.network.SpUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class ContactsPresenterTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    @Test
    public void contactsAreKeptPerUserAndAnUnknownPersonIsRefused() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.loginFlag = "1";
        // The nanoTime suffix gives each run a fresh user, so the final reload can expect an empty
        // list.
        new UserPresenter(activity).loadUserId("cp-" + System.nanoTime());
        assertTrue(Settle.until(() -> !"".equals(SpUtils.get(activity, "userId", ""))));
        String userId = (String) SpUtils.get(activity, "userId", "");
        App.shareFlag = userId;
        final List<Object> answers = new ArrayList<>();
        ContactsPresenter presenter = new ContactsPresenter(activity, new ContactsCallback() {
            public void onContactsStart() { answers.add("deleted"); }
            public void onContactsReady(List<Contacts> contacts) { answers.add(contacts); }
            public void onContactsFailed() { answers.add("failed"); }
        });

        // saveContacts reads the pending JSON from this key; the key turning empty is the only
        // sign the save has finished.
        SpUtils.put(activity, "contact", "{\"contacts\":[{\"userName\":\"张三\",\"sex\":\"F\",\"birthDay\":\"1990-5-12-午时\",\"birthShicheng\":\"午时\",\"isSolar\":\"Y\"}]}");
        presenter.saveContacts(userId);
        assertTrue(Settle.until(() -> "".equals(SpUtils.get(activity, "contact", ""))));
        presenter.loadContacts(userId);
        assertTrue(Settle.until(() -> answers.size() == 1));
        // The birthday is solar (isSolar Y), so 1990-5-12 comes back converted to lunar 四月十八, and
        // sex F reads as 女.
        Contacts contact = ((List<Contacts>) answers.get(0)).get(0);
        assertEquals("张", contact.getUserXing());
        assertEquals("女", contact.getSexStr());
        assertEquals("1990-四月-十八-午时", contact.getLunarBirthDay());

        presenter.deleteContact("no-such-person");
        assertTrue(Settle.until(() -> answers.contains("failed")));
        // The ready list and "failed" are already in the list, so "deleted" comes third and the
        // reload that follows lands at index 3.
        presenter.deleteContact(contact.getId());
        assertTrue(Settle.until(() -> answers.contains("deleted")));
        presenter.loadContacts(userId);
        assertTrue(Settle.until(() -> answers.size() == 4));
        assertEquals(0, ((List<Contacts>) answers.get(3)).size());
    }
}
