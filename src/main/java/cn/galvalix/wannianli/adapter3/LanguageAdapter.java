/*
 * Lists language options in a RecyclerView, showing each model's text plus a status icon when its
 * status is true, and reports row clicks by position to an optional listener. The list comes from
 * setLanguages and the listener from setListener.
 */
package cn.galvalix.wannianli.adapter3;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.myselfbean.LanguageModel;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LanguageModel> languages;

    public LanguageAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_language_layout, null);

        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only called for positions below getItemCount, which is 0 until a list is set, so
        // languages is not null here.
        LanguageModel model = languages.get(position);
        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        viewHolder.titleView.setText(model.getText());
        if(model.getStatus()) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.statusIcon.setVisibility(View.GONE);
        }
        // The listener field is read at click time, so a listener set after binding still gets the
        // click; with none set the click is ignored.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(languages != null) {
            return languages.size();
        }

        return 0;
    }

    private class LanguageViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView statusIcon;
        RelativeLayout itemLayout;
        public LanguageViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tv_language_content);
            statusIcon = (ImageView) view.findViewById(R.id.iv_language_status);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

    public List<LanguageModel> getLanguages() {
        return languages;
    }

    /**
     * Stores the list without notifying the RecyclerView; rows change only when the caller
     * triggers a refresh.
     */
    public void setLanguages(List<LanguageModel> languages) {
        this.languages = languages;
    }

    public interface OnLanguageClickListener {
        void onItemClick(View view, int position);
    }

    private OnLanguageClickListener listener;

    public OnLanguageClickListener getListener() {
        return listener;
    }

    public void setListener(OnLanguageClickListener listener) {
        this.listener = listener;
    }
}
