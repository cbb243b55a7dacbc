/*
 * Shows one fortune report screen. onCreate reads the report parameters from the launching Intent,
 * styles the header by report type, and posts the parameters to the reportContent endpoint. The
 * reply returns through handleMessage as REQUEST_REPORT; loadReport parses it into a
 * ReportSection2 for the list and a ReportIntroduceBean for the header, which bindIntroduce and
 * bindGongWei spread over the bound views. Buttons and EventBus events pass the same parameters on
 * to the pay, add-person and chart screens. The request reads the global App.loginFlag, and
 * onDestroy resets App.contacts and App.loginFlag from the locally saved user unless
 * saveUserOnExit was cleared.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.AvatarAdapter;
import cn.galvalix.wannianli.adapter.ContentsAdapter;
import cn.galvalix.wannianli.adapter.StarsAdapter;
import cn.galvalix.wannianli.activity.PayActivity;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.mingpan.SanHePanActivity;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.huanglibean.ReportAnalyDO;
import cn.galvalix.wannianli.bean.huanglibean.ReportComment;
import cn.galvalix.wannianli.bean.huanglibean.ReportContent;
import cn.galvalix.wannianli.bean.huanglibean.ReportDescp;
import cn.galvalix.wannianli.bean.huanglibean.ReportGongWeiAnaly;
import cn.galvalix.wannianli.bean.huanglibean.ReportGongWeiBean;
import cn.galvalix.wannianli.bean.huanglibean.ReportIntroduceBean;
import cn.galvalix.wannianli.bean.huanglibean.Stars;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.databinding.ActivityAllReportBinding;
import cn.galvalix.wannianli.event.EmptyModelE;
import cn.galvalix.wannianli.event.EmptyModelF;
import cn.galvalix.wannianli.event.PaySuccessEvent;
import cn.galvalix.wannianli.fragment.fortune.HuangliFragment;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.contacts.ReportPresenter;
import cn.galvalix.wannianli.report.ReportAdapter;
import cn.galvalix.wannianli.report.ReportSection2;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.ImageLoader;
import cn.galvalix.wannianli.network.MyListView;
import cn.galvalix.wannianli.network.SpUtils;

import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllRePortActivity extends BaseFullActivity {

    ActivityAllReportBinding binding;
    /**
     * The report type code from the Intent. It selects the header styling in onCreate and is sent
     * with the request and with every forwarding Intent.
     */
    private String reportType;//报告类型
    private String liuNian;//流年
    private String daYunNum;//大运下标
    /**
     * Starts as "" but onCreate overwrites it with the Intent extra, so it is null when the
     * launcher sent no "liuyuetu" extra.
     */
    private String liuYueTu = "";

    private String reportName;
    private ReportPresenter presenter;
    LoadingDialog2 loadingDialog;
    private AvatarAdapter buyUserAdapter;

    private Typeface songtiTypeface; //宋体
    private Typeface kaitiTypeface; //楷体
    private StarsAdapter gongWeiStarsAdapter;
    private StarsAdapter leftHuiStarsAdapter;
    private StarsAdapter rightHuiStarsAdapter;
    private StarsAdapter zhaoStarsAdapter;
    private ContentsAdapter analyAdapter;
    /**
     * Built from the response's "reportContent" object in loadReport. showReportList reads its
     * sections, so it is only usable after a successful reply.
     */
    private ReportSection2 reportContentHolder;
    private static final int REQUEST_REPORT = 0x01;
    /**
     * Chart type passed to SanHePanActivity. The reportType switch sets it to 0 to 3, and it stays
     * 0 for codes the switch does not list.
     */
    private int paiPanType = 0;
    private String king;
    /**
     * Filled from the response's titleIntro in bindIntroduce and sent as "reportName" to
     * PayActivity. Until a reply has been bound, the pay screen receives "".
     */
    private String reportTitle = "";
    /**
     * Static, so it outlives this activity and is shared by every instance. bindIntroduce only
     * overwrites it when a response carries a non-empty colour, so an older value can remain.
     */
    public static String reportTitleColor;

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the white status bar with dark icons. The same instance is kept so onDestroy can
        // release it.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_re_port);
        // Both fonts are loaded once here, before initLayoutManagers hands songtiTypeface to the
        // star adapters. createFromAsset throws if the asset file is absent.
        songtiTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/SongtiTCBold.ttf");
        kaitiTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/kaiti.TTF");

        // Set typeface ...
        binding.mingpanTv.setTypeface(songtiTypeface);
        binding.gongwei.setTypeface(songtiTypeface);
        binding.zhuxing.setTypeface(songtiTypeface);
        binding.xingxiang.setTypeface(songtiTypeface);
        binding.mingpanTv.setTypeface(songtiTypeface);
        binding.mingpanTv.setTypeface(songtiTypeface);
        binding.titleLayout.switchUserIv.setVisibility(View.VISIBLE);
        // Registers for the three @Subscribe handlers below. onDestroy unregisters, so events
        // reach this screen only while it exists.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog2(this);
        loadingDialog.setLoadingText("加载中...");
        binding.titleLayout.returnIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        Intent intent = getIntent();
        reportName = intent.getStringExtra("reportName");
        king = intent.getStringExtra("king");
        // A non-empty "king" extra turns off the user restore in onDestroy, so whatever
        // App.contacts holds on exit is kept.
        if (!TextUtils.isEmpty(king)) {
            saveUserOnExit = false;
        }
        // The HuangliFragment static refresh flag is cleared each time this screen opens.
        HuangliFragment.needRefresh = false;
        reportType = intent.getStringExtra("reportType");//报告类型
        liuNian = intent.getStringExtra("liuNian");//流年
        daYunNum = intent.getStringExtra("daYunNum");//大运下标
        liuYueTu = intent.getStringExtra("liuyuetu");
        // Each listed code picks a header background image, some title text colours and the chart
        // type. Any other code keeps the layout's defaults and paiPanType 0.
        switch (reportType) {
            case "2":
                binding.rl.setBackgroundResource(R.mipmap.yinyuantu);
                binding.titleIntro.setTextColor(this.getResources().getColor(R.color.white));
                binding.subTitle.setTextColor(this.getResources().getColor(R.color.black));
                binding.guidanceDesc.setTextColor(this.getResources().getColor(R.color.black));
                paiPanType = 0;
                break;
            case "14":
                binding.rl.setBackgroundResource(R.mipmap.caiyuntu);
                binding.reportTiltle.setTextColor(this.getResources().getColor(R.color.black));
                binding.title.setTextColor(this.getResources().getColor(R.color.black));
                paiPanType = 0;
                break;
            case "15":
                binding.titleIntro.setTextColor(this.getResources().getColor(R.color.white));
                binding.rl.setBackgroundResource(R.mipmap.shiyetu);
                paiPanType = 0;
                break;
            case "18":
                binding.rl.setBackgroundResource(R.mipmap.xueyetu);
                paiPanType = 0;
                break;
            case "12":
                binding.rl.setBackgroundResource(R.mipmap.dayuntu);
                paiPanType = 1;
                break;
            case "5":
                binding.rl.setBackgroundResource(R.mipmap.jinniantu);
                binding.reportTiltle.setTextColor(this.getResources().getColor(R.color.black));
                binding.title.setTextColor(this.getResources().getColor(R.color.black));
                paiPanType = 2;
                break;
            case "13":
                binding.rl.setBackgroundResource(R.mipmap.jiankangtu);
                paiPanType = 0;
                break;
            case "7":
                binding.titleIntro.setTextColor(this.getResources().getColor(R.color.white));
                binding.rl.setBackgroundResource(R.mipmap.liuyuetu);
                paiPanType = 3;
                break;
        }

        // Opens the chart screen for the current contact. The birthday script string is built at
        // click time, so it follows App.contacts as it is at that moment.
        binding.mingpan.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SanHePanActivity.class);
                intent.putExtra("PaiPanContactID", "");
                intent.putExtra("PaiPanIsMine", false);
                intent.putExtra("liuNian", liuNian);
                intent.putExtra("bazi", "");//八字
                intent.putExtra("PaiPanJSJianBirthday", buildSaveUserBasicInfo());
                intent.putExtra("userPaiPanToken", "");//token
                intent.putExtra("paiPanType", paiPanType);//排盘类型
                startActivity(intent);


            }
        });
        // The request is only sent here; its reply is handled later through handleMessage.
        // bindIntroduce relies on the adapters created in initLayoutManagers, so those must exist
        // before the reply is bound.
        requestReportContent();
        initLayoutManagers();

        // Opens the pay screen. It forwards reportTitle from the server reply rather than the
        // reportName extra, along with the same type, year, index and month values used for the
        // request.
        binding.kaiqi.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AllRePortActivity.this, PayActivity.class);

                intent.putExtra("reportType", reportType); // 报告类型
                intent.putExtra("liuNian", liuNian);//流年
                intent.putExtra("daYunNum", daYunNum);//大运下标
                intent.putExtra("reportName", reportTitle);
                intent.putExtra("liuyuetu", liuYueTu);
                startActivity(intent);

            }
        });
        // Opens the add-person screen tagged with the "RePortActivity" origin. Unlike the pay
        // button, it passes the original reportName from the Intent.
        binding.titleLayout.switchUserIv.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllRePortActivity.this, AddPersonActivity.class);
                intent.putExtra("types", "RePortActivity");
                intent.putExtra("reportType", reportType); // 报告类型
                intent.putExtra("liuNian", liuNian);//流年
                intent.putExtra("daYunNum", daYunNum);//大运下标
                intent.putExtra("reportName", reportName);
                intent.putExtra("liuyuetu", liuYueTu);

                startActivity(intent);
            }
        });
    }

    /**
     * Returns a script call string built from App.contacts, or "" when there is no current
     * contact. Sex is "男" only for "M"; any other value, including null, gives "女". In the lunar
     * birthday, "早子" becomes "子时", every "-" becomes ",", and "閏" becomes "闰". Example: a birthday
     * "A-B-早子" for a male contact yields saveUserBasicInfo("<paipan text>,abc,男,A,B,子时,true").
     */
    private String buildSaveUserBasicInfo() {
        String data = "";
        if (App.contacts != null) {
            String sex;
            if ("M".equals(App.contacts.getSex())) {
                sex = "男";
            } else {
                sex = "女";
            }

            // getLunarBirthDay() is dereferenced directly, so the contact must carry a lunar
            // birthday string.
            if (App.contacts.getLunarBirthDay().contains("早子")) {
                data = App.contacts.getLunarBirthDay().replaceAll("早子", "子时");
                data = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + ",abc," + sex + "," + data.replaceAll("-", ",").replace("閏", "闰") + ",true\")";
            } else {
                data = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + ",abc," + sex + "," + App.contacts.getLunarBirthDay().replaceAll("-", ",").replace("閏", "闰") + ",true\")";
            }
        }
        return data;
    }


    /**
     * Cleared by a non-empty "king" extra or by EmptyModelE. While true, onDestroy restores the
     * saved user over any contact switch made from this screen.
     */
    private boolean saveUserOnExit = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the typeface references and asks the VM to collect. kaitiTypeface is nulled
        // together with songtiTypeface because both are loaded at the same point in onCreate.
        if (songtiTypeface != null) {
            songtiTypeface = null;
            kaitiTypeface = null;
            System.gc();
        }

        // 恢复本地保存的当前用户
        if (saveUserOnExit) {
            // The saved user is a JSON string stored under "user". When it is present and parses,
            // it becomes App.contacts again, and its id becomes App.loginFlag, which the request
            // sends as contactId.
            String user = (String) SpUtils.get(this, "user", "");
            if (!TextUtils.isEmpty(user)) {
                App.contacts = GsonHolder.getGson().fromJson(user, Contacts.class);
                if (App.contacts != null) {
                    App.loginFlag = App.contacts.getId();
                }
            }
        }
        EventBus.getDefault().unregister(this);
        // Dismisses a still-showing loading dialog so its window does not outlive the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (immersionBar!=null){
            immersionBar.destroy();
        }
    }

    @Subscribe
    public void ReportPayEvent(EmptyModelF obj) {
        Intent intent = new Intent(this, PayActivity.class);

        intent.putExtra("reportType", reportType); // 报告类型
        intent.putExtra("liuNian", liuNian);//流年
        intent.putExtra("daYunNum", daYunNum);//大运下标
        intent.putExtra("reportName", reportTitle);
        intent.putExtra("liuyuetu", liuYueTu);

        startActivity(intent);
    }

    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent msg) {
        finish();
    }

    @Subscribe
    public void ReportFinishEvent(EmptyModelE msg) {
        saveUserOnExit = false;
        finish();
    }

    @Override
    protected void handleMessage(Message msg) {
        // The loading dialog is dismissed for every message, including ones this switch ignores.
        loadingDialog.dismiss();
        switch (msg.what) {
            case REQUEST_REPORT:
                // A reply that arrives while the activity is finishing is dropped instead of being
                // bound to views that are being torn down.
                if (!isFinishing())
                    loadReport(msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Parses the reply. Only when success is true does it reveal the content and the kaiqi button,
     * build the section list and bind the header; otherwise nothing changes. The same data object
     * is read twice: as raw JSON for the sections and through Gson for the introduction bean. Only
     * Gson syntax errors are caught and logged.
     */
    private void loadReport(String content) {
        try {
            JsonObjectResponse response = new JsonObjectResponse(content);
            if (response.success) {
                binding.allContent.setVisibility(View.VISIBLE);
                binding.kaiqi.setVisibility(View.VISIBLE);
                // The VIP flag is true only when "isViewed" is exactly "Y". A missing key gives ""
                // from optString, which makes it false.
                HuangliFragment.VipState.vipFlag = "Y".equals(response.data.optString("isViewed"));
                // optJSONObject yields null when "reportContent" is missing or not an object, and
                // that null is what ReportSection2 receives.
                reportContentHolder = new ReportSection2(response.data.optJSONObject("reportContent"));
                ReportIntroduceBean rib = GsonHolder.getGson().fromJson(response.data.toString(), ReportIntroduceBean.class);
                if (rib != null) {
                    bindIntroduce(rib);
                }
                // The list is filled last, after the header beans are bound from the same reply.
                showReportList();
            }
        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog and posts the form parameters asynchronously. The reply comes back
     * through handler with what set to REQUEST_REPORT, which handleMessage routes to loadReport.
     */
    private void requestReportContent() {
        loadingDialog.show();
        List<BasicNameValuePair> params = new LinkedList();
        // contactId comes from the global App.loginFlag, so the report is for whichever contact is
        // current when the request is sent.
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("reportType", reportType));
        // year, daYunIndex and liuYue are copied as-is from the Intent extras and may be null when
        // the launcher omitted them.
        params.add(new BasicNameValuePair("year", liuNian));
        params.add(new BasicNameValuePair("daYunIndex", daYunNum));
        params.add(new BasicNameValuePair("liuYue", liuYueTu));
        HttpHandler.postAsync(App.baseUrl + "calendar/reportContent.mvc", params, handler, REQUEST_REPORT);
    }

    /**
     * Fills the report list from reportContentHolder.sections through ReportAdapter.
     */
    private void showReportList() {
        MyListView listView = (MyListView) findViewById(R.id.list);
        // The empty footer view is added only on API 23 and above. For report type "5", its image
        // is also made visible.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.empt_layout, null);
            if ("5".equals(reportType)) {
                ImageView image = (ImageView) footerView.findViewById(R.id.image);
                image.setVisibility(View.VISIBLE);
            }
            // The footer is attached before setAdapter, the order older ListView versions required
            // for footers to appear.
            listView.addFooterView(footerView);
        }
        listView.setAdapter(new ReportAdapter(reportContentHolder.sections, this));
    }

    /**
     * Sets up five horizontal RecyclerViews: one for buyer avatars and four for the star rows of
     * the palace blocks.
     */
    private void initLayoutManagers() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.touxiangRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        buyUserAdapter = new AvatarAdapter(this);
        binding.touxiangRecyclerView.setAdapter(buyUserAdapter);
        // The true flag reverses the layout, so each star row fills from the end of the row
        // instead of the start.
        LinearLayoutManager linearLayoutManagerGongWei = new LinearLayoutManager(AllRePortActivity.this, LinearLayoutManager.HORIZONTAL, true);
        binding.xingRecycler.setLayoutManager(linearLayoutManagerGongWei);
        // Each star adapter gets the songti font, which must already be loaded when this runs.
        gongWeiStarsAdapter = new StarsAdapter(this, songtiTypeface);
        binding.xingRecycler.setAdapter(gongWeiStarsAdapter);

        LinearLayoutManager linearLayoutManagerleftHui = new LinearLayoutManager(AllRePortActivity.this, LinearLayoutManager.HORIZONTAL, true);
        binding.xingleftRecycler.setLayoutManager(linearLayoutManagerleftHui);
        leftHuiStarsAdapter = new StarsAdapter(this, songtiTypeface);
        binding.xingleftRecycler.setAdapter(leftHuiStarsAdapter);

        LinearLayoutManager linearLayoutManagerRightHui = new LinearLayoutManager(AllRePortActivity.this, LinearLayoutManager.HORIZONTAL, true);
        binding.xingRightRecycler.setLayoutManager(linearLayoutManagerRightHui);
        rightHuiStarsAdapter = new StarsAdapter(this, songtiTypeface);
        binding.xingRightRecycler.setAdapter(rightHuiStarsAdapter);

        LinearLayoutManager linearLayoutManagerZhao = new LinearLayoutManager(AllRePortActivity.this, LinearLayoutManager.HORIZONTAL, true);
        binding.xingZhaoRecycler.setLayoutManager(linearLayoutManagerZhao);
        zhaoStarsAdapter = new StarsAdapter(this, songtiTypeface);
        binding.xingZhaoRecycler.setAdapter(zhaoStarsAdapter);

    }

    /**
     * Fills the palace section from one ReportGongWeiBean. There are four blocks: the main palace
     * and the left, right and facing ones. Each has its own set of views: text1x, text2x, text3x
     * and text4x for the fields, text114/112/113/111 for the da-yun tag and text121 to text124 for
     * the liu-nian tag. A block whose bean is null keeps its layout contents.
     */
    private void bindGongWei(ReportGongWeiBean bean, String titleIntro, String subTitle) {
        // 设置字体
        binding.subTitle.setTypeface(songtiTypeface);
        binding.guidanceDesc.setTypeface(songtiTypeface);
        binding.titleIntro.setTypeface(songtiTypeface);
        binding.reportTiltle.setTypeface(songtiTypeface);
        binding.energyDesc.setTypeface(songtiTypeface);
        binding.title.setTypeface(songtiTypeface);
        binding.jie.setTypeface(songtiTypeface);
        binding.reportDesc.setTypeface(kaitiTypeface);
        binding.subTitle.setText(subTitle);
        binding.titleIntro.setText(titleIntro);
        // The subtitle background image is loaded into subTitleBgPic here and again into bgPic at
        // the end of this method.
        ImageLoader.loadImage(this, bean.getSubTitleBgPic(), binding.subTitleBgPic);
        ReportGongWeiAnaly gongWei = bean.getGongWei();
        if (gongWei != null) {//胎岁 流年岁前 流年将前 年龄 宫位 长生12神 天干 地支
            binding.text11.setText(gongWei.getTaiSuiShaLu());
            binding.text12.setText(gongWei.getLiuNianSuiQian());
            binding.text13.setText(gongWei.getLiuNianJiangQian());
            // Age range shown as "from/to", for example 23 and 32 give "23/32".
            binding.text14.setText(gongWei.getAgeFrom() + "/" + gongWei.getAgeTo());
            if (!TextUtils.isEmpty(gongWei.getGongWeiBgColor())) {
                binding.text15.setBackgroundColor(Color.parseColor(gongWei.getGongWeiBgColor()));
            }
            // Removes every "宫" from the palace name, for example "命宫" becomes "命"; a name without
            // it is shown unchanged.
            if (gongWei.getGongWeiName().contains("宫")) {
                binding.text15.setText(gongWei.getGongWeiName().replaceAll("宫", ""));
            } else {
                binding.text15.setText(gongWei.getGongWeiName());
            }
            binding.text16.setText(gongWei.getChangSheng12Shen());
            binding.text17.setText(gongWei.getTianGan() + gongWei.getDiZhi());

            //star
            List<Stars> gongStars = gongWei.getStars();
            // Stars are replaced only when the list has items, so an empty or null list leaves the
            // adapter's previous stars in place.
            if (gongStars != null && gongStars.size() > 0) {
                if (gongWeiStarsAdapter != null) {
                    gongWeiStarsAdapter.setItems(gongStars);
                }
            }
            // With a main palace the energy text is prefixed by its name; without one, the else
            // branch shows energyDesc alone.
            binding.energyDesc.setText(gongWei.getGongWeiName() + bean.getEnergyDesc());
            String daYunGongWei = gongWei.getDaYunGongWei();
            String daYunGongWeiColor = gongWei.getDaYunGongWeiColor();
            String daYunGongWeiBgColor = gongWei.getDaYunGongWeiBgColor();
            String lnGongWei = gongWei.getLnGongWei();
            String lnGongWeiColor = gongWei.getLnGongWeiColor();
            String lnGongWeiBgColor = gongWei.getLnGongWeiBgColor();
            // Each tag shows only the first two characters, for example "ABCD" gives "AB". A
            // one-character tag, a null colour or a malformed colour throws. The catch logs it and
            // skips the rest of this try, so the liu-nian tag is also skipped when the da-yun tag
            // fails.
            try {
                if (!TextUtils.isEmpty(daYunGongWei)) {
                    binding.text114.setText(daYunGongWei.substring(0, 2));
                    binding.text114.setTextColor(Color.parseColor(daYunGongWeiColor));
                    binding.text114.setBackgroundColor(Color.parseColor(daYunGongWeiBgColor));
                }
                if (!TextUtils.isEmpty(lnGongWei)) {
                    binding.text121.setText(lnGongWei.substring(0, 2));
                    binding.text121.setTextColor(Color.parseColor(lnGongWeiColor));
                    binding.text121.setBackgroundColor(Color.parseColor(lnGongWeiBgColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.energyDesc.setText(bean.getEnergyDesc());
        }


        // Left block: same mapping as the main block, but its energy text is not touched.
        ReportGongWeiAnaly leftHuiGongWei = bean.getLeftHuiGongWei();
        if (leftHuiGongWei != null) {
            binding.text21.setText(leftHuiGongWei.getTaiSuiShaLu());
            binding.text22.setText(leftHuiGongWei.getLiuNianSuiQian());
            binding.text23.setText(leftHuiGongWei.getLiuNianJiangQian());
            binding.text24.setText(leftHuiGongWei.getAgeFrom() + "/" + leftHuiGongWei.getAgeTo());
            if (!TextUtils.isEmpty(leftHuiGongWei.getGongWeiBgColor())) {
                binding.text25.setBackgroundColor(Color.parseColor(leftHuiGongWei.getGongWeiBgColor()));
            }

            if (leftHuiGongWei.getGongWeiName().contains("宫")) {
                binding.text25.setText(leftHuiGongWei.getGongWeiName().replaceAll("宫", ""));
            } else {
                binding.text25.setText(leftHuiGongWei.getGongWeiName());
            }
            binding.text26.setText(leftHuiGongWei.getChangSheng12Shen());
            binding.text27.setText(leftHuiGongWei.getTianGan() + leftHuiGongWei.getDiZhi());
            //star
            List<Stars> leftHuiStars = leftHuiGongWei.getStars();
            if (leftHuiStars != null && leftHuiStars.size() > 0) {
                if (leftHuiStarsAdapter != null) {
                    leftHuiStarsAdapter.setItems(leftHuiStars);
                }
            }
            String daYunGongWei = leftHuiGongWei.getDaYunGongWei();
            String daYunGongWeiColor = leftHuiGongWei.getDaYunGongWeiColor();
            String daYunGongWeiBgColor = leftHuiGongWei.getDaYunGongWeiBgColor();
            String lnGongWei = leftHuiGongWei.getLnGongWei();
            String lnGongWeiColor = leftHuiGongWei.getLnGongWeiColor();
            String lnGongWeiBgColor = leftHuiGongWei.getLnGongWeiBgColor();
            // Same two-character tag rule and shared catch as the main block, writing to text112
            // and text122.
            try {
                if (!TextUtils.isEmpty(daYunGongWei)) {
                    binding.text112.setText(daYunGongWei.substring(0, 2));
                    binding.text112.setTextColor(Color.parseColor(daYunGongWeiColor));
                    binding.text112.setBackgroundColor(Color.parseColor(daYunGongWeiBgColor));
                }
                if (!TextUtils.isEmpty(lnGongWei)) {
                    binding.text122.setText(lnGongWei.substring(0, 2));
                    binding.text122.setTextColor(Color.parseColor(lnGongWeiColor));
                    binding.text122.setBackgroundColor(Color.parseColor(lnGongWeiBgColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Right block: same mapping, using text3x, text113 and text123.
        ReportGongWeiAnaly rightHuiGongWei = bean.getRightHuiGongWei();
        if (rightHuiGongWei != null) {
            binding.text31.setText(rightHuiGongWei.getTaiSuiShaLu());
            binding.text32.setText(rightHuiGongWei.getLiuNianSuiQian());
            binding.text33.setText(rightHuiGongWei.getLiuNianJiangQian());
            binding.text34.setText(rightHuiGongWei.getAgeFrom() + "/" + rightHuiGongWei.getAgeTo());
            if (!TextUtils.isEmpty(rightHuiGongWei.getGongWeiBgColor())) {
                binding.text35.setBackgroundColor(Color.parseColor(rightHuiGongWei.getGongWeiBgColor()));
            }

            if (rightHuiGongWei.getGongWeiName().contains("宫")) {
                binding.text35.setText(rightHuiGongWei.getGongWeiName().replaceAll("宫", ""));
            } else {
                binding.text35.setText(rightHuiGongWei.getGongWeiName());
            }
            binding.text36.setText(rightHuiGongWei.getChangSheng12Shen());
            binding.text37.setText(rightHuiGongWei.getTianGan() + rightHuiGongWei.getDiZhi());
            //star
            List<Stars> rightHuiStars = rightHuiGongWei.getStars();
            if (rightHuiStars != null && rightHuiStars.size() > 0) {
                if (rightHuiStarsAdapter != null) {
                    rightHuiStarsAdapter.setItems(rightHuiStars);
                }
            }
            String daYunGongWei = rightHuiGongWei.getDaYunGongWei();
            String daYunGongWeiColor = rightHuiGongWei.getDaYunGongWeiColor();
            String daYunGongWeiBgColor = rightHuiGongWei.getDaYunGongWeiBgColor();
            String lnGongWei = rightHuiGongWei.getLnGongWei();
            String lnGongWeiColor = rightHuiGongWei.getLnGongWeiColor();
            String lnGongWeiBgColor = rightHuiGongWei.getLnGongWeiBgColor();
            try {
                if (!TextUtils.isEmpty(daYunGongWei)) {
                    binding.text113.setText(daYunGongWei.substring(0, 2));
                    binding.text113.setTextColor(Color.parseColor(daYunGongWeiColor));
                    binding.text113.setBackgroundColor(Color.parseColor(daYunGongWeiBgColor));
                }
                if (!TextUtils.isEmpty(lnGongWei)) {
                    binding.text123.setText(lnGongWei.substring(0, 2));
                    binding.text123.setTextColor(Color.parseColor(lnGongWeiColor));
                    binding.text123.setBackgroundColor(Color.parseColor(lnGongWeiBgColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Facing block: same mapping, using text4x, text111 and text124.
        ReportGongWeiAnaly zhaoGongWei = bean.getZhaoGongWei();
        if (zhaoGongWei != null) {
            binding.text41.setText(zhaoGongWei.getTaiSuiShaLu());
            binding.text42.setText(zhaoGongWei.getLiuNianSuiQian());
            binding.text43.setText(zhaoGongWei.getLiuNianJiangQian());
            binding.text44.setText(zhaoGongWei.getAgeFrom() + "/" + zhaoGongWei.getAgeTo());
            if (!TextUtils.isEmpty(zhaoGongWei.getGongWeiBgColor())) {
                binding.text45.setBackgroundColor(Color.parseColor(zhaoGongWei.getGongWeiBgColor()));
            }

            if (zhaoGongWei.getGongWeiName().contains("宫")) {
                binding.text45.setText(zhaoGongWei.getGongWeiName().replaceAll("宫", ""));
            } else {
                binding.text45.setText(zhaoGongWei.getGongWeiName());
            }
            binding.text46.setText(zhaoGongWei.getChangSheng12Shen());
            binding.text47.setText(zhaoGongWei.getTianGan() + zhaoGongWei.getDiZhi());
            //star
            List<Stars> zhaoStars = zhaoGongWei.getStars();
            if (zhaoStars != null && zhaoStars.size() > 0) {
                if (zhaoStarsAdapter != null) {
                    zhaoStarsAdapter.setItems(zhaoStars);
                }
            }
            String daYunGongWei = zhaoGongWei.getDaYunGongWei();
            String daYunGongWeiColor = zhaoGongWei.getDaYunGongWeiColor();
            String daYunGongWeiBgColor = zhaoGongWei.getDaYunGongWeiBgColor();
            String lnGongWei = zhaoGongWei.getLnGongWei();
            String lnGongWeiColor = zhaoGongWei.getLnGongWeiColor();
            String lnGongWeiBgColor = zhaoGongWei.getLnGongWeiBgColor();
            try {
                if (!TextUtils.isEmpty(daYunGongWei)) {
                    binding.text111.setText(daYunGongWei.substring(0, 2));
                    binding.text111.setTextColor(Color.parseColor(daYunGongWeiColor));
                    binding.text111.setBackgroundColor(Color.parseColor(daYunGongWeiBgColor));
                }
                if (!TextUtils.isEmpty(lnGongWei)) {
                    binding.text124.setText(lnGongWei.substring(0, 2));
                    binding.text124.setTextColor(Color.parseColor(lnGongWeiColor));
                    binding.text124.setBackgroundColor(Color.parseColor(lnGongWeiBgColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These summary texts are set whether or not any of the four palace beans was present.
        binding.gongWeiIntroduce.setText(bean.getGongWeiIntroduce());
        binding.mainStar.setText(bean.getMainStar());
        binding.GStar.setText(bean.getGStar());
        binding.FStar.setText(bean.getFStar());
        binding.energyAnalyse.setText(bean.getEnergyAnalyse());

        binding.gongWeiIntroduce.setTypeface(songtiTypeface);
        binding.mainStar.setTypeface(songtiTypeface);
        binding.GStar.setTypeface(songtiTypeface);
        binding.FStar.setTypeface(songtiTypeface);
        binding.energyAnalyse.setTypeface(songtiTypeface);


        // The same flower image is loaded into both decorations.
        ImageLoader.loadImage(this, bean.getGongWeiFlowerPic(), binding.hua1);
        ImageLoader.loadImage(this, bean.getGongWeiFlowerPic(), binding.hua2);
        ImageLoader.loadImage(this, bean.getSubTitleBgPic(), binding.bgPic);

    }

    /**
     * Binds the introduction parts of the reply: title colour, icon, description, purchase
     * comments, the palace analysis and the title bar. Each part is skipped when its bean is null,
     * leaving those views as they were.
     */
    public void bindIntroduce(ReportIntroduceBean bean) {

        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getReportContentTitleColor())) {
                reportTitleColor = bean.getReportContentTitleColor();
            }


            ImageLoader.loadImage(this, bean.getReportIcon(), binding.reportIcon);
            ReportDescp reportDescp = bean.getReportDescp();
            if (reportDescp != null) {
                ImageLoader.loadImage(this, reportDescp.getReportTilteBgPic(), binding.reportTilteBgPic);
                binding.reportTiltle.setText(reportDescp.getReportTiltle());
                binding.reportDesc.setText(reportDescp.getReportDesc());
            }
            ReportComment reportComment = bean.getReportComment();
            if (reportComment != null) {
                ImageLoader.loadImage(this, reportComment.getTitleBgPic(), binding.titleBgPic);
                binding.title.setText(reportComment.getTitle());
                // The buyer count is followed by the "人已购买" suffix, for example 12 becomes
                // "12人已购买".
                binding.personNum.setText(reportComment.getBuyNum() + "人已购买");
                List<ReportComment.BuyReportUserList> buyReportUserList = reportComment.getBuyReportUserList();
                // Avatars are replaced only when the buyer list is non-empty. buyUserAdapter is
                // created in initLayoutManagers, so that must already have run.
                if (buyReportUserList != null && buyReportUserList.size() > 0) {
                    buyUserAdapter.setItems(buyReportUserList);
                }
                List<ReportComment.CommentContentDOS> commentContentDOS = reportComment.getCommentContentDOS();
                // Joins all comments into one styled text: each title line is bold and followed by
                // its content and a blank line. For titles T1, T2 and contents C1, C2 the text is
                // "T1\nC1\n\nT2\nC2\n\n", and the bold spans cover [0,3) and [7,10).
                if (commentContentDOS != null && commentContentDOS.size() > 0) {
                    int commentCount = commentContentDOS.size();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    for (int j = 0; j < commentCount; j++) {
                        ReportComment.CommentContentDOS CommentContentDO = commentContentDOS.get(j);
                        int start = spannableStringBuilder.length();
                        String text = CommentContentDO.getCommentTitle() + "\n";
                        spannableStringBuilder.append(text);
                        int end = spannableStringBuilder.length();
                        text = CommentContentDO.getCommentContent() + "\n\n";
                        spannableStringBuilder.append(text);
                        // 评论标题加粗
                        spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    binding.scrollTv.setText(spannableStringBuilder);
                }
            }
            ReportAnalyDO reportAnalyDO = bean.getReportAnalyDO();
            if (reportAnalyDO != null) {
                String subTitle = reportAnalyDO.getSubTitle();
                // Saved to the field because the pay button and the EmptyModelF handler send it as
                // the report name.
                reportTitle = reportAnalyDO.getTitleIntro();

                ReportGongWeiBean gongWeiInfo = reportAnalyDO.getGongWeiInfo();
                if (gongWeiInfo != null) {
                    // The palace section is bound only when the analysis carries palace info,
                    // using the title and subtitle read just above.
                    bindGongWei(gongWeiInfo, reportTitle, subTitle);
                }
                binding.guidanceDesc.setText(reportAnalyDO.getGuidanceDesc());
            }
            ReportContent reportContent = bean.getReportContent();
            if (reportContent != null) {
                // The title bar shows the report content's title rather than the Intent's
                // reportName.
                binding.titleLayout.titleTv.setText(reportContent.getTitle());
            }
        }
    }
}
