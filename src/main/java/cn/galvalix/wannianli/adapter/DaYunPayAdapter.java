/*
 * Lists purchasable report packages as tappable cards, each showing a title, a description and a
 * price, with at most one card drawn with the select resources. The host fills the list through
 * setItems, registers a DaYunClickListener, and steers the highlight through setLocked and
 * setSelectedPosition. onBindViewHolder reads those fields on every bind, so the three setters
 * together decide how each card looks. A tap is only forwarded to the listener; the adapter never
 * changes its own selection.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.PaydayunLayoutBinding;
import cn.galvalix.wannianli.bean.huanglibean.DaYunBean;

import java.util.ArrayList;
import java.util.List;

public class DaYunPayAdapter extends RecyclerView.Adapter<DaYunPayAdapter.DaYunViewHolder> {
    private Context context;
    private List<DaYunBean.ReportBuyList> items = new ArrayList<>();
    public DaYunClickListener listener;
    private String selectedKey = "";
    /**
     * -1 means no explicit choice, and the card whose current index is "Y" is highlighted instead.
     * Setting this does not redraw anything, so the caller must refresh afterwards, for example
     * through setItems or setLocked.
     */
    private int selectedPosition = -1;
    /**
     * When true, every card uses the gray/unselect resources whatever the selection is.
     */
    private boolean locked = false;

    public DaYunPayAdapter(Context context) {
        this.context  = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyDataSetChanged();
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setItems(List<DaYunBean.ReportBuyList> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public DaYunViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PaydayunLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.paydayun_layout, parent, false);
        return new DaYunViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final DaYunViewHolder holder, final int position) {
        // The row was inflated through data binding in onCreateViewHolder, so its binding is
        // fetched back from the view here rather than stored in the holder.
        PaydayunLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);

        try {
            // Rows never return to the pool, and each position has its own view type, so the
            // backgrounds and click listener set here stay with this one position.
            holder.setIsRecyclable(false);
            if (items.size() > 0) {
                final DaYunBean.ReportBuyList item = items.get(position);

                binding.nameText.setText(item.getProjectTitle());

                binding.yearText.setText(item.getPeojectDesc());

                // The stored price is divided by 100 before the ¥ sign is prefixed, so it is kept
                // in hundredths of the shown amount.
                binding.qianText.setText("¥" + (item.getProjectPrice() / 100));

                // Three-way choice. When locked, every card is plain. With no chosen position, the
                // item marked "Y" gets the red/select resources. Otherwise only the chosen
                // position does: with selectedPosition 2, card 2 is highlighted and all others are
                // plain, whatever their current index.
                if(locked) {
                    binding.rootLayout.setBackgroundResource(R.drawable.solid5_gray_paydayun);
                    binding.xuanZeImage.setBackgroundResource(R.mipmap.zhifu_dayun_unselect);
                    binding.shuImage.setBackgroundResource(R.mipmap.shu_gary);
                } else {
                    if(selectedPosition == -1) {
                        if("Y".equals(item.getCurrentIndex())) {
                            binding.rootLayout.setBackgroundResource(R.drawable.solid5_red_paydayun);
                            binding.xuanZeImage.setBackgroundResource(R.mipmap.zhifu_dayun_select);
                            binding.shuImage.setBackgroundResource(R.mipmap.shu_red);
                        } else {
                            binding.rootLayout.setBackgroundResource(R.drawable.solid5_gray_paydayun);
                            binding.xuanZeImage.setBackgroundResource(R.mipmap.zhifu_dayun_unselect);
                            binding.shuImage.setBackgroundResource(R.mipmap.shu_gary);
                        }
                    } else {
                        if(selectedPosition == position) {
                            binding.rootLayout.setBackgroundResource(R.drawable.solid5_red_paydayun);
                            binding.xuanZeImage.setBackgroundResource(R.mipmap.zhifu_dayun_select);
                            binding.shuImage.setBackgroundResource(R.mipmap.shu_red);
                        } else {
                            binding.rootLayout.setBackgroundResource(R.drawable.solid5_gray_paydayun);
                            binding.xuanZeImage.setBackgroundResource(R.mipmap.zhifu_dayun_unselect);
                            binding.shuImage.setBackgroundResource(R.mipmap.shu_gary);
                        }
                    }
                }

                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            // Passes the item and the position captured at bind time; updating the
                            // selection is up to the listener.
                            listener.onItemClick(item, position);
                        }
                    }
                });

                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setListener(DaYunClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so onCreateViewHolder
        // inflates a fresh card for each position.
        return position;
    }

    static class DaYunViewHolder extends RecyclerView.ViewHolder {
        View root;

        public DaYunViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }
    }

    public interface DaYunClickListener{
        public void onItemClick(DaYunBean.ReportBuyList item, int position);
    }
}
