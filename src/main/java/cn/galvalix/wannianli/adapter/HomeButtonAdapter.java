/*
 * A RecyclerView adapter that shows a list of name strings, one text per row. It uses the caller's
 * list by reference, inflates a data-bound row per holder, and gets the binding back from the item
 * view to set the text.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.HomeBottonLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class HomeButtonAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();

    private Context context;

    public HomeButtonAdapter(Context context, List<String> names) {
        this.context = context;
        this.items = names;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HomeButtonViewHolder) holder, position);
    }

    public HomeButtonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        HomeBottonLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.homebotton_layout, parent, false);

        return new HomeButtonViewHolder(binding.getRoot());
    }

    public void bindViewHolder(final HomeButtonViewHolder holder, final int position) {
        // Together with one view type per position, this keeps every row on its own holder.
        holder.setIsRecyclable(false);
        HomeBottonLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // The size guard means an empty list binds nothing, although with zero items RecyclerView
        // does not call bind anyway.
        if (items.size() > 0) {

            binding.nameText.setText(items.get(position));
        }
    }

    static class HomeButtonViewHolder extends RecyclerView.ViewHolder {
        View root;

        public HomeButtonViewHolder(View root) {
            super(root);
            this.root = root;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type.
        return position;
    }

}
