/*
 * Lays XiaoYunModel entries out in a RecyclerView ten to a row. Each row view holds ten year
 * TextViews and ten tianGanDiZhi TextViews, matched by index across two id tables. The row count
 * is the model count divided by ten and rounded up. Binding fills the unused slots of the last row
 * with empty text. setXiaoYunModels only swaps the list, so the caller must notify the adapter
 * afterwards.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

import java.util.ArrayList;
import java.util.List;

public class XiaoYunPanAdapter extends RecyclerView.Adapter<XiaoYunPanAdapter.XiaoYunViewHolder> {

    /**
     * Both id tables must have the same length, because YEAR_IDS.length sets the slots per row,
     * the row count and the loop bounds for both.
     */
    private static final int[] YEAR_IDS = {R.id.tv_xiaoyun_year0, R.id.tv_xiaoyun_year1, R.id.tv_xiaoyun_year2,
            R.id.tv_xiaoyun_year3, R.id.tv_xiaoyun_year4, R.id.tv_xiaoyun_year5, R.id.tv_xiaoyun_year6,
            R.id.tv_xiaoyun_year7, R.id.tv_xiaoyun_year8, R.id.tv_xiaoyun_year9};
    private static final int[] TGDZ_IDS = {R.id.tv_xiaoyun_tgdz0, R.id.tv_xiaoyun_tgdz1, R.id.tv_xiaoyun_tgdz2,
            R.id.tv_xiaoyun_tgdz3, R.id.tv_xiaoyun_tgdz4, R.id.tv_xiaoyun_tgdz5, R.id.tv_xiaoyun_tgdz6,
            R.id.tv_xiaoyun_tgdz7, R.id.tv_xiaoyun_tgdz8, R.id.tv_xiaoyun_tgdz9};

    private Context context;
    private List<XiaoYunModel> xiaoYunModels = new ArrayList<>();

    public XiaoYunPanAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public XiaoYunViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new XiaoYunViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xiaoyun_pan, parent, false));
    }

    @Override
    public void onBindViewHolder(XiaoYunViewHolder holder, int position) {
        for (int i = 0; i < YEAR_IDS.length; i++) {
            // For example, row 2, slot 3 maps to model index 2*10+3 = 23.
            int index = position * YEAR_IDS.length + i;
            // An index past the end of the list binds as blank. This clears stale text when a
            // recycled row becomes the last, partial one.
            XiaoYunModel model = index < xiaoYunModels.size() ? xiaoYunModels.get(index) : null;
            holder.yearViews[i].setText(model != null ? model.getYear() : "");
            holder.tgdzViews[i].setText(model != null ? model.getTianGanDiZhi() : "");
        }
    }

    @Override
    public int getItemCount() {
        // Ceiling division: 23 models give (23+9)/10 = 3 rows, and 0 models give 0 rows.
        return (xiaoYunModels.size() + YEAR_IDS.length - 1) / YEAR_IDS.length;
    }

    public void setXiaoYunModels(List<XiaoYunModel> xiaoYunModels) {
        this.xiaoYunModels = xiaoYunModels;
    }

    static class XiaoYunViewHolder extends RecyclerView.ViewHolder {

        TextView[] yearViews = new TextView[YEAR_IDS.length];
        TextView[] tgdzViews = new TextView[TGDZ_IDS.length];

        XiaoYunViewHolder(View itemView) {
            super(itemView);
            for (int i = 0; i < YEAR_IDS.length; i++) {
                yearViews[i] = (TextView) itemView.findViewById(YEAR_IDS[i]);
                tgdzViews[i] = (TextView) itemView.findViewById(TGDZ_IDS[i]);
            }
        }
    }
}
