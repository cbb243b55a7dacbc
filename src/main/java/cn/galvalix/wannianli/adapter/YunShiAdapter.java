/*
 * Shows a fixed list of weekly fate entries, one data-bound row each, with a title, the first line
 * of the entry's content and an icon loaded through ImageLoader. The list comes only through the
 * constructor, and each row fetches back the binding that was created when it was inflated.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.ZongyunLayoutBinding;
import cn.galvalix.wannianli.bean.huanglibean.YunShiBean;
import cn.galvalix.wannianli.network.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YunShiAdapter extends RecyclerView.Adapter<YunShiAdapter.YunShiViewHolder> {
    private Context context;
    private List<YunShiBean.WeekTotalFate> fates = new ArrayList<>();


    /**
     * The list is kept by reference and must not be null, since getItemCount reads its size.
     */
    public YunShiAdapter(Context context, List<YunShiBean.WeekTotalFate> fates) {
        this.context = context;
        this.fates = fates;
    }

    @Override
    public YunShiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ZongyunLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.zongyun_layout, parent, false);
        return new YunShiViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(YunShiViewHolder holder, int position) {
        ZongyunLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        holder.setIsRecyclable(false);

        if (fates.size() > 0) {
            YunShiBean.WeekTotalFate f = fates.get(position);
            binding.zyTitle.setText(f.getTitle());
            List<String> list = f.getContent();
            // Only the first content string is shown; a null or empty content list leaves the text
            // view as it was inflated.
            if (list != null && list.size() > 0) {
                binding.zyContent.setText(f.getContent().get(0));
            }
            // The icon comes from the entry's icon value, with a mipmap resource passed to
            // ImageLoader alongside the target view.
            ImageLoader.loadImage(context, f.getIcon(), binding.zyIv, R.mipmap.huangli_huang);
        }
    }

    @Override
    public int getItemCount() {
        return fates.size();
    }

    static class YunShiViewHolder extends RecyclerView.ViewHolder {
        /**
         * item View
         */
        View view;
        public YunShiViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
