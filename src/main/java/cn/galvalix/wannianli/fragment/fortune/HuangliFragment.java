/*
 * Shows almanac details for one selected date and lets the user step or pick other dates. loadDate
 * is the hub: it records the date in the shared DateUtil.selectedDate, asks AlmanacPresenter for
 * two data sets, moves the picker and the header text, and queues a JavaScript call on a local
 * WebView page. Results come back through the HuangLiCallback methods and sizhuCallback, which
 * fill the views and refill the lists the adapters were built on. Scripts run one at a time
 * through jsTaskQueue. onDestroyView drops the binding, so loadDate and every callback check it
 * first and return when the view is gone.
 */
package cn.galvalix.wannianli.fragment.fortune;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.PayTaoCanActivity;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.huangli.AllRePortActivity;
import cn.galvalix.wannianli.activity.huangli.QiMingWebActivity;
import cn.galvalix.wannianli.activity.huangli.QifuHtmlActivity;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.activity.myself.MingPanSetingActivity;
import cn.galvalix.wannianli.adapter.BaoGaoAdapter;
import cn.galvalix.wannianli.adapter.GuaAdapter;
import cn.galvalix.wannianli.adapter.JiuGongAdapter;
import cn.galvalix.wannianli.adapter.ShenChenAdapter;
import cn.galvalix.wannianli.adapter.YiJiTabAdapter;
import cn.galvalix.wannianli.bean.huanglibean.BaoGaoList;
import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;
import cn.galvalix.wannianli.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.wannianli.bean.huanglibean.ReportParamDO;
import cn.galvalix.wannianli.bean.huanglibean.ShenChenBean;
import cn.galvalix.wannianli.bean.wnlbean.LunarDayShowBean;
import cn.galvalix.wannianli.callback.HuangLiCallback;
import cn.galvalix.wannianli.contacts.AlmanacPresenter;
import cn.galvalix.wannianli.databinding.HuangLiFragmentBinding;
import cn.galvalix.wannianli.databinding.HuangliYijiLayoutBinding;
import cn.galvalix.wannianli.fragment.AlmanacFragment;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.ImageLoader;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.paipan.ResultCallback;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HuangliFragment extends Fragment implements View.OnClickListener, HuangLiCallback {

    /**
     * Another class sets this to make the next onResume reload the selected date. onResume clears
     * it before reloading.
     */
    public static boolean needRefresh = false;
    /**
     * Written on each onHuangLiReady from getAllAuthority being Y, together with VipState.vipFlag,
     * so after a load both hold the same value.
     */
    public static boolean isVip = false;

    public static class VipState {
        public static boolean vipFlag = false;
    }

    private HuangLiFragmentBinding binding;
    private AlmanacFragment almanacFragment;
    private AlmanacPresenter presenter;
    /**
     * Kept so that a request made before the view exists is applied in onViewCreated.
     */
    private boolean showDetail = false;
    /**
     * Last date given to loadDate, in yyyy-MM-dd form. requestSiZhu does nothing while it is
     * empty.
     */
    private String currentDate;
    /**
     * Holds the shown day so the left and right buttons can step from it; loadDate resets it from
     * each parsed date.
     */
    private Calendar calendar = Calendar.getInstance();
    private com.bigkoo.pickerview.view.TimePickerView timePicker;
    private CheckBox lunarCheckBox;

    private JiuGongAdapter feiXingAdapter;
    private YiJiTabAdapter yiAdapter, jiAdapter;
    private ShenChenAdapter shenChenAdapter;
    private GuaAdapter guaXiangAdapter;
    private BaoGaoAdapter baoGaoAdapter;
    /**
     * These lists are given to their adapters by reference at creation. The fragment therefore
     * refills them in place and then notifies the adapter, rather than creating new lists.
     */
    private List<String> ziweiYiList = new ArrayList<>();
    private List<String> ziweiJiList = new ArrayList<>();
    private List<String> guaXiangList = new ArrayList<>();
    private List<ShenChenBean> shenChenList = new ArrayList<>();
    private List<BaoGaoList> baoGaoList = new ArrayList<>();

    private WebView webView;
    /**
     * True while a script is running in webView. processJsQueue starts the next one only after the
     * current result has arrived.
     */
    private boolean jsBusy = false;
    /**
     * Scripts waiting to run, in first-in-first-out order. The head stays in the list until its
     * result arrives.
     */
    private ArrayList<JsTask> jsTaskQueue = new ArrayList<>();

    public void setAlmanacFragment(AlmanacFragment almanacFragment) {
        this.almanacFragment = almanacFragment;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
        // Scrolls only once a view exists. Posting waits for layout, so the top of huangliContent
        // has been measured.
        if (showDetail && binding != null) {
            binding.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    binding.scrollView.smoothScrollTo(0, binding.huangliContent.getTop());
                }
            });
        }
    }

    public void selectDate(String date) {
        // An empty date falls back to today here, while refresh falls back to the date already
        // selected.
        loadDate(TextUtils.isEmpty(date) ? DateUtil.getTodayDate() : date);
    }

    public void refresh(String date) {
        loadDate(TextUtils.isEmpty(date) ? DateUtil.selectedDate : date);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_huang_li, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.solarData.setOnClickListener(this);
        binding.lunchLeft.setOnClickListener(this);
        binding.lunchRight.setOnClickListener(this);
        binding.qifugong.setOnClickListener(this);
        binding.allOpen.setOnClickListener(this);
        binding.yiLayout.rootLayout.setOnClickListener(this);
        binding.jiLayout.rootLayout.setOnClickListener(this);
        // Order matters here. The adapters, timePicker and presenter must exist before loadDate,
        // which uses all of them. initWebView runs afterwards, so the requestSiZhu inside this
        // first loadDate sees webView as null and skips; onPageFinished asks again once the page
        // has loaded.
        initRecyclerViews();
        initDatePicker();
        presenter = new AlmanacPresenter(getContext(), this);
        loadDate(DateUtil.selectedDate);
        initWebView();
        // Applies a showDetail value that was set before the view existed.
        setShowDetail(showDetail);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            // An empty argument makes refresh reload DateUtil.selectedDate.
            refresh("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, loadDate and the result callbacks see a null binding and return, so replies
        // arriving late do not touch a destroyed view.
        binding = null;
    }

    private void initRecyclerViews() {
        // Loaded from the app's assets and shared by every cell of the grid adapter.
        Typeface songtiBoldTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/SongtiTCBold.ttf");
        binding.jiugongRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.jiugongRecycler.setNestedScrollingEnabled(false);
        feiXingAdapter = new JiuGongAdapter(getContext(), songtiBoldTypeface);
        binding.jiugongRecycler.setAdapter(feiXingAdapter);

        // Both panels are set up the same way; only colour, label and adapter type differ (an
        // empty type for the yi panel, ji for the ji panel).
        yiAdapter = initYiJi(binding.yiLayout, R.color.red, "宜", ziweiYiList, "");
        jiAdapter = initYiJi(binding.jiLayout, R.color.blue_calendar, "忌", ziweiJiList, "ji");

        // A horizontal row of hour entries. Nested scrolling is disabled so the list does not take
        // part in nested scrolling with binding.scrollView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.shenchen.tableRecycler.setNestedScrollingEnabled(false);
        binding.shenchen.tableRecycler.setLayoutManager(linearLayoutManager);
        shenChenAdapter = new ShenChenAdapter(getContext(), shenChenList);
        binding.shenchen.tableRecycler.setAdapter(shenChenAdapter);

        binding.guaRecycler.setNestedScrollingEnabled(false);
        binding.guaRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        guaXiangAdapter = new GuaAdapter(getContext(), guaXiangList);
        binding.guaRecycler.setAdapter(guaXiangAdapter);

        binding.baoGaoRecycler.setNestedScrollingEnabled(false);
        // Reports are shown four per row, and a tap on one goes to openReport.
        binding.baoGaoRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        baoGaoAdapter = new BaoGaoAdapter(getContext(), baoGaoList);
        baoGaoAdapter.setListener(new BaoGaoAdapter.BaoGaoListener() {
            @Override
            public void onReportClick(BaoGaoList report) {
                openReport(report);
            }
        });
        binding.baoGaoRecycler.setAdapter(baoGaoAdapter);
    }

    /**
     * Colours the yjFrame background, which must be a GradientDrawable or the cast throws. Sets
     * the label and a four-column grid over items, and returns the adapter so that later loads can
     * notify it after refilling items in place.
     */
    private YiJiTabAdapter initYiJi(HuangliYijiLayoutBinding yiJi, int color, String text, List<String> items, String type) {
        ((GradientDrawable) yiJi.yjFrame.getBackground()).setColor(getResources().getColor(color));
        yiJi.yjText.setText(text);
        yiJi.tabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        yiJi.tabRecycler.setNestedScrollingEnabled(false);
        YiJiTabAdapter adapter = new YiJiTabAdapter(getContext(), items, type);
        yiJi.tabRecycler.setAdapter(adapter);
        return adapter;
    }

    private void openReport(BaoGaoList report) {
        // A loginFlag of 1 sends the user to AddPersonActivity instead of any report, and nothing
        // else happens.
        if ("1".equals(App.loginFlag)) {
            startActivity(new Intent(getContext(), AddPersonActivity.class));
            return;
        }
        ReportParamDO reportParamDO = report.getReportParamDO();
        // An isViewed of Y opens RePortVipActivity. Any other value, null included, opens
        // AllRePortActivity with the same extras.
        Intent intent = new Intent(getContext(), "Y".equals(reportParamDO.getIsViewed()) ? RePortVipActivity.class : AllRePortActivity.class);
        intent.putExtra("reportType", reportParamDO.getReportType());
        intent.putExtra("liuNian", reportParamDO.getLiuNian());
        intent.putExtra("daYunNum", reportParamDO.getDaYunNum());
        intent.putExtra("reportName", report.getReportName());
        startActivity(intent);
    }

    private void openAnalysis(String intoType) {
        Intent intent = new Intent(getContext(), QiMingWebActivity.class);
        // The query carries the user flag, app version, contact flag, language text, timezone
        // offset, the shared selected date and intoType, which callers pass as yi or ji.
        intent.putExtra("url", App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText()
                + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset() + "&selectDate=" + DateUtil.selectedDate + "&intoType=" + intoType);
        startActivity(intent);
    }

    @Override
    public void onJiuGongFeiXingReady(JiuGongFeiXingBean item) {
        // Skipped when the reply or its inner object is null, or when the view is gone.
        if (item != null && item.getJiuGongFeiXing() != null && binding != null) {
            JiuGongFeiXingBean.JiuGongFeiXing jiuGongFeiXing = item.getJiuGongFeiXing();
            List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> danGongFeiXingList = jiuGongFeiXing.getDanGongFeiXingList();
            // An empty or null list keeps the previous grid items, while the three summary texts
            // are replaced on every reply.
            if (danGongFeiXingList != null && danGongFeiXingList.size() > 0) {
                feiXingAdapter.setItems(danGongFeiXingList);
            }
            binding.yearJg.setText(jiuGongFeiXing.getYearSummary());
            binding.monthJg.setText(jiuGongFeiXing.getMonthSummary());
            binding.dayJg.setText(jiuGongFeiXing.getDaySummary());
        }
    }

    @Override
    public void onHuangLiReady(HuangLiBean item) {
        if (item == null || binding == null) {
            return;
        }
        // Authority is updated even when the day data is missing, because this runs before the
        // laoHuangLi check.
        isVip = "Y".equals(item.getAllAuthority());
        VipState.vipFlag = isVip;
        List<BaoGaoList> reports = item.getBaoGaoList();
        // Only a non-empty list replaces the reports, so an empty or null one leaves the old grid
        // showing.
        if (reports != null && reports.size() > 0) {
            baoGaoList.clear();
            baoGaoList.addAll(reports);
            baoGaoAdapter.notifyDataSetChanged();
        }
        HuangLiBean.LaoHuangLi laoHuangLi = item.getLaoHuangLi();
        // Without laoHuangLi nothing below runs, and the content section keeps what it showed
        // before.
        if (laoHuangLi == null) {
            return;
        }
        binding.huangliContent.setVisibility(View.VISIBLE);
        binding.lunarYearDaysNum.setVisibility(View.VISIBLE);
        binding.lunarYearLiChun.setVisibility(View.VISIBLE);
        binding.lunarYearDaysNum.setText(laoHuangLi.getLunarYearDaysNum());
        binding.lunarYearLiChun.setText(laoHuangLi.getLunarYearLiChunTimeDesc());
        String todayJieQiName = laoHuangLi.getTodayJieQiName();
        // The solar-term row is hidden when the day's term name is empty or null.
        binding.jieqiRightRl.setVisibility(TextUtils.isEmpty(todayJieQiName) ? View.GONE : View.VISIBLE);
        binding.jieqiRight.setText(todayJieQiName);
        binding.yearWuXing.setText(laoHuangLi.getNianWuXing());
        binding.monthWuXing.setText(laoHuangLi.getYueWuXing());
        binding.dayWuXing.setText(laoHuangLi.getRiWuXing());
        binding.shuxing.setText("[" + laoHuangLi.getShuXiang() + "] " + laoHuangLi.getDayOfWeek() + " " + laoHuangLi.getWeekNumber());
        // Labels are orange and values #666666, separated by two tabs, and the whole string is
        // parsed as HTML.
        binding.yueming.setText(Html.fromHtml(formatLabelValue(R.string.yueming, laoHuangLi.getYueming(), "#666666") + "\t\t"
                + formatLabelValue(R.string.wuhou, laoHuangLi.getWuhou(), "#666666") + "\t\t"
                + formatLabelValue(R.string.yuexiang, laoHuangLi.getYuexiang(), "#666666")));
        binding.rilu.setText(Html.fromHtml(formatLabelValue(R.string.rilu, laoHuangLi.getRilu(), "#666666") + "\t\t"
                + formatLabelValue(R.string.rulueri, laoHuangLi.getRulueri(), "#666666")));

        List<HuangLiBean.LaoHuangLi.CurMonthJieQis> curMonthJieQis = laoHuangLi.getCurMonthJieQis();
        TextView[] jieQiViews = {binding.jieqi1, binding.jieqi2};
        // Fills at most the two views. With three terms only the first two show; with one term,
        // jieqi2 keeps its earlier text.
        for (int i = 0; curMonthJieQis != null && i < Math.min(2, curMonthJieQis.size()); i++) {
            jieQiViews[i].setText(Html.fromHtml(formatLabelValue(curMonthJieQis.get(i).getName(), curMonthJieQis.get(i).getDesc(), "#1C1B1B")));
        }

        bindYiJi(binding.yiLayout, laoHuangLi.getTodayYis(), laoHuangLi.getZiweiTodayYis(), ziweiYiList, yiAdapter, "yi");
        bindYiJi(binding.jiLayout, laoHuangLi.getTodayJis(), laoHuangLi.getZiweiTodayJis(), ziweiJiList, jiAdapter, "ji");

        binding.shenPos.setText(Html.fromHtml(formatLabelValue(R.string.xishen, laoHuangLi.getXiShenPos(), "#1C1B1B") + "\t\t"
                + formatLabelValue(R.string.fushen, laoHuangLi.getFuShenPos(), "#1C1B1B") + "\t\t"
                + formatLabelValue(R.string.caishen, laoHuangLi.getCaiShenPos(), "#1C1B1B")));
        bindTable(laoHuangLi);

        shenChenList.clear();
        if (laoHuangLi.getShiChengBasicInfoList() != null) {
            shenChenList.addAll(laoHuangLi.getShiChengBasicInfoList());
        }
        shenChenAdapter.notifyDataSetChanged();
        // Scrolls the hour row to the index DateUtil gives for the current time, not for the
        // selected date.
        binding.shenchen.tableRecycler.scrollToPosition(DateUtil.getShiChenIndex(DateUtil.getCurrentTime()));

        ImageLoader.loadImage(getContext(), laoHuangLi.getGuaXiangPic(), binding.guaIv);
        String guaxiangDesc = laoHuangLi.getGuaxiangDesc();
        if (!TextUtils.isEmpty(guaxiangDesc)) {
            // Splits right after the first full-width closing parenthesis. If it sits at index 4,
            // end is 5, so characters 0 to 4 are orange and the rest is dark on a new line. With
            // no parenthesis, indexOf gives -1 and end is 0, so the orange part is empty, no break
            // is added and the whole text is dark.
            int end = guaxiangDesc.indexOf("）") + 1;
            binding.guaTv.setText(Html.fromHtml(colored(guaxiangDesc.substring(0, end), "#FF8D38")
                    + (end > 0 ? "<br>" : "") + colored(guaxiangDesc.substring(end), "#1C1B1B")));
        }
        guaXiangList.clear();
        if (laoHuangLi.getGuaXiang() != null) {
            guaXiangList.addAll(laoHuangLi.getGuaXiang());
        }
        guaXiangAdapter.notifyDataSetChanged();
    }

    private void bindYiJi(HuangliYijiLayoutBinding yiJi, List<String> today, List<String> ziwei, List<String> ziweiList,
                          YiJiTabAdapter adapter, final String intoType) {
        // Clears the chips of the previous date first; otherwise every load would add another set.
        yiJi.flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; today != null && i < today.size(); i++) {
            View view = inflater.inflate(R.layout.string_black_layout, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(today.get(i));
            // Each chip opens the analysis page with this panel's intoType.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAnalysis(intoType);
                }
            });
            yiJi.flowLayout.addView(view);
        }
        // Refilled in place, because the adapter holds this same list.
        ziweiList.clear();
        if (ziwei != null) {
            ziweiList.addAll(ziwei);
        }
        // The ziwei text is shown only when the list has items.
        yiJi.contentText.setVisibility(ziweiList.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void bindTable(HuangLiBean.LaoHuangLi laoHuangLi) {
        binding.table.wuxingTv.setText(Html.fromHtml(formatLabelValue(R.string.wuxing, laoHuangLi.getRiWuXing(), "#1C1B1B")));
        binding.table.chongshaTv.setText(Html.fromHtml(formatLabelValue(R.string.chongsha, laoHuangLi.getXiangChong(), "#1C1B1B")));
        binding.table.zhishenTv.setText(Html.fromHtml(formatLabelValue(R.string.zhishen, laoHuangLi.getZhiShen(), "#1C1B1B")));
        binding.table.shiershenTv.setText(laoHuangLi.getShierShen());
        binding.table.xingsuTv.setText(laoHuangLi.getXingXiu());
        // lines puts each item on its own row after the orange heading.
        binding.table.jishenyiquTv.setText(Html.fromHtml(colored(getString(R.string.jishenyiqu), "#FF8D38") + colored(lines(laoHuangLi.getJishen()), "#1C1B1B")));
        binding.table.jinridaishenTv.setText(Html.fromHtml(colored(getString(R.string.jinridaishen), "#FF8D38") + "<br>"
                + colored(laoHuangLi.getTaiShenForDay() + "<br>" + laoHuangLi.getXiShenPos(), "#1C1B1B")));
        binding.table.xiongshenyijiTv.setText(Html.fromHtml(colored(getString(R.string.xiongshenyiji), "#FF8D38") + colored(lines(laoHuangLi.getXiongshen()), "#1C1B1B")));
        binding.table.pengzubaijiTv.setText(Html.fromHtml(colored(getString(R.string.pengzubaoiji), "#FF8D38") + "<br>" + colored(laoHuangLi.getPengzuBaiJi(), "#1C1B1B")));
        String yangGuiShen = laoHuangLi.getYangGuiShen();
        String yinGuiShen = laoHuangLi.getYinGuiShen();
        String yinyang = "";
        // Both strings must be longer than three characters. The first three become the orange
        // label and the rest the value, so a seven-character string splits 3 + 4. Otherwise
        // yinyang stays empty and the text starts with the line break.
        if (yangGuiShen != null && yinGuiShen != null && yangGuiShen.length() > 3 && yinGuiShen.length() > 3) {
            yinyang = formatLabelValue(yangGuiShen.substring(0, 3), yangGuiShen.substring(3), "#1C1B1B") + "  "
                    + formatLabelValue(yinGuiShen.substring(0, 3), yinGuiShen.substring(3), "#1C1B1B");
        }
        binding.table.jiuxingTv.setText(Html.fromHtml(yinyang + "<br>" + formatLabelValue(R.string.kongwangsuozhi, laoHuangLi.getKongWangSuoZhi(), "#1C1B1B")));
    }

    private String lines(List<String> items) {
        String text = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            // Every item gets a leading break, so items a and b give <br>a<br>b, and a null or
            // empty list gives an empty string.
            text += "<br>" + items.get(i);
        }
        return text;
    }

    private String formatLabelValue(int label, String value, String color) {
        return formatLabelValue(getString(label), value, color);
    }

    /**
     * The label gets a trailing space and the fixed orange #FF8D38; only the value colour can
     * vary.
     */
    private String formatLabelValue(String label, String value, String color) {
        return colored(label + " ", "#FF8D38") + colored(value, color);
    }

    private String colored(String text, String color) {
        // The text is concatenated as it is, so a null value shows as the word null.
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    @Override
    public void onHuangLiFailed() {
        if (binding != null) {
            // A failure hides only the two lunar-year lines and leaves the rest of the content as
            // it was.
            binding.lunarYearDaysNum.setVisibility(View.GONE);
            binding.lunarYearLiChun.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lunchLeft:
                // Steps one day back. loadDate then resets calendar from the formatted string, so
                // calendar, picker and header stay in step.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                loadDate(DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                break;
            case R.id.lunchRight:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                loadDate(DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                break;
            case R.id.solarData:
                timePicker.show();
                break;
            case R.id.qifugong:
                Intent intent = new Intent(getContext(), QifuHtmlActivity.class);
                intent.putExtra("url", App.baseUrl + "web-qifu-wnl/index.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&client=A");
                startActivity(intent);
                break;
            case R.id.allOpen:
                startActivity(new Intent(getContext(), PayTaoCanActivity.class));
                break;
            default:
                // Only the two panel roots reach this branch. The view is compared by identity,
                // and anything other than the yi root is treated as ji.
                openAnalysis(v == binding.yiLayout.rootLayout ? "yi" : "ji");
                break;
        }
    }

    private void loadDate(String date) {
        if (TextUtils.isEmpty(date) || binding == null) {
            return;
        }
        // A ParseException from isToday is only logged; loading goes on and the header state is
        // left unchanged.
        try {
            if (almanacFragment != null) {
                almanacFragment.setHeaderHidden(DateUtil.isToday(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The shared selected date is written first, so the analysis URL and other readers of
        // DateUtil.selectedDate see the new date.
        DateUtil.selectedDate = date;
        currentDate = date;
        // Two separate requests, whose results come back through onHuangLiReady and
        // onJiuGongFeiXingReady.
        presenter.loadHuangLi(App.loginFlag, date);
        presenter.loadJiuGongFeiXing(App.loginFlag, date);
        Date parsed = DateUtil.parseDate(date);
        // If parsing fails, calendar and the picker keep the previous day, and the header below
        // still shows that day.
        if (parsed != null) {
            calendar.setTime(parsed);
            Calendar pickerDate = Calendar.getInstance();
            pickerDate.setTime(parsed);
            timePicker.setDate(pickerDate);
        }
        // Calendar months are zero-based, hence the +1.
        binding.solarData.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        requestSiZhu();
    }

    private void initDatePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are January and December. These start and
        // end values bound the picker.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        // Only the year, month and day wheels are shown, as set by setType below. A chosen date is
        // formatted and loaded.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String text) {
                if (date != null) {
                    loadDate(DateUtil.formatDate(date, "yyyy-MM-dd"));
                }
            }
        }).setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ((ImageView) v.findViewById(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onTimeSelect before the dialog closes. Cancel
                                // only dismisses, so no date is loaded.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        ((ImageView) v.findViewById(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePicker.dismiss();
                            }
                        });
                        lunarCheckBox = (CheckBox) v.findViewById(R.id.cb_lunar);
                        lunarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                                // Flips the picker's current lunar mode on every change instead of
                                // reading isChecked.
                                timePicker.setLunarCalendar(!timePicker.isLunarCalendar());
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).isCenterLabel(false).setDividerColor(Color.RED)
                .build();
        // The picker starts in solar mode.
        timePicker.setLunarCalendar(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = binding.baziWeb;
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The config command is queued first, with code 0 and no callback, so it runs
                // before the pillar request that requestSiZhu queues.
                enqueueJs(0, MingPanSetingActivity.buildConfigCommand(), null);
                requestSiZhu();
            }
        });
        // Loads the page from the app's assets; onPageFinished above fires once it has loaded.
        webView.loadUrl("file:///android_asset/baZiPan/feiXinginterface.html");
    }

    private void requestSiZhu() {
        // Skipped until the WebView exists and a date is known; onPageFinished calls it again
        // later.
        if (webView != null && !TextUtils.isEmpty(currentDate)) {
            // Dashes become commas, so a yyyy-MM-dd date gives yyyy,MM,dd. The argument is the
            // paipan text, year, month, day and 子, all comma-separated.
            enqueueJs(1, "getDateSiZhu(\"" + AppStorage.getPaipanText() + "," + currentDate.replaceAll("-", ",") + ",子\")", sizhuCallback);
        }
    }

    private ResultCallback sizhuCallback = new ResultCallback() {
        @Override
        public void onResult(int code, String jsonString) {
            // Results of ten characters or fewer, such as null, are ignored, and so are results
            // that arrive after the view is gone.
            if (jsonString != null && jsonString.length() > 10 && binding != null) {
                LunarDayShowBean bean = GsonHolder.getGson().fromJson(jsonString, LunarDayShowBean.class);
                binding.lunchData.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF"));
                binding.lunchData.setText(bean.getLunarMonth() + bean.getLunarDay());
                binding.year.setText(bean.getNianZhu() + "年 ");
                binding.month.setText(bean.getYueZhu() + "月 ");
                binding.day.setText(bean.getRiZhu() + "日 ");
            }
        }
    };

    /**
     * One queued script, together with the code and callback its result is passed to.
     */
    private static class JsTask {
        int backCode;
        String script;
        ResultCallback callback;

        JsTask(int backCode, String script, ResultCallback callback) {
            this.backCode = backCode;
            this.script = script;
            this.callback = callback;
        }
    }

    private void enqueueJs(int code, String script, ResultCallback callback) {
        jsTaskQueue.add(new JsTask(code, script, callback));
        processJsQueue();
    }

    private void processJsQueue() {
        if (jsBusy || jsTaskQueue.isEmpty()) {
            return;
        }
        jsBusy = true;
        // The head is read but not removed, so it stays in the queue while it runs.
        final JsTask task = jsTaskQueue.get(0);
        // evaluateJavascript delivers the script's result to onReceiveValue on the main thread as
        // a JSON-encoded string.
        webView.evaluateJavascript("javascript:" + task.script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The task is removed by identity and jsBusy is cleared before the callback runs.
                // The queue then moves on, so scripts never overlap even when the callback queues
                // more.
                jsTaskQueue.remove(task);
                jsBusy = false;
                if (task.callback != null) {
                    task.callback.onResult(task.backCode, value);
                }
                processJsQueue();
            }
        });
    }
}
