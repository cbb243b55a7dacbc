/*
 * Renders a birth-chart page as 26 rows once chart info is set: rows 0 to 9 are four-column chart
 * rows, row 10 is a subtitle, and rows 11 to 25 are label-and-value rows. getItemViewType maps
 * positions to these three types, onCreateViewHolder inflates one layout per type, and the holder
 * looks up only that type's views. onBindViewHolder picks each row's data by its absolute
 * position. Labels come from titles, the header cells from values, rows 11 and 14 from headerText
 * and extras, and the rest from the chart info.
 */
package cn.galvalix.wannianli.adapter2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.mingpanbean.BaZiBasicInfo;

import java.util.ArrayList;
import java.util.List;

public class BaZiAdapter extends RecyclerView.Adapter {

    /**
     * The three row types returned by getItemViewType; each one has its own layout and its own
     * holder lookups.
     */
    public static final int TYPE_BAZI_PAN = 1;
    public static final int TYPE_SUB_TITLE = 2;
    public static final int TYPE_BASE_INFO = 3;

    private Context context;
    private BaZiBasicInfo info;
    /**
     * Row labels indexed by absolute position, so when the list is non-empty it needs an entry for
     * every chart and info row position that gets bound.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * The four header cells of row 0, read by index 0 to 3.
     */
    private List<String> values = new ArrayList<>();
    /**
     * Strings joined into the value of row 14.
     */
    private List<String> extras = new ArrayList<>();

    private ItemClickListener listener;

    /**
     * Text shown as the value of row 11.
     */
    private String headerText;


    /**
     * titles and values are kept by reference; chart info, header text and extras are set
     * afterwards through setters.
     */
    public BaZiAdapter(Activity context, List<String> titles, List<String> values) {
        this.context = context;
        this.titles = titles;
        this.values = values;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = null;
        // viewType is always one of the three constants, since getItemViewType returns nothing
        // else, so root is always inflated.
        if (viewType == TYPE_BAZI_PAN)
            root = LayoutInflater.from(context).inflate(R.layout.item_list_bazi_pan, parent, false);
        else if (viewType == TYPE_SUB_TITLE)
            root = LayoutInflater.from(context).inflate(R.layout.include_bazi_sub_title, parent, false);
        else if (viewType == TYPE_BASE_INFO)
            root = LayoutInflater.from(context).inflate(R.layout.item_bazi_base_info, parent, false);
        return new BaZiViewHolder(root, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {
            BaZiViewHolder baZiViewHolder = (BaZiViewHolder) holder;
            int type = getItemViewType(position);
            if (type == TYPE_BAZI_PAN) {
                // Even rows get the background color and odd rows get white, giving alternating
                // stripes; row 0 overrides this with red below.
                if (position % 2 == 0) {
                    baZiViewHolder.contentLayout.setBackgroundResource(R.color.bgColor);
                } else {
                    baZiViewHolder.contentLayout.setBackgroundResource(R.color.white);
                }

                if (titles != null && titles.size() > 0) {
                    baZiViewHolder.title.setText(titles.get(position));
                }
                // Chart-row holders are reused across rows 0 to 9, so the default title color is
                // reset on every bind before row 0 turns it white.
                baZiViewHolder.title.setTextColor(context.getResources().getColor(R.color.text_defalt_color));

                switch (position) {
                    case 0:
                        // Row 0 is the header: a red background, a white title and white 12sp
                        // cells filled from values, which then needs at least four entries when
                        // non-empty.
                        for (int i = 0; i < baZiViewHolder.contentViews.length; i++) {
                            baZiViewHolder.contentLayout.setBackgroundResource(R.color.red);
                            baZiViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));

                            if (values != null && values.size() > 0) {
                                baZiViewHolder.contentViews[i].setText(values.get(i));
                            }
                            baZiViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.white));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }
                        break;
                    case 1:
                        // Rows 1 to 3 and row 6 fill all four cells, so each of their info lists
                        // needs at least four entries.
                        for (int i = 0; i < baZiViewHolder.contentViews.length; i++) {
                            baZiViewHolder.contentViews[i].setText(info.getZhuXings().get(i));
                            baZiViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }

                        break;
                    case 2:
                        // Stem and branch rows use a larger 21sp size and take their color from
                        // AppStorage.setGanZhiColor, which is handed each cell's own text.
                        for (int i = 0; i < baZiViewHolder.contentViews.length; i++) {
                            baZiViewHolder.contentViews[i].setText(info.getTianGans().get(i));
                            AppStorage.setGanZhiColor(context, baZiViewHolder.contentViews[i], info.getTianGans().get(i));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                        }

                        break;
                    case 3:
                        for (int i = 0; i < baZiViewHolder.contentViews.length; i++) {
                            baZiViewHolder.contentViews[i].setText(info.getDiZhis().get(i));
                            AppStorage.setGanZhiColor(context, baZiViewHolder.contentViews[i], info.getDiZhis().get(i));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                        }

                        break;
                    case 4:
                        // Rows 4, 7, 8 and 9 fill one cell per list entry without checking the
                        // cell count, so those lists may hold at most four entries; with fewer,
                        // only the leading cells are written.
                        for (int i = 0; i < info.getCangGans().size(); i++) {
                            baZiViewHolder.contentViews[i].setText(info.getCangGans().get(i));
                            baZiViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        }

                        break;
                    case 5:
                        // Bounded by both the list size and the four cells, so a longer list is
                        // cut after four entries and a shorter one fills only the leading cells.
                        for (int i = 0; i < info.getFuxings().size() && i < baZiViewHolder.contentViews.length; i++) {
                            baZiViewHolder.contentViews[i].setText(info.getFuxings().get(i));
                            baZiViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }
                        break;
                    case 6:
                        for (int i = 0; i < baZiViewHolder.contentViews.length; i++) {
                            baZiViewHolder.contentViews[i].setText(info.getNaYin().get(i));
                            baZiViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }
                        break;
                    case 7:
                        for (int i = 0; i < info.getXingYuns().size(); i++) {
                            baZiViewHolder.contentViews[i].setText(info.getXingYuns().get(i));
                            baZiViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        }
                        break;
                    case 8:
                        for (int i = 0; i < info.getKongWangs().size(); i++) {
                            baZiViewHolder.contentViews[i].setText(info.getKongWangs().get(i));
                            baZiViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                        }
                        break;
                    case 9:
                        for (int i = 0; i < info.getShenShas().size(); i++) {
                            baZiViewHolder.contentViews[i].setText(info.getShenShas().get(i));
                            baZiViewHolder.contentViews[i].setTextColor(context.getResources().getColor(R.color.textcolor));
                            baZiViewHolder.contentViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        }
                        break;
                }

            } else if (type == TYPE_BASE_INFO) {
                if (titles != null && titles.size() > 0) {
                    baZiViewHolder.infoTitle.setText(titles.get(position));
                }
                // Uses the same parity striping as the chart rows, so the info rows alternate
                // starting with row 11 on white.
                if (position % 2 == 0) {
                    baZiViewHolder.infoLayout.setBackgroundResource(R.color.bgColor);
                } else {
                    baZiViewHolder.infoLayout.setBackgroundResource(R.color.white);
                }

                switch (position) {
                    case 11:
                        baZiViewHolder.infoContent.setText(headerText);
                        break;
                    case 12:
                        // Joins the solar birthday, a run of spaces, a fixed character and the
                        // ShuXiang value into one string.
                        baZiViewHolder.infoContent.setText(info.getSolarBirthday() + "               属" + info.getShuXiang());
                        break;
                    case 13:
                        baZiViewHolder.infoContent.setText(info.getLunarBirthday());
                        break;
                    case 14:
                        // Each entry is followed by six spaces, so ["a", "b"] becomes "a      b
                        // " with a trailing gap; a null or empty extras list clears the text.
                        StringBuffer stringBuffer = new StringBuffer();
                        if (extras != null && extras.size() > 0) {
                            for (int i = 0; i < extras.size(); i++) {
                                stringBuffer.append(extras.get(i)).append("      ");
                            }
                            baZiViewHolder.infoContent.setText(stringBuffer.toString());
                        } else {
                            baZiViewHolder.infoContent.setText("");
                        }
                        break;
                    case 15:
                        baZiViewHolder.infoContent.setText(info.getXingZuo());
                        break;
                    case 16:
                        // Takes only the first KongWang entry and swaps each newline for six
                        // spaces, so "x\ny" shows as "x      y" on one line; the list must have at
                        // least one entry.
                        baZiViewHolder.infoContent.setText(info.getKongWangs().get(0).replace("\n", "      "));
                        break;
                    case 17:
                        baZiViewHolder.infoContent.setText(info.getMingGong());
                        break;
                    case 18:
                        baZiViewHolder.infoContent.setText(info.getTaiYuan());
                        break;
                    case 19:
                        baZiViewHolder.infoContent.setText(info.getQiDaYunDesc());
                        break;
                    case 20:
                        baZiViewHolder.infoContent.setText(info.getXiYongShen());
                        break;
                    case 21:
                        baZiViewHolder.infoContent.setText(info.getXiYongShenDesc());
                        break;
                    case 22:
                        baZiViewHolder.infoContent.setText(info.getJiLiShus());
                        break;
                    case 23:
                        baZiViewHolder.infoContent.setText(info.getJiLiLocation());
                        break;
                    case 24:
                        baZiViewHolder.infoContent.setText(info.getJiLiColours());
                        break;
                    case 25:
                        baZiViewHolder.infoContent.setText(info.getBaZiXingGe());
                        break;
                }
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 26 once info is set, matching the positions handled in
        // onBindViewHolder: 10 chart rows, one subtitle and 15 info rows.
        return info != null ? 26 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 9 are chart rows, 10 is the subtitle, and every other position (11 to 25
        // in use) is an info row.
        if (info != null && position >= 0 && position < 10)
            return TYPE_BAZI_PAN;
        else if (position == 10)
            return TYPE_SUB_TITLE;
        else
            return TYPE_BASE_INFO;
    }

    /**
     * One holder class serves all three types; only the fields for its own type are looked up, so
     * a subtitle holder has every field null.
     */
    private class BaZiViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        LinearLayout contentLayout;
        TextView[] contentViews;
        TextView infoTitle;
        TextView infoContent;
        LinearLayout infoLayout;

        public BaZiViewHolder(View itemView, int type) {
            super(itemView);
            if (type == TYPE_BAZI_PAN) {
                title = (TextView) itemView.findViewById(R.id.tv_title);
                contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_bazi);
                content1 = (TextView) itemView.findViewById(R.id.tv_content1);
                content2 = (TextView) itemView.findViewById(R.id.tv_content2);
                content3 = (TextView) itemView.findViewById(R.id.tv_content3);
                content4 = (TextView) itemView.findViewById(R.id.tv_content4);
                // Keeps tv_content1 to tv_content4 in order, so list index 0 lands in the first
                // cell and index 3 in the last, which the bind loops rely on.
                contentViews = new TextView[]{content1,content2,content3,content4};
            } else if (type == TYPE_BASE_INFO) {
                infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_bazi_info);
                infoTitle = (TextView) itemView.findViewById(R.id.tv_info_title);
                infoContent = (TextView) itemView.findViewById(R.id.tv_info_content);
            }
        }
    }

    public List<String> getExtras() {
        return extras;
    }

    /**
     * Read on each bind of row 14, so a null list shows empty text there.
     */
    public void setExtras(List<String> extras) {
        this.extras = extras;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public BaZiBasicInfo getInfo() {
        return info;
    }

    /**
     * Storing info switches getItemCount from 0 to 26, but the rows appear only once one of the
     * adapter's notify methods runs.
     */
    public void setInfo(BaZiBasicInfo info) {
        this.info = info;
    }

    /**
     * Callback shape for a click on a row, given the clicked view and its position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
