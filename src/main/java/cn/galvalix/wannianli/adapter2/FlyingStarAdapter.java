/*
 * Shows a list of GongSiHua entries, each with a description and an image loaded by Glide. Entries
 * whose isView is "Y" also get a content text and an arrow, and the entry's isTypes flag decides
 * whether the text is shown. Taps do not change the entry: the click handler reports it to
 * OnFlyingStarClickListener as onStarOpen for "Y" entries and onStarClose for the rest, leaving
 * any state change and refresh to the listener. Each position gets its own view type and its
 * holder is marked not recyclable, so views are not shared between rows.
 */
package cn.galvalix.wannianli.adapter2;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.FeixingsihuaLayoutBinding;
import cn.galvalix.wannianli.bean.mingpanbean.FeiXingSiHuaBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FlyingStarAdapter extends RecyclerView.Adapter {
    /**
     * Receives tap events; while null, taps do nothing.
     */
    public OnFlyingStarClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FlyingStarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<FeiXingSiHuaBean.GongSiHua> flyingStarList = new ArrayList<>();
    private boolean expanded = false;
    private Activity activity;

    /**
     * Keeps the caller's list rather than a copy, so entries changed by the listener are seen on
     * the next bind.
     */
    public FlyingStarAdapter(Activity activity, List<FeiXingSiHuaBean.GongSiHua> flyingStarList) {
        this.activity = activity;
        this.flyingStarList = flyingStarList;

    }

    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;

    }

    public FlyingStarViewHolder createHolder(ViewGroup parent, int viewType) {
        // The layout is inflated through data binding so bindHolder can fetch the same binding
        // back from itemView with DataBindingUtil.getBinding.
        FeixingsihuaLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.feixingsihua_layout, parent, false);
        final FlyingStarViewHolder holder = new FlyingStarViewHolder(binding.getRoot());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (flyingStarList != null && flyingStarList.size() > 0) {
                        // The position is read at click time, not at creation; while the holder is
                        // detached getAdapterPosition returns NO_POSITION (-1), and the resulting
                        // index exception is caught below.
                        FeiXingSiHuaBean.GongSiHua item = flyingStarList.get(holder.getAdapterPosition());

                        if ("Y".equals(item.getIsView())) {
                            if (listener != null) {
                                listener.onStarOpen(item);
                            }
                        } else {
                            if (listener != null) {
                                listener.onStarClose(item);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return holder;
    }

    public void bindHolder(FlyingStarViewHolder holder, final int position) {

        // Together with one view type per position, this keeps one row's visibility changes from
        // carrying into another row.
        holder.setIsRecyclable(false);
        FeixingsihuaLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        try {
            if (flyingStarList != null && flyingStarList.size() > 0) {
                FeiXingSiHuaBean.GongSiHua item = flyingStarList.get(position);
                binding.name.setText(item.getDescribe());
                Glide.with(activity).load(item.getImgUrl()).into(binding.icon);
                // Only "Y" entries touch content and rightIcon; for other entries both keep their
                // state from the layout.
                if ("Y".equals(item.getIsView())) {
                    binding.content.setText(item.getContent());
                    binding.rightIcon.setVisibility(View.VISIBLE);
                    binding.rightIcon.setBackgroundResource(R.mipmap.xia_gray);
                    // isTypes true shows the content with the shang_gray icon; false hides it with
                    // the xia_gray icon.
                    if (item.isTypes()) {
                        binding.rightIcon.setBackgroundResource(R.mipmap.shang_gray);
                        if (binding.content.getVisibility() == View.GONE) {
                            binding.content.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.rightIcon.setBackgroundResource(R.mipmap.xia_gray);
                        if (binding.content.getVisibility() == View.VISIBLE) {
                            binding.content.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class FlyingStarViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public FlyingStarViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;


        }
    }

    public OnFlyingStarClickListener getListener() {
        return listener;
    }

    public void setListener(OnFlyingStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row a distinct type, so RecyclerView never reuses a
        // holder built for one position at another.
        return position;
    }

    @Override
    public int getItemCount() {
        return flyingStarList.size();
    }

    public interface OnFlyingStarClickListener {
        void onStarOpen(FeiXingSiHuaBean.GongSiHua gongSiHuaBean);

        void onStarClose(FeiXingSiHuaBean.GongSiHua gongSiHuaBean);
    }
}
