/*
 * Shows the almanac detail for one day, taking the starting date from the "data" extra, which is
 * also shown as the title. loadDate drives each change of day, whether from the title, the
 * previous and next buttons or the date picker. It asks the presenter for the almanac and the
 * flying-palace data, which come back through the HuangLiCallback methods to fill the views. It
 * also asks a local WebView page for the lunar date and the pillars. The page's scripts run
 * through a one-at-a-time queue keyed by a back code, and each result returns either through the
 * JsBridge listener or through evaluateJavascript. The current day is held in calendar,
 * currentDate and the static DateUtil.selectedDate, and the click handlers and the script request
 * read it from there.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.BaoGaoAdapter;
import cn.galvalix.wannianli.adapter.GuaAdapter;
import cn.galvalix.wannianli.adapter.JiuGongAdapter;
import cn.galvalix.wannianli.adapter.ShenChenAdapter;
import cn.galvalix.wannianli.adapter.YiJiTabAdapter;
import cn.galvalix.wannianli.activity.PayTaoCanActivity;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.huanglibean.BaoGaoList;
import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;
import cn.galvalix.wannianli.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.wannianli.bean.huanglibean.ShenChenBean;
import cn.galvalix.wannianli.bean.wnlbean.LunarDayShowBean;
import cn.galvalix.wannianli.databinding.ActivityZeriBinding;
import cn.galvalix.wannianli.fragment.AlmanacFragment;
import cn.galvalix.wannianli.contacts.AlmanacPresenter;
import cn.galvalix.wannianli.callback.HuangLiCallback;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.paipan.JsBridge;
import cn.galvalix.wannianli.paipan.ResultCallback;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.ImageLoader;
import cn.galvalix.wannianli.network.LunarUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnClickListener for its own buttons and HuangLiCallback so the presenter can hand
 * results straight back to this activity.
 */
public class ZeRiActivity extends BaseFullActivity implements View.OnClickListener, HuangLiCallback {
    private static final boolean DEBUG = true;
    /**
     * Set by init through DataBindingUtil, so it must run before any view access.
     */
    ActivityZeriBinding binding;
    private JiuGongAdapter feiXingAdapter;
    private YiJiTabAdapter yiAdapter,jiAdapter;

    private HuangLiBean huangLiData;
    private AlmanacFragment dateFragment;
    /**
     * The day on display: loadDate syncs it to each parsed date, and the previous and next buttons
     * step it by one day from there.
     */
    private Calendar calendar;
    /**
     * The last non-empty date string passed to loadDate, in either "Y-M-D" or "yyyy-MM-dd" form;
     * requestSiZhu turns it into script arguments.
     */
    private String currentDate;
    private AlmanacPresenter presenter;
    private int year, month, day;
    private CheckBox lunarCheckBox;
    private String savedTitle ;

    private com.bigkoo.pickerview.view.TimePickerView timePicker;

    /**
     * Each of these lists is kept as the same instance for the whole activity, because the
     * adapters built in initRecyclerViews hold references to them and only see new data when they
     * are cleared and refilled in place.
     */
    private List<String> todayYiList = new ArrayList<>();
    private List<String> todayJiList = new ArrayList<>();
    private List<String> ziweiYiList = new ArrayList<>();
    private List<String> ziweiJiList = new ArrayList<>();
    private List<String> guaXiangList = new ArrayList<>();
    private List<ShenChenBean> shenChenList = new ArrayList<>();
    private List<BaoGaoList> baoGaoList = new ArrayList<>();

    private GuaAdapter guaXiangAdapter;
    private ShenChenAdapter shenChenAdapter;
    private BaoGaoAdapter baoGaoAdapter;
    private String lastText;
    private Typeface kaitiTypeface, songtiBoldTypeface;
    private WebView webView ;
    private boolean isLoaded =false;
    private String dateText;
    public static boolean sFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Order matters here: typefaces before adapters, adapters and presenter before the first
     * loadDate, and the WebView last.
     */
    public void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_zeri);
        calendar = Calendar.getInstance();

        Intent intent = getIntent();
        String data= intent.getStringExtra("data");

        binding.titleLayout.titleTv.setText(data);

        // Turns a title such as "Y年M月D日" into "Y-M-D" by replacing the year and month characters
        // with dashes and dropping the day character, giving the form loadDate and
        // DateUtil.parseDate are fed elsewhere.
        dateText = data.replaceAll("年", "-")
                 .replaceAll("月", "-")
                .replaceAll("日", "");

        // Builds the picker before any loadDate call so loadDate can push the chosen day into it.
        initDatePicker();
        binding.solarData.setOnClickListener(this);
        binding.lunchLeft.setOnClickListener(this);
        binding.lunchRight.setOnClickListener(this);
        binding.qifugong.setOnClickListener(this);
        binding.allOpen.setOnClickListener(this);
        binding.titleLayout.returnIv.setOnClickListener(this);

        // Tapping the red yi block opens the analysis page with intoType=yi; selectDate is read at
        // tap time, so it follows the day loaded last.
        binding.huangliYijiLayout.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZeRiActivity.this, QiMingWebActivity.class);
                intent.putExtra("url", App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" +App.loginFlag+ "&client=A&language=" + AppStorage.getPaipanText()
                        + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset() + "&selectDate=" + DateUtil.selectedDate + "&intoType=" + "yi");
                startActivity(intent);
            }
        });
        // Same page as the yi block but with intoType=ji, for the blue block.
        binding.huangliYiji.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZeRiActivity.this, QiMingWebActivity.class);
                intent.putExtra("url", App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText()
                        + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset() + "&selectDate=" + DateUtil.selectedDate + "&intoType=" + "ji");
                startActivity(intent);
            }
        });

        // Loaded before initRecyclerViews because the JiuGongAdapter constructor takes this
        // typeface.
        songtiBoldTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/SongtiTCBold.ttf");
        initRecyclerViews();
        // Created after the recycler views and before loadDate, because loadDate only sends
        // requests when presenter is non-null.
        presenter = new AlmanacPresenter(this, this);

        // Prefers the date parsed from the title; with an empty result it falls back to the shared
        // DateUtil.selectedDate.
        if (!TextUtils.isEmpty(dateText)){
            loadDate(dateText);
        }else {
            loadDate(DateUtil.selectedDate);
        }

        // The WebView is set up after the first loadDate, yet that call's script still runs: runJs
        // posts to the handler, so evaluation waits until init has returned and webView is
        // assigned.
        initWebView();
    }

    /**
     * Wires each list to its adapter; the adapters read the shared field lists, so this must
     * happen before any data callback.
     */
    private void initRecyclerViews() {
        binding.jiugongRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        binding.jiugongRecycler.setNestedScrollingEnabled(false);
        feiXingAdapter = new JiuGongAdapter(this,songtiBoldTypeface);
        binding.jiugongRecycler.setAdapter(feiXingAdapter);

        ((GradientDrawable)binding.huangliYijiLayout.yjFrame.getBackground())
                .setColor( getResources().getColor(R.color.red));
        // The casts above assume the frame backgrounds are GradientDrawable shapes; the yi block
        // is colored red and the ji block blue.
        binding.huangliYijiLayout.yjText.setText("宜");
        ((GradientDrawable)binding.huangliYiji.yjFrame.getBackground())
                .setColor( getResources().getColor(R.color.blue_calendar));
        binding.huangliYiji.yjText.setText("忌");

        binding.huangliYijiLayout.tabRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.huangliYijiLayout.tabRecycler.setNestedScrollingEnabled(false);
        // The third argument differs between the two tab adapters: empty for yi and "ji" for ji.
        yiAdapter = new YiJiTabAdapter(this,ziweiYiList,"");
        binding.huangliYijiLayout.tabRecycler.setAdapter(yiAdapter);

        binding.huangliYiji.tabRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.huangliYiji.tabRecycler.setNestedScrollingEnabled(false);
        jiAdapter = new YiJiTabAdapter(this,ziweiJiList,"ji");
        binding.huangliYiji.tabRecycler.setAdapter(jiAdapter);

        // One horizontal row, so onHuangLiReady can scroll it to the current time period by index.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        binding.shenchenTableLayout.tableRecycler.setNestedScrollingEnabled(false);
        binding.shenchenTableLayout.tableRecycler.setLayoutManager(linearLayoutManager);
        shenChenAdapter = new ShenChenAdapter(this, shenChenList);
        binding.shenchenTableLayout.tableRecycler.setAdapter(shenChenAdapter);

        binding.guaRecycler.setNestedScrollingEnabled(false);
        binding.guaRecycler.setLayoutManager(new LinearLayoutManager(this));
        guaXiangAdapter = new GuaAdapter(this,guaXiangList);
        binding.guaRecycler.setAdapter(guaXiangAdapter);
    }

    @Override
    public void onJiuGongFeiXingReady(JiuGongFeiXingBean item) {
        // A null result leaves all views untouched; any exception while binding is caught and
        // printed, so a partial bind can remain on screen.
        if (item != null) {
            try {
                JiuGongFeiXingBean.JiuGongFeiXing jiuGongFeiXing = item.getJiuGongFeiXing();
                if (jiuGongFeiXing != null) {
                    List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> danGongFeiXingList = jiuGongFeiXing.getDanGongFeiXingList();
                    // The palace grid is replaced only by a non-empty list, so an empty result
                    // keeps the previous day's grid while the three summaries below are always
                    // overwritten.
                    if (danGongFeiXingList != null && danGongFeiXingList.size() > 0) {
                       feiXingAdapter.setItems(danGongFeiXingList);
                    }

                    String yearSummary = jiuGongFeiXing.getYearSummary();
                    String monthSummary = jiuGongFeiXing.getMonthSummary();
                    String daySummary = jiuGongFeiXing.getDaySummary();
                    binding.yearJg.setText(yearSummary);
                    binding.monthJg.setText(monthSummary);
                    binding.dayJg.setText(daySummary);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHuangLiReady(HuangLiBean item) {
        // Only Resources.NotFoundException is caught here, so other failures leave this method and
        // reach its caller.
        if (item != null) {
            try {
                huangLiData = item;
                // The content block stays hidden until the first successful result arrives.
                binding.huangliContent.setVisibility(View.VISIBLE);
                HuangLiBean.LaoHuangLi laoHuangLi = item.getLaoHuangLi();
                if (laoHuangLi != null) {
                    String todayJieQiName = laoHuangLi.getTodayJieQiName();
                    if (!TextUtils.isEmpty(todayJieQiName)) {
                        binding.jieqiRight.setText(todayJieQiName);
                    }
                    binding.yearWuXing.setText(laoHuangLi.getNianWuXing());
                    binding.monthWuXing.setText(laoHuangLi.getYueWuXing());
                    binding.dayWuXing.setText(laoHuangLi.getRiWuXing());
                    // Builds "[shuXiang] dayOfWeek weekNumber", with the zodiac value in brackets.
                    String str = "["+laoHuangLi.getShuXiang() + "] "
                            + laoHuangLi.getDayOfWeek() + " "
                            + laoHuangLi.getWeekNumber();
                    binding.shuxing.setText(str);

                    // Three orange label/value pairs joined by double tabs and parsed as HTML so
                    // the font colors apply.
                    CharSequence shouxiangCS = Html.fromHtml(formatOrangeLabelValue(getResources().getString(R.string.yueming), laoHuangLi.getYueming()) + "\t\t"
                            + formatOrangeLabelValue(getResources().getString(R.string.wuhou), laoHuangLi.getWuhou())+"\t\t"
                            + formatOrangeLabelValue(getResources().getString(R.string.yuexiang), laoHuangLi.getYuexiang())) ;
                    binding.yueming.setText(shouxiangCS);

                    CharSequence rilu = Html.fromHtml(formatOrangeLabelValue(getResources().getString(R.string.rilu), laoHuangLi.getRilu()) + "\t\t"
                            + formatOrangeLabelValue(getResources().getString(R.string.rulueri), laoHuangLi.getRulueri())) ;
                    binding.rilu.setText(rilu);

                    List<HuangLiBean.LaoHuangLi.CurMonthJieQis> curMonthJieQis = laoHuangLi.getCurMonthJieQis();
                    // At most the first two solar terms are shown. With exactly one, jieqi2 keeps
                    // whatever text it already had.
                    if (curMonthJieQis != null && curMonthJieQis.size() > 0) {
                        if (curMonthJieQis.size() == 1) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis curMonthJieQis1 = curMonthJieQis.get(0);
                            binding.jieqi1.setText(Html.fromHtml(formatDarkLabelValue(curMonthJieQis1.getName(), curMonthJieQis1.getDesc())));
                        } else if (curMonthJieQis.size() >= 2) {
                            HuangLiBean.LaoHuangLi.CurMonthJieQis curMonthJieQis1 = curMonthJieQis.get(0);
                            HuangLiBean.LaoHuangLi.CurMonthJieQis curMonthJieQis2 = curMonthJieQis.get(1);
                            binding.jieqi1.setText(Html.fromHtml(formatDarkLabelValue(curMonthJieQis1.getName(), curMonthJieQis1.getDesc())));
                            binding.jieqi2.setText(Html.fromHtml(formatDarkLabelValue(curMonthJieQis2.getName(), curMonthJieQis2.getDesc())));
                        }
                    }
                    // The side badge is shown only on days that have a solar term name and is
                    // hidden on all other days.
                    if (!TextUtils.isEmpty(todayJieQiName)) {
                        binding.jieqiRightRl.setVisibility(View.VISIBLE);
                        binding.jieqiRight.setText(todayJieQiName);
                    } else {
                        binding.jieqiRightRl.setVisibility(View.GONE);
                    }

                    // All four lists are cleared before refilling so data from the previous day
                    // never mixes in.
                    todayYiList.clear();
                    todayJiList.clear();
                    ziweiYiList.clear();
                    ziweiJiList.clear();

                    List<String> todayYis = laoHuangLi.getTodayYis();
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    // Both flow layouts are rebuilt from scratch for each result, since chips are
                    // added one view per entry.
                    binding.huangliYiji.flowLayout.removeAllViews();
                    binding.huangliYijiLayout.flowLayout.removeAllViews();

                    // One chip per yi entry, each opening the same analysis page with intoType=yi.
                    for (int i = 0; i < todayYis.size(); i++) {
                        View view = inflater.inflate(R.layout.string_black_layout, null);
                        TextView name = (TextView) view.findViewById(R.id.name);
                        name.setText(todayYis.get(i));
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ZeRiActivity.this, QiMingWebActivity.class);
                                intent.putExtra("url", App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" +App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText()
                                        + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset() + "&selectDate=" + DateUtil.selectedDate + "&intoType="+"yi");
                                startActivity(intent);
                            }
                        });
                        binding.huangliYijiLayout.flowLayout.addView(view);
                    }

                    List<String> todayJis = laoHuangLi.getTodayJis();
                    // Same as the yi loop but for ji entries, added to the other flow layout with
                    // intoType=ji.
                    for (int i = 0; i < todayJis.size(); i++) {
                        View view = inflater.inflate(R.layout.string_black_layout, null);
                        TextView name = (TextView) view.findViewById(R.id.name);
                        name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ZeRiActivity.this, QiMingWebActivity.class);
                                intent.putExtra("url", App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" +App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText()
                                        + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset() + "&selectDate="+DateUtil.selectedDate+ "&intoType="+"ji");
                                startActivity(intent);
                            }
                        });
                        name.setText(todayJis.get(i));
                        binding.huangliYiji.flowLayout.addView(view);
                    }

                    List<String> ziweiTodayYis = laoHuangLi.getZiweiTodayYis();
                    List<String> ziweiTodayJis = laoHuangLi.getZiweiTodayJis();

                    todayYiList.addAll(todayYis);
                    todayJiList.addAll(todayJis);

                    // The extra line under each block shows only when that ziwei list has entries,
                    // and the tab adapters then display those entries.
                    if (ziweiTodayYis != null && ziweiTodayYis.size() > 0) {
                        ziweiYiList.addAll(ziweiTodayYis);
                        binding.huangliYijiLayout.contentText.setVisibility(View.VISIBLE);
                    } else {
                        binding.huangliYijiLayout.contentText.setVisibility(View.GONE);
                    }
                    if (ziweiTodayJis != null && ziweiTodayJis.size() > 0) {
                        ziweiJiList.addAll(ziweiTodayJis);
                        binding.huangliYiji.contentText.setVisibility(View.VISIBLE);
                    } else {
                        binding.huangliYiji.contentText.setVisibility(View.GONE);
                    }

                    // The adapters were given these same list objects, so notifying them is enough
                    // to redraw with the refilled data.
                    if (yiAdapter != null) {
                        yiAdapter.notifyDataSetChanged();
                    }

                    if (jiAdapter != null) {
                        jiAdapter.notifyDataSetChanged();
                    }

                    CharSequence shenpos = Html.fromHtml(formatDarkLabelValue(getResources().getString(R.string.xishen), laoHuangLi.getXiShenPos()) + "\t\t"
                            + formatDarkLabelValue(getResources().getString(R.string.fushen), laoHuangLi.getFuShenPos())+"\t\t"
                            + formatDarkLabelValue(getResources().getString(R.string.caishen), laoHuangLi.getCaiShenPos())) ;
                    binding.shenPos.setText(shenpos);
                    // Fills the detail table; kept separate because it reads many more fields from
                    // the same LaoHuangLi.
                    bindLaoHuangLi(laoHuangLi);

                    // Cleared unconditionally, so a day without period data leaves the row empty
                    // rather than stale.
                    shenChenList.clear();
                    List<ShenChenBean> shiChengBasicInfoList = laoHuangLi.getShiChengBasicInfoList();
                    if (shiChengBasicInfoList != null && shiChengBasicInfoList.size()>0){
                        shenChenList.addAll(shiChengBasicInfoList);
                        if (shenChenAdapter!=null) shenChenAdapter.notifyDataSetChanged();
                        // Scrolls the horizontal row so the period for the device's current time
                        // is in view, whatever day is shown.
                        int todayIndex = DateUtil.getShiChenIndex(DateUtil.getCurrentTime());
                        binding.shenchenTableLayout.tableRecycler.scrollToPosition(todayIndex);
                    }

                    ImageLoader.loadImage(this,laoHuangLi.getGuaXiangPic(),binding.guaIv);
                    String guaxiangDesc = laoHuangLi.getGuaxiangDesc();
                    if (!TextUtils.isEmpty(guaxiangDesc)) {
                        // Splits on the full-width closing parenthesis. For "A）B" the part before
                        // it is shown orange with the parenthesis put back, then a line break and
                        // "B" in dark; only the first two pieces are used.
                        if (guaxiangDesc.contains("）")) {
                            String[] split = guaxiangDesc.split("\\）", -1);
                            String first = split[0];
                            String last = split[1];
                            String s = formatOrangeText(first);
                            CharSequence charSequence = Html.fromHtml(s + "）" + "<br>" + formatDarkText(last));
                            binding.guaTv.setText(charSequence);
                        } else {
                            CharSequence charSequence = Html.fromHtml(formatDarkText(guaxiangDesc));
                            binding.guaTv.setText(charSequence);
                        }
                    }

                    List<String> guaXiang = laoHuangLi.getGuaXiang();
                    // Replaced only by a non-empty list, so a day without gua lines keeps the
                    // previous day's entries; the report list below follows the same rule.
                    if (guaXiang != null && guaXiang.size()>0){
                        guaXiangList.clear();
                        guaXiangList.addAll(guaXiang);
                        if (guaXiangAdapter!=null) guaXiangAdapter.notifyDataSetChanged();
                    }
                    
                    List<BaoGaoList> baoGaoList = item.getBaoGaoList();
                    if (baoGaoList != null && baoGaoList.size() > 0) {
                        this.baoGaoList.clear();
                        this.baoGaoList.addAll(baoGaoList);
                        if (baoGaoAdapter != null) baoGaoAdapter.notifyDataSetChanged();
                    }
                }


            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each row is an HTML string built from the format helpers, so values are inserted without
     * escaping and any markup in them is rendered.
     */
    private void bindLaoHuangLi(HuangLiBean.LaoHuangLi laoHuangLi) {
        CharSequence wuxing = Html.fromHtml(formatDarkLabelValue(getResources().getString(R.string.wuxing), laoHuangLi.getRiWuXing()));
        binding.tableLayout.wuxingTv.setText(wuxing);

        CharSequence chongsha = Html.fromHtml(formatDarkLabelValue(getResources().getString(R.string.chongsha), laoHuangLi.getXiangChong()));
        binding.tableLayout.chongshaTv.setText(chongsha);

        CharSequence zhiShen = Html.fromHtml(formatDarkLabelValue(getResources().getString(R.string.zhishen), laoHuangLi.getZhiShen()));
        binding.tableLayout.zhishenTv.setText(zhiShen);

        binding.tableLayout.shiershenTv.setText(laoHuangLi.getShierShen());
        binding.tableLayout.xingsuTv.setText(laoHuangLi.getXingXiu());

        // Each entry gets a leading "<br>", so ["a","b"] becomes "<br>a<br>b": the first item
        // starts on a new line under the orange heading.
        List<String> jishen = laoHuangLi.getJishen();
        if (jishen != null && jishen.size() > 0) {
            String temp = "";
            for (String s : jishen) {
                temp += "<br>" + s;
            }
            CharSequence cs = Html.fromHtml(formatOrangeText(getResources().getString(R.string.jishenyiqu)) + formatDarkText(temp));
            binding.tableLayout.jishenyiquTv.setText(cs);
        }

        String taishenforday = laoHuangLi.getTaiShenForDay();
        String xishenpos = laoHuangLi.getXiShenPos();
        // The heading, then a break, then the day's value, a break and the xi shen direction, the
        // last wrapped in a second dark font tag.
        CharSequence cs = Html.fromHtml(formatOrangeText(getResources().getString(R.string.jinridaishen)) + "<br>" + formatDarkText(taishenforday + "<br>" + formatDarkText(xishenpos)));
        binding.tableLayout.jinridaishenTv.setText(cs);

        List<String> xiongshen = laoHuangLi.getXiongshen();
        // Built the same way as jishen above but without an emptiness check on the list.
        String temp = "";
        for (String s : xiongshen) {
            temp += "<br>" + s;
        }
        CharSequence xiongshenyiji = Html.fromHtml(formatOrangeText(getResources().getString(R.string.xiongshenyiji)) + formatDarkText(temp));
        binding.tableLayout.xiongshenyijiTv.setText(xiongshenyiji);

        String pengzuBaiJi = laoHuangLi.getPengzuBaiJi();
        CharSequence baiji = Html.fromHtml(formatOrangeText(getResources().getString(R.string.pengzubaoiji)) + "<br>" + formatDarkText(pengzuBaiJi));
        binding.tableLayout.pengzubaijiTv.setText(baiji);

        String kongwangsuozhi = laoHuangLi.getKongWangSuoZhi();
        String kongwang = formatDarkLabelValue(getResources().getString(R.string.kongwangsuozhi), kongwangsuozhi);

        String yangGuiShen = laoHuangLi.getYangGuiShen();
        String yinGuiShen = laoHuangLi.getYinGuiShen();

        String yang = "";
        String yin = "";
        String yinyang = "";

        // Each string is split into a three-character label and the remaining value, so a
        // five-character string gives characters 0 to 2 as the label and 3 to 4 as the value. The
        // split is done only when both are longer than three, otherwise the line starts with a
        // bare break before kongwang.
        if (yangGuiShen.length() > 3 && yinGuiShen.length() > 3) {
            yang = yangGuiShen.substring(0, 3);
            String yangtext = yangGuiShen.substring(3, yangGuiShen.length());
            yang = formatDarkLabelValue(yang, yangtext);

            yin = yinGuiShen.substring(0, 3);
            String yintext = yinGuiShen.substring(3, yinGuiShen.length());
            yin = formatDarkLabelValue(yin, yintext);

            yinyang = yang + "  " + yin;
        }

        CharSequence yangguishen = Html.fromHtml(yinyang + "<br>" + kongwang);
        binding.tableLayout.jiuxingTv.setText(yangguishen);
    }

    /**
     * Orange label followed by a value in a lighter gray than formatDarkLabelValue uses; the space
     * inside the label tag separates the two.
     */
    private String formatOrangeLabelValue(String label, String value) {
        return "<font color=\"#FF8D38\">" + label + " </font><font color=\"#666666\">" + value + "</font>";
    }


    /**
     * Same orange label as formatOrangeLabelValue, but the value is in the dark color used by
     * formatDarkText.
     */
    private String formatDarkLabelValue(String label, String value) {
        return "<font color=\"#FF8D38\">" + label + " </font><font color=\"#1C1B1B\">" + value + "</font>";
    }

    /**
     * Wraps text in the orange used for every label in this screen.
     */
    private String formatOrangeText(String label) {
        return "<font color=\"#FF8D38\">" + label + "</font>";
    }

    /**
     * Wraps text in the dark value color; callers may pass text that already contains tags or
     * "<br>".
     */
    private String formatDarkText( String value) {
        return  "<font color=\"#1C1B1B\">" + value + "</font>";
    }

    @Override
    public void onHuangLiFailed() {
        binding.lunarYearDaysNum.setVisibility(View.GONE);
        binding.lunarYearLiChun.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Steps back one day; Calendar.add carries across month and year ends, so from the
            // first of a month it lands on the last day of the previous one.
            case R.id.lunchLeft:
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, hence the +1. The resulting "Y-M-D" string is
                // not zero-padded, unlike the picker's "yyyy-MM-dd", and loadDate accepts both.
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                loadDate(year + "-" + month + "-" + day);
                break;
            case R.id.lunchRight:
                // Steps forward one day, with the same carrying and formatting as the previous-day
                // case.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                loadDate(year + "-" + month + "-" + day);
                break;
            case R.id.solarData:
                // Opens the picker built in initDatePicker; it closes through its own finish or
                // cancel icons.
                if (timePicker != null) {
                    timePicker.show();
                }
                break;
            case R.id.qifugong:
                Intent intent1 = new Intent(getContext(), QifuHtmlActivity.class);
                // Only the user id, app version and client flag are passed to this page, without
                // any date.
                intent1.putExtra("url", App.baseUrl+"web-qifu-wnl/index.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&client=A");
                startActivity(intent1);
                break;
            case R.id.allOpen:
                startActivity(new Intent(getContext(), PayTaoCanActivity.class));
                break;
            case R.id.returnIv:
                ZeRiActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Central entry for a day change: requests both data sets, records the date in the shared
     * fields, updates the header and picker, then asks the WebView for the lunar date and pillars.
     * Empty input does nothing, and any exception is printed and swallowed.
     */
    private void loadDate(String date) {
        try {
            if (!TextUtils.isEmpty(date)) {
                try {
                    if (dateFragment != null) {
                        // The fragment header is hidden when the date is today; a parse failure
                        // only skips this step.
                        dateFragment.setHeaderHidden(DateUtil.isToday(date));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try {
                    if (presenter != null) {
                        // Both requests go out before the shared date fields are updated; their
                        // results come back later through onHuangLiReady and
                        // onJiuGongFeiXingReady.
                        presenter.loadHuangLi(App.loginFlag,date);
                        presenter.loadJiuGongFeiXing(App.loginFlag,date);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set before requestSiZhu, which reads currentDate, and before any yi or ji tap,
                // which reads DateUtil.selectedDate.
                DateUtil.selectedDate = date;
                currentDate = date;
                Date date1 = DateUtil.parseDate(date);
                if (calendar != null) {
                    // If parsing fails, calendar keeps its previous day, so the header and the
                    // button steps follow that day.
                    if (date1 != null) {
                        calendar.setTime(date1);
                    }
                }
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);

                // The header shows the solar date rebuilt from calendar, not the raw input string.
                binding.solarData.setText(year + "年" + month + "月" + day + "日");
                // Keeps the picker opening on the day being shown.
                if (timePicker != null) {
                    Calendar instance = Calendar.getInstance();
                    Date date2 = DateUtil.parseDate(date);
                    instance.setTime(date2);
                    timePicker.setDate(instance);
                }
                // Converts to lunar with the picker library; index 1 of the result is used as the
                // month index into nStr1.
                int[] lunar = com.bigkoo.pickerview.utils.LunarCalendar.solarToLunar(year, month, day);
                String monthStr = com.bigkoo.pickerview.utils.ChinaDate.nStr1[lunar[1]] + "月";
                com.bigkoo.pickerview.utils.ChinaDate.getChinaDate(lunar[2]);

                // The typeface is loaded again on each call and applied to the lunar date text
                // that sizhuCallback fills.
                kaitiTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");
                binding.lunchData.setTypeface(kaitiTypeface);
                // Last step, so the script sees the currentDate set above.
                requestSiZhu();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a year/month/day picker whose result goes back through loadDate.
     */
    private void initDatePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based: the range runs from the first day of 1900 to the last
        // day of 2099.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);

        com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String text) {
                if (date != null) {
                    // Formatted as "yyyy-MM-dd" so it matches the dash form requestSiZhu splits.
                    String s = DateUtil.formatDate(date, "yyyy-MM-dd");
                    if (!TextUtils.isEmpty(s)) {
                        loadDate(s);
                    }
                }
            }
        }).setDate(selectedDate).
                setRangDate(startDate, endDate).
                setLayoutRes(R.layout.pickerview_custom_lunar, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel icons in place of
                        // the library's buttons.
                        ImageView finish = (ImageView) v.findViewById(R.id.tv_finish);
                        ImageView iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData triggers onTimeSelect above, so confirming also loads
                                // the day; cancel only closes.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });

                        lunarCheckBox = (CheckBox) v.findViewById(R.id.cb_lunar);
                        lunarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                                // Each change of the checkbox flips the picker between lunar and
                                // solar entry, whatever the new checked state is.
                                timePicker.setLunarCalendar(!timePicker.isLunarCalendar());
                            }
                        });

                    }

                    private void onLayoutChanged(View view, float offsetX, float offsetY) {

                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false).setDividerColor(Color.RED);
        // This line relies on customLayout having run during build() and assigned lunarCheckBox.
        timePicker = builder.build();
        timePicker.setLunarCalendar(false);
        // If the box was not already checked, this fires the listener, which flips the mode just
        // set to false; if it was already checked, nothing changes.
        lunarCheckBox.setChecked(true);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // The bridge is a shared instance obtained through getInstance; its listener is pointed at
        // this activity below and cleared in onDestroy.
        JsBridge bridge = JsBridge.getInstance();
        webView = binding.getRoot().findViewById(R.id.bazi_web);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        // Combined with clearCache, this makes each load read the asset page afresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes the bridge to page scripts under the name "BaziJsData"; results sent through it
        // reach jsDataCallback.
        webView.addJavascriptInterface(bridge, "BaziJsData");
        webView.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
        // JS回调数据
        JsBridge.getInstance().setJSDataCallBackListener(jsDataCallback);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 发送设置信息
                        enqueueJs(0, MingPanSetingActivity.buildConfigCommand(),null);
                        requestSiZhu();
                    }
                });
            }
        });
    }

    /**
     * Sends "getDateSiZhu(...)" with the language text, the date fields split by commas and a
     * fixed last argument; for "Y-M-D" the argument becomes "<text>,Y,M,D,子". Dates without a dash
     * are skipped.
     */
    public void requestSiZhu() {
        if (!TextUtils.isEmpty(currentDate) && currentDate.contains("-")) {
            String jsCmd = "getDateSiZhu(\"" + AppStorage.getPaipanText() + "," + currentDate.replaceAll("-", ",") + ",子\")";
            enqueueJs(1, jsCmd, sizhuCallback);
        }
    }

    @Override
    public void onDestroy() {
        // Drops both typeface references when the kaiti one was loaded.
        if (kaitiTypeface != null) {
            kaitiTypeface = null;
            songtiBoldTypeface = null;
            System.gc();
        }
        // Clears the listener on the shared bridge so later bridge callbacks no longer reach this
        // activity.
        JsBridge.getInstance().setJSDataCallBackListener(null);
        super.onDestroy();
    }

    /**
     * True from the moment a task is started until onJsResult clears it; while true, new tasks
     * wait in the queue.
     */
    private boolean jsBusy = false;
    /**
     * Pending scripts in order; the head is the one running, and it is removed only when a result
     * with its back code arrives.
     */
    private ArrayList<JsTask> jsTaskQueue = new ArrayList<>();

    /**
     * One queued script: its back code pairs the result with the task, and callback may be null
     * when the result is not needed.
     */
    private static class JsTask {
        public int backCode = 0;
        public String script = null;
        public ResultCallback callback = null;

        public JsTask(int backCode, String script, ResultCallback callback) {
            this.backCode = backCode;
            this.script = script;
            this.callback = callback;
        }
    }

    /**
     * Always returns true; the task waits its turn if another script is still running.
     */
    public boolean enqueueJs(int code, String script, ResultCallback cb) {
        JsTask task = new JsTask(code, script, cb);
        jsTaskQueue.add(task);
        processJsQueue();
        return true;
    }

    /**
     * Finds the first queued task with a matching code, hands it the result, removes it and starts
     * the next one. When no queued task carries the code, nothing is removed and the queue stays
     * busy.
     */
    private void onJsResult(int code, String jsonString) {
        int size = jsTaskQueue.size();
        for (int idx = 0; idx < size; idx++) {
            JsTask task = jsTaskQueue.get(idx);
            if (task.backCode == code) {
                if (task.callback != null) {
                    task.callback.onResult(task.backCode, jsonString);
                }
                // Removal happens after the callback, so a callback that enqueues more work adds
                // it behind the remaining tasks.
                jsTaskQueue.remove(task);
                jsBusy = false;
                processJsQueue();
                break;
            }
        }
    }

    /**
     * Only code 1, the pillar request from requestSiZhu, is handled; other codes are ignored.
     */
    private ResultCallback sizhuCallback = new ResultCallback() {

        @Override
        public void onResult(int code, String jsonString) {
            switch (code) {
                case 1: {
                    // Results of ten characters or fewer are skipped, which leaves the previous
                    // lunar text and pillars on screen.
                    if (jsonString.length() > 10) {
                        LunarDayShowBean lunarDayShowBean = GsonHolder.getGson().fromJson(jsonString, LunarDayShowBean.class);
                        binding.lunchData.setText(lunarDayShowBean.getLunarMonth()+lunarDayShowBean.getLunarDay());

                        binding.year.setText(lunarDayShowBean.getNianZhu()+"年 ");
                        binding.month.setText(lunarDayShowBean.getYueZhu()+"月 ");
                        binding.day.setText(lunarDayShowBean.getRiZhu()+"日 ");

                    }
                } break;
            }
        }
    };

    /**
     * Created on the main thread with the activity, so every post here runs on the UI thread,
     * where the WebView and the queue are used.
     */
    private Handler handler = new Handler();

    // 依次执行队列中的JS，上一条返回后再执行下一条
    private void processJsQueue() {
        // The busy check comes first, so a second call while a script is running does nothing.
        if (jsBusy)
            return;
        // Marked busy before the empty check and cleared again when there is nothing to run, so an
        // empty queue ends idle.
        jsBusy = true;
        if (jsTaskQueue.size() == 0) {
            jsBusy = false;
            return;
        }
        // The head task is started but stays in the queue until its result removes it.
        JsTask task = jsTaskQueue.get(0);
        runJs(task);
    }

    /**
     * The bridge can call this off the UI thread, so the result is posted to the handler before
     * the queue is touched.
     */
    private JsBridge.JsDataCallback jsDataCallback = new JsBridge.JsDataCallback() {
        @Override
        public void onData(final int code, final String jsonStr) {
            Log.e("TAG", "JS BackCode : " + code + " , Str : " + jsonStr);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onJsResult(code, jsonStr);
                }
            });
        }
    };

    /**
     * Sets the bridge's back code first so that a reply through the bridge carries this task's
     * code, then evaluates the script.
     */
    private void runJs(JsTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JsBridge.getInstance().setBackCode(task.backCode);
                Log.e("TAG", "JS Run : Old : " + task.script);
                final String js = "javascript:" + task.script;
                if (webView != null) {
                    // From KitKat on, the script's return value also comes back through
                    // evaluateJavascript. On older versions it is loaded as a javascript: URL, and
                    // only the bridge can return a result.
                    if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.KITKAT)) {
                        webView.evaluateJavascript(js, new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object o) {
                                handleJsResult((String)o);
                            }
                            public void handleJsResult(String str) {
                                Log.e("TAG", "JS BackCode : " + task.backCode + " , Str : " + str);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The bridge may have answered this call already.
                                        if (jsTaskQueue.indexOf(task) == 0) {
                                            // Passing the task's own code means the value is
                                            // matched to this task only while it is still at the
                                            // head.
                                            onJsResult(task.backCode, str);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Loading a javascript: URL runs the script in the current page without
                        // replacing it.
                        webView.loadUrl(js);
                    }
                }
            }
        });
    }
}
