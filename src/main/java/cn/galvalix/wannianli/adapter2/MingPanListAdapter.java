/*
 * Shows a list of PanInfo entries, each with a title, a description, an icon loaded through
 * ImageLoader, and a cost icon shown for entries marked viewed. Entries whose title contains one
 * fixed text are singled out: they always hide the cost icon and get a suffix after the title.
 * Taps report the view and position to MingPanItemClickListener. The list, listener, limit and
 * filter text are all set from outside, and no setter refreshes the list.
 */
package cn.galvalix.wannianli.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.paipan.PanInfo;
import cn.galvalix.wannianli.network.ImageLoader;

import java.util.List;

public class MingPanListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PanInfo> items;
    private MingPanItemClickListener listener;
    private int limit = 500;
    private String filterText = "";

    public MingPanListAdapter(Activity activity){
        this.context = activity;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_ming_pan,null);
        return new MingPanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // items must be set before any bind; getItemCount reports 0 while it is null, so no bind
        // happens then.
        PanInfo panInfo = items.get(position);
        MingPanViewHolder mingPanViewHolder = (MingPanViewHolder) holder;
        mingPanViewHolder.subTypeView.setText(panInfo.getDescription());
        if(panInfo.isViewed()) {
            mingPanViewHolder.costIcon.setVisibility(View.VISIBLE);
        }else {
            mingPanViewHolder.costIcon.setVisibility(View.GONE);
        }
        // Checked after isViewed so that, for titles containing this text, the cost icon is hidden
        // even when the entry is viewed.
        if(panInfo.getTitle().contains("先天命盘12宫之命宫")) {
            mingPanViewHolder.costIcon.setVisibility(View.GONE);
            mingPanViewHolder.nameView.setText(panInfo.getTitle()+"(免费)");
        }else {
            mingPanViewHolder.nameView.setText(panInfo.getTitle());
        }
        ImageLoader.loadImage(context,panInfo.getIcon(),mingPanViewHolder.iconView);

        // A new click listener is set on every bind; it reports the position given to that bind.
        mingPanViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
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
        return items != null ? items.size() : 0;
    }
    private class MingPanViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView nameView;
        TextView subTypeView;

        LinearLayout costLayout;
        ImageView costIcon;
        TextView costView;
        LinearLayout itemLayout;
        public MingPanViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_ming_pan);
            nameView = itemView.findViewById(R.id.tv_ming_pan);
            subTypeView = itemView.findViewById(R.id.tv_sub_type);
            costView = itemView.findViewById(R.id.tv_cost);
            itemLayout = itemView.findViewById(R.id.rl_item);
            costLayout = itemView.findViewById(R.id.ll_cost);
            costIcon = itemView.findViewById(R.id.iv_cost);
        }
    }
    public MingPanItemClickListener getListener() {
        return listener;
    }

    public void setListener(MingPanItemClickListener listener) {
        this.listener = listener;
    }

    public List<PanInfo> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list; the RecyclerView must be notified after it changes.
     */
    public void setItems(List<PanInfo> items) {
        this.items = items;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public interface MingPanItemClickListener{
        void onItemClick(View v,int position);
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }
}
