/*
 * Lists FateBean entries as title and content pairs, each in a yunshi_daily_layout row bound
 * through data binding. The list is fixed at construction, and no setter replaces it. createHolder
 * inflates each row, and bindHolder fetches the binding back from the item view to fill two text
 * views. Each position is its own view type, and holders are not recycled.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.YunshiDailyLayoutBinding;
import cn.galvalix.wannianli.bean.huanglibean.FateBean;

import java.util.ArrayList;
import java.util.List;

public class DailyFortuneAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FateBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public DailyFortuneAdapter(Context context,List<FateBean> items) {
        this.context = context;
        // The adapter holds the caller's list itself, not a copy, and getItemCount reads its
        // current size.
        this.items = items;
    }

    public DailyFortuneViewHolder createHolder(ViewGroup parent,  int position) {
        YunshiDailyLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.yunshi_daily_layout, parent, false);
        return new DailyFortuneViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DailyFortuneViewHolder)holder, position);
    }

    public void bindHolder(final DailyFortuneViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        YunshiDailyLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // No try/catch wraps this step, so a null entry or a failing getter propagates out of
        // onBindViewHolder.
        if (items.size() > 0) {
            FateBean bean = items.get(position);
            binding.tabTv.setText(bean.getFateTitle());
            // Appending "" turns whatever getFateContent returns into a String, so a null value
            // shows as the text "null".
            binding.shuziTv.setText(bean.getFateContent()+"");
        }
    }

    static class DailyFortuneViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public DailyFortuneViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
