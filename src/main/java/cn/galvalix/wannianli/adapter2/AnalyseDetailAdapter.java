/*
 * Lists analysis entries, and each row shows a status description and its analysis text in two
 * text views that the view holder finds once. The list arrives through setDetails and is null
 * until then, in which case the adapter reports no rows.
 */
package cn.galvalix.wannianli.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.mingpanbean.AnalyseDetail;

import java.util.List;

public class AnalyseDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AnalyseDetail> details;


    public AnalyseDetailAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_list_analyse_detail, null);
        return new AnalyseViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Called only for positions below getItemCount, so details is non-null here.
        AnalyseDetail detail = details.get(position);
        AnalyseViewHolder analyseViewHolder = (AnalyseViewHolder) holder;
        analyseViewHolder.statusText.setText(detail.getStatusDesc());
        analyseViewHolder.analyseText.setText(detail.getAnalyse());

    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }


    /**
     * Looks up both text views once, when the row is created, so binding only has to set their
     * text.
     */
    private class AnalyseViewHolder extends RecyclerView.ViewHolder {
        TextView analyseText;
        TextView statusText;

        public AnalyseViewHolder(View itemView) {
            super(itemView);
            analyseText = (TextView) itemView.findViewById(R.id.tv_analyse);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    public List<AnalyseDetail> getDetails() {
        return details;
    }

    /**
     * Only stores the reference; rows already on screen change once one of the adapter's notify
     * methods runs.
     */
    public void setDetails(List<AnalyseDetail> details) {
        this.details = details;
    }
}
