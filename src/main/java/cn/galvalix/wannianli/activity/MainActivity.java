/*
 * Hosts the app's five bottom tabs, each backed by a fragment created once in initViews and kept
 * in an array whose index is the tab number. initViews applies the locale, inflates the layout,
 * picks a device id, restores the saved user from SpUtils into App's static fields, sends a JPush
 * message and prepares the fragments; the first onResume then adds the fragment for pendingTab.
 * Clicks and JumpEvent messages both go through a select*Tab method, which recolours the bar, and
 * then showFragment, which hides the shown fragment and shows the chosen one. pendingTab holds the
 * requested tab and currentTab the one on screen. onContactsReady takes a contacts list, makes the
 * first entry the current user, saves it and posts a ResumeEvent.
 */
package cn.galvalix.wannianli.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.ApiConstants;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.databinding.MainBinding;
import cn.galvalix.wannianli.base.ActivityBase;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.callback.ContactsCallback;
import cn.galvalix.wannianli.contacts.UserPresenter;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.event.JumpEvent;
import cn.galvalix.wannianli.fragment.AlmanacFragment;
import cn.galvalix.wannianli.fragment.CalendarFragment;
import cn.galvalix.wannianli.fragment.MingPanFragment;
import cn.galvalix.wannianli.fragment.MySelfFragment;
import cn.galvalix.wannianli.fragment.ShopListFragment;
import cn.galvalix.wannianli.jpush.JPushHelper;
import cn.galvalix.wannianli.network.ActivityHelper;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.networks.GsonHolder;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends ActivityBase implements View.OnClickListener, ContactsCallback{

    private FragmentManager fragmentManager;
    /**
     * Indexed by tab number: 0 calendar, 1 almanac, 2 mingpan, 3 shop list, 4 myself, matching
     * pendingTab, currentTab and the TAB_TAG suffix.
     */
    private Fragment[] fragments;
    private CalendarFragment homeFragment;
    private AlmanacFragment almanacFragment;
    private MingPanFragment mingPanFragment;
    private ShopListFragment shunWuFragment;
    private MySelfFragment myselfFragment;
    /**
     * True until onResume has added the first fragment, so that add happens only once per activity
     * instance.
     */
    private boolean firstResume = true;
    /**
     * Prefix for fragment tags; the tab index is appended, giving main_tab_0 to main_tab_4.
     */
    private static final String TAB_TAG = "main_tab_";

    /**
     * Filled by initDeviceId, which also copies it into App.userToken.
     */
    private String deviceId = "";
    /**
     * Tab most recently requested by a click or JumpEvent; it also picks which fragment the first
     * onResume adds.
     */
    private int pendingTab = 0;
    /**
     * Tab whose fragment is on screen; showFragment hides this one before showing another.
     */
    private int currentTab = 0;
    MainBinding binding;

    @Override
    public void initViews() {
        // Runs before setContentView so the layout is inflated with the locale chosen here.
        setupLocale();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Hides the shop tab on this channel; the Huawei check at the end decides the shop and
        // mingpan tabs on its own channel.
        if(AppStorage.isGoogleChannel()) {
            binding.shop.setVisibility(View.GONE);
        }

        // Sets deviceId and App.userToken, and starts a user id request when no userId is stored.
        initDeviceId();
        EventBus.getDefault().register(this);
        ActivityHelper.init(this);

        // Restores the user saved as JSON under "user", the same key onContactsReady writes; with
        // nothing stored, App.contacts, loginFlag and shareFlag are left as they were.
        String userJson = (String) SpUtils.get(this, "user", "");

        if(!TextUtils.isEmpty(userJson)) {
            App.contacts = GsonHolder.getGson().fromJson(userJson, Contacts.class);
            if(App.contacts != null) {
                App.loginFlag = App.contacts.getId();
            }
            // When the restored contact's id is not "1", a stored userId is copied to
            // App.shareFlag; an empty one is ignored.
            if(!"1".equals(App.loginFlag)) {
                String userId = (String) SpUtils.get(this, "userId", "");

                if(!TextUtils.isEmpty(userId)) {
                    App.shareFlag = userId;
                }
            }
        }

        // The stored "login" value must be an int, since the result is cast to int; 1 gives
        // yesFlag "N", anything else, including the default 0, gives "Y".
        int login = (int) SpUtils.get(this, "login", 0);
        if(login == 1) {
            App.yesFlag = "N";
        } else {
            App.yesFlag = "Y";
        }

        // The fragments must exist before initFragments copies them into the array, or the array
        // would hold nulls.
        homeFragment = new CalendarFragment();
        almanacFragment = new AlmanacFragment();
        mingPanFragment = new MingPanFragment();
        shunWuFragment = new ShopListFragment();
        myselfFragment = new MySelfFragment();

        // Also highlights the calendar tab, matching the starting pendingTab and currentTab of 0.
        bindTabClicks();
        initFragments();
        // Runs after the user restore so the message carries the restored App.shareFlag.
        registerPush();
        // Runs last, so on this channel ApiConstants.enabledFlag alone decides whether the mingpan
        // and shop tabs show.
        if(AppStorage.isHuaweiChannel()) {
            if(ApiConstants.enabledFlag) {
                binding.mingpan.setVisibility(View.VISIBLE);
                binding.shop.setVisibility(View.VISIBLE);
            } else {
                binding.mingpan.setVisibility(View.GONE);
                binding.shop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a push message holding the current App.shareFlag with enabled set, bumping the shared
     * JPushHelper.sequence first so each send gets a new sequence number.
     */
    private void registerPush() {
        JPushHelper.PushMessage message = new JPushHelper.PushMessage();
        message.type = 2;
        JPushHelper.sequence++;
        message.userId = App.shareFlag;
        message.enabled = true;

        JPushHelper.getInstance().send(getApplicationContext(), JPushHelper.sequence, message);
    }

    /**
     * Chooses between the Taiwan and mainland China locales and applies it to the app resources.
     * On first run nothing is stored under "paipanText", so the device locale decides: zh_TW forms
     * "zh-TW", selects Taiwan and stores "1"; any other, such as "en-US", selects China and stores
     * "0". Later runs read the stored value, where only "1" means Taiwan.
     */
    private void setupLocale() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        String paipanTextLang = (String) SpUtils.get(this, "paipanText", "");
        if(TextUtils.isEmpty(paipanTextLang)) {
            Locale defaultLoc = Locale.getDefault();

            String lang = defaultLoc.getLanguage() + "-" + defaultLoc.getCountry();
            switch (lang) {
                case "zh-TW":
                    configuration.locale = Locale.TAIWAN;
                    resources.updateConfiguration(configuration, dm);
                    SpUtils.put(this, "paipanText", "1");
                    break;
                default:
                    configuration.locale = Locale.CHINA;
                    resources.updateConfiguration(configuration, dm);
                    SpUtils.put(this, "paipanText", "0");
                    break;
            }
        } else {
            switch (paipanTextLang) {
                case "1":
                    configuration.locale = Locale.TAIWAN;
                    resources.updateConfiguration(configuration, dm);
                    break;
                default:
                    configuration.locale = Locale.CHINA;
                    resources.updateConfiguration(configuration, dm);
                    break;
            }
        }
    }

    // Uses ANDROID_ID, else an id derived from build properties
    private void initDeviceId() {
        // Given this activity; used below only to request a user id.
        UserPresenter userPresenter = new UserPresenter(this);
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        // The derived id is "35" followed by thirteen digits, each the length of one build
        // property modulo 10, so a BOARD value of seven characters contributes 7; the result is 15
        // characters long.
        String uniqueDeviceId = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);

        if(!TextUtils.isEmpty(androidId)) {
            deviceId = androidId;
            App.userToken = deviceId;
        } else if(!TextUtils.isEmpty(uniqueDeviceId)) {
            deviceId = uniqueDeviceId;
            App.userToken = deviceId;
        } else {
            deviceId = "61a2b52f982bd6b";
            App.userToken = "61a2b52f982bd6b";
        }

        // A user id is requested only when none is stored, keyed by the device id chosen above.
        String userId = (String) SpUtils.get(this, "userId", "");
        if(TextUtils.isEmpty(userId)) {
            userPresenter.loadUserId(deviceId);
        }
    }

    private void bindTabClicks() {
        binding.home.setOnClickListener(this);
        binding.almanac.setOnClickListener(this);
        binding.mingpan.setOnClickListener(this);
        binding.shop.setOnClickListener(this);
        binding.myself.setOnClickListener(this);

        selectHomeTab();
    }

    /**
     * Each branch records the tab in pendingTab and highlights it, then the shared showFragment
     * call at the end swaps fragments. For mingpan and shop, when App.loginFlag is "1", an
     * AddPersonActivity is started instead with types "home" or "home1"; pendingTab then still
     * equals currentTab, so showFragment changes nothing and the bar keeps its old highlight.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                pendingTab = 0;
                selectHomeTab();
                break;

            case R.id.almanac:
                pendingTab = 1;
                selectAlmanacTab();
                break;
            case R.id.mingpan:
                if("1".equals(App.loginFlag)) {
                    Intent intent1 = new Intent(this, AddPersonActivity.class);
                    intent1.putExtra("types", "home");
                    startActivity(intent1);
                } else {
                    pendingTab = 2;
                    selectMingPanTab();
                }
                break;
            case R.id.shop:
                if("1".equals(App.loginFlag)) {
                    Intent addIntent = new Intent(this, AddPersonActivity.class);
                    addIntent.putExtra("types", "home1");
                    startActivity(addIntent);
                } else {
                    pendingTab = 3;
                    selectShunWuTab();
                }
                break;
            case R.id.myself:
                pendingTab = 4;
                selectMySelfTab();
                break;
        }

        showFragment(pendingTab);
    }

    /**
     * Switches tabs by the event's value: "ce" and "huangli" both open the almanac tab and then
     * ask it to show details or go to today; "mingpan", "shunwu" and "home" open those tabs.
     * Unknown values are ignored. Unlike onClick, the mingpan and shunwu cases here do not check
     * App.loginFlag.
     */
    @Subscribe
    public void onJumpEvent(JumpEvent event) {
        if("ce".equals(event.getValue())) {
            pendingTab = 1;
            selectAlmanacTab();
            showFragment(pendingTab);
            if (almanacFragment != null) {
                almanacFragment.setShowDetail(true);
            }
        } else if("huangli".equals(event.getValue())) {
            pendingTab = 1;
            selectAlmanacTab();
            showFragment(pendingTab);
            if (almanacFragment != null) {
                almanacFragment.setGoToday(true);
            }
        }
        else if("mingpan".equals(event.getValue())) {
            pendingTab = 2;
            selectMingPanTab();
            showFragment(pendingTab);
        } else if("shunwu".equals(event.getValue())) {
            pendingTab = 3;
            selectShunWuTab();
            showFragment(pendingTab);
        } else if("home".equals(event.getValue())) {
            pendingTab = 0;
            selectHomeTab();
            showFragment(pendingTab);
        }
    }

    /**
     * The array order fixes tab numbers 0 to 4, which onClick, onJumpEvent, showFragment and the
     * tags all rely on.
     */
    private void initFragments() {
        fragments = new Fragment[]{
                homeFragment, almanacFragment, mingPanFragment, shunWuFragment, myselfFragment
        };
        fragmentManager = getSupportFragmentManager();
        // Fragments restored by the fragment manager are dropped, as the tabs use new instances.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = fragmentManager.findFragmentByTag(TAB_TAG + i);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        // commit is asynchronous, so the removals run later on the main thread, ahead of any add
        // queued after them.
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Only the first resume adds the fragment for pendingTab under its tag; other tabs are
        // added lazily by showFragment. While fragmentManager is null the add waits for a later
        // resume.
        if(firstResume) {
            if(fragmentManager != null) {
                fragmentManager.beginTransaction()
                        .add(R.id.rl, fragments[pendingTab], TAB_TAG + pendingTab)
                        .show(fragments[pendingTab])
                        .commit();
                firstResume = false;
            }
        }
    }

    /**
     * Hides the shown fragment and shows the one at position, adding it to the rl container under
     * its tag the first time. For example, going from tab 0 to tab 2 hides the calendar fragment,
     * adds the mingpan fragment as main_tab_2 if needed and shows it. Selecting the tab already
     * shown builds no transaction.
     */
    private void showFragment(int position) {
        if (currentTab != position) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragments[currentTab]);
            if (!fragments[position].isAdded()) {
                transaction.add(R.id.rl, fragments[position], TAB_TAG + position);
            }
            // commitAllowingStateLoss lets a switch that arrives after the activity saved its
            // state go through instead of throwing.
            transaction.show(fragments[position]).commitAllowingStateLoss();
        }
        currentTab = position;
    }

    /**
     * Each select method sets all five labels and icons, so whatever was highlighted before is
     * cleared: the chosen tab gets red text and its select icon, the rest gray text and unselect
     * icons.
     */
    private void selectHomeTab() {
        setTabTextSelected(binding.homeTv);
        setTabTextUnselected(binding.almanacTv);
        setTabTextUnselected(binding.mingpanTv);
        setTabTextUnselected(binding.shopTv);
        setTabTextUnselected(binding.myselfTv);

        binding.homeIv.setBackgroundResource(R.mipmap.wnlselect);
        binding.almanacIv.setBackgroundResource(R.mipmap.huangliunselect);
        binding.mingpanIv.setBackgroundResource(R.mipmap.mingpanunselect);
        binding.shopIv.setBackgroundResource(R.mipmap.shunwuunselect);
        binding.myselfIv.setBackgroundResource(R.mipmap.wodeunselect);
    }

    private void selectAlmanacTab() {
        setTabTextUnselected(binding.homeTv);
        setTabTextSelected(binding.almanacTv);
        setTabTextUnselected(binding.mingpanTv);
        setTabTextUnselected(binding.shopTv);
        setTabTextUnselected(binding.myselfTv);

        binding.homeIv.setBackgroundResource(R.mipmap.wnlunselect);
        binding.almanacIv.setBackgroundResource(R.mipmap.huangliselect);
        binding.mingpanIv.setBackgroundResource(R.mipmap.mingpanunselect);
        binding.shopIv.setBackgroundResource(R.mipmap.shunwuunselect);
        binding.myselfIv.setBackgroundResource(R.mipmap.wodeunselect);
    }

    private void selectMingPanTab() {
        setTabTextUnselected(binding.homeTv);
        setTabTextUnselected(binding.almanacTv);
        setTabTextSelected(binding.mingpanTv);
        setTabTextUnselected(binding.shopTv);
        setTabTextUnselected(binding.myselfTv);

        binding.homeIv.setBackgroundResource(R.mipmap.wnlunselect);
        binding.almanacIv.setBackgroundResource(R.mipmap.huangliunselect);
        binding.mingpanIv.setBackgroundResource(R.mipmap.mingpanselect);
        binding.shopIv.setBackgroundResource(R.mipmap.shunwuunselect);
        binding.myselfIv.setBackgroundResource(R.mipmap.wodeunselect);

    }

    private void selectShunWuTab() {
        setTabTextUnselected(binding.homeTv);
        setTabTextUnselected(binding.almanacTv);
        setTabTextUnselected(binding.mingpanTv);
        setTabTextSelected(binding.shopTv);
        setTabTextUnselected(binding.myselfTv);

        binding.homeIv.setBackgroundResource(R.mipmap.wnlunselect);
        binding.almanacIv.setBackgroundResource(R.mipmap.huangliunselect);
        binding.mingpanIv.setBackgroundResource(R.mipmap.mingpanunselect);
        binding.shopIv.setBackgroundResource(R.mipmap.shunwuselect);
        binding.myselfIv.setBackgroundResource(R.mipmap.wodeunselect);
    }

    private void selectMySelfTab() {
        setTabTextUnselected(binding.homeTv);
        setTabTextUnselected(binding.almanacTv);
        setTabTextUnselected(binding.mingpanTv);
        setTabTextUnselected(binding.shopTv);
        setTabTextSelected(binding.myselfTv);

        binding.homeIv.setBackgroundResource(R.mipmap.wnlunselect);
        binding.almanacIv.setBackgroundResource(R.mipmap.huangliunselect);
        binding.mingpanIv.setBackgroundResource(R.mipmap.mingpanunselect);
        binding.shopIv.setBackgroundResource(R.mipmap.shunwuunselect);
        binding.myselfIv.setBackgroundResource(R.mipmap.wodeselect);
    }

    private void setTabTextSelected(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.red));
    }

    private void setTabTextUnselected(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.gray_home));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both fragments whatever the request code, so each must ignore codes
        // it did not start.
        myselfFragment.onActivityResult(requestCode, resultCode, data);
        mingPanFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContactsStart() {

    }

    /**
     * Only the first contact of a non-empty list is used; a null or empty list changes nothing. It
     * refreshes App.shareFlag from the stored userId, makes the contact current, saves it under
     * "user" for the next start and posts a ResumeEvent for subscribers.
     */
    @Override
    public void onContactsReady(List<Contacts> datas) {
        if(datas != null && datas.size() > 0) {
            Contacts contacts = datas.get(0);

            String userId = (String) SpUtils.get(this, "userId", "");

            if(!TextUtils.isEmpty(userId)) {
                App.shareFlag = userId;
            }

            App.contacts = contacts;
            App.loginFlag = contacts.getId();

            SpUtils.put(this, "user", GsonHolder.getGson().toJson(contacts));
            EventBus.getDefault().post(new ResumeEvent());
        }
    }

    @Override
    public void onContactsFailed() {

    }
}
