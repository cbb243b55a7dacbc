/*
 * Shows a grid of yi or ji tag labels, one data-bound home_tab_layout tag per string. The
 * constructor fixes the list and a type: an empty or null type means yi, with red #EB1818 tags and
 * intoType=yi, and any other value means ji, with blue #49B1DD tags and intoType=ji. Tapping a tag
 * opens QiMingWebActivity with an analysis URL for the selected date. DayDetailAdapter creates
 * this adapter with "" for its yi row and "ji" for its ji row.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.huangli.QiMingWebActivity;
import cn.galvalix.wannianli.databinding.HomeTabLayoutBinding;
import cn.galvalix.wannianli.network.DateUtil;
import cn.galvalix.wannianli.network.LunarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 宜忌标签
 */
public class YiJiTabAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Only tested for emptiness, so any non-empty text, not just "ji", selects the ji style and
     * link.
     */
    private String type;

    public YiJiTabAdapter(Context context, List<String> items, String type) {
        this.context = context;
        // Stores the caller's list directly. A null list would make getItemCount throw.
        this.items = items;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TabHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between tags.
        return position;
    }

    public TabHolder createHolder(ViewGroup viewGroup, int type) {
        HomeTabLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_tab_layout, viewGroup, false);
        return new TabHolder(binding.getRoot());
    }

    public void bindHolder(TabHolder holder, final int position) {
        // Keeps each holder out of the recycled pool, so its click listener and color stay with
        // one tag.
        holder.setIsRecyclable(false);
        HomeTabLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (items.size() > 0) {
            // TextUtils.isEmpty is true for both null and "", so either one selects the yi branch.
            if (TextUtils.isEmpty(type)) {
                // The tag background must be a GradientDrawable for this cast and setColor to
                // work; the color is then changed on that drawable directly.
                GradientDrawable drawable = (GradientDrawable)binding.nameRelativeLayout.getBackground();
                drawable.setColor(Color.parseColor("#EB1818"));
                binding.nameRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is assembled at tap time, so it reflects the
                        // DateUtil.selectedDate current when the tag is tapped. It carries the
                        // same parameters as DayDetailAdapter's yi section link.
                        Intent intent = new Intent(context, QiMingWebActivity.class);
                        String url = App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" +
                                AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet="
                                + LunarUtils.getTimezoneOffset() + "&selectDate=" + DateUtil.selectedDate + "&intoType=yi";
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
            } else {
                GradientDrawable drawable = (GradientDrawable)binding.nameRelativeLayout.getBackground();
                drawable.setColor(Color.parseColor("#49B1DD"));
                binding.nameRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, QiMingWebActivity.class);
                        String url = App.baseUrl + "html/feedback/analysisN.html?userId=" + App.shareFlag + "&version=" +
                                AppStorage.getAppVersionName() + "&contactId=" + App.loginFlag + "&client=A&language=" + AppStorage.getPaipanText() + "&client=A&timeZoneOffSet=" + LunarUtils.getTimezoneOffset()
                               + "&selectDate=" + DateUtil.selectedDate + "&intoType=ji";
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
            }
             // The label text is set the same way for both types, after the color and the
             // listener.
             binding.nameText.setText(items.get(position));
        }
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        View itemView;

        public TabHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
