/*
 * Renders the explanatory paragraphs of one palace, each optionally headed by a coloured tag label
 * and a marker view. GongWeiReportAdapter creates one of these per card and fills it through
 * setTexts, and each row is bound only for its own position.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.KingreportChildBinding;
import cn.galvalix.wannianli.bean.huanglibean.GongWeiText;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫位的详细解说Adapter
 *
 */
public class GongWeiTextAdapter extends RecyclerView.Adapter<GongWeiTextAdapter.GongWeiTextViewHolder> {
    private Context context;
    private List<GongWeiText> texts = new ArrayList<>();

    public GongWeiTextAdapter(Context context) {
        this.context  = context;
    }

    public void setTexts(List<GongWeiText> texts){
        this.texts = texts;
        notifyDataSetChanged();
    }

    @Override
    public GongWeiTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KingreportChildBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.kingreport_child_layout, parent, false);
        return new GongWeiTextViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final GongWeiTextViewHolder holder, int position) {
        // Views here are only ever switched to visible, never back. That holds because rows stay
        // out of the pool and each position has its own view type, so a row never inherits another
        // item's state.
        holder.setIsRecyclable(false);
        KingreportChildBinding binding = DataBindingUtil.getBinding(holder.itemView);
        int size = texts.size();
        if (size > 0) {
            GongWeiText bean    = texts.get(position);
            String      title = bean.getTagText();

            // An empty tag text leaves the label container as laid out, but the colours below are
            // still applied to it.
            if (!TextUtils.isEmpty(title)) {
                binding.radiusRl.setVisibility(View.VISIBLE);
                binding.titleText.setText(title);
            }

            String color = bean.getTagForeColor();
            String bgcolor = bean.getTagBackColor();

            if(!TextUtils.isEmpty(color)) {
                binding.titleText.setTextColor(Color.parseColor(color));
            }

            // A type of "-1" shows the yuanView marker; any other type leaves it as laid out.
            if("-1".equals(bean.getType())) {
                binding.yuanView.setVisibility(View.VISIBLE);
            }

            binding.contentText.setText(bean.getText());

            // Recolours the label's shape background, which must be a GradientDrawable or the cast
            // throws.
            if(!TextUtils.isEmpty(bgcolor)) {
                ((GradientDrawable) binding.radiusRl.getBackground()).setColor(Color.parseColor(bgcolor));
            }

            return;
        }

    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class GongWeiTextViewHolder extends RecyclerView.ViewHolder {
        View root;

        public GongWeiTextViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }
    }
}
