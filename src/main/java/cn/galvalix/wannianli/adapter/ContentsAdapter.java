/*
 * A RecyclerView adapter for content entries. Each row shows an optional tag header, a title, and
 * the first text line of the entry's first item. The list starts empty and is replaced through
 * setContents, which refreshes the view. Each holder gets one click listener when it is inflated;
 * at click time it reads the current adapter position and passes that entry to the optional
 * listener. Every position has its own view type, and holders are marked not recyclable.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.huanglibean.Contents;
import cn.galvalix.wannianli.bean.huanglibean.Items;
import cn.galvalix.wannianli.databinding.BaogaoListBinding;
import cn.galvalix.wannianli.network.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class ContentsAdapter extends RecyclerView.Adapter {

    /** 内容集合 */
    private List<Contents> contents = new ArrayList<>();

    private Context context;
    // 回调接口
    public interface ContentsListener{

        void onContentClick(Contents content);

    }

    public ContentsListener listener;

    /**
     * The adapter shows nothing until setContents supplies a list.
     */
    public ContentsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference. getItemCount calls size() on it, so it must not be null.
     */
    public void setContents(List<Contents> list) {
        this.contents = list;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ContentsViewHolder) holder, position);
    }

    public ContentsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        BaogaoListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.baogao_list_layout, parent, false);

        final ContentsViewHolder holder = new ContentsViewHolder(binding.getRoot());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time so the entry matches the current list; clicks at NO_POSITION
                // or on an empty list are ignored.
                int position = holder.getAdapterPosition();
                if (contents.size() > 0 && listener != null && position != RecyclerView.NO_POSITION) {

                    listener.onContentClick(contents.get(position));
                }
            }
        });

        return holder;
    }

    public void bindViewHolder(final ContentsViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        BaogaoListBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (contents.size() > 0) {
            Contents content = contents.get(position);

            String tag = content.getTag();

            // A non-empty tag shows the header and gives the content block a 17dp top margin;
            // otherwise the top margin is 1dp. Both cases use 12dp on the sides and 0 at the
            // bottom.
            if (!TextUtils.isEmpty(tag)) {
                binding.wentiRl.setVisibility(View.VISIBLE);

                binding.wenti.setText(tag);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.contentLl.getLayoutParams();
                // This changes the existing LayoutParams object in place, which takes effect when
                // the new row is first laid out.
                params.setMargins(ActivityHelper.dip2px(context, 12.0F), ActivityHelper.dip2px(context, 17.0F), ActivityHelper.dip2px(context, 12.0F), 0);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.contentLl.getLayoutParams();
                params.setMargins(ActivityHelper.dip2px(context, 12.0F), ActivityHelper.dip2px(context, 1.0F), ActivityHelper.dip2px(context, 12.0F), 0);
            }

            binding.title.setText(content.getTitle());

            // Only the first string of the first item is shown. For example, items
            // [["a","b"],["c"]] show "a". A null or empty list leaves the content text as
            // inflated.
            List<Items> items = content.getItems();

            if (items != null && items.size() > 0) {
                List<String> itemContents = items.get(0).getContent();

                if (itemContents != null && itemContents.size() > 0) {
                    binding.content.setText(itemContents.get(0));
                }
            }
        }
    }

    static class ContentsViewHolder extends RecyclerView.ViewHolder {
        View root;

        public ContentsViewHolder(View root) {
            super(root);
            this.root = root;
        }
    }

    public ContentsListener getListener() {
        return listener;
    }

    public void setListener(ContentsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between positions.
        return position;
    }

}
