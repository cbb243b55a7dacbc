/*
 * Shows a row of avatar images in a RecyclerView, one for each ReportComment.BuyReportUserList
 * entry. setItems swaps the list and refreshes the view. onCreateViewHolder and onBindViewHolder
 * hand off to createHolder and bindHolder. createHolder inflates touxiang_layout through data
 * binding, and bindHolder looks that binding up again from the item view. Each position reports
 * itself as its own view type, and each holder is marked non-recyclable.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.TouxiangBinding;
import cn.galvalix.wannianli.bean.huanglibean.ReportComment;
import cn.galvalix.wannianli.network.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 until setItems is called.
     */
    private List<ReportComment.BuyReportUserList> items = new ArrayList<>();
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AvatarAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ReportComment.BuyReportUserList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The int parameter receives the view type, which getItemViewType makes equal to the row
     * position.
     */
    public AvatarViewHolder createHolder(ViewGroup parent,  int position) {
        TouxiangBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.touxiang_layout, parent, false);
        return new AvatarViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AvatarViewHolder)holder, position);
    }

    public void bindHolder(final AvatarViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        // Recovers the binding that DataBindingUtil.inflate attached to the root view in
        // createHolder.
        TouxiangBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // Any exception from the list lookup or the image load is printed, and the row's image is
        // left unset.
        try {
            if (items.size() > 0) {
                ReportComment.BuyReportUserList item = items.get(position);
                ImageLoader.loadImage(context, item.getAvatar(), binding.touxiangIv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public AvatarViewHolder(View itemView) {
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
        // Every position gets a distinct type, so a holder made for one row is never handed to
        // another row.
        return position;
    }


}
