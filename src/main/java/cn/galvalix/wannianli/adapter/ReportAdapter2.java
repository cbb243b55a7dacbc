/*
 * Binds a list of report entries into data-bound rows that show each entry's title and
 * description, and makes each row open one of three screens when tapped. setReports swaps in a new
 * list and redraws it. onCreateViewHolder inflates each row through data binding, so
 * onBindViewHolder can fetch that same binding back from the row view. The target screen is chosen
 * at tap time: a login flag of "1" opens the add-person screen. Otherwise the entry's viewed flag
 * picks between the VIP report screen and the full report screen, and both get the same extras.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.home.AddPersonActivity;
import cn.galvalix.wannianli.activity.huangli.AllRePortActivity;
import cn.galvalix.wannianli.activity.huangli.RePortVipActivity;
import cn.galvalix.wannianli.databinding.ZhidianLayoutBinding;
import cn.galvalix.wannianli.bean.huanglibean.BaoGaoList;
import cn.galvalix.wannianli.bean.huanglibean.ReportParamDO;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter2 extends RecyclerView.Adapter<ReportAdapter2.ReportViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any list arrives.
     */
    private List<BaoGaoList> reports = new ArrayList<>();

    public ReportAdapter2(Context context) {
        super();
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and redraws every row; the list must not be null, since
     * getItemCount reads its size.
     */
    public void setReports(List<BaoGaoList> reports) {
        this.reports = reports;
        this.notifyDataSetChanged();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ZhidianLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.zhidian_layout, parent, false);
        return new ReportViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        // The row was inflated with DataBindingUtil in onCreateViewHolder, so getBinding returns
        // that binding rather than creating a new one.
        ZhidianLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        holder.setIsRecyclable(false);
        if (reports.size() > 0) {
            final BaoGaoList bean = reports.get(position);
            binding.name.setText(bean.getReportTitle());
            binding.content.setText(bean.getReportDesc());
            final ReportParamDO reportParam = bean.getReportParamDO();
            // The listener captures this position's bean and report parameters, so a tap acts on
            // the values bound here.
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Comparing from the literal keeps a null flag from throwing; a null flag
                    // falls through to the viewed check.
                    if ("1".equals(App.loginFlag)) {
                        Intent intent = new Intent(context, AddPersonActivity.class);
                        context.startActivity(intent);
                    } else if ("Y".equals(reportParam.getIsViewed())) {
                        Intent intent = new Intent(context, RePortVipActivity.class);
                        intent.putExtra("reportType", reportParam.getReportType());
                        intent.putExtra("king", "king");
                        intent.putExtra("reportType", reportParam.getReportType());
                        intent.putExtra("liuNian", reportParam.getLiuNian());
                        intent.putExtra("daYunNum", reportParam.getDaYunNum());
                        intent.putExtra("reportName", bean.getReportName());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, AllRePortActivity.class);
                        intent.putExtra("reportType", reportParam.getReportType());
                        intent.putExtra("king", "king");
                        intent.putExtra("reportType", reportParam.getReportType());
                        intent.putExtra("liuNian", reportParam.getLiuNian());
                        intent.putExtra("daYunNum", reportParam.getDaYunNum());
                        intent.putExtra("reportName", bean.getReportName());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        /**
         * item View
         */
        View view;

        public ReportViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    /**
     * Giving each position its own type means onCreateViewHolder receives the position as
     * viewType, which it ignores, and holders are shared only by the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
