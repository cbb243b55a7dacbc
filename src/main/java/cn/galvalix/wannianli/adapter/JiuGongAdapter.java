/*
 * Renders the nine-palace flying-star cells, one data-bound jiugong_layout cell per
 * DanGongFeiXingList item. Each cell shows the item's palace name and its year, month and day
 * numbers, colored with the color strings the item carries. The Typeface given to the constructor
 * is applied to the palace name and the day number. setItems replaces the list and refreshes the
 * whole grid.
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
import cn.galvalix.wannianli.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.wannianli.databinding.JiugongLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫飞星
 */
public class JiuGongAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> items = new ArrayList<>();
    /**
     * Applied only to ziText and dayNumText, and re-applied on every bind.
     */
    private Typeface typeface;

    public JiuGongAdapter(Context context, Typeface typeface) {
        this.context = context;
        this.typeface = typeface;
    }

    /**
     * Keeps the caller's reference. A null list would make getItemCount throw.
     */
    public void setItems(List<JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((JiuGongHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so each cell gets its own holder.
        return position;
    }

    public JiuGongHolder createHolder(ViewGroup viewGroup, int type) {
        JiugongLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.jiugong_layout, viewGroup, false);
        return new JiuGongHolder(binding.getRoot());
    }

    public void bindHolder(JiuGongHolder holder, int position) {
        holder.setIsRecyclable(false);
        JiugongLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // Color.parseColor throws on a string it cannot parse. The catch prints the error and
        // skips the remaining steps, so if the year color fails, the month and day colors keep
        // their layout defaults.
        try {
            if (items.size() > 0) {
                binding.ziText.setTypeface(typeface);
                binding.dayNumText.setTypeface(typeface);
                JiuGongFeiXingBean.JiuGongFeiXing.DanGongFeiXingList danGongFeiXingList = items.get(position);
                // A named palace gets the mi image background. A cell with an empty name keeps its
                // default text and gets the plain #FFF9F2 background.
                if (!TextUtils.isEmpty(danGongFeiXingList.getGongWeiName())) {
                    binding.ziText.setText(danGongFeiXingList.getGongWeiName());
                    binding.ziBgLayout.setBackgroundResource(R.mipmap.mi);
                } else {
                    binding.ziBgLayout.setBackgroundColor(Color.parseColor("#FFF9F2"));
                }
                binding.yearNumText.setText(danGongFeiXingList.getYearNum());
                binding.monthNumText.setText(danGongFeiXingList.getMonthNum());
                binding.dayNumText.setText(danGongFeiXingList.getDayNumStr());
                // Each number is colored from its own color string, so the three numbers in one
                // cell can differ.
                binding.yearNumText.setTextColor(Color.parseColor(danGongFeiXingList.getYearNumColor()));
                binding.monthNumText.setTextColor(Color.parseColor(danGongFeiXingList.getMonthNumColor()));
                binding.dayNumText.setTextColor(Color.parseColor(danGongFeiXingList.getDayNumStrColor()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class JiuGongHolder extends RecyclerView.ViewHolder {
        View itemView;

        public JiuGongHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
