/*
 * A RecyclerView adapter for a list of reports, each row showing an icon, a name and a "free" or
 * "hot" badge. onCreateViewHolder inflates a data-bound row and attaches one click listener per
 * holder. onBindViewHolder gets the binding back from the item view and fills it in. A click reads
 * the holder's current adapter position and passes that report to the optional listener. Every
 * position has its own view type and its holder is marked not recyclable, so no row is rebound to
 * different data.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.huanglibean.BaoGaoList;
import cn.galvalix.wannianli.databinding.BaogaoLayoutBinding;
import cn.galvalix.wannianli.network.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BaoGaoAdapter extends RecyclerView.Adapter {

    /** 报告集合 */
    private List<BaoGaoList> reports = new ArrayList<>();

    private Context context;
    // 回调接口
    public interface BaoGaoListener{

        void onReportClick(BaoGaoList report);

    }

    /**
     * This field is public and may be null; clicks are ignored while it is null.
     */
    public BaoGaoListener listener;

    public BaoGaoAdapter(Context context, List<BaoGaoList> reportList) {
        this.context = context;
        // The caller's list replaces the empty default by reference. getItemCount calls size() on
        // it, so it must not be null.
        this.reports = reportList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaoGaoViewHolder) holder, position);
    }

    public BaoGaoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        BaogaoLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.baogao_layout, parent, false);

        final BaoGaoViewHolder holder = new BaoGaoViewHolder(binding.getRoot());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not bind time, so it follows later inserts
                // and removals. It is NO_POSITION while the holder is detached or its data is
                // pending.
                int position = holder.getAdapterPosition();
                if (reports.size() > 0 && listener != null && position != RecyclerView.NO_POSITION) {

                    listener.onReportClick(reports.get(position));
                }
            }
        });

        return holder;
    }

    public void bindViewHolder(final BaoGaoViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        // Data binding keeps the binding on the root view, so this returns the one created in
        // inflateViewHolder.
        BaogaoLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (reports.size() > 0) {
            BaoGaoList report = reports.get(position);

            ImageLoader.loadImage(context, report.getFateReportIcon(), binding.gaoBaoIv, R.mipmap.huangli_huang);

            binding.gaoBaoTv.setText(report.getReportName());

            // The free badge takes precedence: a report with both flags "Y" shows only the free
            // badge. "Y".equals(...) also handles null flags as false.
            if("Y".equals(report.getFreed())){
                binding.mianfeiFl.setVisibility(View.VISIBLE);
            } else if("Y".equals(report.getHot())){
                binding.reFl.setVisibility(View.VISIBLE);
            }
        }
    }

    static class BaoGaoViewHolder extends RecyclerView.ViewHolder {
        View root;

        public BaoGaoViewHolder(View root) {
            super(root);
            this.root = root;
        }
    }

    public BaoGaoListener getListener() {
        return listener;
    }

    public void setListener(BaoGaoListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView never
        // hands one row's holder to another position.
        return position;
    }

}
