/*
 * Shows a list of solar-term strings, one data-bound jieqi_layout row per string. setItems
 * replaces the backing list with the caller's and refreshes. Binding colors the first two
 * characters red and the rest grey using HTML font tags.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.JieqiLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 节气
 */
public class JieQiAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items = new ArrayList<>();

    public JieQiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's reference. A null list would make getItemCount throw.
     */
    public void setItems(List<String> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((JieQiHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every position has its own view type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public JieQiHolder createHolder(ViewGroup viewGroup, int type) {
        JieqiLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.jieqi_layout, viewGroup, false);
        return new JieQiHolder(binding.getRoot());
    }

    public void bindHolder(JieQiHolder holder, int position) {
        // Keeps the holder out of the recycled pool, so it stays tied to one row.
        holder.setIsRecyclable(false);
        // getBinding finds the binding because createHolder inflated the row through
        // DataBindingUtil.
        JieqiLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (items.size() > 0) {
            String text = items.get(position);
            if (!TextUtils.isEmpty(text)) {
                // Strings of one or two characters are not set at all and keep the layout's
                // default text. For example, "立春 02-04" shows 立春 in red and " 02-04" in grey.
                if (text.length() > 2) {
                    String data = "<font color=\"#EB1818\">" + text.substring(0, 2) + "</font>" + "<font color=\"#666666\">" + text.substring(2, text.length()) + "</font>";
                    binding.jqNameText.setText(Html.fromHtml(data));
                }
            }
        }
    }

    static class JieQiHolder extends RecyclerView.ViewHolder {
        View itemView;

        public JieQiHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
