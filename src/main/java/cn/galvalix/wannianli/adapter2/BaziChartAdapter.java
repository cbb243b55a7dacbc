/*
 * Lays out a fortune chart in a RecyclerView: a header title row, seven labelled dayun rows with
 * up to eight value cells each, a second title row, then rows of ten xiaoyun entries. getItemCount
 * and getItemViewType derive the whole layout from the size of the xiaoyun model list. Until that
 * list is non-empty no rows appear, even if the dayun value lists are filled. onCreateViewHolder
 * inflates one of three layouts by view type, ChartViewHolder looks up only that layout's views,
 * and onBindViewHolder fills them from the value list chosen by position. Callers fill the lists
 * and header through the setters; no setter notifies the RecyclerView, so a refresh must follow
 * any change.
 */
package cn.galvalix.wannianli.adapter2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.mingpanbean.XiaoYunModel;

import java.util.ArrayList;
import java.util.List;

public class BaziChartAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder,
     * ChartViewHolder and onBindViewHolder.
     */
    public static final int TYPE_DAYUN = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_XIAOYUN = 3;
    private Context context;
    /**
     * Value lists for dayun rows 1 to 7, one list per row in this field order; each entry fills
     * one cell of that row, left to right.
     */
    private List<String> suiValues = new ArrayList<>();
    private List<String> yearValues = new ArrayList<>();
    private List<String> dayunValues = new ArrayList<>();
    private List<String> tianganValues = new ArrayList<>();
    private List<String> dizhiValues = new ArrayList<>();
    private List<String> dayunDetailValues = new ArrayList<>();
    private List<String> xingyunValues = new ArrayList<>();
    /**
     * Row titles for dayun rows 1 to 7, read at index position-1; the third and sixth entries both
     * come from the dayun_text string.
     */
    private List<String> labels = new ArrayList<>();
    private ChartItemClickListener listener;
    /**
     * Drives the row count: every full group of ten models adds one xiaoyun row after the nine
     * fixed rows.
     */
    private List<XiaoYunModel> xiaoyunModels = new ArrayList<>();
    /**
     * Text for the title row at position 0.
     */
    private String header;

    /**
     * Keeps the activity as the context for inflating and resource lookups, and loads the seven
     * row titles in the order onBindViewHolder indexes them.
     */
    public BaziChartAdapter(Activity activity) {
        this.context = activity;
        labels.add(context.getResources().getString(R.string.sui_text));
        labels.add(context.getResources().getString(R.string.year_text));
        labels.add(context.getResources().getString(R.string.dayun_text));
        labels.add(context.getResources().getString(R.string.tiangan_text));
        labels.add(context.getResources().getString(R.string.dizhi_text));
        labels.add(context.getResources().getString(R.string.dayun_text));
        labels.add(context.getResources().getString(R.string.xingyun_text));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view would stay null for any other type, but getItemViewType only returns the three
        // codes handled here.
        View view = null;
        if(viewType == TYPE_DAYUN) {
            view = LayoutInflater.from(context).inflate(R.layout.item_dayun_pan,parent,false);
        }else if(viewType == TYPE_XIAOYUN) {
            view = LayoutInflater.from(context).inflate(R.layout.item_xiaoyun_pan,parent,false);
        }else if(viewType == TYPE_TITLE){
            view = LayoutInflater.from(context).inflate(R.layout.include_bazi_sub_title,parent,false);
        }
        // The holder is given the type so it looks up only the views of the layout just inflated.
        return new ChartViewHolder(view,viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartViewHolder chartViewHolder = (ChartViewHolder)holder;
        // The type is recomputed from position, so it follows the current size of xiaoyunModels.
        int viewType = getItemViewType(position);
        if(viewType == TYPE_DAYUN) {
            // Positions 1 to 7 map to labels 0 to 6; for example, position 4 shows the
            // tiangan_text title.
            chartViewHolder.titleView.setText(labels.get(position-1));
            // Each case fills cells from the left with its list; contentViews has eight cells, so
            // each list may hold at most eight values.
            switch (position) {
                case 1:
                    // The first two rows share the dayun_sui_bg background and red 12sp text; from
                    // row 3 on, backgrounds alternate between white and bgColor.
                    chartViewHolder.dayunContainer.setBackgroundResource(R.color.dayun_sui_bg);
                    for (int i = 0; i < suiValues.size(); i++) {
                        chartViewHolder.contentViews[i].setText(suiValues.get(i));
                        chartViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.text_red_color));
                        chartViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 2:
                    chartViewHolder.dayunContainer.setBackgroundResource(R.color.dayun_sui_bg);
                    for (int i = 0; i < yearValues.size(); i++) {
                        chartViewHolder.contentViews[i].setText(yearValues.get(i));
                        chartViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.text_red_color));
                        chartViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 3:
                    chartViewHolder.dayunContainer.setBackgroundResource(R.color.white);
                    for (int i = 0; i < dayunValues.size(); i++) {
                        chartViewHolder.contentViews[i].setText(dayunValues.get(i));
                        chartViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                        chartViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 4:
                    // The tiangan and dizhi rows use 21sp text and get their color from
                    // AppStorage.setGanZhiColor, which receives each value, instead of a fixed
                    // color.
                    chartViewHolder.dayunContainer.setBackgroundResource(R.color.bgColor);
                    for (int i = 0; i < tianganValues.size(); i++) {
                        chartViewHolder.contentViews[i].setText(tianganValues.get(i));
                        AppStorage.setGanZhiColor(context, chartViewHolder.contentViews[i], tianganValues.get(i));
                        chartViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    }
                    break;
                case 5:
                    chartViewHolder.dayunContainer.setBackgroundResource(R.color.white);
                    for (int i = 0; i < dizhiValues.size(); i++) {
                        chartViewHolder.contentViews[i].setText(dizhiValues.get(i));
                        AppStorage.setGanZhiColor(context, chartViewHolder.contentViews[i], dizhiValues.get(i));
                        chartViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    }
                    break;
                case 6:
                    chartViewHolder.dayunContainer.setBackgroundResource(R.color.bgColor);
                    for (int i = 0; i < dayunDetailValues.size(); i++) {
                        chartViewHolder.contentViews[i].setText(dayunDetailValues.get(i));
                        chartViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                        chartViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
                case 7:
                    chartViewHolder.dayunContainer.setBackgroundResource(R.color.white);
                    for (int i = 0; i < xingyunValues.size(); i++) {
                        chartViewHolder.contentViews[i].setText(xingyunValues.get(i));
                        chartViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                        chartViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    break;
            }
        }else if(viewType == TYPE_XIAOYUN) {
            // Xiaoyun rows start at position 9, so xiaoyunRow is the row's index counted from 0.
            // Row 9 shows entries 0-9 and row 10 shows entries 10-19.
            int xiaoyunRow = position-9;
            // Backgrounds alternate by xiaoyunRow: even rows are white and odd rows use bgColor.
            if(xiaoyunRow % 2 ==0) {
                chartViewHolder.xiaoyunContainer.setBackgroundResource(R.color.white);
            }else {
                chartViewHolder.xiaoyunContainer.setBackgroundResource(R.color.bgColor);
            }
            for(int i =0;i < chartViewHolder.yearViews.length; i++) {
                // The row index times ten plus the slot gives the model index. For example,
                // position 11 (xiaoyunRow = 2), slot 4 reads entry 24. getItemCount drops any
                // partial last group of ten, so this index stays inside the list.
                XiaoYunModel xiaoYunModel = xiaoyunModels.get(xiaoyunRow * 10 + i);
                chartViewHolder.tgdzViews[i].setText(xiaoYunModel.getTianGanDiZhi());
                chartViewHolder.yearViews[i].setText(xiaoYunModel.getYear());
            }
        }else {
            // Position 0 shows the header text; the other title row, position 8, shows the fixed
            // paixiaoyun_text string.
            if(position == 0) {
                chartViewHolder.subTitleView.setText(header);
            }else {
                chartViewHolder.subTitleView.setText(context.getResources().getString(R.string.paixiaoyun_text));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Nine fixed rows (title, seven dayun rows, title) plus one row per full ten models. For
        // example, 25 models give 2 + 9 = 11 rows, and fewer than ten give just the nine fixed
        // rows; a null or empty list gives 0.
        return xiaoyunModels != null && xiaoyunModels.size() > 0 ? xiaoyunModels.size()/10 + 9 : 0;
    }

    // Rows 1-7 are the dayun table, rows 0 and 8 are titles, rows after 8 hold ten xiaoyun entries each
    @Override
    public int getItemViewType(int position) {
        // Positions past 8 skip the xiaoyunModels check and rely on getItemCount being 0 when that
        // list is empty.
        return xiaoyunModels != null && xiaoyunModels.size() > 0 && position > 0 && position < 8 ? TYPE_DAYUN : position > 8 ? TYPE_XIAOYUN : TYPE_TITLE;
    }

    /**
     * Only the fields for the given view type are looked up and the rest stay null, so a holder
     * must be bound with the type it was built for.
     */
    private class ChartViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout dayunContainer;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        TextView content5;
        TextView content6;
        TextView content7;
        TextView content8;
        TextView[] contentViews;

        LinearLayout xiaoyunContainer;
        TextView year0;
        TextView tgdz0;
        TextView year1;
        TextView tgdz1;
        TextView year2;
        TextView tgdz2;
        TextView year3;
        TextView tgdz3;
        TextView year4;
        TextView tgdz4;
        TextView year5;
        TextView tgdz5;
        TextView year6;
        TextView tgdz6;
        TextView year7;
        TextView tgdz7;
        TextView year8;
        TextView tgdz8;
        TextView year9;
        TextView tgdz9;
        TextView[] yearViews;
        TextView[] tgdzViews;

        TextView subTitleView;

        public ChartViewHolder(View itemView,int viewType) {
            super(itemView);
            if(viewType == TYPE_DAYUN) {
                titleView = itemView.findViewById(R.id.tv_title);
                dayunContainer = itemView.findViewById(R.id.ll_dayun);
                content1 = itemView.findViewById(R.id.tv_content1);
                content2 = itemView.findViewById(R.id.tv_content2);
                content3 = itemView.findViewById(R.id.tv_content3);
                content4 = itemView.findViewById(R.id.tv_content4);
                content5 = itemView.findViewById(R.id.tv_content5);
                content6 = itemView.findViewById(R.id.tv_content6);
                content7 = itemView.findViewById(R.id.tv_content7);
                content8 = itemView.findViewById(R.id.tv_content8);
                // Array order matches value list order, so cell i shows entry i of the row's list.
                contentViews = new TextView[]{content1, content2, content3, content4, content5, content6, content7, content8};
            }else  if(viewType == TYPE_XIAOYUN) {
                xiaoyunContainer = itemView.findViewById(R.id.ll_xiaoyun);
                year0 = itemView.findViewById(R.id.tv_xiaoyun_year0);
                tgdz0 = itemView.findViewById(R.id.tv_xiaoyun_tgdz0);
                year1 = itemView.findViewById(R.id.tv_xiaoyun_year1);
                tgdz1 = itemView.findViewById(R.id.tv_xiaoyun_tgdz1);
                year2 = itemView.findViewById(R.id.tv_xiaoyun_year2);
                tgdz2 = itemView.findViewById(R.id.tv_xiaoyun_tgdz2);
                year3 = itemView.findViewById(R.id.tv_xiaoyun_year3);
                tgdz3 = itemView.findViewById(R.id.tv_xiaoyun_tgdz3);
                year4 = itemView.findViewById(R.id.tv_xiaoyun_year4);
                tgdz4 = itemView.findViewById(R.id.tv_xiaoyun_tgdz4);
                year5 = itemView.findViewById(R.id.tv_xiaoyun_year5);
                tgdz5 = itemView.findViewById(R.id.tv_xiaoyun_tgdz5);
                year6 = itemView.findViewById(R.id.tv_xiaoyun_year6);
                tgdz6 = itemView.findViewById(R.id.tv_xiaoyun_tgdz6);
                year7 = itemView.findViewById(R.id.tv_xiaoyun_year7);
                tgdz7 = itemView.findViewById(R.id.tv_xiaoyun_tgdz7);
                year8 = itemView.findViewById(R.id.tv_xiaoyun_year8);
                tgdz8 = itemView.findViewById(R.id.tv_xiaoyun_tgdz8);
                year9 = itemView.findViewById(R.id.tv_xiaoyun_year9);
                tgdz9 = itemView.findViewById(R.id.tv_xiaoyun_tgdz9);
                // Slot i of both arrays shows model index row*10 + i when bound.
                yearViews = new TextView[]{year0, year1, year2, year3, year4, year5, year6, year7, year8, year9};
                tgdzViews = new TextView[]{tgdz0, tgdz1, tgdz2, tgdz3, tgdz4, tgdz5, tgdz6, tgdz7, tgdz8, tgdz9};
            }else if(viewType == TYPE_TITLE) {
                subTitleView = itemView.findViewById(R.id.tv_sub_title);
            }
        }
    }

    public ChartItemClickListener getListener() {
        return listener;
    }

    public void setListener(ChartItemClickListener listener) {
        this.listener = listener;
    }

    public List<String> getSuiValues() {
        return suiValues;
    }

    /**
     * Copies the values into the adapter's own list, so later edits to the caller's list do not
     * show. The other value setters keep the caller's list itself, so edits to it appear on the
     * next bind.
     */
    public void setSuiValues(List<String> suiValues) {
        this.suiValues.clear();
        this.suiValues.addAll(suiValues);
    }

    public void setYearValues(List<String> yearValues) {
        this.yearValues = yearValues;
    }

    public void setDayunValues(List<String> dayunValues) {
        this.dayunValues = dayunValues;
    }

    public void setTianganValues(List<String> tianganValues) {
        this.tianganValues = tianganValues;
    }

    public void setDizhiValues(List<String> dizhiValues) {
        this.dizhiValues = dizhiValues;
    }

    public void setDayunDetailValues(List<String> dayunDetailValues) {
        this.dayunDetailValues = dayunDetailValues;
    }

    public void setXingyunValues(List<String> xingyunValues) {
        this.xingyunValues = xingyunValues;
    }

    public interface ChartItemClickListener {
        /**
         * Callback receiving the clicked view and its position.
         */
        void onItemClick(View v, int position);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Keeps the caller's list, whose size sets the row count; set it before the adapter is shown,
     * or notify afterwards.
     */
    public void setXiaoyunModels(List<XiaoYunModel> xiaoyunModels) {
        this.xiaoyunModels = xiaoyunModels;
    }
}
