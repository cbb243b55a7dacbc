/*
 * A RecyclerView adapter for month summary rows with two modes. In VIP mode a row shows the month
 * text, a background that alternates between rows, and up to ten status icons. Each icon's image
 * is chosen from a string code, and clicking an icon reports the month position and icon index to
 * the listener. In the other mode a row shows only the month text. setMonths and setVipMode do not
 * notify the RecyclerView, so callers must notify it themselves for a change to show.
 */
package cn.galvalix.wannianli.adapter;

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
import cn.galvalix.wannianli.bean.huanglibean.MonthSummaryModel;

import java.util.ArrayList;
import java.util.List;

public class MonthSummaryAdapter extends RecyclerView.Adapter {
    
    /**
     * Replaced by reference in setMonths. getItemCount treats a null list as empty.
     */
    private List<MonthSummaryModel> months = new ArrayList<>();
    
    /**
     * Read on every bind, so a change applies to the rows bound after the adapter is notified.
     */
    private boolean vipMode = false;

    private Context context;
    
    /**
     * May be null; icon clicks then do nothing.
     */
    private MonthStatusListener listener;

    public MonthSummaryAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the root's layout_ attributes from the XML
        // are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_batch_year, null);
        return new MonthViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The position is final so the icon click listeners can capture it as the month index.
        final MonthSummaryModel item = months.get(position);
        MonthViewHolder monthHolder = (MonthViewHolder)holder;
        
        if(vipMode){
            monthHolder.vipLayout.setVisibility(View.VISIBLE);
            monthHolder.noVipLayout.setVisibility(View.GONE);

            monthHolder.monthText.setText(item.getMonthInfo());

            // Even positions get a white background and odd ones a half-transparent white. For
            // example, position 0 is white and position 1 is half-transparent.
            if(position % 2 == 0){
                monthHolder.vipLayout.setBackground(context.getResources().getDrawable(R.color.white));
            } else {
                monthHolder.vipLayout.setBackground(context.getResources().getDrawable(R.color.white_half_alpha));
            }

            // The loop is bounded by both the status count and the ten icons. Extra statuses are
            // ignored, and icons past a shorter list keep whatever image and listener they already
            // had.
            for (int i = 0; i < item.getMonthStatus().size() && i < monthHolder.statusIcons.length; i++){
                // Codes "1" to "5" each pick a mipmap, and any other code leaves the icon's image
                // unchanged. A null entry throws NullPointerException, because a switch on a
                // String calls hashCode on it.
                switch (item.getMonthStatus().get(i)) {
                    case "1":
                        monthHolder.statusIcons[i].setImageResource(R.mipmap.icon_batch_daxiong);
                        break;
                    case "2":
                        monthHolder.statusIcons[i].setImageResource(R.mipmap.icon_batch_xiong);
                        break;
                    case "3":
                        monthHolder.statusIcons[i].setImageResource(R.mipmap.icon_batch_ping);
                        break;
                    case "4":
                        monthHolder.statusIcons[i].setImageResource(R.mipmap.icon_batch_ji);
                        break;
                    case "5":
                        monthHolder.statusIcons[i].setImageResource(R.mipmap.icon_batch_daji);
                        break;
                    default:
                        break;
                }
                
                // A final copy of the loop index is needed for the anonymous listener to capture
                // it.
                final int index = i;
                monthHolder.statusIcons[index].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            // The listener field is read at click time, so a listener set after
                            // binding still receives the click.
                            listener.onStatusClick(v, position, index);
                        }
                    }
                });
            }
        } else {
            // Non-VIP rows hide the whole icon layout, so the icon listeners cannot be reached.
            monthHolder.vipLayout.setVisibility(View.GONE);
            monthHolder.noVipLayout.setVisibility(View.VISIBLE);

            monthHolder.noVipMonthText.setText(item.getMonthInfo());
        }
    }

    /**
     * Looks up all row views once per holder, so bind only sets their values.
     */
    private class MonthViewHolder extends RecyclerView.ViewHolder {
        View leftView;
        TextView noVipMonthText;
        ImageView shiyeIcon;
        ImageView caiyunIcon;
        ImageView ganqingIcon;
        ImageView chuxingIcon;
        ImageView jiankangIcon;
        ImageView fumuIcon;
        ImageView zinvIcon;
        ImageView xinqingIcon;
        ImageView pengyouIcon;
        ImageView tianzhaiIcon;
        TextView monthText;
        
        private ImageView[] statusIcons;
        
        LinearLayout vipLayout;
        LinearLayout noVipLayout;

        public MonthViewHolder(View itemView) {
            super(itemView);

            leftView = itemView.findViewById(R.id.view_left);
            noVipMonthText = (TextView)itemView.findViewById(R.id.tv_month_no_vip);

            shiyeIcon = (ImageView)itemView.findViewById(R.id.iv_status_shiye);
            caiyunIcon = (ImageView)itemView.findViewById(R.id.iv_status_caiyun);
            ganqingIcon = (ImageView)itemView.findViewById(R.id.iv_status_ganqing);
            chuxingIcon = (ImageView)itemView.findViewById(R.id.iv_status_chuxing);
            jiankangIcon = (ImageView)itemView.findViewById(R.id.iv_status_jiankang);
            fumuIcon = (ImageView)itemView.findViewById(R.id.iv_status_fumu);
            zinvIcon = (ImageView)itemView.findViewById(R.id.iv_status_zinv);
            xinqingIcon = (ImageView)itemView.findViewById(R.id.iv_status_xinqing);
            pengyouIcon = (ImageView)itemView.findViewById(R.id.iv_status_pengyou);
            tianzhaiIcon = (ImageView)itemView.findViewById(R.id.iv_status_tianzhai);
            
            // The array order sets the pointIndex passed to the listener: index 0 is shiyeIcon and
            // index 9 is tianzhaiIcon, matching the order of getMonthStatus entries.
            statusIcons = new ImageView[]{
                    shiyeIcon, caiyunIcon, ganqingIcon, chuxingIcon, jiankangIcon, fumuIcon, zinvIcon,
                    xinqingIcon, pengyouIcon, tianzhaiIcon
            };
            
            monthText = (TextView)itemView.findViewById(R.id.tv_month);
            vipLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_vip);
            noVipLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_no_vip);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so a null from setMonths shows an empty list instead of
        // failing here.
        return months != null ? months.size() : 0;
    }

    public boolean isVipMode() {
        return vipMode;
    }

    /**
     * Only stores the flag; the caller must notify the adapter for existing rows to change mode.
     */
    public void setVipMode(boolean vipMode) {
        this.vipMode = vipMode;
    }

    public List<MonthSummaryModel> getMonths() {
        return months;
    }

    /**
     * Stores the list without notifying; the caller must call notifyDataSetChanged afterwards.
     */
    public void setMonths(List<MonthSummaryModel> months) {
        this.months = months;
    }

    public interface MonthStatusListener{

        /**
         * monthIndex is the adapter position at bind time, and pointIndex is the icon's index in
         * statusIcons, from 0 to 9.
         */
        void onStatusClick(View v, int monthIndex, int pointIndex);

    }

    public MonthStatusListener getStatusListener() {
        return listener;
    }

    public void setStatusListener(MonthStatusListener listener) {
        this.listener = listener;
    }
}
