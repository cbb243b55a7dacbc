package cn.galvalix.wannianli.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.Settle;
import cn.galvalix.wannianli.contacts.UserPresenter;
import cn.galvalix.wannianli.network.SpUtils;
import com.contrarywind.view.WheelView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import cn.galvalix.wannianli.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class AddPersonActivityTest {
    @Rule
    public final AppStatics appStatics = new AppStatics();

    /** A fresh install: the device's own id, and the user id the server gives it, as MainActivity asks for it. */
    @Before
    public void freshInstall() {
        Context app = RuntimeEnvironment.getApplication();
        String device = "ap-" + System.nanoTime();
        Settings.Secure.putString(app.getContentResolver(), "android_id", device);
        new UserPresenter(app).loadUserId(device);
        assertTrue(Settle.until(() -> !"".equals(SpUtils.get(app, "userId", ""))));
    }

    @Test
    public void addsTwoPeopleListsThemAndChoosingMakesTheSecondCurrent() {
        AddPersonActivity activity = open().get();
        activity.findViewById(R.id.addPersonLl).performClick();
        assertEquals("输入姓名不能为空", ShadowToast.getTextOfLatestToast());

        addPerson(activity, "张三");
        addPerson(activity, "李四");
        assertEquals("李", text(activity, 1, R.id.xing));
        assertEquals("李四   男", text(activity, 1, R.id.name));
        assertEquals("公历:  1990-1-1-丑时", text(activity, 1, R.id.age));

        row(activity, 1).findViewById(R.id.contactsLl).performClick();
        assertEquals("李四", App.contacts.getUserName());
        assertTrue(SpUtils.get(activity, "user", "").toString().contains(App.loginFlag));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningThePhoneWhileTheConfirmationShowsNeitherCrashesNorAddsAnyone() {
        ActivityController<AddPersonActivity> controller = open();
        ((EditText) controller.get().findViewById(R.id.name_input)).setText("张三");
        controller.get().findViewById(R.id.age_input).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        controller.get().findViewById(R.id.addPersonLl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        Settle.idle(300);
        assertEquals(0, rows(controller.get()));
    }

    @Test
    public void peopleAddedOfflineAreSentLaterAndDeletingAsksAndKeepsTheLast() {
        String server = App.baseUrl;
        App.baseUrl = "http://127.0.0.1:9/";
        AddPersonActivity offline = open().get();
        addPerson(offline, "王五");
        addPerson(offline, "赵六");
        assertTrue(SpUtils.get(offline, "contact", "").toString().contains("王五"));
        App.baseUrl = server;
        final AddPersonActivity sender = open().get();
        Settle.until(() -> "".equals(SpUtils.get(sender, "contact", "")));

        ActivityController<AddPersonActivity> controller = open();
        final AddPersonActivity activity = controller.get();
        Settle.until(() -> rows(activity) == 2);
        assertEquals(App.loginFlag, App.contacts.getId());
        String kept = text(activity, 1, R.id.name);
        row(activity, 0).findViewById(R.id.trash_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.confirmTv).performClick();
        Settle.until(() -> rows(activity) == 1);
        assertEquals(kept, text(activity, 0, R.id.name));

        row(activity, 0).findViewById(R.id.trash_ll).performClick();
        assertEquals("无法删除最后一位用户", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        assertEquals(kept, App.contacts.getUserName() + "   " + App.contacts.getSexStr());
        assertEquals(App.contacts.getId(), App.loginFlag);

        App.baseUrl = "http://127.0.0.1:9/";
        addPerson(sender, "孙七"); // only 孙七 waits to be sent, not the people sent before
        App.baseUrl = server;
        String waiting = SpUtils.get(sender, "contact", "").toString();
        assertTrue(waiting.contains("孙七") && !waiting.contains("王五"));
    }

    @Test
    public void birthPickerHandsTheDateAndLateZiShiToTheFormWhichMovesToTheNextDay() {
        AddPersonActivity activity = open().get();
        activity.findViewById(R.id.age_input).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker opens on 1990-01-01; the 13th 时辰 is the late 子时 (23:00).
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(12);
        picker.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公历: 1990年1月2日子时", ((TextView) activity.findViewById(R.id.age_input)).getText().toString());

        // Lunar dates agree with the server and the charts: lunar 2027 正月十五 is 2027-02-20.
        activity.findViewById(R.id.age_input).performClick();
        pick(picker, 2027, 2, 0);
        picker.findViewById(R.id.nongliLl).performClick();
        pick(picker, 2027, 0, 14);
        picker.findViewById(R.id.gongliLl).performClick();
        picker.findViewById(R.id.confirm).performClick();
        assertEquals("公历: 2027年2月20日子时", ((TextView) activity.findViewById(R.id.age_input)).getText().toString());
        // 1987's leap month is 闰六, the seventh on the wheel, and a birth in it shows its 闰.
        activity.findViewById(R.id.age_input).performClick();
        pick(picker, 1987, 1, 19);
        picker.findViewById(R.id.nongliLl).performClick();
        pick(picker, 1987, 6, 14);
        picker.findViewById(R.id.confirm).performClick();
        assertEquals("农历: 1987年闰六月十五子时", ((TextView) activity.findViewById(R.id.age_input)).getText().toString());
    }

    /** Sets the picker's wheels to a year, the month and day items, and 子时. */
    private static void pick(Dialog picker, int year, int month, int day) {
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(year - 1901);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(month);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day);
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(0);
    }

    private static ActivityController<AddPersonActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPersonActivity.class).putExtra("types", "mingpan");
        return Robolectric.buildActivity(AddPersonActivity.class, intent).setup();
    }

    /** Types the name, picks 丑时 on the picker's first day (1990-01-01) and confirms the dialog. */
    public static void addPerson(final AddPersonActivity activity, String name) {
        final int before = rows(activity);
        ((EditText) activity.findViewById(R.id.name_input)).setText(name);
        activity.findViewById(R.id.age_input).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(1);
        picker.findViewById(R.id.confirm).performClick();
        activity.findViewById(R.id.addPersonLl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.queren).performClick();
        Settle.until(() -> rows(activity) == before + 1);
        assertEquals(before + 1, rows(activity));
    }

    private static RecyclerView list(AddPersonActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.userRecyclerView);
    }

    private static int rows(AddPersonActivity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static android.view.View row(AddPersonActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(AddPersonActivity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }
}
