/*
 * Lays out package details as two-column rows of name and value with alternating backgrounds. The
 * list is fixed at construction and held by reference, with no setter, so a caller that changes it
 * must notify the adapter itself.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.PayTaoCanListBean;
import cn.galvalix.wannianli.databinding.CantaoListBinding;

import java.util.ArrayList;
import java.util.List;

public class PayTaoCanAdapter extends RecyclerView.Adapter<PayTaoCanAdapter.PayTaoCanViewHolder> {
    private Context context;
    private List<PayTaoCanListBean> items = new ArrayList<>();

    public PayTaoCanAdapter(Context context, List<PayTaoCanListBean> items) {
        this.context  = context;
        this.items = items;
    }

    @Override
    public PayTaoCanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CantaoListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.cantao_list_layout, parent, false);
        return new PayTaoCanViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final PayTaoCanViewHolder holder, final int position) {

        try {
            // Each row keeps its own holder, since the view type is the position, so the
            // background chosen below never carries over to another position.
            holder.setIsRecyclable(false);
            if (items.size() > 0) {
                final PayTaoCanListBean item = items.get(position);
                final CantaoListBinding binding = DataBindingUtil.getBinding(holder.itemView);

                binding.name.setText(item.getName());
                binding.values.setText(item.getValues());
                // The first row takes radius5_jin_line1, the last takes radius5_jin_line2, and
                // rows between alternate by parity. With five rows: 0 line1, 1 #ffffff, 2 #F9F5EC,
                // 3 #ffffff, 4 line2. A single row is both first and last, and it takes line1
                // because that test runs first.
                if(position == 0) {
                    binding.rootLayout.setBackgroundResource(R.drawable.radius5_jin_line1);
                } else if(position == (items.size()-1)){
                    binding.rootLayout.setBackgroundResource(R.drawable.radius5_jin_line2);
                } else {
                    if(position%2 == 0) {
                        binding.rootLayout.setBackgroundColor(Color.parseColor("#F9F5EC"));
                    } else {
                        binding.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }

                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class PayTaoCanViewHolder extends RecyclerView.ViewHolder {
        View root;

        public PayTaoCanViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }
    }
}
