/*
 * Builds the palace-detail report, one card per WnlGongWeis. Each card holds a title, a grid of
 * four palaces with their star rows, an energy line with a bar, a coloured tag chip and a nested
 * list of explanatory texts. onBindViewHolder fills the card's own fields and hands the
 * four-palace grid to setGongWeiData. That method attaches a fresh StarsAdapter to each star row
 * before writing each palace's texts and stars. All data comes from the list given to setGongWeis,
 * which is held by reference and redrawn in full.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.databinding.KingreportLayoutBinding;
import cn.galvalix.wannianli.bean.huanglibean.GongWeiText;
import cn.galvalix.wannianli.bean.huanglibean.ReportGongWeiAnaly;
import cn.galvalix.wannianli.bean.huanglibean.Stars;
import cn.galvalix.wannianli.bean.huanglibean.WnlGongWeis;

import java.util.ArrayList;
import java.util.List;

/**
 * 命盘详情 宫位详解Adapter
 *
 */
public class GongWeiReportAdapter extends RecyclerView.Adapter<GongWeiReportAdapter.GongWeiViewHolder> {
    private Context context;
    /**
     * Applied to the card title and passed to every StarsAdapter, so a whole card uses one font.
     */
    private Typeface typeface;
    private List<WnlGongWeis> gongWeis = new ArrayList<>();

    public GongWeiReportAdapter(Context context, Typeface typeface) {
        this.context  = context;
        this.typeface = typeface;
    }

    public void setGongWeis(List<WnlGongWeis> gongWeis) {
        this.gongWeis = gongWeis;
        notifyDataSetChanged();
    }

    @Override
    public GongWeiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KingreportLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.kingreport_layout, parent, false);
        return new GongWeiViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final GongWeiViewHolder holder, int position) {
        // Rows are kept out of the pool, and each position has its own view type, so a holder is
        // never handed to another position.
        holder.setIsRecyclable(false);
        KingreportLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        int size = gongWeis.size();
        if (size > 0) {
            binding.titleText.setTypeface(typeface);
            WnlGongWeis bean = gongWeis.get(position);

            //取得宫位标题数据赋值
            binding.titleText.setText(bean.getGongWeiTitle());

            //设置四个宫位数据
            setGongWeiData(binding, bean);


            //取得中间标签（能量小本）
            binding.energyText.setText(bean.getEnergyTitle()+": "+bean.getEnergyText());

            // Only the first tag is shown, as the chip; later tags are ignored. Both of its
            // colours go straight to Color.parseColor, which throws on an empty or malformed
            // string, so a shown tag must carry both.
            List<GongWeiText> tags = bean.getTags();

            if (tags != null && (tags.size() > 0)) {
                GongWeiText gongWeiText = tags.get(0);

                binding.qiyunText.setText(gongWeiText.getTagText());
                binding.qiyunText.setTextColor(Color.parseColor(gongWeiText.getTagForeColor()));
                ((GradientDrawable) binding.qiyunText.getBackground()).setColor(Color.parseColor(gongWeiText.getTagBackColor()));
            }

            //设置中间盘能量的柱状图百分比
            binding.powerView.setPowerLevel(bean.getEnergy());

            String title   = "";
            String partial = "";


            title = bean.getEnergyTitle();

            // An energy title of four or more characters supplies its first two characters as the
            // bar label: a five-character title "ABCDE" gives "AB". A shorter or empty title
            // leaves the label as laid out.
            if (!TextUtils.isEmpty(title) && title.length() >= 4) {
                partial = title.substring(0, 2);

                binding.powerTypeName.setText(partial);
            }

            // The explanations go into a nested RecyclerView with its own vertical manager, and
            // nested scrolling is off so the outer list scrolls as one. A null or empty list
            // leaves the nested view without an adapter.
            List<GongWeiText> textList = bean.getGongWeiText();

            if (textList != null && textList.size() > 0) {
                binding.gongWeiRecycler.setLayoutManager(new LinearLayoutManager(context));
                binding.gongWeiRecycler.setNestedScrollingEnabled(false);

                GongWeiTextAdapter gongTextadapter = new GongWeiTextAdapter(context);

                gongTextadapter.setTexts(textList);
                binding.gongWeiRecycler.setAdapter(gongTextadapter);
                gongTextadapter.notifyDataSetChanged();
            }

            return;
        }

    }

    /**
     * 设置四个宫位数据
     */
    private void setGongWeiData(KingreportLayoutBinding binding, WnlGongWeis bean) {
        // Each of the four star rows uses a horizontal manager with reverseLayout true, so the
        // first star sits at the end of the row and later stars extend back toward the start.
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);

        binding.xingRecycler.setLayoutManager(topLayoutManager);

        // All four adapters are attached before any palace data is read, so each star row has an
        // adapter even when its palace is missing.
        StarsAdapter topStarAdatper = new StarsAdapter(context, typeface);

        binding.xingRecycler.setAdapter(topStarAdatper);

        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);

        binding.xingLeftRecycler.setLayoutManager(leftLayoutManager);

        StarsAdapter leftStarAdatper = new StarsAdapter(context, typeface);

        binding.xingLeftRecycler.setAdapter(leftStarAdatper);

        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);

        binding.xingRightRecycler.setLayoutManager(rightLayoutManager);

        StarsAdapter rightStarAdatper = new StarsAdapter(context, typeface);

        binding.xingRightRecycler.setAdapter(rightStarAdatper);

        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);

        binding.xingZhaoRecycler.setLayoutManager(bottomLayoutManager);

        StarsAdapter bottomStarAdatper = new StarsAdapter(context, typeface);

        binding.xingZhaoRecycler.setAdapter(bottomStarAdatper);

        // Main palace, written to cells 11–17 and the top star row. The left, right and bottom
        // palaces below repeat the same steps into cells 21–27, 31–37 and 41–47. Each block runs
        // only when its palace object is non-null; a missing palace leaves its cells as laid out.
        ReportGongWeiAnaly gongWei = bean.getGongWei();
        if (gongWei != null) {
            binding.text11.setText(gongWei.getTaiSuiShaLu()); // 太岁煞禄
            binding.text12.setText(gongWei.getLiuNianSuiQian()); // 流年岁前
            binding.text13.setText(gongWei.getLiuNianJiangQian()); // 流年将前

            // Age range shown as from/to: 12 and 21 give "12/21".
            binding.text14.setText(gongWei.getAgeFrom() + "/" + gongWei.getAgeTo()); // 年龄段
            // The cell is recoloured only when a colour string is present; a null or empty value
            // keeps the layout's colour.
            if(!TextUtils.isEmpty(gongWei.getGongWeiBgColor())) {
                binding.text15.setBackgroundColor(Color.parseColor(gongWei.getGongWeiBgColor()));
            }

            // 宫位
            if (gongWei.getGongWeiName().contains("宫")) {
                binding.text15.setText(gongWei.getGongWeiName().replaceAll("宫", ""));
            } else {
                binding.text15.setText(gongWei.getGongWeiName());
            }

            binding.text16.setText(gongWei.getChangSheng12Shen());;

            // Heavenly stem and earthly branch are joined with no separator: "甲" and "子" give
            // "甲子".
            binding.text17.setText(gongWei.getTianGan() + gongWei.getDiZhi());

            List<Stars> stars = gongWei.getStars();
            // Stars are handed over only when the list has entries; otherwise setItems is never
            // called on this palace's adapter.
            if (stars != null && stars.size() > 0 && topStarAdatper != null) {
                topStarAdatper.setItems(stars);
            }
        }

        // Left palace, into cells 21–27 and the left star row.
        ReportGongWeiAnaly leftGongWei = bean.getLeftHuiGongWei();
        if (leftGongWei != null) {
            binding.text21.setText(leftGongWei.getTaiSuiShaLu()); // 太岁煞禄
            binding.text22.setText(leftGongWei.getLiuNianSuiQian()); // 流年岁前
            binding.text23.setText(leftGongWei.getLiuNianJiangQian()); // 流年将前

            binding.text24.setText(leftGongWei.getAgeFrom() + "/" + leftGongWei.getAgeTo()); // 年龄段

            if(!TextUtils.isEmpty(leftGongWei.getGongWeiBgColor())) {
                binding.text25.setBackgroundColor(Color.parseColor(leftGongWei.getGongWeiBgColor()));
            }
            // 宫位
            if (leftGongWei.getGongWeiName().contains("宫")) {
                binding.text25.setText(leftGongWei.getGongWeiName().replaceAll("宫", ""));
            } else {
                binding.text25.setText(leftGongWei.getGongWeiName());
            }

            binding.text26.setText(leftGongWei.getChangSheng12Shen());;

            binding.text27.setText(leftGongWei.getTianGan() + leftGongWei.getDiZhi());

            List<Stars> stars = leftGongWei.getStars();
            if (stars != null && stars.size() > 0 && leftStarAdatper != null) {
                leftStarAdatper.setItems(stars);
            }
        }

        // Right palace, into cells 31–37 and the right star row.
        ReportGongWeiAnaly rightGongWei = bean.getRightHuiGongWei();
        if (rightGongWei != null) {
            binding.text31.setText(rightGongWei.getTaiSuiShaLu()); // 太岁煞禄
            binding.text32.setText(rightGongWei.getLiuNianSuiQian()); // 流年岁前
            binding.text33.setText(rightGongWei.getLiuNianJiangQian()); // 流年将前

            binding.text34.setText(rightGongWei.getAgeFrom() + "/" + rightGongWei.getAgeTo()); // 年龄段

            if(!TextUtils.isEmpty(rightGongWei.getGongWeiBgColor())) {
                binding.text35.setBackgroundColor(Color.parseColor(rightGongWei.getGongWeiBgColor()));
            }
            // 宫位
            if (rightGongWei.getGongWeiName().contains("宫")) {
                binding.text35.setText(rightGongWei.getGongWeiName().replaceAll("宫", ""));
            } else {
                binding.text35.setText(rightGongWei.getGongWeiName());
            }

            binding.text36.setText(rightGongWei.getChangSheng12Shen());;

            binding.text37.setText(rightGongWei.getTianGan() + rightGongWei.getDiZhi());

            List<Stars> stars = rightGongWei.getStars();
            if (stars != null && stars.size() > 0 && rightStarAdatper != null) {
                rightStarAdatper.setItems(stars);
            }
        }

        // Palace from getZhaoGongWei, into cells 41–47 and the bottom star row.
        ReportGongWeiAnaly bottomGongWei = bean.getZhaoGongWei();
        if (bottomGongWei != null) {
            binding.text41.setText(bottomGongWei.getTaiSuiShaLu()); // 太岁煞禄
            binding.text42.setText(bottomGongWei.getLiuNianSuiQian()); // 流年岁前
            binding.text43.setText(bottomGongWei.getLiuNianJiangQian()); // 流年将前

            binding.text44.setText(bottomGongWei.getAgeFrom() + "/" + bottomGongWei.getAgeTo()); // 年龄段
            if(!TextUtils.isEmpty(bottomGongWei.getGongWeiBgColor())) {
                binding.text45.setBackgroundColor(Color.parseColor(bottomGongWei.getGongWeiBgColor()));
            }

            // 宫位
            if (bottomGongWei.getGongWeiName().contains("宫")) {
                binding.text45.setText(bottomGongWei.getGongWeiName().replaceAll("宫", ""));
            } else {
                binding.text45.setText(bottomGongWei.getGongWeiName());
            }

            binding.text46.setText(bottomGongWei.getChangSheng12Shen());;

            binding.text47.setText(bottomGongWei.getTianGan() + bottomGongWei.getDiZhi());

            List<Stars> stars = bottomGongWei.getStars();
            if (stars != null && stars.size() > 0 && bottomStarAdatper != null) {
                bottomStarAdatper.setItems(stars);
            }
        }
    }

    @Override
    public int getItemCount() {
        // setGongWeis must receive a non-null list, since the count is read from it directly.
        return gongWeis.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class GongWeiViewHolder extends RecyclerView.ViewHolder {
        View root;

        public GongWeiViewHolder(View itemView) {
            super(itemView);
            root = itemView;
        }
    }
}
