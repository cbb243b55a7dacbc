/*
 * A RecyclerView adapter that shows a list of hexagram strings, one per row. Each string longer
 * than four characters is split into a four-character name and the rest, and the two parts are
 * rendered in two colours through Html.fromHtml. The last row hides its separator. Every position
 * has its own view type and its holder is not recyclable, so visibility changes never carry over
 * to another row.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.GuaLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class GuaAdapter extends RecyclerView.Adapter {

    /** 卦象信息 */
    private List<String> items = new ArrayList<>();

    private Context context;

    public GuaAdapter(Context context, List<String> contentList) {
        this.context = context;
        this.items = contentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GuaViewHolder) holder, position);
    }

    public GuaViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        GuaLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.gua_layout, parent, false);

        return new GuaViewHolder(binding.getRoot());
    }

    public void bindViewHolder(final GuaViewHolder holder, final int position) {
        holder.setIsRecyclable(false);
        GuaLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (items.size() > 0) {
            // Only the last row hides the separator; the other rows keep the layout's default.
            if(items.size() - 1 == position){
                binding.separator.setVisibility(View.GONE);
            }
            
            String guaStr = items.get(position);
            
            // The length is checked before full-width colons are removed. So "ABCD：EFG" becomes
            // the name "ABCD" with the content "EFG", while "ABCD：" passes the check and ends with
            // empty content. Strings of four characters or fewer are shown as plain text.
            if(guaStr.length() > 4){
                guaStr = guaStr.replaceAll("：", "");
                
                String guaName = guaStr.substring(0, 4);
                String content = guaStr.substring(4, guaStr.length());
                
                binding.guaName.setText(Html.fromHtml(buildStyledText(guaName, content)));
            } else {
                binding.guaName.setText(guaStr);
            }
        }
    }

    /**
     * The title is wrapped in an orange font tag with a trailing space, and the content in a grey
     * one. Both are inserted as they are, so any markup in them is parsed by Html.fromHtml.
     */
    private String buildStyledText(String title, String content) {
        String colorTitle = "<font color=\"#FF8D38\">" + title + " " + "</font>";
        String colorContent = "<font color=\"#666666\">" + content + "</font>";

        return colorTitle + colorContent;
    }

    static class GuaViewHolder extends RecyclerView.ViewHolder {
        View root;

        public GuaViewHolder(View root) {
            super(root);
            this.root = root;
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

}
