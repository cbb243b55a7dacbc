/*
 * Screen that shows the account's saved contacts and lets the user add one, delete one or make one
 * current. A new contact is built from a name, a sex and a solar or lunar birth date with a
 * double-hour. ContactsPresenter does the loading, saving and deleting, and reports back through
 * the ContactsCallback methods. A new contact is submitted as JSON through Retrofit; if that
 * fails, it is kept in the "contact" preference, which the next initViews hands to saveContacts.
 * Choosing a contact writes it to the static App fields and the "user" preference and posts
 * EventBus events, and the "types" extra decides what follows.
 */
package cn.galvalix.wannianli.activity.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.WnlApi;
import cn.galvalix.wannianli.activity.huangli.AllRePortActivity;
import cn.galvalix.wannianli.activity.huangli.KingRepotNewActivity;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.adapter.ContactsAdapter;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.bean.wnlbean.ContactsBean;
import cn.galvalix.wannianli.databinding.ActivityAddPersonBinding;
import cn.galvalix.wannianli.databinding.DeletePersonLayoutBinding;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.event.EmptyModelE;
import cn.galvalix.wannianli.event.JumpEvent;
import cn.galvalix.wannianli.contacts.ContactsPresenter;
import cn.galvalix.wannianli.callback.ContactsCallback;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.networks.RetrofitClient;
import cn.galvalix.wannianli.networks.XResponse;
import cn.galvalix.wannianli.widget.AddPersonDialogFragment;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own clicks and the presenter's callbacks. Fields from solarYear to shiChen are
 * filled by the picker's onTimeSelect, then read by the add button and the confirm dialog.
 */
public class AddPersonActivity extends BaseFullActivity implements View.OnClickListener, ContactsCallback {

    /**
     * The what-code HttpHandler uses to deliver the report response to handleMessage.
     */
    private static final int MSG_REPORT_LOADED = 1;
    ActivityAddPersonBinding binding;
    private TimePickerView birthPicker;
    private Calendar calendar;
    /**
     * Solar date of the chosen birth time; solarMonth is 1-based, e.g. 4 for April.
     */
    private int solarYear;
    private int solarMonth;
    private int solarDay;
    /**
     * lunarMonth and lunarDay hold the Chinese text made in onTimeSelect, not numbers.
     */
    private int lunarYear;
    private String lunarMonth;
    private String lunarDay;
    private String shiChen;
    private String userId;
    private String fromPage;
    private ContactsBean contactsBean;
    private ContactsPresenter contactsPresenter;
    private ContactsAdapter contactsAdapter;
    /**
     * Holds only the contact being submitted, but the failure paths of submitContact append older
     * pending contacts to this same list.
     */
    private List<Contacts> localContacts = new ArrayList<>();
    private LoadingDialog2 loadingDialog;
    private String reportType;
    private String liuNian;
    private String daYunNum;
    private String liuYueTu;
    private String reportName;
    /**
     * True when the picker is in lunar mode; it decides the isSolar flag and which date text is
     * shown.
     */
    private boolean isLunar;
    private View lunarLayout;
    private View solarLayout;
    private AddPersonDialogFragment confirmDialog;
    /**
     * "M" or "F", switched by the two sex buttons.
     */
    private String sex = "M";
    /**
     * The adapter is given this list, so the code only clears and refills it in place and then
     * calls notifyDataSetChanged.
     */
    private List<Contacts> contactsList = new ArrayList<>();
    private PopupWindow deletePopup;
    private String pendingDeleteId; // store id to delete after confirm
    /**
     * Set when the current contact (App.loginFlag) is deleted; onDestroy then chooses a
     * replacement.
     */
    private boolean currentUserDeleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Order matters: userId must be known before the presenter loads and saves, and the adapter
     * and picker must exist before any list update or click.
     */
    public void initViews() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_person);

        // Falls back to App.shareFlag when no userId is stored, so requests still carry an id.
        userId = (String) SpUtils.get(this, "userId", "");
        if (TextUtils.isEmpty(userId)) {
            userId = App.shareFlag;
        }

        Intent intent = getIntent();
        // fromPage picks the branch taken in onContactEdit.
        fromPage = intent.getStringExtra("types");
        reportType = intent.getStringExtra("reportType");
        liuNian = intent.getStringExtra("liuNian");
        daYunNum = intent.getStringExtra("daYunNum");
        liuYueTu = intent.getStringExtra("liuyuetu");
        reportName = intent.getStringExtra("reportName");

        binding.includedTitle.titleTv.setText(getResources().getString(R.string.person));
        binding.includedTitle.returnIv.setOnClickListener(this);
        binding.man.setOnClickListener(this);
        binding.woman.setOnClickListener(this);
        binding.ageInput.setOnClickListener(this);
        binding.addPersonLl.setOnClickListener(this);

        calendar = Calendar.getInstance();
        contactsPresenter = new ContactsPresenter(this, this);
        contactsPresenter.loadContacts(userId);

        // Contacts left in the "contact" preference by a failed submit are handed to saveContacts
        // on each opening.
        String contactStr = (String) SpUtils.get(this, "contact", "");
        if (!TextUtils.isEmpty(contactStr)) {
            contactsBean = GsonHolder.getGson().fromJson(contactStr, ContactsBean.class);
            if (contactsBean != null) {
                contactsPresenter.saveContacts(userId);
            }
        }

        initRecyclerView();
        initBirthPicker();

        loadingDialog = new LoadingDialog2(this);
        loadingDialog.setLoadingText("加载中...");

        confirmDialog = new AddPersonDialogFragment();
        if (confirmDialog != null) {
            // Runs when the user confirms the summary dialog; the whole new contact is built from
            // the picker fields here.
            confirmDialog.setListener(new AddPersonDialogFragment.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Clearing first makes the bean carry only the contact being added.
                    localContacts.clear();
                    ContactsBean contactsBean = new ContactsBean();
                    Contacts contacts = new Contacts();

                    contactsBean.setBelongUserId(userId);
                    // isSolar records which calendar the user picked in, "N" for lunar and "Y" for
                    // solar.
                    if (isLunar) {
                        contacts.setIsSolar("N");
                    } else {
                        contacts.setIsSolar("Y");
                    }
                    contacts.setUserName(binding.nameInput.getText().toString());
                    // Both date strings end with the double-hour; e.g. 1990, 1, 5 at 子时 gives
                    // "1990-1-5-子时", without zero padding.
                    contacts.setBirthDay(solarYear + "-" + solarMonth + "-" + solarDay + "-" + shiChen);
                    contacts.setLunarBirthDay(lunarYear + "-" + lunarMonth + "-" + lunarDay + "-" + shiChen);
                    contacts.setSex(sex);
                    contacts.setBirthShicheng(shiChen);
                    localContacts.add(contacts);
                    contactsBean.setContacts(localContacts);

                    String json = GsonHolder.getGson().toJson(contactsBean);
                    submitContact(json);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the typeface the adapter holds and closes the popup so no window stays attached to
        // the destroyed activity.
        if (contactsAdapter != null) {
            contactsAdapter.releaseTypeface();
        }
        if (deletePopup != null && deletePopup.isShowing()) {
            deletePopup.dismiss();
        }
        // The replacement for a deleted current contact is chosen only when this screen is
        // destroyed. Every listed contact with an id is made current in turn, so the last one in
        // the list wins, and one ResumeEvent is posted per contact.
        if (currentUserDeleted && contactsList != null) {
            if (contactsList.size() > 0) {
                for (int i = 0; i < contactsList.size(); i++) {
                    Contacts contacts = contactsList.get(i);
                    if (contacts != null && !TextUtils.isEmpty(contacts.getId())) {

                        contactsPresenter.updateContact(contacts.getId());
                        App.loginFlag = contacts.getId();
                        App.contacts = contacts;
                        String contactsStr = GsonHolder.getGson().toJson(contacts);
                        SpUtils.put(AddPersonActivity.this, "user", contactsStr);
                        EventBus.getDefault().post(new ResumeEvent());
                    }
                }

            } else {
                // With no contacts left, both App flags go back to "1", the stored "user" is
                // removed, and the app is sent to "home"; onContactsReady treats a loginFlag of
                // "1" as "pick the first contact".
                App.loginFlag = "1";
                App.shareFlag = "1";
                SpUtils.remove(AddPersonActivity.this, "user");
                EventBus.getDefault().post(new ResumeEvent());
                EventBus.getDefault().post(new JumpEvent("home"));
            }

        }
    }

    private void initRecyclerView() {
        // With nested scrolling off, the RecyclerView does not take part in nested scrolling with
        // an enclosing scrolling parent.
        binding.userRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.userRecyclerView.setNestedScrollingEnabled(false);
        contactsAdapter = new ContactsAdapter(this, contactsList);
        binding.userRecyclerView.setAdapter(contactsAdapter);
        contactsAdapter.setListener(new ContactsAdapter.ContactsListener() {
            @Override
            public void onContactDelete(String id) {

                if (contactsAdapter != null) {
                    if (contactsAdapter.getItemCount() == 1) {
                        ToastUtils.show(AddPersonActivity.this, "无法删除最后一位用户");
                        return;
                    }
                    showDeletePopup(id);
                }
            }

            @Override
            public void onContactEdit(Contacts contacts) {
                if (contacts != null) {
                    if (!TextUtils.isEmpty(contacts.getId())) {

                        // Refreshes App.shareFlag from the stored userId when one exists, since
                        // later requests read it.
                        String userIdStr = (String) SpUtils.get(AddPersonActivity.this, "userId", "");
                        if (!TextUtils.isEmpty(userIdStr)) {
                            App.shareFlag = userIdStr;
                        }
                        if ("home".equals(fromPage)) {

                            contactsPresenter.updateContact(contacts.getId());
                            App.contacts = contacts;
                            App.loginFlag = contacts.getId();
                            String contactsStr = GsonHolder.getGson().toJson(contacts);
                            SpUtils.put(AddPersonActivity.this, "user", contactsStr);
                            EventBus.getDefault().post(new ResumeEvent());
                            EventBus.getDefault().post(new JumpEvent("mingpan"));

                            finish();
                        } else if ("home1".equals(fromPage)) {
                            contactsPresenter.updateContact(contacts.getId());
                            App.contacts = contacts;
                            App.loginFlag = contacts.getId();
                            String contactsStr = GsonHolder.getGson().toJson(contacts);
                            SpUtils.put(AddPersonActivity.this, "user", contactsStr);
                            EventBus.getDefault().post(new ResumeEvent());
                            EventBus.getDefault().post(new JumpEvent("shunwu"));

                            finish();
                        } else if ("mingpan".equals(fromPage)) {
                            contactsPresenter.updateContact(contacts.getId());
                            App.contacts = contacts;
                            App.loginFlag = contacts.getId();
                            String contactsStr = GsonHolder.getGson().toJson(contacts);
                            SpUtils.put(AddPersonActivity.this, "user", contactsStr);
                            EventBus.getDefault().post(new ResumeEvent());

                            finish();
                        } else if ("RePortActivity".equals(fromPage)) {

                            App.contacts = contacts;
                            App.loginFlag = contacts.getId();
                            requestReportContent();
                        } else if ("kingRePortActivity".equals(fromPage)) {
                            // EmptyModelE is posted before the report screen is reopened for the
                            // newly chosen contact.
                            App.contacts = contacts;
                            App.loginFlag = contacts.getId();
                            EventBus.getDefault().post(new EmptyModelE());

                            Intent intent = new Intent(AddPersonActivity.this, KingRepotNewActivity.class);
                            startActivity(intent);

                            finish();
                        } else {

                            contactsPresenter.updateContact(contacts.getId());
                            App.contacts = contacts;
                            App.loginFlag = contacts.getId();
                            String contactsStr = GsonHolder.getGson().toJson(contacts);
                            SpUtils.put(AddPersonActivity.this, "user", contactsStr);
                            EventBus.getDefault().post(new ResumeEvent());

                            finish();
                        }


                    } else {
                        // A contact without an id exists only locally, from a failed submit. The
                        // pending ones are resent through saveContacts and this screen is
                        // restarted so the list reloads.
                        ToastUtils.show(AddPersonActivity.this, "请检查网络");

                        String contactStr = (String) SpUtils.get(AddPersonActivity.this, "contact", "");
                        if (!TextUtils.isEmpty(contactStr)) {
                            contactsBean = GsonHolder.getGson().fromJson(contactStr, ContactsBean.class);
                            if (contactsBean != null) {
                                contactsPresenter.saveContacts(userId);
                            }
                        }

                        Intent intent = new Intent(AddPersonActivity.this, AddPersonActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtils.show(AddPersonActivity.this, "信息不完善，请重新选择");
                }

            }
        });
    }







    /**
     * Sends the contact, user and report parameters as a form POST. App.loginFlag and
     * App.shareFlag were set just before by onContactEdit. The answer comes back through the
     * handler as MSG_REPORT_LOADED.
     */
    private void requestReportContent() {
        loadingDialog.show();
        // The loading text is changed after show, so this dialog reads "正在切换..." instead of the
        // default set in initViews.
        loadingDialog.setLoadingText("正在切换...");
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("reportType", reportType));
        params.add(new BasicNameValuePair("year", liuNian));
        params.add(new BasicNameValuePair("daYunIndex", daYunNum));
        params.add(new BasicNameValuePair("liuYue", liuYueTu));
        HttpHandler.postAsync(App.baseUrl + "calendar/reportContent.mvc", params, handler, MSG_REPORT_LOADED);
    }

    @Override
    protected void handleMessage(Message msg) {
        loadingDialog.dismiss();
        switch (msg.what) {
            case MSG_REPORT_LOADED:
                if (!isFinishing()) {
                    handleReportResponse(msg.obj.toString());
                }
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * On success, isViewed "Y" opens RePortVipActivity and anything else opens AllRePortActivity;
     * the report extras are passed on with "king" added. A failed response leaves this screen open
     * with nothing changed.
     */
    private void handleReportResponse(String json) {
        try {
            JsonObjectResponse response = new JsonObjectResponse(json);
            if (response.success) {
                EventBus.getDefault().post(new EmptyModelE());
                Intent intent;
                String isViewed = response.data.optString("isViewed");
                if ("Y".equals(isViewed)) {
                    intent = new Intent(this, RePortVipActivity.class);
                } else {
                    intent = new Intent(this, AllRePortActivity.class);
                }
                intent.putExtra("reportType", reportType);
                intent.putExtra("liuNian", liuNian);
                intent.putExtra("daYunNum", daYunNum);
                intent.putExtra("liuyuetu", liuYueTu);
                intent.putExtra("reportName", reportName);
                intent.putExtra("king", "king");
                startActivity(intent);
                finish();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void showDeletePopup(String id) {
        // The id is kept in a field so the confirm click deletes the one from the latest request.
        pendingDeleteId = id;
        DeletePersonLayoutBinding deleteBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.delete_person_layout, null, false);
        // The PopupWindow is built once and reused on later calls.
        if (deletePopup == null) {
            deletePopup = new PopupWindow(deleteBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With clipping off the popup may extend past the screen edges; outside touches are
        // allowed.
        deletePopup.setClippingEnabled(false);
        deletePopup.setOutsideTouchable(true);
        if (!isFinishing()) {
            deletePopup.showAtLocation(binding.getRoot(), Gravity.CENTER, 0, 0);
        }
        deleteBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
        deleteBinding.confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared before deleting, so onDestroy knows a new current contact is needed.
                if (App.loginFlag.equals(pendingDeleteId)) {
                    currentUserDeleted = true;
                }
                // Deletion goes through the presenter; a refreshed list arrives later through the
                // callbacks.
                contactsPresenter.deleteContact(pendingDeleteId);
                deletePopup.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.returnIv:
                finish();
                break;
            // Checks run in order: an App.shareFlag is required, then a name, then a chosen birth
            // time. Only then is the summary dialog shown, and its confirm runs onConfirm.
            case R.id.addPersonLl:
                if (TextUtils.isEmpty(App.shareFlag)) {

                    ToastUtils.show(this, "请先同意获取权限");
                } else {
                    if (TextUtils.isEmpty(binding.nameInput.getText().toString())) {

                        ToastUtils.show(this, "输入姓名不能为空");
                    } else {
                        if (TextUtils.isEmpty(binding.ageInput.getText().toString())) {

                            ToastUtils.show(this, "出生时间不能为空");
                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putString("name", binding.nameInput.getText().toString());
                            if ("M".equals(sex)) {
                                bundle.putString("sex", "男");
                            } else {
                                bundle.putString("sex", "女");
                            }
                            if (isLunar) {
                                // E.g. solar 1990, 1, 5 with 子时 shows "公(阳)历: 1990年1月5日子时"; the
                                // lunar text joins the month and day strings directly.
                                bundle.putString("chusheng", "农(阴)历: " + lunarYear + "年" + lunarMonth + lunarDay + shiChen);
                            } else {
                                bundle.putString("chusheng", "公(阳)历: " + solarYear + "年" + solarMonth + "月" + solarDay + "日" + shiChen);
                            }
                            confirmDialog.setArguments(bundle);
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            confirmDialog.show(ft, "df");
                        }
                    }
                }

                break;
            // Closes the keyboard so it does not cover the picker. The two tab markers are then
            // synced with the picker's current lunar or solar mode.
            case R.id.age_input:

                hideKeyboard();
                if (birthPicker != null) {
                    birthPicker.show();
                    isLunar = birthPicker.isLunarCalendar();
                    if (isLunar) {
                        solarLayout.setVisibility(View.GONE);
                        lunarLayout.setVisibility(View.VISIBLE);
                    } else {
                        solarLayout.setVisibility(View.VISIBLE);
                        lunarLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.man:
                binding.man.setBackgroundResource(R.mipmap.boy_select);
                binding.woman.setBackgroundResource(R.mipmap.girl_unselect);
                // sex drives the "男"/"女" label in the dialog and the value sent with the contact.
                sex = "M";

                break;
            case R.id.woman:

                binding.man.setBackgroundResource(R.mipmap.boy_unselect);
                binding.woman.setBackgroundResource(R.mipmap.girl_select);
                sex = "F";

                break;

        }
    }

    @Override
    public void onContactsReady(List<Contacts> contacts) {
        contactsList.clear();

        if (contacts != null && contacts.size() > 0) {

            if ("1".equals(App.loginFlag)) {
                Contacts firstContact = contacts.get(0);
                String userIdStr = (String) SpUtils.get(AddPersonActivity.this, "userId", "");
                if (!TextUtils.isEmpty(userIdStr)) {
                    App.shareFlag = userIdStr;
                }
                App.contacts = firstContact;
                App.loginFlag = firstContact.getId();
                String contactsStr = GsonHolder.getGson().toJson(firstContact);
                SpUtils.put(AddPersonActivity.this, "user", contactsStr);
                EventBus.getDefault().post(new ResumeEvent());

            }
            binding.userListLl.setVisibility(View.VISIBLE);
            contactsList.addAll(contacts);
            contactsAdapter.notifyDataSetChanged();
        } else {

            binding.userListLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onContactsStart() {
        if (contactsPresenter != null) {
            contactsPresenter.loadContacts(userId);
        }
    }

    @Override
    public void onContactsFailed() {
    }

    /**
     * Reads the older pending contacts from "contact" first, so a failure can merge them with the
     * new one. Then posts the URL-encoded JSON. Success replaces the list with the server's
     * contacts; failure keeps the new contact locally.
     */
    public void submitContact(String json) {
        loadingDialog.show();
        contactsBean = null;
        String contactStr = (String) SpUtils.get(this, "contact", "");
        if (!TextUtils.isEmpty(contactStr)) {
            contactsBean = GsonHolder.getGson().fromJson(contactStr, ContactsBean.class);
        }
        String encode = "";
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not reached in
            // practice.
            encode = URLEncoder.encode(json, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // subscribeOn(io) runs the request off the main thread; observeOn(mainThread) brings
        // callbacks back to it so views can be changed.
        RetrofitClient.getInstance().getRetrofit(App.baseUrl)
                .create(WnlApi.class)
                .transferContact(AppStorage.getAppVersionName(), AppStorage.getPaipanText(), "A", AppStorage.appFolderName, AppStorage.getTimeZoneOffset(), userId, encode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {

                        // The Observer is raw, so each item is cast to the response type here.
                        handleResponse((XResponse<ContactsBean>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Code 0 is success. Any other code takes the same path as a network error in
                    // onError.
                    public void handleResponse(XResponse<ContactsBean> response) {
                        loadingDialog.dismiss();
                        if (response.getCode() == 0) {

                            if (binding.userListLl.getVisibility() != View.VISIBLE) {
                                binding.userListLl.setVisibility(View.VISIBLE);
                            }

                            contactsList.clear();
                            ContactsBean data = response.getData();
                            List<Contacts> contacts = data.getContacts();
                            if (contacts != null && contacts.size() > 0) {
                                // The first contact the server returns becomes current and is
                                // stored under "user".
                                Contacts contact = contacts.get(0);

                                contactsPresenter.updateContact(contact.getId());
                                App.contacts = contact;
                                App.loginFlag = contact.getId();
                                String contactsStr = GsonHolder.getGson().toJson(contact);
                                SpUtils.put(AddPersonActivity.this, "user", contactsStr);
                                EventBus.getDefault().post(new ResumeEvent());

                                contactsList.addAll(contacts);
                            }
                            contactsAdapter.notifyDataSetChanged();
                            binding.nameInput.setText("");
                            binding.ageInput.setText("");
                            // Nothing is pending any more, so the stored pending contacts are
                            // removed.
                            SpUtils.remove(AddPersonActivity.this, "contact");
                        } else {
                            binding.nameInput.setText("");
                            binding.ageInput.setText("");
                            // The unsent contact is put at the top of the list so the user still
                            // sees it; it has no id, so choosing it takes the resend path in
                            // onContactEdit.
                            contactsList.addAll(0, localContacts);
                            contactsAdapter.notifyDataSetChanged();
                            // Merges into localContacts, new first: if A was pending and B now
                            // fails, the stored list is [B, A], owned by App.shareFlag.
                            if (contactsBean != null) {
                                List<Contacts> contacts = contactsBean.getContacts();
                                ContactsBean mergedBean = new ContactsBean();
                                localContacts.addAll(contacts);
                                mergedBean.setContacts(localContacts);
                                mergedBean.setBelongUserId(App.shareFlag);
                                String s = GsonHolder.getGson().toJson(mergedBean);

                                SpUtils.put(AddPersonActivity.this, "contact", s);
                            } else {
                                // With nothing pending before, the plain JSON built by onConfirm
                                // is stored as is.
                                SpUtils.put(AddPersonActivity.this, "contact", json);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        binding.nameInput.setText("");
                        binding.ageInput.setText("");
                        contactsList.addAll(0, localContacts);
                        contactsAdapter.notifyDataSetChanged();
                        if (contactsBean != null) {
                            List<Contacts> contacts = contactsBean.getContacts();
                            ContactsBean mergedBean = new ContactsBean();
                            localContacts.addAll(contacts);
                            mergedBean.setContacts(localContacts);
                            mergedBean.setBelongUserId(App.shareFlag);
                            String s = GsonHolder.getGson().toJson(mergedBean);
                            SpUtils.put(AddPersonActivity.this, "contact", s);
                        } else {
                            SpUtils.put(AddPersonActivity.this, "contact", json);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the birth-time picker once, limited to 1900–2099. The type array shows year, month,
     * day and hour and hides minute and second. A custom layout adds solar and lunar tabs and its
     * own confirm button.
     */
    private void initBirthPicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1989, 12, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 12, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are 0-based, so (2099, 11, 31) is 31 December 2099.
        endDate.set(2099, 11, 31);
        birthPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String chenshi) {
                shiChen = toShiChen(chenshi);

                // Index "12" belongs to the next day, so the date is moved on one day. E.g. 31
                // March 2000 with "12" becomes 1 April 2000, giving solarMonth 4 and solarDay 1.
                if ("12".equals(chenshi)) {
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                } else {
                    calendar.setTime(date);
                }
                solarYear = calendar.get(Calendar.YEAR);
                solarMonth = calendar.get(Calendar.MONTH) + 1;
                solarDay = calendar.get(Calendar.DAY_OF_MONTH);
                // The lunar result is read by index: 0 is the year, 1 the month and 2 the day.
                // Index 3 equal to 1 adds the "闰" prefix to the month.
                int[] lunarArr = com.bigkoo.pickerview.utils.LunarCalendar.solarToLunar(solarYear, solarMonth, solarDay);
                lunarYear = lunarArr[0];
                lunarMonth = (lunarArr[3] == 1 ? "闰" : "") + com.bigkoo.pickerview.utils.ChinaDate.nStr1[lunarArr[1]] + "月";
                lunarDay = com.bigkoo.pickerview.utils.ChinaDate.getChinaDate(lunarArr[2]);

                // Only the text for the calendar the user chose is shown, but both solar and lunar
                // fields stay filled.
                if (isLunar) {
                    binding.ageInput.setText("农历: " + lunarArr[0] + "年" + lunarMonth + lunarDay + shiChen);
                } else {
                    binding.ageInput.setText("公历: " + solarYear + "年" + solarMonth + "月" + solarDay + "日" + shiChen);
                }

            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_adduser_lunar, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                RelativeLayout gongliLayout = (RelativeLayout) v.findViewById(R.id.gongliLl);
                RelativeLayout nongliLayout = (RelativeLayout) v.findViewById(R.id.nongliLl);
                lunarLayout = v.findViewById(R.id.nongliV);
                solarLayout = v.findViewById(R.id.gongliV);
                TextView btnConfirm = (TextView) v.findViewById(R.id.confirm);
                gongliLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        solarLayout.setVisibility(View.VISIBLE);
                        lunarLayout.setVisibility(View.GONE);
                        isLunar = false;
                        birthPicker.setLunarCalendar(false);
                    }
                });

                nongliLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        solarLayout.setVisibility(View.GONE);
                        lunarLayout.setVisibility(View.VISIBLE);
                        isLunar = true;
                        birthPicker.setLunarCalendar(true);
                    }
                });

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // returnData sends the current wheel values to onTimeSelect before the
                        // picker closes.
                        birthPicker.returnData();
                        birthPicker.dismiss();

                    }
                });
            }
        }).setType(new boolean[]{true, true, true, true, false, false}).isCenterLabel(false).setDividerColor(Color.RED).build();
    }

    /**
     * Hides the soft keyboard only when it is active and a focused view with a window token
     * exists; any exception is printed and ignored.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) binding.nameInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps "0" to "11" to the twelve double-hours in order from 子时. "12" also maps to 子时, since
     * onTimeSelect moves that case to the next day. Any other value is returned unchanged.
     */
    private String toShiChen(String chenshi) {
        if ("0".equals(chenshi)) {
            chenshi = "子时";
        } else if ("1".equals(chenshi)) {
            chenshi = "丑时";
        } else if ("2".equals(chenshi)) {
            chenshi = "寅时";
        } else if ("3".equals(chenshi)) {
            chenshi = "卯时";
        } else if ("4".equals(chenshi)) {
            chenshi = "辰时";
        } else if ("5".equals(chenshi)) {
            chenshi = "巳时";
        } else if ("6".equals(chenshi)) {
            chenshi = "午时";
        } else if ("7".equals(chenshi)) {
            chenshi = "未时";
        } else if ("8".equals(chenshi)) {
            chenshi = "申时";
        } else if ("9".equals(chenshi)) {
            chenshi = "酉时";
        } else if ("10".equals(chenshi)) {
            chenshi = "戌时";
        } else if ("11".equals(chenshi)) {
            chenshi = "亥时";
        } else if ("12".equals(chenshi)) {
            chenshi = "子时";
        }
        return chenshi;
    }


}
