/*
 * Shows seven chart options as radio groups and saves each choice to AppStorage as a digit string
 * as soon as its checked button changes. On creation it first restores the stored choices into the
 * buttons and then binds the listeners. It also asks the server for its leap-month setting; that
 * reply comes back through handleMessage and may overwrite the local leap-month choice. Leaving
 * the screen by back press or by the return icon sends the stored options out twice: once as a
 * setSystemConfig command string queued on App, and once as a form POST of the leap-month flag and
 * four of the options.
 */
package cn.galvalix.wannianli.activity.myself;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.base.BaseFullActivity;
import cn.galvalix.wannianli.network.HttpHandler;
import cn.galvalix.wannianli.network.JsonObjectResponse;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MingPanSetingActivity extends BaseFullActivity {
    /**
     * These what-codes tag the two async replies so that handleMessage can tell the save reply
     * apart from the leap-month reply.
     */
    private static final int MSG_CONFIG_RESPONSE = 1;
    private static final int MSG_RUN_YUE_RESPONSE = 2;

    private RadioGroup textGroup;
    private RadioGroup wuGanGroup;
    private RadioGroup genGanGroup;
    private RadioGroup renGanGroup;
    private RadioGroup tianmaGroup;
    private RadioGroup runYueGroup;
    private RadioGroup xinYaoGroup;

    private RadioButton textRadio0;
    private RadioButton wuGanRadio0;
    private RadioButton genGanRadio0;
    private RadioButton renGanRadio0;
    private RadioButton tianmaRadio0;
    private RadioButton runYueRadio0;
    private RadioButton xinYaoRadio0;

    private RadioButton textRadio1;
    private RadioButton wuGanRadio1;
    private RadioButton genGanRadio1;
    private RadioButton renGanRadio1;
    private RadioButton renGanRadio2;
    private RadioButton tianmaRadio1;
    private RadioButton runYueRadio1;
    private RadioButton xinYaoRadio1;
    private RadioButton genGanRadio2;
    private RadioButton genGanRadio3;
    private RadioButton genGanRadio4;

    /**
     * Holds the leap-month value that was stored when the screen opened. handleRunYueResponse
     * compares against it to tell whether the user has changed the choice since then.
     */
    private String runYueValue = "0";
    /**
     * Only the return icon is handled. It goes through onBackPressed, so leaving by the icon also
     * uploads and submits the options.
     */
    private View.OnClickListener returnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.returnIv:
                    MingPanSetingActivity.this.onBackPressed();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ming_pan_seting);
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(getResources().getString(R.string.pps_title));
        // initViews must run first for two reasons. It assigns the group fields that
        // bindGroupListeners dereferences. It also checks the restored buttons before any listener
        // exists, so restoring writes nothing back to AppStorage.
        initViews();
        bindGroupListeners();
    }

    /**
     * Each listener maps the newly checked button id to its digit and saves it at once, so
     * AppStorage follows the on-screen choice. Submit, command building and the leap-month check
     * therefore read it without a separate save step. An id that is not listed in a switch saves
     * nothing.
     */
    private void bindGroupListeners() {
        textGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_text0:
                        AppStorage.savePaipanText("0");
                        break;
                    case R.id.rb_text1:
                        AppStorage.savePaipanText("1");
                        break;
                }
            }
        });
        wuGanGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wugan0:
                        AppStorage.saveWuganihua("0");
                        break;
                    case R.id.rb_wugan1:
                        AppStorage.saveWuganihua("1");
                        break;
                }
            }
        });
        // This group has five buttons, saved as "0" through "4"; the renGan group below has three,
        // saved as "0" through "2".
        genGanGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_gengan0:
                        AppStorage.saveGenHua("0");
                        break;
                    case R.id.rb_gengan1:
                        AppStorage.saveGenHua("1");
                        break;
                    case R.id.rb_gengan2:
                        AppStorage.saveGenHua("2");
                        break;
                    case R.id.rb_gengan3:
                        AppStorage.saveGenHua("3");
                        break;
                    case R.id.rb_gengan4:
                        AppStorage.saveGenHua("4");
                        break;
                }
            }
        });
        renGanGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_rengan0:
                        AppStorage.saveRenHua("0");
                        break;
                    case R.id.rb_rengan1:
                        AppStorage.saveRenHua("1");
                        break;
                    case R.id.rb_rengan2:
                        AppStorage.saveRenHua("2");
                        break;
                }
            }
        });
        tianmaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tianma0:
                        AppStorage.saveTianMa("0");
                        break;
                    case R.id.rb_tianma1:
                        AppStorage.saveTianMa("1");
                        break;
                }
            }
        });
        runYueGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_runyue0:
                        AppStorage.saveRunYue("0");
                        break;
                    case R.id.rb_runyue1:
                        AppStorage.saveRunYue("1");
                        break;
                }
            }
        });
        xinYaoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_xinyao0:
                        AppStorage.saveMiaoWang("0");
                        break;
                    case R.id.rb_xinyao1:
                        AppStorage.saveMiaoWang("1");
                        break;
                }
            }
        });
    }

    private void initViews() {
        // 返回按钮事件
        findViewById(R.id.returnIv).setOnClickListener(this.returnClickListener);

        // The snapshot is taken before the request is sent, so a change the user makes while the
        // request is in flight can be detected when the reply arrives.
        runYueValue = AppStorage.getRunYue();
        loadRunYueConfig();

        getResources();

        textGroup = (RadioGroup) findViewById(R.id.rg_text);
        wuGanGroup = (RadioGroup) findViewById(R.id.rg_wugan);
        genGanGroup = (RadioGroup) findViewById(R.id.rg_gengan);
        renGanGroup = (RadioGroup) findViewById(R.id.rg_rengan);
        tianmaGroup = (RadioGroup) findViewById(R.id.rg_tianma);
        runYueGroup = (RadioGroup) findViewById(R.id.rg_runyue);
        xinYaoGroup = (RadioGroup) findViewById(R.id.rg_xinyao);

        textRadio0 = (RadioButton) findViewById(R.id.rb_text0);
        wuGanRadio0 = (RadioButton) findViewById(R.id.rb_wugan0);
        genGanRadio0 = (RadioButton) findViewById(R.id.rb_gengan0);
        renGanRadio0= (RadioButton) findViewById(R.id.rb_rengan0);
        tianmaRadio0= (RadioButton) findViewById(R.id.rb_tianma0);
        runYueRadio0= (RadioButton) findViewById(R.id.rb_runyue0);
        xinYaoRadio0= (RadioButton) findViewById(R.id.rb_xinyao0);

        textRadio1 = (RadioButton) findViewById(R.id.rb_text1);
        wuGanRadio1 = (RadioButton) findViewById(R.id.rb_wugan1);
        genGanRadio1 = (RadioButton) findViewById(R.id.rb_gengan1);
        renGanRadio1 = (RadioButton) findViewById(R.id.rb_rengan1);
        renGanRadio2 = (RadioButton) findViewById(R.id.rb_rengan2);
        tianmaRadio1= (RadioButton) findViewById(R.id.rb_tianma1);
        runYueRadio1= (RadioButton) findViewById(R.id.rb_runyue1);
        xinYaoRadio1= (RadioButton) findViewById(R.id.rb_xinyao1);
        genGanRadio2 = (RadioButton) findViewById(R.id.rb_gengan2);
        genGanRadio3= (RadioButton) findViewById(R.id.rb_gengan3);
        genGanRadio4= (RadioButton) findViewById(R.id.rb_gengan4);

        // Each stored value selects its button. A value outside the listed digits falls to the
        // default and checks the first button; for example, an empty gengan value checks
        // genGanRadio0.
        String paipanText = AppStorage.getPaipanText();
        String wuganText = AppStorage.getWuganihua();
        String genganText = AppStorage.getGenHua();
        String renganText = AppStorage.getRenHua();
        String tianmaText = AppStorage.getTianMa();
        String runyueText = AppStorage.getRunYue();
        String xinyaoText = AppStorage.getMiaoWang();

        switch (paipanText) {
            case "1":
                textRadio1.setChecked(true);
                break;
            case "0":
            default:
                textRadio0.setChecked(true);
                break;
        }

        switch (wuganText) {
            case "1":
                wuGanRadio1.setChecked(true);
                break;
            case "0":
            default:
                wuGanRadio0.setChecked(true);
                break;
        }

        switch (genganText) {
            case "1":
                genGanRadio1.setChecked(true);
                break;
            case "2":
                genGanRadio2.setChecked(true);
                break;
            case "3":
                genGanRadio3.setChecked(true);
                break;
            case "4":
                genGanRadio4.setChecked(true);
                break;
            case "0":
            default:
                genGanRadio0.setChecked(true);
                break;
        }

        switch (renganText) {
            case "1":
                renGanRadio1.setChecked(true);
                break;
            case "2":
                renGanRadio2.setChecked(true);
                break;
            case "0":
            default:
                renGanRadio0.setChecked(true);
                break;
        }

        switch (tianmaText) {
            case "1":
                tianmaRadio1.setChecked(true);
                break;
            case "0":
            default:
                tianmaRadio0.setChecked(true);
                break;
        }

        switch (runyueText) {
            case "1":
                runYueRadio1.setChecked(true);
                break;
            case "0":
            default:
                runYueRadio0.setChecked(true);
                break;
        }

        switch (xinyaoText) {
            case "1":
                xinYaoRadio1.setChecked(true);
                break;
            case "0":
            default:
                xinYaoRadio0.setChecked(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Both calls read AppStorage, which already holds every change because the listeners saved
        // on each click. Both requests are started asynchronously before the screen is finished.
        uploadConfig();
        submitConfig();
        finish();
        super.onBackPressed();
    }
    /**
     * Static, so it can be called without an instance of this screen. It builds the command from
     * AppStorage and hands it to App.enqueueCall.
     */
    public static void uploadConfig() {
        String cmd = MingPanSetingActivity.buildConfigCommand();
        App.getInstance().enqueueCall(0,cmd,null);
    }

    /**
     * A leap-month value of "0" is sent as "下月" and any other value as "月中", the same two words
     * handleRunYueResponse reads back. The paipan text option and the miaowang option are not part
     * of this request. The reply is routed to handleConfigResponse through MSG_CONFIG_RESPONSE.
     */
    private void submitConfig() {
        String url = App.baseUrl + "comm/setting/mingPanSetting.mvc";
        List<BasicNameValuePair> params = HttpHandler.userParams();
        if (AppStorage.getRunYue().equals("0")) {
            params.add( new BasicNameValuePair("runYueHandleFlag", "下月"));
        } else {
            params.add(new BasicNameValuePair("runYueHandleFlag", "月中"));
        }
        params.add(new BasicNameValuePair("wuGanConfig",AppStorage.getWuganihua()));
        params.add(new BasicNameValuePair("genGanConfig",AppStorage.getGenHua()));
        params.add(new BasicNameValuePair("renGanConfig",AppStorage.getRenHua()));
        params.add(new BasicNameValuePair("tianmaConfig",AppStorage.getTianMa()));
        HttpHandler.postAsync(url, params, handler, MSG_CONFIG_RESPONSE);
    }

    private void loadRunYueConfig() {
        // Posts only the user params; the reply arrives as MSG_RUN_YUE_RESPONSE.
        String url = App.baseUrl + "setting/getDoushuRunYueHandleConfig";
        List<BasicNameValuePair> params = HttpHandler.userParams();
        HttpHandler.postAsync(url, params, handler, MSG_RUN_YUE_RESPONSE);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Expects msg.obj to hold the response body, whose toString is handed to the matching
        // handler. super runs for every message, so base-class handling still happens.
        switch (msg.what) {

        case MSG_CONFIG_RESPONSE:
            handleConfigResponse(msg.obj.toString());
            break;
        case MSG_RUN_YUE_RESPONSE:
            handleRunYueResponse(msg.obj.toString());
            break;
        }
        super.handleMessage(msg);
    }
    private  void  handleRunYueResponse(String resp) {
        JsonObjectResponse jr = new JsonObjectResponse(resp);
        // The server value is applied only on success, and only if the stored value still equals
        // the snapshot. For example, if the screen opened with "0" and the user picks "1" before
        // the reply, the stored "1" no longer equals "0", so the reply is ignored and the user's
        // choice wins.
        if (jr.success && AppStorage.getRunYue().equals(runYueValue)) {
            String runYueFlag = jr.data.optString("runYueFlag");
            // "下月" maps to "0". Any other text maps to "1", including the empty string that
            // optString returns for a missing key. setChecked then fires the group listener, which
            // saves the same value again.
            if (runYueFlag.equals("下月")) {
                AppStorage.saveRunYue("0");
                runYueRadio0.setChecked(true);
            } else {
                AppStorage.saveRunYue("1");
                runYueRadio1.setChecked(true);
            }
        }
    }
    private void handleConfigResponse( String resp) {

    }

    /**
     * Builds a call string with single-quoted keys and appends the values bare. For example, wugan
     * "1", gengan "2", rengan "0", tianma "1", runyue "0" and miaowang "1" give
     * setSystemConfig("{'wugansihua':1,'genggansihua':2,'rengansihua':0,'tianmacfg':1,'runyue':0,'miaowang':1}").
     * Values are written exactly as stored, without quotes, so they come out as numbers only while
     * they are the digit strings the listeners save.
     */
    public static String buildConfigCommand() {
        String wuganText = AppStorage.getWuganihua();
        String genganText = AppStorage.getGenHua();
        String renganText = AppStorage.getRenHua();
        String tianmaText = AppStorage.getTianMa();
        String xinyaoText = AppStorage.getMiaoWang();
        String runyueText = AppStorage.getRunYue();
        StringBuilder sb = new StringBuilder();
        sb.append("setSystemConfig(\"{");
        sb.append("'wugansihua':");
        sb.append(wuganText);
        sb.append(",'genggansihua':");
        sb.append(genganText);
        sb.append(",'rengansihua':");
        sb.append(renganText);
        sb.append(",'tianmacfg':");
        sb.append(tianmaText);
        sb.append(",'runyue':");
        sb.append(runyueText);
        sb.append(",'miaowang':");
        sb.append(xinyaoText);
        sb.append("}\")");
        return sb.toString();
    }

}
