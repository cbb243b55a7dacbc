/*
 * Shows a month calendar and, for the selected day, fills in almanac details, solar terms and a
 * four-pillar line. Each date change from the calendar widget updates currentDate and the static
 * DateUtil.selectedDate. It then asks DoushuYiJiPresenter for the day's data, which returns
 * through onDoushuYiJiReady or onDoushuEmpty. It also queues a config script and a pillars script
 * for a hidden local WebView. The picker, the today button, onHiddenChanged and onResumeEvent
 * either move the calendar widget or repeat those same requests. JavaScript calls run one at a
 * time through jsQueue and jsBusy, and the head task is released only when a result with its back
 * code arrives.
 */
package cn.galvalix.wannianli.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.galvalix.wannianli.ApiConstants;
import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.DayDetailAdapter;
import cn.galvalix.wannianli.adapter.JieQiAdapter;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.callback.DoushuYiJiCallback;
import cn.galvalix.wannianli.contacts.DoushuYiJiPresenter;
import cn.galvalix.wannianli.databinding.HomeFragmentBinding;
import cn.galvalix.wannianli.bean.wnlbean.DateBean;
import cn.galvalix.wannianli.bean.wnlbean.DoushuYiJiBean;
import cn.galvalix.wannianli.bean.wnlbean.LunarDayShowBean;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.event.JumpEvent;
import cn.galvalix.wannianli.network.ActivityHelper;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.networks.PhoneNetStateUtils;
import cn.galvalix.wannianli.paipan.JsBridge;
import cn.galvalix.wannianli.paipan.ResultCallback;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;
import com.necer.calendar.BaseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class CalendarFragment extends Fragment implements View.OnClickListener, DoushuYiJiCallback {

    /**
     * When true, every JavaScript command and reply is written to the log at error level.
     */
    private static final boolean DEBUG = true;
    private HomeFragmentBinding binding;
    private JieQiAdapter adapter;
    private DoushuYiJiPresenter presenter;
    private DayDetailAdapter listAdapter;
    /**
     * These three lists hold the last holiday, daoli and foli lists from the presenter; the scroll
     * listener reads them to decide whether the week bar may collapse.
     */
    private List<DateBean> overseasHolidays;
    private List<DateBean> daoLiList;
    private List<DateBean> foLiList;
    private Typeface typeface;
    /**
     * Holds the selected day as LocalDate.toString() gives it, in yyyy-MM-dd form; it stays null
     * until the first calendar change, and buildBaziScript and updateWeekLabel read it.
     */
    private String currentDate;
    /**
     * The first calendar change loads almanac data at once; every later change waits 500 ms on a
     * background thread first.
     */
    private boolean firstLoad = true;
    private com.bigkoo.pickerview.view.TimePickerView datePicker;
    /**
     * One params object shared by every call to setCalendarTopMargin, which only rewrites its
     * margins before reapplying it.
     */
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    private WebView webView;
    /**
     * Handles replies to code 1 tasks, the pillars request; replies of 10 characters or fewer are
     * ignored, and longer ones are parsed as LunarDayShowBean JSON into the lunar date and a line
     * of year, month, day and hour pillars with the zodiac sign in brackets.
     */
    private ResultCallback baziCallback = new ResultCallback() {
        @Override
        public void onResult(int code, String info) {
            switch (code) {
                case 1: {
                    if (info.length() > 10) {
                        LunarDayShowBean bean = GsonHolder.getGson().fromJson(info, LunarDayShowBean.class);
                        binding.baziLayout.lunarDateText.setTypeface(typeface);
                        binding.baziLayout.lunarDateText.setText(bean.getLunarMonth() + bean.getLunarDay());
                        binding.baziLayout.siZhuText.setText(bean.getNianZhu() + "年 " + bean.getYueZhu() + "月 " + bean.getRiZhu() + "日 " + bean.getShiZhu() + "时[" + bean.getShuXiang() + "]");
                    }
                    break;
                }

            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment; every JavaScript reply is
     * posted here, so jsQueue and the views are changed from that one thread.
     */
    private Handler handler = new Handler();

    /**
     * The bridge may call onData from any thread, so the reply is reposted to handler before
     * onJsResult touches jsQueue or views.
     */
    private JsBridge.JsDataCallback jsCallback = new JsBridge.JsDataCallback() {
        @Override
        public void onData(final int backCode, final String outStr) {
            if (DEBUG) Log.e("TAG", "JS BackCode : " + backCode + " , Str : " + outStr);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onJsResult(backCode, outStr);
                }
            });
        }
    };

    /**
     * True while the head of jsQueue has been sent and its reply has not yet arrived; processQueue
     * starts nothing while it is set.
     */
    private boolean jsBusy = false;
    /**
     * A FIFO of pending scripts; the head stays in the list while it runs and leaves only when a
     * reply with its code is matched.
     */
    private ArrayList<JsTask> jsQueue = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because every later method reaches views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same fragment instance, so registration is guarded;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter reports back through this fragment's DoushuYiJiCallback methods.
        presenter = new DoushuYiJiPresenter(getContext(), this);
        presenter.loadJieRiJson();
        // Shows the current year and month before the calendar listener first fires.
        binding.riliTitle.title.setText(DateUtil.getCurrentYear() + "年" + DateUtil.getCurrentMonth() + "月");
        binding.calendar.setOnCalendarChangedListener(new com.necer.listener.OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                binding.riliTitle.title.setText(year + "年" + month + "月");
                // A change with no selected day only updates the title.
                if (localDate != null) {
                    currentDate = localDate.toString();
                    // Keeps the picker on the selected day so reopening it starts there; it is
                    // null if the calendar reports a change before initDatePicker runs.
                    if (datePicker != null) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(DateUtil.parseDate(currentDate));
                        datePicker.setDate(cal);
                    }
                    // Shared so onHiddenChanged, onResumeEvent and code elsewhere can see the last
                    // date chosen here.
                    DateUtil.selectedDate = currentDate;
                    if (firstLoad) {
                        presenter.loadDoushuYiJi(App.loginFlag, currentDate);
                        firstLoad = false;
                    } else {
                        // Each later change starts its own thread, and each thread reads
                        // currentDate only after its sleep; two changes within 500 ms therefore
                        // both load the later date.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                    presenter.loadDoushuYiJi(App.loginFlag, currentDate);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    // The config script is queued first with code 0 and no callback, so the
                    // pillars script (code 1) queued by loadBaziInfo runs after it.
                    enqueueJs(0,MingPanSetingActivity.buildConfigCommand(), null);
                    loadBaziInfo();
                    updateWeekLabel();
                }
            }
        });

        // The adapters are created here; onDoushuYiJiReady checks them for null because
        // loadJieRiJson has already been requested above.
        initLists();
        initDatePicker();

        binding.riliTitle.title.setOnClickListener(this);
        binding.riliTitle.todayImg.setOnClickListener(this);
        binding.riliTitle.userDefault.setOnClickListener(this);
        binding.riliTitle.userName.setOnClickListener(this);
        binding.riliTitle.rightImg.setOnClickListener(this);

        initWebView();

        // This kaiti font is applied to the surname text here and to the lunar date text in
        // baziCallback.
        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/" + "kaiti.TTF");
        binding.riliTitle.subCategoryName.setTypeface(typeface);
        // A loginFlag of "1" shows the default user icon; any other value shows the name view with
        // the surname from App.contacts. onResumeEvent repeats this logic.
        if ("1".equals(App.loginFlag)) {
            if (binding.riliTitle.userDefault.getVisibility() != View.VISIBLE) {
                binding.riliTitle.userDefault.setVisibility(View.VISIBLE);
            }
            if (binding.riliTitle.userName.getVisibility() != View.GONE) {
                binding.riliTitle.userName.setVisibility(View.GONE);
            }
        } else {
            if (binding.riliTitle.userDefault.getVisibility() != View.GONE) {
                binding.riliTitle.userDefault.setVisibility(View.GONE);
            }
            if (binding.riliTitle.userName.getVisibility() != View.VISIBLE) {
                binding.riliTitle.userName.setVisibility(View.VISIBLE);
            }
            binding.riliTitle.subCategoryName.setText(App.contacts.getUserXing());
        }

        // The right image is toggled only on the Huawei channel, and only by
        // ApiConstants.enabledFlag; other channels keep its layout default.
        if (AppStorage.isHuaweiChannel()) {
            if (ApiConstants.enabledFlag) {
                binding.riliTitle.rightImg.setVisibility(View.VISIBLE);
            } else {
                binding.riliTitle.rightImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the calendar moves to a date chosen elsewhere; an equal date is
        // skipped, and any exception from the jump is printed and ignored.
        if (!hidden) {
            try {
                if (!TextUtils.isEmpty(DateUtil.selectedDate)
                        && !DateUtil.selectedDate.equals(currentDate)) {
                    binding.calendar.jumpDate(DateUtil.selectedDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDoushuYiJiReady(DoushuYiJiBean bean) {
        // A null bean clears the solar-term label and hides the current-term row, as onDoushuEmpty
        // does.
        if (bean != null) {
            List<String> jieqiList = bean.getJiQiInfo();
            // A non-empty term list shows the label and fills the grid; an empty one only blanks
            // the label text and leaves its visibility unchanged.
            if (jieqiList != null && jieqiList.size() > 0
                    && adapter != null) {
                binding.baziLayout.jieQiLabel.setVisibility(View.VISIBLE);
                binding.baziLayout.jieQiLabel.setText("节气:");
                adapter.setItems(jieqiList);
            } else {
                binding.baziLayout.jieQiLabel.setText("");
            }
            String currentJieQi = bean.getCurrentJieQi();
            // The current term is shown only when it has at least two characters; an empty value
            // hides the row with INVISIBLE, which keeps its space.
            if (!TextUtils.isEmpty(currentJieQi)) {
                if (currentJieQi.length() >= 2) {
                    binding.baziLayout.jieQiLabel.setText("节气:");
                    binding.baziLayout.currentJieQiLayout.setVisibility(View.VISIBLE);
                    binding.baziLayout.currentJieQiText.setText(currentJieQi);
                }
            } else {
                binding.baziLayout.currentJieQiLayout.setVisibility(View.INVISIBLE);
            }

            String yi = bean.getHuangLiYiText();
            String ji = bean.getHuangLiJiText();
            List<String> yiList = bean.getYiText();
            List<String> jiList = bean.getJiText();
            // Stored in fields so the scroll listener can check them later.
            overseasHolidays = bean.getOverseasHoliday();
            daoLiList = bean.getDaoLi();
            foLiList = bean.getFoLi();
            // All seven parts are set on the adapter before a single notifyDataSetChanged.
            if (listAdapter != null) {
                listAdapter.setYi(yi);
                listAdapter.setJi(ji);
                listAdapter.setYiList(yiList);
                listAdapter.setJiList(jiList);
                listAdapter.setJieri(overseasHolidays);
                listAdapter.setDaoli(daoLiList);
                listAdapter.setFoli(foLiList);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            binding.baziLayout.jieQiLabel.setText("");
            binding.baziLayout.currentJieQiLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDoushuEmpty() {
        binding.baziLayout.jieQiLabel.setText("");
        binding.baziLayout.currentJieQiLayout.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("NewApi")
    private void initLists() {
        // A two-column grid with nested scrolling off, so both lists move with the outer scroll
        // view instead of scrolling on their own.
        binding.baziLayout.jieQiList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.baziLayout.jieQiList.setNestedScrollingEnabled(false);
        adapter = new JieQiAdapter(getContext());
        binding.baziLayout.jieQiList.setAdapter(adapter);

        binding.homeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.homeRecycler.setNestedScrollingEnabled(false);
        listAdapter = new DayDetailAdapter(getContext());
        binding.homeRecycler.setAdapter(listAdapter);

        // The placeholder is installed as the empty view only if there is no network when the
        // lists are set up.
        if (!PhoneNetStateUtils.isNetworkConnected(getContext())) {
            binding.homeRecycler.setEmptyView(binding.placeLayout);
        }


        // The week bar collapses only if the day has any holiday, daoli or foli entries. Scrolling
        // down past 280 px hides the bar and shifts the calendar up 60 dp. Scrolling up to below 5
        // px restores both. Upward scrolls between 5 and 280 px leave the state as it is.
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if ((overseasHolidays != null && overseasHolidays.size() > 0)
                        || (daoLiList != null && daoLiList.size() > 0)
                        || (foLiList != null && foLiList.size() > 0)) {
                    if (scrollY > oldScrollY) {
                        if (scrollY > 280) {
                            if (binding.weekBar.getVisibility() != View.GONE) {
                                binding.weekBar.setVisibility(View.GONE);
                            }
                            setCalendarTopMargin(60);
                        }
                    } else if (scrollY < 5) {
                        if (binding.weekBar.getVisibility() != View.VISIBLE) {
                            binding.weekBar.setVisibility(View.VISIBLE);
                        }
                        setCalendarTopMargin(0);
                    }
                    // This is the maximum scroll position; for example, a 2000 px child in a 1200
                    // px view reaches it at 800, which posts a jump to the huangli page.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        EventBus.getDefault().post(new JumpEvent("huangli"));
                    }
                } else {
                    // With no holiday entries the bar is always shown and the calendar margin
                    // reset.
                    if (binding.weekBar.getVisibility() != View.VISIBLE) {
                        binding.weekBar.setVisibility(View.VISIBLE);
                    }
                    setCalendarTopMargin(0);
                }
            }
        });
    }

    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        // Besides the header toggle, App.shareFlag becomes "1" when logged in as "1"; otherwise it
        // becomes the stored userId, and it is left unchanged if that is empty.
        if ("1".equals(App.loginFlag)) {
            if (binding.riliTitle.userDefault.getVisibility() != View.VISIBLE) {
                binding.riliTitle.userDefault.setVisibility(View.VISIBLE);
            }
            if (binding.riliTitle.userName.getVisibility() != View.GONE) {
                binding.riliTitle.userName.setVisibility(View.GONE);
            }
            App.shareFlag = "1";
        } else {
            if (binding.riliTitle.userDefault.getVisibility() != View.GONE) {
                binding.riliTitle.userDefault.setVisibility(View.GONE);
            }
            if (binding.riliTitle.userName.getVisibility() != View.VISIBLE) {
                binding.riliTitle.userName.setVisibility(View.VISIBLE);
            }
            String shareId = (String) SpUtils.get(getContext(), "userId", "");
            if (!TextUtils.isEmpty(shareId)) {
                App.shareFlag = shareId;
            }
            binding.riliTitle.subCategoryName.setText(App.contacts.getUserXing());
        }
        // Data is reloaded for DateUtil.selectedDate, while the pillars script and week label
        // below use currentDate.
        presenter.loadDoushuYiJi(App.loginFlag, DateUtil.selectedDate);
        enqueueJs(0,MingPanSetingActivity.buildConfigCommand(), null);
        loadBaziInfo();
        updateWeekLabel();
    }

    @Override
    public void onClick(View v) {
        // rightImg posts a jump to the ce page, both user views open AddPersonActivity, todayImg
        // moves the calendar to today, and title opens the date picker.
        switch (v.getId()) {
            case R.id.rightImg: {
                EventBus.getDefault().post(new JumpEvent("ce"));
                break;
            }
            case R.id.userDefault:
            case R.id.userName: {
                startActivity(new Intent(getContext(), AddPersonActivity.class));
                break;
            }
            case R.id.todayImg: {
                if (binding.calendar != null) {
                    binding.calendar.toToday();
                }
                break;
            }
            case R.id.title: {
                if (datePicker != null) {
                    datePicker.show();
                }
                break;
            }
        }
    }

    //时间选择器
    private void initDatePicker() {
        // The picker starts at now and allows 1900-01-01 through 2099-12-31; Calendar months are
        // zero-based, so 0 is January and 11 is December.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        //时间选择器
        datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String info) {
                // The chosen date is turned into yyyy-MM-dd text and handed to the calendar
                // widget.
                binding.calendar.jumpDate(formatDate(date));
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout aligns the day wheel left and the year wheel right;
                        // finish first calls returnData, which delivers the selection to
                        // onTimeSelect, and then dismisses the picker.
                        WheelView day = (WheelView) v.findViewById(R.id.day);
                        WheelView year = (WheelView) v.findViewById(R.id.year);
                        day.setGravity(Gravity.LEFT);
                        year.setGravity(Gravity.RIGHT);
                        ImageView tvFinish = (ImageView) v.findViewById(R.id.tv_finish);
                        ImageView tvCancle = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePicker.returnData();
                                datePicker.dismiss();
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePicker.dismiss();
                            }
                        });
                        CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's own lunar flag instead of reading isChecked,
                                // so each change of the box switches the mode once.
                                datePicker.setLunarCalendar(!datePicker.isLunarCalendar());
                            }
                        });
                    }

                    // Gives the first wheel the year weight and every later wheel the month
                    // weight; with year 2 and month 1 across three wheels, spare width is shared
                    // 2:1:1.
                    private void setTimePickerWeight(View v, float year, float month) {
                        ViewGroup layout = (ViewGroup) v.findViewById(R.id.timepicker);
                        View yearLayout = layout.getChildAt(0);
                        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearLayout.getLayoutParams();
                        yearParams.weight = year;
                        yearLayout.setLayoutParams(yearParams);
                        for (int i = 1; i < layout.getChildCount(); i++) {
                            View childAt = layout.getChildAt(i);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            layoutParams.weight = month;
                            childAt.setLayoutParams(layoutParams);
                        }
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();
    }

    /**
     * Uses the same yyyy-MM-dd pattern that LocalDate.toString() produces, so the calendar
     * receives dates in the form it reports them.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The value is applied as a negative top margin converted from dp, so 60 pulls the calendar up
     * by 60 dp and 0 puts it back.
     */
    private void setCalendarTopMargin(int topMargin) {
        layoutParams.setMargins(
                ActivityHelper.dip2px(getActivity(), 0.0f),
                ActivityHelper.dip2px(getActivity(), -topMargin),
                ActivityHelper.dip2px(getActivity(), 0.0f),
                ActivityHelper.dip2px(getActivity(), 0.0f));
        binding.calendar.setLayoutParams(layoutParams);
    }

    /**
     * Parses currentDate and labels the day with its week number and weekday name.
     */
    private void updateWeekLabel() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        // With Monday as the first day, a Sunday counts in the same week as the Monday before it.
        cal.setFirstDayOfWeek(Calendar.MONDAY);//设置每周的开始是从星期一开始的。默认是从星期日开始
        cal.setTime(date);
        int week = cal.get(Calendar.WEEK_OF_YEAR);
        binding.baziLayout.weekText.setText("第" + week + "周 " + DateUtil.getWeekDay(date));
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript is on, and the cache is cleared and disabled, so the asset page is read
        // fresh. The bridge is exposed to the page as BaziJsData.
        JsBridge jsBridge = JsBridge.getInstance();
        webView = (WebView) binding.getRoot().findViewById(R.id.bazi_web);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(jsBridge, "BaziJsData");
        webView.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // The bridge is a singleton, so the callback set last receives every reply.
        JsBridge.getInstance().setJSDataCallBackListener(jsCallback);
        // Once the page has finished loading, a config script and a pillars script are queued for
        // the current date, through the handler.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        enqueueJs(0, MingPanSetingActivity.buildConfigCommand(), null);
                        loadBaziInfo();
                    }
                });
            }
        });
    }

    /**
     * Queues the pillars script as code 1, so its reply reaches baziCallback.
     */
    public void loadBaziInfo() {
        String jsCmd = buildBaziScript();
        Log.e("getUserBasicInfo", jsCmd);
        enqueueJs(1, jsCmd, baziCallback);
    }

    /**
     * Builds getDateSiZhu("<paipan text>,yyyy,MM,dd,<hour>") from currentDate by turning dashes
     * into commas. For today the hour is the shichen of the current hour from DateUtil; any other
     * day uses 子. An empty currentDate, or any exception, yields an empty string.
     */
    public String buildBaziScript() {
        String jsCmd = "";
        try {
            if (!TextUtils.isEmpty(currentDate)) {
                if (currentDate.equals(DateUtil.getTodayDate())) {
                    String hour = DateUtil.getShiChen(DateUtil.getCurrentHour());
                    jsCmd = "getDateSiZhu(\"" + AppStorage.getPaipanText() + "," + currentDate.replaceAll("-", ",") + "," + hour + "\")";
                } else {
                    jsCmd = "getDateSiZhu(\"" + AppStorage.getPaipanText() + "," + currentDate.replaceAll("-", ",") + ",子" + "\")";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsCmd;
    }

    /**
     * Appends the task and tries to start it at once; the return value is always true.
     */
    public boolean enqueueJs(int backCode, final String script, final ResultCallback resultCallback) {
        JsTask task = new JsTask(backCode, script, resultCallback);
        jsQueue.add(task);
        processQueue();
        return true;
    }

    /**
     * Matches the first queued task with this code, which need not be the head. It runs the task's
     * callback, removes the task, clears jsBusy and starts the next task. A code with no match is
     * ignored.
     */
    private void onJsResult(final int backCode, final String outStr) {
        for (int i = 0; i < jsQueue.size(); i++) {
            JsTask task = jsQueue.get(i);
            if (task.code == backCode) {
                if (task.callback != null) {
                    task.callback.onResult(task.code, outStr);
                }
                jsQueue.remove(task);
                jsBusy = false;
                processQueue();
                break;
            }
        }
    }

    /**
     * The head is only started here, not removed; it stays at index 0 until onJsResult matches its
     * reply.
     */
    private void processQueue() {
        if (jsBusy) {
            return;
        }

        jsBusy = true;
        // An empty queue resets the busy flag so the next enqueue can start.
        if (jsQueue.size() == 0) {
            jsBusy = false;
            return;
        }

        JsTask task = jsQueue.get(0);
        runJs(task);
    }

    /**
     * Tells the bridge which code to report with before running the script, so replies from the
     * page carry the task's code.
     */
    private void runJs(final JsTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsBridge.getInstance().setBackCode(task.code);
                if (DEBUG) Log.e("TAG", "JS Run : Old : " + task.script);
                final String oJsCmd = "javascript:" + task.script;
                if (webView != null) {
                    // From KitKat on, the script's return value also comes back through
                    // evaluateJavascript; older versions only run the script via loadUrl and rely
                    // on the bridge for the reply.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(oJsCmd, new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {
                                handleResult((String) value);
                            }

                            public void handleResult(final String result) {
                                if (DEBUG)
                                    Log.e("TAG", "JS BackCode : " + task.code + " , Str : " + result);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The bridge may have answered this call already.
                                        if (jsQueue.indexOf(task) == 0) {
                                            // indexOf compares by identity, since JsTask does not
                                            // override equals, so only this exact task still at
                                            // the head is completed.
                                            onJsResult(task.code, result);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        webView.loadUrl(oJsCmd);
                    }
                }
            }
        });

    }

    /**
     * code serves both as the routing key for replies and as the value passed to the callback;
     * script has no javascript: prefix; callback may be null.
     */
    private static class JsTask {
        public int code = 0;
        public String script = null;
        public ResultCallback callback = null;

        public JsTask(int backCode, String jscommand, ResultCallback resultCallback) {
            code = backCode;
            script = jscommand;
            callback = resultCallback;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the font reference and requests garbage collection before unregistering from
        // EventBus and closing the picker.
        typeface = null;
        System.gc();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (datePicker != null) {
            datePicker.dismiss();
        }
    }

}
