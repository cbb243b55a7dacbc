/*
 * Shows the server's analysis for the chosen gongWeiName and mingPanType. onCreate sets the layout
 * and calls initViews, which reads the chart type, sub-type, month and names from the Intent,
 * loads a stored image, binds the views and posts the request. The reply comes back through the
 * base class handler to handleMessage. showAnalyse then fills the introduction, star and energy
 * texts and the detail list from the JSON, and scrolls the page to the top.
 */
package cn.galvalix.wannianli.activity.mingpan;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.PrefsStore;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.adapter2.AnalyseDetailAdapter;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.bean.mingpanbean.AnalyseDetail;
import cn.galvalix.wannianli.network.JsonObjectResponse;
import cn.galvalix.wannianli.network.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MingPanAnalyActivity extends BaseFullActivity {

    /**
     * Intent extra keys that a launching activity must use; initViews reads its values with these
     * keys and defaults the int ones to 0.
     */
    public static final String EXTRA_MONTH_NAME = "monthName";
    public static final String EXTRA_GONG_WEI_NAME = "gongWeiName";
    public static final String EXTRA_MING_PAN_TYPE = "mingPanType";
    public static final String EXTRA_BITMAP = "bitmap";
    public static final String EXTRA_OTHER_USER_ID = "otherUserId";
    public static final String EXTRA_SUB_TYPE = "subType";
    private int mingPanType;
    private String monthName;
    private String gongWeiName;
    /**
     * Value of the "types" extra, sent to the server as gongWeiType.
     */
    private String sourceType;
    /**
     * Its meaning depends on mingPanType: it is sent as daYunIndex for type 1 and as year for
     * types 2 and 3.
     */
    private int subType;
    private String otherUserId;
    private Bitmap gongWeiImage;
    private static final int REQUEST_LOAD = 1;
    private TextView introduceView;
    private TextView mainStarView;
    private TextView assistStarView;
    private TextView energyView;
    private AnalyseDetailAdapter detailAdapter;
    /**
     * Starts empty and is replaced only by a non-empty analyseDetail array, so the adapter always
     * receives a non-null list.
     */
    private List<AnalyseDetail> analyseDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_pan_analy);
        // initViews also starts the request and looks up the views, so the layout must be set
        // before it runs.
        initViews();
        onCreateLayout();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        mingPanType = getIntent().getIntExtra(EXTRA_MING_PAN_TYPE, 0);
        gongWeiName = getIntent().getStringExtra(EXTRA_GONG_WEI_NAME);
        monthName = getIntent().getStringExtra(EXTRA_MONTH_NAME);
        sourceType = getIntent().getStringExtra("types");
        subType = getIntent().getIntExtra(EXTRA_SUB_TYPE, 0);
        otherUserId = getIntent().getStringExtra(EXTRA_OTHER_USER_ID);
        // Reads the image saved under the "gongweiImage" preference key, passing the still-null
        // field as the third argument; the image view is set only when the result is non-null.
        gongWeiImage = PrefsStore.loadBitmap(getActivity(), "gongweiImage", gongWeiImage);
        TextView title = (TextView) findViewById(R.id.tv_title);
        ImageView gongImageView = (ImageView) findViewById(R.id.iv_gong);
        introduceView = (TextView) findViewById(R.id.tv_gong_introduce);
        mainStarView = (TextView) findViewById(R.id.tv_main_star);
        assistStarView = (TextView) findViewById(R.id.tv_gf_star);


        findViewById(R.id.san_he_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        energyView = (TextView) findViewById(R.id.tv_energy_analyse);
        RecyclerView detailList = (RecyclerView) findViewById(R.id.rv_analyse_detail);
        detailList.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new AnalyseDetailAdapter(this);
        detailList.setNestedScrollingEnabled(false);
        detailList.setAdapter(detailAdapter);
        title.setText(gongWeiName + "解析");
        if (gongWeiImage != null) {
            gongImageView.setImageBitmap(gongWeiImage);
        }
        requestAnalyse();
    }

    private void onCreateLayout() {


    }

    /**
     * Starts from HttpHandler.userParams and adds the chart fields. The extra fields depend on
     * mingPanType: for example, type 1 with subType 3 adds daYunIndex "3", and type 3 adds both
     * year and month. Any other type, including the default 0, adds neither.
     */
    private void requestAnalyse() {
        List<NameValuePair> params = HttpHandler.userParams();
        params.add(new BasicNameValuePair("mingpanType", String.valueOf(mingPanType)));
        params.add(new BasicNameValuePair("gongWeiType", sourceType));
        params.add(new BasicNameValuePair("contactId", App.loginFlag));
        params.add(new BasicNameValuePair("loginOut", App.yesFlag));
        switch (mingPanType) {
            case 1:
                params.add(new BasicNameValuePair("daYunIndex", String.valueOf(subType)));
                break;
            case 2:
                params.add(new BasicNameValuePair("year", String.valueOf(subType)));
                break;
            case 3:
                params.add(new BasicNameValuePair("year", String.valueOf(subType)));
                params.add(new BasicNameValuePair("month", monthName));
                break;
        }
        // The reply comes back on the handler with what REQUEST_LOAD.
        HttpHandler.postAsync(App.baseUrl + "calendar/minpanAnaly.mvc", params, handler, REQUEST_LOAD);
    }


    @Override
    protected void handleMessage(Message msg) {
        // Only REQUEST_LOAD is handled here; every message is still passed on to the base class
        // afterward.
        switch (msg.what) {
            case REQUEST_LOAD:
                showAnalyse(msg.obj.toString());
                break;
        }
        super.handleMessage(msg);
    }

    @SuppressLint("SetTextI18n")
    private void showAnalyse(String s) {
        JsonObjectResponse response = new JsonObjectResponse(s);
        if (response.success) {
            JSONObject json = response.data;
            introduceView.setText(json.optString("gongWeiIntroduce"));
            mainStarView.setText(json.optString("mainStar"));
            // Joins the non-empty GStar, FStar and SiHuaStar values, each followed by a newline;
            // for GStar "A", an empty FStar and SiHuaStar "B", the text is "A\nB\n".
            StringBuffer starSb = new StringBuffer();
            if (json.optString("GStar", "").length() > 0) {
                starSb.append(json.optString("GStar", "") + "\n");
            }
            if (json.optString("FStar", "").length() > 0) {
                starSb.append(json.optString("FStar", "") + "\n");
            }
            if (json.optString("SiHuaStar", "").length() > 0) {
                starSb.append(json.optString("SiHuaStar", "") + "\n");
            }
            assistStarView.setText(starSb.toString());
            StringBuffer sbals = new StringBuffer();
            energyView.setText(json.optString("energyAnalyse"));
            // The energy view's background must be a GradientDrawable for this cast to hold; each
            // successful reply gives it the same fixed color.
            GradientDrawable drawable = (GradientDrawable) energyView.getBackground();
            int color = Color.parseColor("#EB1818");
            drawable.setColor(color);

            JSONArray analyseDetailsArray = response.data.optJSONArray("analyseDetail");
            // A missing or empty array keeps the previous list, so an earlier result or the
            // initial empty list is shown again.
            if (analyseDetailsArray != null && analyseDetailsArray.length() > 0) {
                int num = analyseDetailsArray.length();
                this.analyseDetails = new ArrayList<>();
                for (int i = 0; i < num; i++) {
                    analyseDetails.add(new AnalyseDetail(analyseDetailsArray.optJSONObject(i)));
                }
            }
            detailAdapter.setDetails(analyseDetails);
            detailAdapter.notifyDataSetChanged();
            // scrollToTop comes from the base class and is given the page's scroll view id, so the
            // newly filled content is shown from its start.
            scrollToTop(R.id.pan_sv);
        }
    }
}
