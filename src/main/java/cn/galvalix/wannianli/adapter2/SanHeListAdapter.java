/*
 * Shows a list of SanhePanListModel rows, each with a background image chosen by position, a pan
 * type title and a sub type line. An optional prefix is joined to most titles, and compact mode
 * cuts the list to its first three rows. Taps report the view and position to
 * SanHeItemClickListener. Items, prefix, mode and listener are all set from outside, and no setter
 * refreshes the list.
 */
package cn.galvalix.wannianli.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.mingpanbean.SanhePanListModel;

import java.util.List;

public class SanHeListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SanhePanListModel> items;
    private SanHeItemClickListener listener;
    /**
     * Put before the pan type with a fixed connector character for rows other than 9, 10 and 11;
     * null or empty means no prefix.
     */
    private String prefix;

    /**
     * When true, getItemCount shows only three rows, so items must then hold at least three
     * entries.
     */
    private boolean compactMode;

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public SanHeListAdapter(Activity activity){
        this.context = activity;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_san_he,null);
        return new SanHeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders are never reused, so the divider switched on for the last row stays on that row
        // only.
        holder.setIsRecyclable(false);
        final SanhePanListModel listModel = items.get(position);
        SanHeViewHolder sanHeViewHolder = (SanHeViewHolder) holder;
        if(items != null && items.size() >0) {
            // The divider appears only under the row at items.size()-1. In compact mode with 12
            // items the rows are 0 to 2, so no divider is shown.
            if(position == items.size()-1) {
                sanHeViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
        // Each of positions 0 to 11 gets its own image; rows past 11 keep the layout's background.
        switch (position) {
            case 0:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.tian);
                break;
            case 1:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.yun);
                break;
            case 2:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.nian);
                break;
            case 3:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.yue);
                break;
            case 4:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.ri);
                break;
            case 5:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.shi);
                break;
            case 6:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.fen);
                break;
            case 7:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.di);
                break;
            case 8:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.ren);
                break;
            case 9:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.nan);
                break;
            case 10:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.nv);
                break;
            case 11:
                sanHeViewHolder.sanHeView.setBackgroundResource(R.mipmap.zi);
                break;
        }
        if(!TextUtils.isEmpty(prefix)) {
            // Rows 9, 10 and 11 never get the prefix, even when it is set.
            if(position == 9 || position == 10 || position == 11) {
                sanHeViewHolder.panTypeView.setText(listModel.getMingPanType());
            }else {
                sanHeViewHolder.panTypeView.setText(prefix + "的" + listModel.getMingPanType());
            }
        }else {
            sanHeViewHolder.panTypeView.setText(listModel.getMingPanType());
        }
        // Sub type and energy level are joined by two spaces; an empty sub type clears the line
        // instead of showing the energy level alone.
        if(!TextUtils.isEmpty(listModel.getSubType())) {
            sanHeViewHolder.subTypeView.setText(listModel.getSubType()+"  " + listModel.getEnergyLevel());
        }else {
            sanHeViewHolder.subTypeView.setText("");
        }
        // Reports the position captured at bind time.
        sanHeViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null items give 0 rows; otherwise compact mode gives 3 whatever the list size, and
        // normal mode gives every item.
        return items != null ? compactMode ? 3 : items.size() : 0;
    }
    private class SanHeViewHolder extends RecyclerView.ViewHolder{
        View sanHeView;
        View divider;
        TextView panTypeView;
        TextView subTypeView;
        RelativeLayout itemLayout;
        public SanHeViewHolder(View itemView) {
            super(itemView);
            sanHeView = itemView.findViewById(R.id.tv_san_he);
            divider = itemView.findViewById(R.id.views);
            panTypeView = itemView.findViewById(R.id.tv_pan_type);
            subTypeView = itemView.findViewById(R.id.tv_sub_type);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }
    }
    public SanHeItemClickListener getListener() {
        return listener;
    }

    public void setListener(SanHeItemClickListener listener) {
        this.listener = listener;
    }

    public List<SanhePanListModel> getItems() {
        return items;
    }

    public void setItems(List<SanhePanListModel> items) {
        this.items = items;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public interface SanHeItemClickListener{
        void onItemClick(View v,int position);
    }
}
