/*
 * Lists a user's viewed records, showing each record's xing text, report title and view time, and
 * on a tap reopens the screens for that record. The tap first makes the record's contact the
 * current one in App, then starts one activity for each of the mingPan, feiXingPan, siHuaPan and
 * qimingjieming fields equal to "Y", and, when the report type is not "0", one report screen
 * chosen by that type. buildUserInfoScript turns the current contact into a JavaScript call string
 * passed to SanHePanActivity.
 */
package cn.galvalix.wannianli.adapter3;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.huangli.BatchYearActivity;
import cn.galvalix.wannianli.activity.huangli.KingRepotNewActivity;
import cn.galvalix.wannianli.activity.huangli.QiMingWebActivity;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.activity.mingpan.SanHePanActivity;
import cn.galvalix.wannianli.activity.myself.FeiXingPanActivity;
import cn.galvalix.wannianli.activity.myself.SiHuaPanActivity;
import cn.galvalix.wannianli.databinding.HuangliOrderLayoutBinding;
import cn.galvalix.wannianli.bean.myselfbean.UserRecordList;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.LunarUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so the list shows no rows until setReports is called.
     */
    private List<UserRecordList> reports = new ArrayList<>();
    private Context context;

    public ReportAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws every row; the list must not be null, since getItemCount calls
     * size on it.
     */
    public void setReports(List<UserRecordList> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    public ReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
        HuangliOrderLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.huangli_order_layout, parent, false);
        return new ReportViewHolder(binding.getRoot());
    }

    public void bindReport(ReportViewHolder viewHolder,  int position) {
        HuangliOrderLayoutBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
        // The try covers only the binding itself; the click handler runs later, outside it, so
        // exceptions thrown there are not caught here.
        try {
            // Keeps the holder from being reused for another row.
            viewHolder.setIsRecyclable(false);
            if (reports.size() > 0) {
                UserRecordList record = reports.get(position);
                binding.xingText.setText(record.getXing());
                binding.nameText.setText(record.getTitleReport());
                binding.timeText.setText(record.getViewTime());
        
                // Captured for the click handler; when a record has no contact, tapping it does
                // nothing.
                Contacts contact = record.getDshuContactEntity();
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(contact != null) {
                            // Set before any activity starts, so buildUserInfoScript below builds
                            // its string from this record's contact.
                            App.contacts = contact;
                            App.shareFlag = contact.getBelongUserId();
                            App.loginFlag = contact.getId();
                            String mingPan = record.getMingPan();
                            String feiXingPan = record.getFeiXingPan();
                            String siHuaPan = record.getSiHuaPan();
                            String qimingjieming = record.getQimingjieming();

                            // The flags are checked independently, so a record with several set to
                            // "Y" starts several activities in turn, and a report screen from
                            // below may start after them.
                            if ("Y".equals(mingPan)) {
                                Intent mingPanIntent = new Intent(context, SanHePanActivity.class);
                                // getMingPanType must hold a decimal integer string, otherwise
                                // Integer.valueOf throws NumberFormatException inside the click
                                // handler.
                                mingPanIntent.putExtra("paiPanType", Integer.valueOf(record.getMingPanType()));
                                mingPanIntent.putExtra("PaiPanJSJianBirthday", buildUserInfoScript());
                                context.startActivity(mingPanIntent);
                            }

                            if ("Y".equals(feiXingPan)) {
                                Intent feixingIntent = new Intent(context, FeiXingPanActivity.class);
                                context.startActivity(feixingIntent);
                            }

                            if ("Y".equals(siHuaPan)) {
                                Intent sihuaIntent = new Intent(context, SiHuaPanActivity.class);
                                context.startActivity(sihuaIntent);
                            }

                            if ("Y".equals(qimingjieming)) {
                                Intent qimingIntent = new Intent(context, QiMingWebActivity.class);
                                // Builds the naming page URL from App.baseUrl with the current
                                // user id, app version, contact id, language setting and time zone
                                // offset as query values.
                                qimingIntent.putExtra("url", App.baseUrl + "html/web-naming-wnl/subpages/qiMing.html?" + "userId=" + App.shareFlag + "&version=" + AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&statusBarHeight=44&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset());
                                context.startActivity(qimingIntent);
                            }
                                // Report type "0" opens no report screen; "19" opens the current
                                // year's batch view marked as viewed, "1" opens
                                // KingRepotNewActivity, and any other type opens RePortVipActivity
                                // with the record's type, year, daYunIndex and month.
                                if (!"0".equals(record.getReportType())) {
                                    
                                    switch (record.getReportType()) {
                                        case "19": {
                                            Intent yearIntent = new Intent(context, BatchYearActivity.class);
                                            yearIntent.putExtra("year", "" + DateUtil.getCurrentYear());
                                            yearIntent.putExtra("isViewed", true);
                                            context.startActivity(yearIntent);
                                        }
                                        break;
                                        case "1": {
                                            Intent intent = new Intent(context, KingRepotNewActivity.class);
                                            context.startActivity(intent);
                                        }break;
                                        default: {
                                            Intent intent = new Intent(context, RePortVipActivity.class);
                                            intent.putExtra("reportType", record.getReportType());
                                            intent.putExtra("liuNian", record.getYear());
                                            intent.putExtra("daYunNum", record.getDaYunIndex());
                                            intent.putExtra("liuyuetu", record.getMonth());
                                            context.startActivity(intent);
                                        }
                                        break;
                                    }
                                }
                         }
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns "" when there is no current contact. Otherwise it builds
     * saveUserBasicInfo("<paipanText>,abc,<gender>,<lunar birthday with dashes turned into
     * commas>,true"), where gender is 男 for sex "M" and 女 for anything else, 早子 is rewritten as 子时
     * and 閏 as 闰. For example, paipanText "0", sex "M" and a birthday "A-B" give
     * saveUserBasicInfo("0,abc,男,A,B,true").
     */
    private String buildUserInfoScript() {
        String script = "";
        if(App.contacts != null) {
            String gender;
            if ("M".equals(App.contacts.getSex())) {
                gender = "男";
            } else {
                gender = "女";
            }

            if(App.contacts.getLunarBirthDay().contains("早子")) {
                String lunarBirthDay = App.contacts.getLunarBirthDay().replaceAll("早子", "子时");

                script = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + "," +
                        "abc," + gender + "," + lunarBirthDay.replaceAll("-", ",")
                        .replace("閏", "闰") + ",true\")";
            } else {
                script = "saveUserBasicInfo(\"" + AppStorage.getPaipanText() + "," +
                        "abc," + gender + "," + App.contacts.getLunarBirthDay().replaceAll("-", ",")
                        .replace("閏", "闰") + ",true\")";
            }
        }

        return script;
    }
    @Override
    public int getItemCount() {
        return reports.size();
    }

    // One view type per position, so every item gets its own holder
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public ReportViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReportViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReport((ReportViewHolder) holder, position);
    }
}
