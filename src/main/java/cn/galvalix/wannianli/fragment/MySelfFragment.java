/*
 * Builds the personal-center screen: a header that depends on login state and on whether the
 * current contact is the default one, several order and top-up buttons, and a menu list whose
 * entries are keyed by string types. onViewCreated wires the click listeners and builds the list
 * through setupList, then reads the stored "login" value once to choose the header and menu. Later
 * refreshes arrive as ResumeEvent on EventBus and decide login state from App.yesFlag instead.
 * Menu taps reach the switch in setupList by type key, and header and button taps go through
 * onClick by view id. Static fields on App (yesFlag, loginFlag, shareFlag, contacts, baseUrl) are
 * shared state read throughout to pick views and build page URLs.
 */
package cn.galvalix.wannianli.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.huangli.QifuHtmlActivity;
import cn.galvalix.wannianli.activity.myself.HuangLiOrderActivity;
import cn.galvalix.wannianli.activity.myself.LanguageSettingActivity;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.activity.myself.PhoneLoginActivity;
import cn.galvalix.wannianli.activity.myself.RemindFestivalActivity;
import cn.galvalix.wannianli.activity.myself.ShopOrderActivity;
import cn.galvalix.wannianli.activity.myself.TitleWebActivity;
import cn.galvalix.wannianli.adapter3.MySelfAdapter;
import cn.galvalix.wannianli.bean.myselfbean.MySelfListBean;
import cn.galvalix.wannianli.databinding.MySelfFragmentBinding;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.jpush.JPushHelper;
import cn.galvalix.wannianli.widget.ShareDialog;
import cn.galvalix.wannianli.network.ConfirmDialog;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySelfFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; every other method dereferences it, so none of them may run before the
     * view exists.
     */
    MySelfFragmentBinding binding;
    /**
     * The stored "login" value that means logged in; refreshMenu compares against it, and
     * onResumeEvent passes it when yesFlag is "N".
     */
    private final int loggedInState = 1;
    private MySelfAdapter adapter;
    private Typeface typeface;
    private ConfirmDialog dialog;
    private ShareDialog infoDialog;
    /**
     * Backing list handed to MySelfAdapter in setupList; refreshMenu clears and refills this same
     * instance rather than replacing it, then notifies that adapter.
     */
    private List<MySelfListBean> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_self, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the Google channel the shop order entry is hidden, so its click handler below can
        // never fire there.
        if(AppStorage.isGoogleChannel()){
            binding.shopOrder.setVisibility(View.GONE);
        }
        // Registered only after binding exists, because onResumeEvent touches binding views as
        // soon as an event is delivered.
        EventBus.getDefault().register(this);
        binding.phoneLogin.setOnClickListener(this);
        binding.userDefault.setOnClickListener(this);
        binding.xingFl.setOnClickListener(this);
        binding.personal.setOnClickListener(this);
        binding.hlOrder.setOnClickListener(this);
        binding.payTb.setOnClickListener(this);
        binding.shopOrder.setOnClickListener(this);
        binding.payTb.setOnClickListener(this);
        binding.hlOrder.setOnClickListener(this);
        // Must run before refreshMenu at the end of this method, since refreshMenu calls
        // notifyDataSetChanged on the adapter created here.
        setupList();
        // Defaults to 0 when nothing is stored, so a first launch takes the logged-out branch; the
        // cast expects the stored value to be an Integer.
        Integer login = (Integer) SpUtils.get(getContext(), "login", 0);
        // Kept in a field so onDestroyView can drop the reference.
        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
        binding.xing.setTypeface(typeface);
        // Only a stored 1 counts as logged in; 0 or any other number shows the phone-login entry
        // instead of the name header.
        if (login == 1) {
            if (binding.xingRl.getVisibility() != View.VISIBLE) {
                binding.xingRl.setVisibility(View.VISIBLE);
            }
            if (binding.phoneLogin.getVisibility() != View.GONE) {
                binding.phoneLogin.setVisibility(View.GONE);
            }
            // loginFlag "1" marks the default contact: the userDefault view is shown and the
            // per-contact name block hidden; any other value shows the contact's name.
            if ("1".equals(App.loginFlag)) {
                //系统默认，使用操作人信息
                if (binding.userDefault.getVisibility() != View.VISIBLE) {
                    binding.userDefault.setVisibility(View.VISIBLE);
                }
                if (binding.xingFl.getVisibility() != View.GONE) {
                    binding.xingFl.setVisibility(View.GONE);
                }

            } else {
                //他人，取xingming.xing
                if (binding.userDefault.getVisibility() != View.GONE) {
                    binding.userDefault.setVisibility(View.GONE);
                }
                if (binding.xingFl.getVisibility() != View.VISIBLE) {
                    binding.xingFl.setVisibility(View.VISIBLE);
                }
                // The label is the lihao string followed by App.shareFlag, e.g. a shareFlag of 123
                // appends "123" to the label text.
                binding.lihao.setText(getContext().getResources().getString(R.string.lihao) + App.shareFlag);
                // With no current contact, the name fields keep whatever text they already had.
                if (App.contacts != null) {
                    binding.xingming.setText(App.contacts.getUserName());
                    binding.xing.setText(App.contacts.getUserXing());
                }
                binding.lihao.setText(getContext().getResources().getString(R.string.lihao) + App.shareFlag);
            }
        } else {
            if (binding.xingRl.getVisibility() != View.GONE) {
                binding.xingRl.setVisibility(View.GONE);
            }
            if (binding.phoneLogin.getVisibility() != View.VISIBLE) {
                binding.phoneLogin.setVisibility(View.VISIBLE);
            }
        }
        // Builds the menu for the same login value that chose the header, so both agree after the
        // first layout.
        refreshMenu(login);
    }

    /**
     * @param login 判断是否登录
     */
    private void refreshMenu(Integer login) {
        // Clearing first keeps repeated calls from appending a second copy of every entry.
        items.clear();
        // Both branches add the same nine entries in the same order; only the logged-in branch
        // appends "tuichu", e.g. login 1 gives 10 rows and 0 gives 9.
        if (login == loggedInState) {
            // Each bean pairs a type key, matched by the listener switch in setupList, with its
            // localized display text.
            items.add(new MySelfListBean("meiriqifu", getResources().getString(R.string.meiriqifu)));
            items.add(new MySelfListBean("myriqifu", getResources().getString(R.string.myriqifu)));
            items.add(new MySelfListBean("mingpanshezhi", getResources().getString(R.string.mingpanshezhi)));
            items.add(new MySelfListBean("yuyanshezhi", getResources().getString(R.string.yuyanshezhi)));
            items.add(new MySelfListBean("jieritixing", getResources().getString(R.string.jieritixing)));
            items.add(new MySelfListBean("yijianfankui", getResources().getString(R.string.yijianfankui)));
            items.add(new MySelfListBean("tuijian", getResources().getString(R.string.tuijian)));
            items.add(new MySelfListBean("yonghuxieyi", getResources().getString(R.string.yonghuxieyi)));
            items.add(new MySelfListBean("yinsitiaokuan", getResources().getString(R.string.yinsitiaokuan)));
            items.add(new MySelfListBean("tuichu", getResources().getString(R.string.tuichu)));
        } else {
            items.add(new MySelfListBean("meiriqifu", getResources().getString(R.string.meiriqifu)));
            items.add(new MySelfListBean("myriqifu", getResources().getString(R.string.myriqifu)));
            items.add(new MySelfListBean("mingpanshezhi", getResources().getString(R.string.mingpanshezhi)));
            items.add(new MySelfListBean("yuyanshezhi", getResources().getString(R.string.yuyanshezhi)));
            items.add(new MySelfListBean("jieritixing", getResources().getString(R.string.jieritixing)));
            items.add(new MySelfListBean("yijianfankui", getResources().getString(R.string.yijianfankui)));
            items.add(new MySelfListBean("tuijian", getResources().getString(R.string.tuijian)));
            items.add(new MySelfListBean("yonghuxieyi", getResources().getString(R.string.yonghuxieyi)));
            items.add(new MySelfListBean("yinsitiaokuan", getResources().getString(R.string.yinsitiaokuan)));
        }
        // adapter must already exist here, which holds once setupList has run.
        adapter.notifyDataSetChanged();
    }

    private void setupList() {
        binding.myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off the list's own nested scrolling so it does not run a separate nested scroll of
        // its own.
        binding.myRecyclerView.setNestedScrollingEnabled(false);
        // items is still empty at this point; rows appear only once refreshMenu fills the list and
        // notifies the adapter.
        adapter = new MySelfAdapter(getContext(), items);
        binding.myRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The callback receives the type key of the tapped bean; a key with no case falls to
        // default and does nothing.
        adapter.setListener(type -> {
            switch (type) {
                case "meiriqifu":         //每日祈福
                    // yesFlag "Y" marks a guest, who is sent to phone login instead of the
                    // blessing page.
                    if ("Y".equals(App.yesFlag)) {
                        startActivity(new Intent(getContext(), PhoneLoginActivity.class));
                    } else {
                        Intent qifuIntent = new Intent(getContext(), QifuHtmlActivity.class);
                        // The page URL carries shareFlag as userId, loginFlag as contactId, the
                        // app version name and client=A.
                        qifuIntent.putExtra("url", App.baseUrl + "web-qifu-wnl/index.html?userId=" + App.shareFlag + "&contactId=" + App.loginFlag + "&version=" + AppStorage.getAppVersionName() + "&client=A");
                        startActivity(qifuIntent);
                    }
                    break;
                // Same guest check as above, but opens the blessing sub-page with fixed extra
                // query parameters.
                case "myriqifu":
                    if ("Y".equals(App.yesFlag)) {
                        startActivity(new Intent(getContext(), PhoneLoginActivity.class));
                    } else {
                        Intent qifuIntent = new Intent(getContext(), QifuHtmlActivity.class);
                        qifuIntent.putExtra("url", App.baseUrl + "web-qifu-wnl/subPage/blessing.html?backApp=YES&userId=" + App.shareFlag + "&client=A&version=" + AppStorage.getAppVersionName() + "&showShop=true&userRole=zsyh");
                        startActivity(qifuIntent);
                    }
                    break;
                case "mingpanshezhi":         //命盘设置
                    startActivity(new Intent(getContext(), MingPanSetingActivity.class));
                    break;
                case "yuyanshezhi":        //语言设置
                    startActivity(new Intent(getContext(), LanguageSettingActivity.class));
                    break;
                case "yonghuxieyi":        //用户协议
                    // Opens a titled web page whose title is the same string used for the menu
                    // entry.
                    Intent intent = new Intent(getContext(), TitleWebActivity.class);
                    intent.putExtra("url", App.baseUrl + "html/wnl-agreement/wnlAgreement.html");
                    intent.putExtra("title", getResources().getString(R.string.yonghuxieyi));
                    startActivity(intent);
                    break;
                case "yinsitiaokuan":       //隐私条款
                    Intent privacyIntent = new Intent(getContext(), TitleWebActivity.class);
                    privacyIntent.putExtra("url", App.baseUrl + "html/wnl-agreement/wnlPrivacyPolicy.html");
                    privacyIntent.putExtra("title", getResources().getString(R.string.yinsitiaokuan));
                    startActivity(privacyIntent);
                    break;
                // Reachable only from the logged-in menu, the only one that contains this entry.
                case "tuichu":     //退出
                    ConfirmDialog mdialog = new ConfirmDialog(getContext());
                    // Kept in the field so onDestroyView can dismiss it if it is still showing.
                    dialog = mdialog.setType(getContext(), ConfirmDialog.DialogType.DialogType_logout);
                    dialog.setListener(() -> {
                        // Both flags are reset here. onViewCreated reads "login", while
                        // onResumeEvent and the guest checks read yesFlag. Leaving either one
                        // set would bring back the logged-in header on its next pass.
                        SpUtils.put(getContext(), "login", 0);
                        App.yesFlag = "Y";
                        if (binding.xingRl.getVisibility() != View.GONE) {
                            binding.xingRl.setVisibility(View.GONE);
                        }
                        if (binding.phoneLogin.getVisibility() != View.VISIBLE) {
                            binding.phoneLogin.setVisibility(View.VISIBLE);
                        }
                        // Rebuilds the 9-entry logged-out menu, which removes this logout entry.
                        refreshMenu(0);
                        // Sends a type 3 message with the fixed sequence 3, unlike reportUsage,
                        // which advances the shared sequence counter.
                        JPushHelper.PushMessage message = new JPushHelper.PushMessage();
                        message.type = 3;
                        message.enabled = true;
                        JPushHelper.getInstance().send(getContext(), 3, message);
                    });
                    dialog.show();
                    break;
                case "jieritixing":       //节日提醒
                    startActivity(new Intent(getContext(), RemindFestivalActivity.class));
                    break;
                case "yijianfankui":      //意见反馈
                    Intent feedbackIntent = new Intent(getContext(), TitleWebActivity.class);
                    // Builds the feedback URL from userId, version, contactId, the paipan language
                    // text and the current timezone offset.
                    feedbackIntent.putExtra("url", App.baseUrl + "html/feedback/feedback.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset());
                    feedbackIntent.putExtra("title", getResources().getString(R.string.yijianfankui));
                    startActivity(feedbackIntent);
                    break;
                case "tuijian":        //推荐
                    // The share dialog opens at once when WRITE_EXTERNAL_STORAGE is granted.
                    // When it is missing, this tap requests it and the dialog opens once granted.
                    ensureStoragePermission();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.phoneLogin:
                startActivity(new Intent(getContext(), PhoneLoginActivity.class));
                break;
            case R.id.personal:
            // All three header views lead to the same contact page.
            case R.id.userDefault:
            case R.id.xingFl:
                startActivity(new Intent(getContext(), AddPersonActivity.class));
                break;
            case R.id.hlOrder:
                startActivity(new Intent(getContext(), HuangLiOrderActivity.class));
                break;
            case R.id.shopOrder:
                startActivity(new Intent(getContext(), ShopOrderActivity.class));
                break;
            case R.id.payTb:
                // Guests are sent to phone login before the top-up page.
                if ("Y".equals(App.yesFlag)) {
                    startActivity(new Intent(getContext(), PhoneLoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), TitleWebActivity.class);
                    // The two URLs differ only in the trailing isGoogle=Y parameter added on the
                    // Google channel.
                    if (AppStorage.isGoogleChannel()) {
                        intent.putExtra("url", App.baseUrl + "web-qifu-wnl/subPage/coinBuy.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&statusBarHeight=30&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset() + "&isGoogle=Y");
                    } else {
                        intent.putExtra("url", App.baseUrl + "web-qifu-wnl/subPage/coinBuy.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&statusBarHeight=30&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset());
                    }
                    intent.putExtra("title", getResources().getString(R.string.pay_tb));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    // 根据登录状态和当前联系人刷新界面
    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        // Login state here comes from yesFlag, where "N" means logged in. Any other value,
        // including null, shows the logged-out header. Any exception is printed and the rest of
        // the refresh is skipped, which can leave the header partly updated.
        try {
            if ("N".equals(App.yesFlag)) {
                if (binding.xingRl.getVisibility() != View.VISIBLE) {
                    binding.xingRl.setVisibility(View.VISIBLE);
                }
                if (binding.phoneLogin.getVisibility() != View.GONE) {
                    binding.phoneLogin.setVisibility(View.GONE);
                }
                if ("1".equals(App.loginFlag)) {
                    //系统默认，使用操作人信息
                    if (binding.userDefault.getVisibility() != View.VISIBLE) {
                        binding.userDefault.setVisibility(View.VISIBLE);
                    }
                    if (binding.xingFl.getVisibility() != View.GONE) {
                        binding.xingFl.setVisibility(View.GONE);
                    }

                } else {
                    //他人，取xingming.xing
                    if (binding.userDefault.getVisibility() != View.GONE) {
                        binding.userDefault.setVisibility(View.GONE);
                    }
                    if (binding.xingFl.getVisibility() != View.VISIBLE) {
                        binding.xingFl.setVisibility(View.VISIBLE);
                    }
                    if (App.contacts != null) {
                        binding.xingming.setText(App.contacts.getUserName());
                        binding.xing.setText(App.contacts.getUserXing());
                    }
                    binding.lihao.setText(getContext().getResources().getString(R.string.lihao) + App.shareFlag);
                    // Reported only on the non-default-contact branch; the default-contact branch
                    // skips it.
                    reportUsage();
                    // A null check is needed because an event could arrive before setupList has
                    // created the adapter.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs for both contact branches, so the logged-in menu with its logout entry is
                // always rebuilt here.
                refreshMenu(loggedInState);
            } else {
                if (binding.xingRl.getVisibility() != View.GONE) {
                    binding.xingRl.setVisibility(View.GONE);
                }
                if (binding.phoneLogin.getVisibility() != View.VISIBLE) {
                    binding.phoneLogin.setVisibility(View.VISIBLE);
                }
                refreshMenu(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将当前用户ID交给推送助手处理
     */
    private void reportUsage() {
        // Sends a type 2 message carrying the current userId. The static sequence is incremented
        // first, so each call passes a new number, e.g. 5 becomes 6 before sending. The fragment
        // must be attached, since getActivity() is dereferenced.
        JPushHelper.PushMessage message = new JPushHelper.PushMessage();
        message.type = 2;
        JPushHelper.sequence++;
        message.userId = App.shareFlag;
        message.enabled = true;
        JPushHelper.getInstance().send(getActivity().getApplicationContext(), JPushHelper.sequence, message);
    }

    private void ensureStoragePermission(){
        // Runtime permission checks exist only from API 23 (M); below that the permission is
        // granted at install and the dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                // The rationale toast appears only when the system reports that an explanation
                // should be shown, typically after an earlier denial.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.show(getContext(), getResources().getString(R.string.tip_permission_write_external_storage));
                }
                // Uses the fragment's requestPermissions, so the result returns to this fragment's
                // onRequestPermissionsResult with request code 1.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }else{
                showInfoDialog();
            }
        } else {
            showInfoDialog();
        }
    }

    private void showInfoDialog() {
        // Created on first use and reused afterwards, so later taps show the dialog built with the
        // App.shareData value present at that first creation.
        if (infoDialog == null) {
            infoDialog = new ShareDialog(getActivity(), App.shareData, "2");
        }
        infoDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request above; an empty grantResults array, as when the request is
        // cancelled, opens nothing.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showInfoDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the typeface reference and asks the VM for a collection; System.gc is only a
        // request.
        if (typeface != null) {
            typeface = null;
            System.gc();
        }
        // Pairs with the register call in onViewCreated so events stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
        // A logout dialog left open would otherwise outlive the view it was shown over.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
