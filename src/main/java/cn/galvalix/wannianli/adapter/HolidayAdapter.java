/*
 * A RecyclerView adapter that lists holidays. Each row shows the holiday's name, its date and its
 * area from a DateBean. The list is the caller's, used by reference. Every position has its own
 * view type and a holder that is not recyclable.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.wnlbean.DateBean;
import cn.galvalix.wannianli.databinding.HolidayLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class HolidayAdapter extends RecyclerView.Adapter {

    /** 节假日时间集合 */
    private List<DateBean> holidays = new ArrayList<>();

    private Context context;

    public HolidayAdapter(Context context, List<DateBean> dateList) {
        this.context = context;
        this.holidays = dateList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HolidayViewHolder) holder, position);
    }

    public HolidayViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        HolidayLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.holiday_layout, parent, false);

        return new HolidayViewHolder(binding.getRoot());
    }

    public void bindViewHolder(final HolidayViewHolder holder, final int position) {
        // Not recyclable, and together with the per-position view type, each row keeps its own
        // holder.
        holder.setIsRecyclable(false);
        HolidayLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        // Any exception while filling the row is printed, and the row stays as far as it was
        // filled.
        try {
            if (holidays.size() > 0) {

                // The position is within range because getItemCount reports this same list's size.
                DateBean dates = holidays.get(position);

                binding.festivalHw.setText(dates.getHolidayName());

                binding.dateHw.setText(dates.getDate());

                binding.addressHw.setText(dates.getArea());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class HolidayViewHolder extends RecyclerView.ViewHolder {
        View root;

        public HolidayViewHolder(View root) {
            super(root);
            this.root = root;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type stops RecyclerView from reusing a holder made for
        // another position.
        return position;
    }

    @Override
    public int getItemCount() {
        return holidays.size();
    }

}
