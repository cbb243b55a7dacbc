/*
 * Builds the fortune screen from two presenters. YunShiPresenter answers through onYunShiReady,
 * which fills the score views, the daily grid, the weekly list and the week energy chart.
 * DailyAlmanacPresenter answers through onHuangLiDetailReady, which fills the report list and
 * shows or hides the monthly entry. Week tab taps switch the chart between the four energy
 * columns, and report taps go to an activity chosen by isMinPan and productType, or to
 * AddPersonActivity when loginFlag is "1". The fragment registers with EventBus in onViewCreated
 * and unregisters in onDestroy. While registered, ResumeEvent and PaySuccessEvent make both
 * presenters load again.
 */
package cn.galvalix.wannianli.fragment.fortune;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.DailyFortuneAdapter;
import cn.galvalix.wannianli.adapter.ReportAdapter;
import cn.galvalix.wannianli.adapter.YunShiAdapter;
import cn.galvalix.wannianli.activity.PayTaoCanActivity;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.huangli.AllRePortActivity;
import cn.galvalix.wannianli.activity.huangli.BatchYearActivity;
import cn.galvalix.wannianli.activity.huangli.KingRepotNewActivity;
import cn.galvalix.wannianli.activity.huangli.QiMingWebActivity;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.bean.huanglibean.BaoGaoList;
import cn.galvalix.wannianli.bean.huanglibean.FateBean;
import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;
import cn.galvalix.wannianli.bean.huanglibean.ReportParamDO;
import cn.galvalix.wannianli.bean.huanglibean.YunShiBean;
import cn.galvalix.wannianli.databinding.YunShiBinding;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.event.ResumeEvent;
import cn.galvalix.wannianli.event.JumpEvent;
import cn.galvalix.wannianli.callback.HuangLiDetailCallback;
import cn.galvalix.wannianli.callback.YunShiCallback;
import cn.galvalix.wannianli.contacts.DailyAlmanacPresenter;
import cn.galvalix.wannianli.contacts.YunShiPresenter;
import cn.galvalix.wannianli.network.LunarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 运势
 */
public class FortuneFragment extends Fragment implements View.OnClickListener, HuangLiDetailCallback, YunShiCallback {
    /**
     * Loads the fortune data and calls back onYunShiReady on this fragment.
     */
    private YunShiPresenter fatePresenter;
    private ReportAdapter reportAdapter;
    private YunShiAdapter weekTotalAdapter;

    private YunShiBinding binding;
    /**
     * Loads the report data and calls back onHuangLiDetailReady, which carries the report list and
     * the allAuthority flag.
     */
    private DailyAlmanacPresenter reportPresenter;
    private DailyFortuneAdapter dailyAdapter;
    /**
     * The last non-null bean passed to onYunShiReady.
     */
    private YunShiBean yunShiBean;
    /**
     * The same list instance is given to dailyAdapter at construction. It must be changed in place
     * with clear and addAll, because a new list would not reach the adapter.
     */
    private List<FateBean> dailyList = new ArrayList<>();
    /**
     * Holds the four weekly columns, indexed by the WEEK_ constants. showEnergyColumn reads from
     * it.
     */
    private List<YunShiBean.WeekEnergyColumn> energyColumns = new ArrayList<>();
    /**
     * Shared with weekTotalAdapter under the same in-place update rule as dailyList.
     */
    private List<YunShiBean.WeekTotalFate> weekTotalFates = new ArrayList<>();
    /**
     * Refilled only when a non-empty report list arrives. It is passed to the adapter through
     * setReports each time.
     */
    private List<BaoGaoList> reportList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_yun_shi, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts until onDestroy, so the view can be recreated while the fragment is
        // still registered. EventBus rejects registering the same subscriber twice, which is why
        // this check comes first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding.zongyunLl.setOnClickListener(this);
        binding.gongzuoLl.setOnClickListener(this);
        binding.caiyunLl.setOnClickListener(this);
        binding.lianaiLl.setOnClickListener(this);
        binding.monthRl.setOnClickListener(this);
        binding.wodeyunshi.setOnClickListener(this);
        binding.nameTv.setOnClickListener(this);

        fatePresenter = new YunShiPresenter(getContext(), this);
        // Called before initRecyclerViews. onYunShiReady null-checks both adapters, so a reply
        // that arrives before they exist still fills the shared lists without failing.
        fatePresenter.loadYunShi();
        initRecyclerViews();

        // loadFlag "1" shows wodeyunshi. Any other value shows nameTv, filled with the contact's
        // user name when App.contacts is set. onResumeEvent repeats this logic.
        if (!"1".equals(App.loginFlag)) {
            binding.nameTv.setVisibility(View.VISIBLE);
            binding.wodeyunshi.setVisibility(View.GONE);
            if (App.contacts != null) {
                binding.nameTv.setText(App.contacts.getUserName());
            }
        } else {
            binding.nameTv.setVisibility(View.GONE);
            binding.wodeyunshi.setVisibility(View.VISIBLE);
        }


        //报告详情接口
        reportPresenter = new DailyAlmanacPresenter(getContext(), this);
        // The answer arrives in onHuangLiDetailReady, which may run before the adapter below
        // exists. It checks reportAdapter for null for that reason.
        reportPresenter.loadDailyAlmanac();
        binding.reportRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off for this list, as it is for the daily and weekly lists in
        // initRecyclerViews.
        binding.reportRecycler.setNestedScrollingEnabled(false);
        reportAdapter = new ReportAdapter(getContext());
        binding.reportRecycler.setAdapter(reportAdapter);
        // Decides where a tapped report leads. Each branch first sends loginFlag "1" to
        // AddPersonActivity, and otherwise opens the destination for that report kind.
        reportAdapter.setListener(new ReportAdapter.OnReportClickListener() {
            @Override
            public void onReportClick(BaoGaoList report) {
                // isMinPan "Y" takes priority over reportParamDO. Reports with neither are ignored
                // on tap. The "mingpan" JumpEvent is left to other EventBus subscribers.
                if ("Y".equals(report.getIsMinPan())) {
                    if ("1".equals(App.loginFlag)) {
                        startActivity(new Intent(getContext(), AddPersonActivity.class));
                    } else {
                        EventBus.getDefault().post(new JumpEvent("mingpan"));
                    }
                } else if (report.getReportParamDO() != null) {
                    ReportParamDO reportParamDO = report.getReportParamDO();
                    // Switching on a String throws if productType is null, so reports that carry a
                    // reportParamDO must set it. Types not listed fall to default.
                    switch (reportParamDO.getProductType()) {
                        case "huangjiabaogao":
                            if ("1".equals(App.loginFlag)) {
                                startActivity(new Intent(getContext(), AddPersonActivity.class));
                            } else {
                                startActivity(new Intent(getContext(), KingRepotNewActivity.class));
                            }
                            break;
                        case "qimingjieming":
                            if ("1".equals(App.loginFlag)) {
                                startActivity(new Intent(getContext(), AddPersonActivity.class));
                            } else {
                                Intent intent = new Intent(getContext(), QiMingWebActivity.class);
                                // Query parameters: userId, version, contactId, client A, a fixed
                                // statusBarHeight of 44, language and a time zone offset. Here the
                                // offset comes from LunarUtils instead of AppStorage.
                                intent.putExtra("url", App.baseUrl + "html/web-naming-wnl/subpages/qiMing.html?userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName()
                                        + "&contactId=" + App.loginFlag + "&client=A&statusBarHeight=44&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset());
                                startActivity(intent);
                            }

                            break;
                        case "liuyuebaogao":
                            if ("1".equals(App.loginFlag)) {
                                startActivity(new Intent(getContext(), AddPersonActivity.class));
                            } else {
                                Intent intent;
                                // isViewed "Y" opens RePortVipActivity. Any other value, null
                                // included, opens AllRePortActivity.
                                if ("Y".equals(reportParamDO.getIsViewed())) {
                                    intent = new Intent(getContext(), RePortVipActivity.class);
                                } else {
                                    intent = new Intent(getContext(), AllRePortActivity.class);
                                }
                                intent.putExtra("reportType", reportParamDO.getReportType());
                                intent.putExtra("liuNian", reportParamDO.getLiuNian());
                                intent.putExtra("daYunNum", reportParamDO.getDaYunNum());
                                // Unlike the default branch, this one uses a fixed report name and
                                // adds the liuyuetu extra.
                                intent.putExtra("reportName", "流月报告");       //报告名称写死
                                intent.putExtra("liuyuetu", reportParamDO.getLiuYue());

                                startActivity(intent);
                            }

                            break;
                        case "piliunian":
                            if ("1".equals(App.loginFlag)) {
                                startActivity(new Intent(getContext(), AddPersonActivity.class));  //没有命盘
                            } else {
                                Intent intentLiunian = new Intent(getContext(), BatchYearActivity.class);
                                // liuNian is sent as its decimal string under the key "year".
                                intentLiunian.putExtra("year", String.valueOf(reportParamDO.getLiuNian()));
                                // The string "Y" becomes the boolean extra true, and anything else
                                // becomes false.
                                if ("Y".equals(reportParamDO.getIsViewed())) {
                                    intentLiunian.putExtra("isViewed", true);
                                } else {
                                    intentLiunian.putExtra("isViewed", false);
                                }
                                startActivity(intentLiunian);
                            }

                            break;
                        default:
                            if ("1".equals(App.loginFlag)) {
                                startActivity(new Intent(getContext(), AddPersonActivity.class));  //没有命盘
                            } else {
                                Intent intent;
                                if ("Y".equals(reportParamDO.getIsViewed())) {
                                    intent = new Intent(getContext(), RePortVipActivity.class);
                                } else {
                                    intent = new Intent(getContext(), AllRePortActivity.class);
                                }
                                intent.putExtra("reportType", reportParamDO.getReportType());
                                intent.putExtra("liuNian", reportParamDO.getLiuNian());
                                intent.putExtra("daYunNum", reportParamDO.getDaYunNum());
                                // The default branch takes the name from the report itself rather
                                // than a fixed string.
                                intent.putExtra("reportName", report.getReportName());
                                startActivity(intent);
                            }

                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onHuangLiDetailReady(HuangLiBean huangLiData) {
        if (huangLiData != null) {
            if (reportAdapter != null) {
                List<BaoGaoList> reports = huangLiData.getBaoGaoList();//报告大类
                // Puts the authority result in the static HuangliFragment.isVip, so the value is
                // visible outside this fragment.
                HuangliFragment.isVip = "Y".equals(huangLiData.getAllAuthority());
                // "Y" hides monthRl, which opens PayTaoCanActivity, and gives the adapter keyword
                // "Y". Any other value shows monthRl and gives "N".
                if ("Y".equals(huangLiData.getAllAuthority())) {
                    reportAdapter.setKeyword("Y");
                    binding.monthRl.setVisibility(View.GONE);
                } else {
                    reportAdapter.setKeyword("N");
                    binding.monthRl.setVisibility(View.VISIBLE);
                }

                // A null or empty list leaves the reports already shown in place.
                if (reports != null && reports.size() > 0) {
                    reportList.clear();
                    reportList.addAll(reports);
                    reportAdapter.setReports(reportList);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the four week tabs shows its own energy column and marks only its own icon as
        // selected. nameTv and wodeyunshi both open AddPersonActivity.
        switch (v.getId()) {
            case R.id.zongyunLl:
                showEnergyColumn(WEEK_ZONGYUN);
                binding.zongyunIv.setBackgroundResource(R.mipmap.yunshi_week_selete);
                binding.gongzuoIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.caiyunIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.lianaiIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                break;
            case R.id.gongzuoLl:
                showEnergyColumn(WEEK_GONGZUO);
                binding.zongyunIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.gongzuoIv.setBackgroundResource(R.mipmap.yunshi_week_selete);
                binding.caiyunIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.lianaiIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                break;
            case R.id.caiyunLl:
                showEnergyColumn(WEEK_CAIYUN);
                binding.zongyunIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.gongzuoIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.caiyunIv.setBackgroundResource(R.mipmap.yunshi_week_selete);
                binding.lianaiIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                break;
            case R.id.lianaiLl:
                showEnergyColumn(WEEK_AIQING);
                binding.zongyunIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.gongzuoIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.caiyunIv.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.lianaiIv.setBackgroundResource(R.mipmap.yunshi_week_selete);
                break;
            case R.id.monthRl:
                startActivity(new Intent(getActivity(), PayTaoCanActivity.class));
                break;
            case R.id.nameTv:
            case R.id.wodeyunshi:
                startActivity(new Intent(getContext(), AddPersonActivity.class));
                break;
        }
    }


    private void initRecyclerViews() {
        //今日运势
        binding.dailyRecycler.setNestedScrollingEnabled(false);
        // A grid of three columns, so for example six daily entries fill two rows.
        binding.dailyRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        dailyAdapter = new DailyFortuneAdapter(getContext(), dailyList);
        binding.dailyRecycler.setAdapter(dailyAdapter);

        //我的运势
        binding.yunRecycler.setNestedScrollingEnabled(false);
        binding.yunRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        weekTotalAdapter = new YunShiAdapter(getContext(), weekTotalFates);
        binding.yunRecycler.setAdapter(weekTotalAdapter);
    }


    @Override
    public void onYunShiReady(YunShiBean bean) {
        if (bean != null) {
            yunShiBean = bean;
            binding.yunshiContent.setVisibility(View.VISIBLE);
            List<FateBean> fateBeanList = bean.getFateScore();
            // Needs at least four scores in a fixed order: index 0 fills the zong views, 1
            // jiankang, 2 shiye and 3 aiqing. With fewer than four, none of these views change.
            if (fateBeanList != null && fateBeanList.size() >= 4) {
                FateBean zongyun = fateBeanList.get(0);
                FateBean jiankang = fateBeanList.get(1);
                FateBean shiye = fateBeanList.get(2);
                FateBean aiqing = fateBeanList.get(3);
                // Appending "" turns the int score into text. Passing the int to setText directly
                // would be read as a string resource id.
                binding.zongNumTv.setText(zongyun.getFateScore() + "");
                binding.zongTv.setText(zongyun.getFateTitle());
                binding.jiankangTv.setText(jiankang.getFateContent());
                binding.shiyeTv.setText(shiye.getFateContent());
                binding.aiqingTv.setText(aiqing.getFateContent());
                binding.jiankangSb.setProgress(jiankang.getFateScore());
                binding.shiyeSb.setProgress(shiye.getFateScore());
                binding.aiqingSb.setProgress(aiqing.getFateScore());
            }

            List<FateBean> daily = bean.getDailyDetail();
            if (daily != null && daily.size() > 0) {
                dailyList.clear();
                dailyList.addAll(daily);
                if (dailyAdapter != null) {
                    dailyAdapter.notifyDataSetChanged();
                }
            }

            String currentWeek = bean.getCurrentWeek();
            binding.weekTv.setText(currentWeek);
            List<YunShiBean.WeekEnergyColumn> columnList = bean.getWeekEnergyColumn();
            // The chart can only show all four tabs with four columns. After each load it shows
            // the WEEK_ZONGYUN column.
            if (columnList != null && columnList.size() >= 4) {
                energyColumns.clear();
                energyColumns.addAll(columnList);
                showEnergyColumn(WEEK_ZONGYUN);
            }

            List<YunShiBean.WeekTotalFate> totalFates = bean.getWeekTotalFate();
            if (totalFates != null && totalFates.size() > 0) {
                weekTotalFates.clear();
                weekTotalFates.addAll(totalFates);
                if (weekTotalAdapter != null) {
                    weekTotalAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Indices into energyColumns. Their order must match the order of the server's
     * weekEnergyColumn list.
     */
    private static final int WEEK_ZONGYUN = 0;
    private static final int WEEK_GONGZUO = 1;
    private static final int WEEK_CAIYUN = 2;
    private static final int WEEK_AIQING = 3;

    private List<String> dayTexts = new ArrayList<>();
    /**
     * Chart y values rebuilt by showEnergyColumn. Each value is twice the raw energy.
     */
    List<Integer> energyValues = new ArrayList<>();
    /**
     * 1-based chart position of the entry whose day text is "今天". If no entry matches, the
     * previous value is kept, and it starts at 1.
     */
    int selectedIndex = 1;

    /**
     * Rebuilds the chart's x labels and y values from the chosen column and redraws it. A raw
     * energy of 35 is plotted as 70. If "今天" is the third entry (i = 2), selectedIndex becomes 3.
     */
    private void showEnergyColumn(int index) {
        // With fewer than four columns, for example before any data has loaded, the chart is left
        // as it is.
        if (energyColumns != null && energyColumns.size() >= 4) {
            YunShiBean.WeekEnergyColumn weekEnergyColumn = energyColumns.get(index);
            dayTexts.clear();
            energyValues.clear();
            List<YunShiBean.EnergyColumnList> energyColumnList = weekEnergyColumn.getEnergyColumnList();
            for (int i = 0; i < energyColumnList.size(); i++) {
                YunShiBean.EnergyColumnList bean = energyColumnList.get(i);
                if ("今天".equals(bean.getDayText())) {
                    selectedIndex = i + 1;
                }
                dayTexts.add(bean.getDayText());
                energyValues.add(bean.getEnergy() * 2);
            }
            binding.chartWeek.lineChart.setmLineColorStr("#FF3427");
            binding.chartWeek.lineChart.setSelectIndex(selectedIndex);
            binding.chartWeek.lineChart.setXItem(dayTexts);
            binding.chartWeek.lineChart.setYItem(energyValues);
            // The chart is told to redraw after its data is replaced.
            binding.chartWeek.lineChart.invalidate();
        }
    }


    @Subscribe
    public void onResumeEvent(ResumeEvent event) {
        try {
            if (!"1".equals(App.loginFlag)) {
                binding.nameTv.setVisibility(View.VISIBLE);
                binding.wodeyunshi.setVisibility(View.GONE);
                if (App.contacts != null) {
                    binding.nameTv.setText(App.contacts.getUserName());
                }
            } else {
                binding.nameTv.setVisibility(View.GONE);
                binding.wodeyunshi.setVisibility(View.VISIBLE);
            }

            if (fatePresenter != null)
                fatePresenter.loadYunShi();
            if (reportPresenter != null)
                reportPresenter.loadDailyAlmanac();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent event) {
        if (fatePresenter != null)
            fatePresenter.loadYunShi();
        if (reportPresenter != null)
            reportPresenter.loadDailyAlmanac();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onDestroyView, keeps the subscription across view recreation.
        // Together with the check in onViewCreated, this means the fragment is registered at most
        // once.
        EventBus.getDefault().unregister(this);
    }

}
