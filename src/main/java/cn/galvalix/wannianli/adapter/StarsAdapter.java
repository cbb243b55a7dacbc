/*
 * Lists Stars entries in xing_layout rows bound through data binding: a name cut to two
 * characters, a description, and up to four extra labels. Each of these can have text and
 * background colors given as color strings. setItems swaps the list and refreshes the view. For
 * each of the four labels, bindHolder either shows the text and applies its colors or hides the
 * view with GONE. Color strings go through Color.parseColor; a malformed one throws, and the catch
 * stops the rest of that row from binding.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.XingLayoutBinding;
import cn.galvalix.wannianli.bean.huanglibean.Stars;

import java.util.ArrayList;
import java.util.List;

public class StarsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Stars> items = new ArrayList<>();
    private Typeface typeface;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StarsAdapter(Context context, Typeface typeface) {
        this.context = context;
        this.typeface = typeface;
    }

    public void setItems(List<Stars> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public StarsViewHolder createHolder(ViewGroup parent,  int position) {
        XingLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.xing_layout, parent, false);
        return new StarsViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StarsViewHolder)holder, position);
    }

    public void bindHolder(final StarsViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        XingLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        try {
            if (items.size() > 0) {
                Stars item = items.get(position);

                // The name's colors are only applied when the name itself is non-empty.
                if (!TextUtils.isEmpty(item.getName())) {
                    // Only the first two characters are shown, so "ABCD" becomes "AB".
                    if (item.getName().length() > 2) {
                        binding.name.setText(item.getName().substring(0, 2));
                    } else {
                        binding.name.setText(item.getName());
                    }
                    String starColor = item.getStarColor();
                    String starBgColor = item.getStarBgColor();
                    if (!TextUtils.isEmpty(starColor)) {
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; an
                        // empty string skips the call and keeps the layout's color.
                        binding.name.setTextColor(Color.parseColor(starColor));
                    }
                    if (!TextUtils.isEmpty(starBgColor)) {
                        binding.name.setBackgroundColor(Color.parseColor(starBgColor));
                    }
                }

                // The description text is set even when it is null or empty, and only its color is
                // optional.
                binding.descriptor.setText(item.getDescriptor());
                String descriptionColor = item.getDescriptionColor();
                if (!TextUtils.isEmpty(descriptionColor)) {
                    binding.descriptor.setTextColor(Color.parseColor(descriptionColor));
                }

                String xianTianSiHua =  item.getXianTianSiHua();
                String daYunSiHua =  item.getDaYunSiHua();
                String liuNianSiHua =  item.getLiuNianSiHua();
                String liuYueSiHua =  item.getLiuYueSiHua();
                // Each label has three outcomes: the text is set and colored, the text is set with
                // the layout's colors, or the view is hidden when the text is empty.
                if (!TextUtils.isEmpty(xianTianSiHua)) {
                    binding.xianTian.setText(xianTianSiHua);
                    String xianTianSiHuaColor = item.getXianTianSiHuaColor();
                    String xianTianSiHuaBgColor = item.getXianTianSiHuaBgColor();
                    if (!TextUtils.isEmpty(xianTianSiHuaColor)) {
                        binding.xianTian.setTextColor(Color.parseColor(xianTianSiHuaColor));
                    }
                    if (!TextUtils.isEmpty(xianTianSiHuaBgColor)) {
                        binding.xianTian.setBackgroundColor(Color.parseColor(xianTianSiHuaBgColor));
                    }
                } else {
                    binding.xianTian.setVisibility(View.GONE);
                }

                // The daYun view follows the same show-and-color or hide pattern.
                if (!TextUtils.isEmpty(daYunSiHua)) {
                    binding.daYun.setText(daYunSiHua);
                    String daYunSiHuaColor = item.getDaYunSiHuaColor();
                    String daYunSiHuaBgColor = item.getDaYunSiHuaBgColor();
                    if (!TextUtils.isEmpty(daYunSiHuaColor)) {
                        binding.daYun.setTextColor(Color.parseColor(daYunSiHuaColor));
                    }
                    if (!TextUtils.isEmpty(daYunSiHuaBgColor)) {
                        binding.daYun.setBackgroundColor(Color.parseColor(daYunSiHuaBgColor));
                    }
                } else {
                    binding.daYun.setVisibility(View.GONE);
                }

                // The liuNian view follows the same pattern.
                if (!TextUtils.isEmpty(liuNianSiHua)) {
                    binding.liuNian.setText(liuNianSiHua);
                    String liuNianSiHuaColor = item.getLiuNianSiHuaColor();
                    String liuNianSiHuaBgColor = item.getLiuNianSiHuaBgColor();
                    if (!TextUtils.isEmpty(liuNianSiHuaColor)) {
                        binding.liuNian.setTextColor(Color.parseColor(liuNianSiHuaColor));
                    }
                    if (!TextUtils.isEmpty(liuNianSiHuaBgColor)) {
                        binding.liuNian.setBackgroundColor(Color.parseColor(liuNianSiHuaBgColor));
                    }
                } else {
                    binding.liuNian.setVisibility(View.GONE);
                }

                // The liuYue view follows the same pattern, and it is the last step of the bind.
                if (!TextUtils.isEmpty(liuYueSiHua)) {
                    binding.liuYue.setText(liuYueSiHua);
                    String liuYueSiHuaColor = item.getLiuYueSiHuaColor();
                    String liuYueSiHuaBgColor = item.getLiuYueSiHuaBgColor();
                    if (!TextUtils.isEmpty(liuYueSiHuaColor)) {
                        binding.liuYue.setTextColor(Color.parseColor(liuYueSiHuaColor));
                    }
                    if (!TextUtils.isEmpty(liuYueSiHuaBgColor)) {
                        binding.liuYue.setBackgroundColor(Color.parseColor(liuYueSiHuaBgColor));
                    }
                } else {
                    binding.liuYue.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds only the root view, and bindHolder gets the generated binding back from it.
     */
    static class StarsViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public StarsViewHolder(View itemView) {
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
        // Returning the position makes each row its own view type, so onCreateViewHolder runs once
        // per row.
        return position;
    }


}
