/*
 * Shows recommended products as cards, each with its gongwei status and description, tips, product
 * name, optional jiachi advice, a count line, a picture loaded through Glide and a capped set of
 * tags. The host supplies the list with setProducts and a ShopClickListener with setListener.
 * Neither setter refreshes the list, so the host must notify after changing data. Position 0
 * reports a header view type, but every position is inflated from the same layout into the same
 * holder.
 */
package cn.galvalix.wannianli.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.RecommendationProductObjects;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要转运
 *
 */
public class LuckyShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM   = 1;      // 说明是不带有header和footer的

    private List<RecommendationProductObjects> products = new ArrayList<>();
    private Context context;
    private String  label;
    private ShopClickListener listener;

    public LuckyShopAdapter(Activity context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on to the holder, but both types inflate the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_my_lucky, null);
        return new ShopViewHolder(view, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShopViewHolder viewHolder = (ShopViewHolder)holder;
        RecommendationProductObjects productInfoBean = products.get(position);

        // Only the product flagged as last shows the bottom spacer. Every other row hides it
        // explicitly, because these rows are recycled and may still show it from an earlier bind.
        if(productInfoBean.isLastPosition()){
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bottomView.setVisibility(View.GONE);
        }

        viewHolder.homeTitleText.setText(productInfoBean.getGongweiStatus());
        viewHolder.homeTitleText.getPaint().setFakeBoldText(true);
        viewHolder.gongweiDescText.setText(productInfoBean.getGongweiStatusDesc());

        viewHolder.tipsText.setText(productInfoBean.getRecommendationTips());
        viewHolder.productNameText.setText(productInfoBean.getProductName());

        // The advice must be non-null; an empty string hides the view so it takes no space.
        if(productInfoBean.getJiachiAdvice().length()>0){
            viewHolder.jiachiAdviceText.setVisibility(View.VISIBLE);
            viewHolder.jiachiAdviceText.setText(productInfoBean.getJiachiAdvice());
        }else{
            viewHolder.jiachiAdviceText.setVisibility(View.GONE);
        }


        // A jiachi count of 12 reads "已有12人加持".
        viewHolder.peopleText.setText("已有"+productInfoBean.getJiachiNum()+"人加持");

        // The first picture URL is used. With no picture list, or an empty one, the launcher icon
        // is loaded so a reused row does not keep the previous product's image.
        if(productInfoBean.getRecommendationPics()!=null&&productInfoBean.getRecommendationPics().size()>0){
            Glide.with(context).load(productInfoBean.getRecommendationPics().get(0)).into(viewHolder.shopPicImage);
        }else{
            Glide.with(context).load(Integer.valueOf(R.mipmap.ic_launcher)).into(viewHolder.shopPicImage);
        }


        // Tags from an earlier bind are cleared first, because a recycled row keeps its FlowLayout
        // children.
        viewHolder.shopTagLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(context);

        // 每个超过3个字的标签少显示一个，最少显示2个
        int total = 6;
        // Only the first six tags are counted, so total never drops below 0. With tag lengths 2,
        // 4, 2 and 6, total becomes 4 and all four tags show. With six tags all longer than three
        // characters, total is 0 and is raised to 2. Five long tags give 1, which is also raised
        // to 2.
        for(int i = 0; i < productInfoBean.getProductTags().size()&&i<6; i++ ){
            if(productInfoBean.getProductTags().get(i).length()>3){
                total = total - 1;
            }
        }

        if(total<=1){
            total = 2;
        }

        for(int i = 0; i < productInfoBean.getProductTags().size()&&i<total; i++ ){

            // Each tag gets its own inflated view. Its background is recoloured to #EB1818 and
            // must be a GradientDrawable for the cast.
            View tagView = mInflater.inflate(R.layout.shop_tag_item, null);
            TextView tv = (TextView) tagView.findViewById(R.id.text);
            ((GradientDrawable) tv.getBackground()).setColor(Color.parseColor("#EB1818"));

            tv.setText(productInfoBean.getProductTags().get(i));

            viewHolder.shopTagLayout.addView(tagView);
        }


        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Reports the position captured at this bind; rebinding a recycled row
                    // replaces the listener.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return (products!=null&&products.size()>0)?products.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Since both types use the same layout, the type only splits the recycling pool, so the
        // position-0 row and the item rows are never reused for each other.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    public List<RecommendationProductObjects> getProducts() {
        return products;
    }

    public void setProducts(List<RecommendationProductObjects> products ) {
        this.products = products;
    }

    public ShopClickListener getListener() {
        return listener;
    }

    public void setListener(ShopClickListener listener) {
        this.listener = listener;
    }

    private class ShopViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        RelativeLayout titleLayout;
        View          bottomView;
        TextView      luckTypeText;
        TextView      luckTypeDescText;
        TextView      gongweiDescText;
        TextView      tipsText;
        TextView      productNameText;
        TextView      jiachiAdviceText;
        TextView peopleText;
        TextView homeTitleText;
        ImageView     shopPicImage;
        FlowLayout    shopTagLayout;
        ImageView     infoImage;
        RelativeLayout infoLayout;
        TextView      infoTitleText;
        TextView      infoText;

        public ShopViewHolder(View itemView, int viewType) {
            super(itemView);
            shopTagLayout = (FlowLayout) itemView.findViewById(R.id.shop_tag);
            shopPicImage = (ImageView) itemView.findViewById(R.id.iv_shop_pic);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.shop_title);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_shop);
            bottomView = itemView.findViewById(R.id.bottom_view);
            luckTypeText = (TextView) itemView.findViewById(R.id.tv_Luck_type);
            luckTypeDescText = (TextView) itemView.findViewById(R.id.tv_Luck_type_des);
            gongweiDescText = (TextView) itemView.findViewById(R.id.tv_gongwei_Desc);
            tipsText = (TextView) itemView.findViewById(R.id.tv_tips);
            productNameText = (TextView) itemView.findViewById(R.id.tv_product_name);
            jiachiAdviceText = (TextView) itemView.findViewById(R.id.tv_jiachi_advice);
            peopleText = (TextView) itemView.findViewById(R.id.tv_people);
            homeTitleText = (TextView) itemView.findViewById(R.id.tv_home_title);
        }
    }

    public interface ShopClickListener{
        public void onItemClick(View v, int position);
        public void onItemLongClick(View v, int position);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
