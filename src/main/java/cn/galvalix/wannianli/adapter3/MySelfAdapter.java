/*
 * Shows a list of MySelfListBean rows by name and passes a row's type string to an
 * OnTypeSelectedListener when it is tapped. onCreateViewHolder and onBindViewHolder delegate to
 * createMySelfViewHolder and bindViewHolder, which use data binding on homebotton_layout.
 */
package cn.galvalix.wannianli.adapter3;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.HomeBottonLayoutBinding;
import cn.galvalix.wannianli.bean.myselfbean.MySelfListBean;

import java.util.ArrayList;
import java.util.List;

public class MySelfAdapter extends RecyclerView.Adapter  {
    private List<MySelfListBean> items = new ArrayList<>();
    private Context context;

   public MySelfAdapter(Context context, List<MySelfListBean> items) {
        this.context = context;
        // Keeps the caller's list itself, so it must not be null: getItemCount calls size on it.
        this.items = items;
    }

    // One view type per position, so every item gets its own holder
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MySelfViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public MySelfViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public interface OnTypeSelectedListener{
        void onTypeSelected(String type);
    }

    /**
     * The click handler is attached once per holder and looks up the item by the holder's adapter
     * position at click time; NO_POSITION, as during removal, and an empty list are skipped.
     */
    public MySelfViewHolder createMySelfViewHolder(ViewGroup parent, int viewType) {
        HomeBottonLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.homebotton_layout, parent, false);
        final MySelfViewHolder viewHolder = new MySelfViewHolder(binding.getRoot());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                int position = viewHolder.getAdapterPosition();
                if(items.size() > 0 && position != RecyclerView.NO_POSITION) {
                    MySelfListBean listBean = items.get(position);
                    if(listener != null) {
                        listener.onTypeSelected(listBean.getTypes());
                    }
                }
            }
        });
        return viewHolder;
    }

    public void bindViewHolder(MySelfViewHolder holder, int position) {
        HomeBottonLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // Marks the holder as not recyclable, so the RecyclerView does not reuse it for another
        // row.
        holder.setIsRecyclable(false);
        if(items.size() > 0) {
            MySelfListBean bean = items.get(position);
            binding.nameText.setText(bean.getName());
        }
    }

    public OnTypeSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Public, so callers may also set it directly; it is read on each click and may be null.
     */
    public OnTypeSelectedListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMySelfViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MySelfViewHolder) holder, position);
    }
}
