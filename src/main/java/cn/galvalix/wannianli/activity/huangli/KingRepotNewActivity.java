/*
 * Shows the king report in its newer layout. It posts a reportType 1 request on every resume, maps
 * the reply's reportContent object onto KingPeportBean with Gson, and writes the result into
 * data-bound views plus two RecyclerView adapters. Several bean fields are themselves JSON
 * strings, so bindReport decodes them again into SiZhuBean, string lists and BaziDayunBean lists
 * before filling the four-pillar table. The top bar offers back, a share dialog gated on write
 * storage permission, and a switch-user button that opens AddPersonActivity. An EventBus
 * EmptyModelE event closes the screen and skips the user restore that onDestroy otherwise performs
 * from the saved "user" preference.
 */
package cn.galvalix.wannianli.activity.huangli;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter.GongWeiReportAdapter;
import cn.galvalix.wannianli.adapter.ReportAdapter2;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.databinding.KingReportNewBinding;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.huanglibean.BaoGaoList;
import cn.galvalix.wannianli.bean.huanglibean.BaziDayunBean;
import cn.galvalix.wannianli.bean.huanglibean.KingPeportBean;
import cn.galvalix.wannianli.bean.huanglibean.ReportUser;
import cn.galvalix.wannianli.bean.huanglibean.SiZhuBean;
import cn.galvalix.wannianli.bean.huanglibean.WnlGongWeis;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.event.EmptyModelE;
import cn.galvalix.wannianli.widget.LoadingDialog2;
import cn.galvalix.wannianli.widget.ShareDialog;
import cn.galvalix.wannianli.networks.GsonHolder;
import cn.galvalix.wannianli.network.ActivityHelper;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.ImageLoader;
import cn.galvalix.wannianli.network.SpUtils;
import cn.galvalix.wannianli.network.ToastUtils;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class KingRepotNewActivity extends BaseFullActivity {
    private final int mode = 1;
    /**
     * Generated binding for activity_king_repot_new. Apart from the tag FlowLayout and the
     * inflated tag items, every view this class touches is reached through it.
     */
    KingReportNewBinding binding;

    private GongWeiReportAdapter gongWeiAdapter;
    private ReportAdapter2 fateReportAdapter;

    private static final int REPORT_MESSAGE = 1;
    /**
     * Bold Songti font loaded in onCreate, applied to the mingli title and handed to the gong wei
     * adapter; the reference is dropped in onDestroy.
     */
    private Typeface typeface;
    private ShareDialog shareDialog;
    LoadingDialog2 loadingDialog;

    /**
     * Decides whether onDestroy reloads App.contacts and App.loginFlag from the stored "user"
     * JSON. ReportFinishEvent clears it, so a screen closed by that event skips the restore.
     */
    private boolean updateUserOnDestroy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_king_repot_new);
        // Registration lets ReportFinishEvent receive EmptyModelE posts; it is paired with the
        // unregister at the end of onDestroy.
        EventBus.getDefault().register(this);
        ActivityHelper.init(this);
        loadingDialog = new LoadingDialog2(this);
        loadingDialog.setLoadingText("加载中...");

        // Must be created before initLists, because GongWeiReportAdapter takes the typeface in its
        // constructor and would otherwise receive null.
        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/SongtiTCBold.ttf");
        binding.mingli.setTypeface(typeface);
        initLists();

        binding.returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndShare();
            }
        });

        binding.switchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens contact selection tagged with the "kingRePortActivity" type. When this
                // screen resumes, onResume requests the report again with the current App values.
                Intent intent = new Intent(KingRepotNewActivity.this, AddPersonActivity.class);
                intent.putExtra("types", "kingRePortActivity");
                startActivity(intent);
            }
        });
    }

    /**
     * Below Android M, the dialog opens at once. From M on, a missing storage grant triggers a
     * request with code 1, and the dialog opens from onRequestPermissionsResult once the
     * permission is granted. A tip toast is shown first when a rationale should be shown.
     */
    private void checkPermissionAndShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.show(this, getResources().getString(R.string.tip_permission_write_external_storage));
                }
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                showShareDialog();
            }
        } else {
            showShareDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since the request asks for a single permission; a
        // denial or an empty result leaves the dialog closed.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // Created on first use and reused afterwards, with the download URL from App and type "2".
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, App.appDownloadUrl, "2");
        }
        shareDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, so the report is fetched again each time the
        // screen comes back.
        requestReport();
    }

    /**
     * Sums the heights of the scroll view's children and turns each child's background white. It
     * then makes an RGB_565 bitmap of the view's width and half that height, and draws the scroll
     * view into it; the canvas clips anything beyond the bitmap's bounds. The result is scaled by
     * 0.5 on both axes: with a width of 1080 and children of 1000 and 600, h is 1600, the canvas
     * is 1080 by 800, and the returned bitmap is 540 by 400.
     */
    private Bitmap captureReportBitmap() {
        int h = 0;
        for (int i = 0; i < binding.scrollview.getChildCount(); i++) {
            // 获取ScrollView的所有子控件的总高
            h += binding.scrollview.getChildAt(i).getHeight();
            // The white background stays on each child after the capture.
            binding.scrollview.getChildAt(i).setBackgroundResource(android.R.color.white);
        }
        // 创建相应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(binding.scrollview.getWidth(), h / 2,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        binding.scrollview.draw(canvas);
        Matrix matrix = new Matrix();
        matrix.setScale(0.5F, 0.5F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void initLists() {

        binding.zongRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off on both lists so that they move with the enclosing scroll
        // view rather than scrolling on their own.
        binding.zongRecycler.setNestedScrollingEnabled(false);
        gongWeiAdapter = new GongWeiReportAdapter(this, typeface);
        binding.zongRecycler.setAdapter(gongWeiAdapter);

        binding.dashiRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.dashiRecycler.setNestedScrollingEnabled(false);
        fateReportAdapter = new ReportAdapter2(this);
        binding.dashiRecycler.setAdapter(fateReportAdapter);
    }

    /**
     * A null report, which comes from a missing reportContent, leaves every view untouched,
     * including whatever visibility the layout gives allContentLayout.
     */
    private void bindReport(KingPeportBean report) {
        if (report != null) {
            binding.allContentLayout.setVisibility(View.VISIBLE);
            ReportUser user = report.getUser();
            // Without a user object, the avatar, second title and birthday/star/horoscope block
            // are skipped, while the sections below are still filled.
            if (user != null) {
                ImageLoader.loadImage(this, user.getAvatar(), binding.avatar);

                binding.secondTitle.setText(report.getSecondTitle());
                // Null values from the bean getters are concatenated as the text "null" rather
                // than skipped, and the same holds for the later text blocks.
                binding.birthdayXing.setText("生辰： " + user.getUserBirthday()
                        + "\n\n主星： " + report.getZhuXing()
                        + "\n\n星座： " + report.getHoroscope()
                );
            }

            List<String> tags = report.getZhengNengLiang();

            // Tags are rebuilt only when the list has entries, so a null or empty list leaves
            // earlier tags in the flow layout.
            if (tags != null && tags.size() > 0) {
                bindTags(tags);
            }

            binding.zhiText.setText("紫微命局: " + report.getMingJu() + "\n\n" + report.getMingJuDesp()
                    + "\n\n紫微格局: " + report.getGeJu() + "\n\n" + report.getGeJuDesp()
                    + "\n\n四柱八字： " + report.getBaZi()
                    + "\n\n喜用神： " + report.getXiYongShen() + "\n\n" + report.getXiYongShenDesp()
            );

            String baZiInfo = report.getAllbaZiInfo();
            // allbaZiInfo holds a JSON object as a string. When it is empty, the whole SiZhu block
            // below is left unchanged, including the pillar, CangGan, NaYin and DaYun views.
            if (!TextUtils.isEmpty(baZiInfo)) {
                SiZhuBean siZhu = GsonHolder.getGson().fromJson(baZiInfo, SiZhuBean.class);
                binding.sizhuText.setText("吉数：" + siZhu.getJiShu() + "    吉位：" + siZhu.getJiWei() + "    吉色：" + siZhu.getJiSe() + "\n命宫：" + siZhu.getMingGong() + "    胎元：" + siZhu.getTaiYuan()
                        + "    日空：" + siZhu.getRiKong() + "\n起大运: 出生后第" + siZhu.getDaYunBeginYear() + "年交上大运");

                binding.nianzhu.setText(siZhu.getNianShiShen());
                binding.yuezhu.setText(siZhu.getYueShiShen());
                binding.rizhu.setText(siZhu.getRiShiShen());
                binding.shizhu.setText(siZhu.getShiShiShen());
                binding.nianbazi.setText(siZhu.getNianZhu());
                binding.yuebazi.setText(siZhu.getYueZhu());
                binding.ribazi.setText(siZhu.getRiZhu());
                binding.shibazi.setText(siZhu.getShiZhu());

                // Each CangGan field is a JSON array encoded as a string, and each is decoded
                // below into a list of strings for its pillar.
                String niancang = siZhu.getNianCangGan();
                String yuecang = siZhu.getYueCangGan();
                String ricang = siZhu.getRiCangGan();
                String shicang = siZhu.getShiCangGan();

                List<String> nian = GsonHolder.getGson().fromJson(niancang, new TypeToken<List<String>>() {
                }.getType());
                List<String> yue = GsonHolder.getGson().fromJson(yuecang, new TypeToken<List<String>>() {
                }.getType());
                List<String> ri = GsonHolder.getGson().fromJson(ricang, new TypeToken<List<String>>() {
                }.getType());
                List<String> shi = GsonHolder.getGson().fromJson(shicang, new TypeToken<List<String>>() {
                }.getType());
                // Each list is joined with a newline before every entry, then the first character
                // is cut off: ["A","B"] builds "\nA\nB" and shows "A\nB". An empty list leaves a
                // string of length 0, which fails the length check, so that pillar's text is not
                // changed.
                String nianStr = "";
                for (String str : nian) {
                    nianStr = nianStr + '\n' + str;
                }
                String yueStr = "";
                for (String str : yue) {
                    yueStr = yueStr + '\n' + str;
                }
                String riStr = "";
                for (String str : ri) {
                    riStr = riStr + '\n' + str;
                }
                String shiStr = "";
                for (String str : shi) {
                    shiStr = shiStr + '\n' + str;
                }
                if (nianStr.length() > 1) {
                    binding.niancanggan.setText(nianStr.substring(1, nianStr.length()));
                }
                if (yueStr.length() > 1) {
                    binding.yuecanggan.setText(yueStr.substring(1, yueStr.length()));
                }
                if (riStr.length() > 1) {
                    binding.ricanggan.setText(riStr.substring(1, riStr.length()));
                }
                if (shiStr.length() > 1) {
                    binding.shicanggan.setText(shiStr.substring(1, shiStr.length()));
                }

                binding.niannayin.setText(siZhu.getNianNaYinWuWuXing());
                binding.yuenayin.setText(siZhu.getYueNaYinWuXing());
                binding.rinayin.setText(siZhu.getRiNaYinWuXing());
                binding.shinayin.setText(siZhu.getShiNaYinWuXing());

                // DaYun is another JSON array string, decoded into BaziDayunBean entries. The row
                // label is set whenever the string is non-empty.
                String daYun = siZhu.getDaYun();
                if (!TextUtils.isEmpty(daYun)) {
                    binding.bazidayun.setText("八字\n大运");
                    List<BaziDayunBean> list = GsonHolder.getGson().fromJson(daYun, new TypeToken<List<BaziDayunBean>>() {
                    }.getType());
                    // The eight columns are filled only when at least eight entries arrive, using
                    // entries 0 to 7 in order and ignoring any extra entries. With seven or fewer
                    // entries, the columns keep their earlier text.
                    if (list.size() >= 8) {
                        BaziDayunBean b1 = list.get(0);
                        BaziDayunBean b2 = list.get(1);
                        BaziDayunBean b3 = list.get(2);
                        BaziDayunBean b4 = list.get(3);
                        BaziDayunBean b5 = list.get(4);
                        BaziDayunBean b6 = list.get(5);
                        BaziDayunBean b7 = list.get(6);
                        BaziDayunBean b8 = list.get(7);

                        binding.pillarStem1.setText(b1.getYear());
                        binding.pillarStem2.setText(b2.getYear());
                        binding.pillarStem3.setText(b3.getYear());
                        binding.pillarStem4.setText(b4.getYear());
                        binding.pillarStem5.setText(b5.getYear());
                        binding.pillarStem6.setText(b6.getYear());
                        binding.pillarStem7.setText(b7.getYear());
                        binding.pillarStem8.setText(b8.getYear());

                        binding.pillarBranch1.setText(b1.getGanZhi());
                        binding.pillarBranch2.setText(b2.getGanZhi());
                        binding.pillarBranch3.setText(b3.getGanZhi());
                        binding.pillarBranch4.setText(b4.getGanZhi());
                        binding.pillarBranch5.setText(b5.getGanZhi());
                        binding.pillarBranch6.setText(b6.getGanZhi());
                        binding.pillarBranch7.setText(b7.getGanZhi());
                        binding.pillarBranch8.setText(b8.getGanZhi());

                    }
                }
            }

            binding.baZiXingGe.setText("八字性格：\n" + report.getBaZiXingGe());
            List<WnlGongWeis> list = report.getWnlGongWeis();

            // Each adapter is given a list only when the list has entries, so a null or empty list
            // keeps whatever rows the adapter already shows.
            if (list != null && list.size() > 0) {
                gongWeiAdapter.setGongWeis(list);
            }

            List<BaoGaoList> fateReports = report.getFateReportDOS();
            if (fateReports != null && fateReports.size() > 0) {
                fateReportAdapter.setReports(fateReports);
            }
        }

    }

    /**
     * Rebuilds the tag chips. It clears the flow layout, then inflates one item per tag without a
     * parent, sets its text, and fills its background with white; the cast requires that
     * background to be a GradientDrawable.
     */
    private void bindTags(List<String> tags) {
        FlowLayout flowLayout = (FlowLayout)findViewById(R.id.flowlayout);
        flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tags.size(); i++) {
            View itemView = inflater.inflate(R.layout.userinfo_postive_item, null);
            TextView view = (TextView)itemView.findViewById(R.id.text);
            view.setText(tags.get(i));
            GradientDrawable drawable = (GradientDrawable)view.getBackground();
            drawable.setColor(Color.parseColor("#ffffff"));

            flowLayout.addView(itemView);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // The reply to the request posted with REPORT_MESSAGE arrives here with the response text
        // in msg.obj.
        switch (msg.what) {
            case REPORT_MESSAGE:
                parseReport(msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Binds only when the response reports success. The data's reportContent object is turned back
     * into a string and mapped to KingPeportBean, and a missing object yields null, which
     * bindReport ignores. The try also covers bindReport, so a JsonSyntaxException from its nested
     * decodes is printed and stops binding at that point.
     */
    private void parseReport(String jsonContent) {

        try {
            JsonObjectResponse response = new JsonObjectResponse(jsonContent);
            if (response.success) {
                JSONObject json = response.data.optJSONObject("reportContent");

                KingPeportBean bean = json == null ? null : GsonHolder.getGson().fromJson(json.toString(), KingPeportBean.class);
                bindReport(bean);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }


    /**
     * Same endpoint and identifiers as the older report screen, plus year, daYunIndex and liuYue
     * sent as empty strings.
     */
    private void requestReport() {
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("userId", App.shareFlag));
        params.add(new BasicNameValuePair("reportType", "1"));
        params.add(new BasicNameValuePair("year", ""));
        params.add(new BasicNameValuePair("daYunIndex", ""));
        params.add(new BasicNameValuePair("liuYue", ""));

        String url = App.baseUrl + "calendar/reportContent.mvc";
        HttpHandler.postAsync(url, params, handler, REPORT_MESSAGE);
    }

    @Subscribe
    public void ReportFinishEvent(EmptyModelE event) {
        updateUserOnDestroy = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the font reference and asks the VM for a collection; System.gc is only a hint to
        // the runtime.
        if (typeface != null) {
            typeface = null;
            System.gc();
        }
        // Restores the globally selected user from the JSON stored under "user" and sets
        // App.loginFlag to its id. An empty stored string leaves both unchanged, and a null parse
        // clears App.contacts but keeps App.loginFlag.
        if (updateUserOnDestroy) {
            String user = (String) SpUtils.get(this, "user", "");

            if (!TextUtils.isEmpty(user)) {
                App.contacts = GsonHolder.getGson().fromJson(user, Contacts.class);
                if (App.contacts != null) {
                    App.loginFlag = App.contacts.getId();
                }
            }

        }
        // The unregister matches the register in onCreate, and the UMShareAPI instance for this
        // activity is released after it.
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }
}
