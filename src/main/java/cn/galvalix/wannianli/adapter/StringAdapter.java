/*
 * Shows a fixed list of strings, one per row, in string_black_layout bound through data binding.
 * The list is given at construction and has no setter. createHolder inflates a row, and bindHolder
 * gets the binding back from the item view to set its single text view. Each position is its own
 * view type, and holders are not recycled.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.StringBlackBinding;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items = new ArrayList<>();
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StringAdapter(Context context,List<String> items) {
        this.context = context;
        this.items = items;
    }

    public StringViewHolder createHolder(ViewGroup parent,  int position) {
        StringBlackBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.string_black_layout, parent, false);
        return new StringViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StringViewHolder)holder, position);
    }

    public void bindHolder(final StringViewHolder holder, int position) {
        StringBlackBinding binding = DataBindingUtil.getBinding(holder.itemView);
        try {
            // The holder is marked non-recyclable before the text is set. A failure in binding is
            // printed and leaves the row's text as the layout defines it.
            holder.setIsRecyclable(false);
            if (items.size() > 0) {
                binding.nameTv.setText(items.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class StringViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public StringViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the constructor's list on each call.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets a distinct view type, so a holder built for one row never shows
        // another.
        return position;
    }


}
