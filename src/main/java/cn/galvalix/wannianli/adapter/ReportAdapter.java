/*
 * Shows report icons in a RecyclerView and passes taps on a row to an OnReportClickListener.
 * setReports swaps the list and refreshes the view. createHolder inflates report_layout through
 * data binding and attaches one click handler to each holder, while bindHolder only loads the
 * row's icon through ImageLoader. The click handler reads the holder's adapter position when the
 * tap happens, not the position the row was bound at. Each position is its own view type, and
 * holders are not recycled.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.ReportLayoutBinding;
import cn.galvalix.wannianli.bean.huanglibean.BaoGaoList;
import cn.galvalix.wannianli.network.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BaoGaoList> reports = new ArrayList<>();
    /**
     * Reachable directly as well as through getListener and setListener; while it is null, taps
     * are ignored.
     */
    public ReportAdapter.OnReportClickListener listener;
    private String keyword;
    
    public interface OnReportClickListener {
        void onReportClick(BaoGaoList report);
    }

    public ReportAdapter(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setReports(List<BaoGaoList> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ReportViewHolder createHolder(ViewGroup parent, int itemType) {
        // This field is replaced on every inflate, so it always
        // points at the views from the latest createHolder call.
        ReportLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.report_layout, parent, false);
        final ReportViewHolder holder = new ReportViewHolder(binding.getRoot());
        // A single listener per holder is enough because the position is looked up on every click
        // instead of being fixed here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getAdapterPosition gives NO_POSITION while the row is being removed or while a
                // data change is still pending layout. The size check also drops taps on an
                // emptied list.
                if (reports.size() > 0 && pos != RecyclerView.NO_POSITION) {
                    if (listener != null) {
                        listener.onReportClick(reports.get(pos));
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ReportViewHolder)holder, position);
    }

    public void bindHolder(final ReportViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        // A failed lookup or image load is printed, and the row is left without an icon.
        try {
            if (reports.size() > 0) {
                BaoGaoList item = reports.get(position);
                ReportLayoutBinding rowBinding = DataBindingUtil.getBinding(holder.itemView);
                ImageLoader.loadImage(context, item.getFateReportIcon(), rowBinding.reportImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ReportViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public ReportAdapter.OnReportClickListener getListener() {
        return listener;
    }

    public void setListener(ReportAdapter.OnReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder passes this value on as itemType, so every row is built by its own
        // createHolder call.
        return position;
    }
}
