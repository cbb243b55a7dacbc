/*
 * Shows shop products as cards with a cover image, a price, a name with keywords colored, and a
 * short row of tag chips; taps on a card go to an OnShopItemClickListener. Views are found once in
 * ShopViewHolder and reused across binds, because this adapter keeps the default view type and
 * recycling. setItems and setKeywords only swap the references and make no notify call, so the
 * caller has to refresh the adapter afterwards. Each bind rebuilds the tag chips from scratch.
 */
package cn.galvalix.wannianli.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.myselfbean.ShopItemModel;
import cn.galvalix.wannianli.xutls.layout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter {


    private Context context;

    private List<ShopItemModel> items = new ArrayList<>();

    /**
     * Words to color inside product names; a null or empty list shows names plain.
     */
    private List<String> keywords = new ArrayList<>();

    private OnShopItemClickListener listener;

    public ShopAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops any layout params from the XML root, and
        // onBindViewHolder sets params on the inner container instead.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_shop_content_send_people, null);
        return new ShopViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
        ShopItemModel item = items.get(position);

        String content = item.getYouzanProductName();
        if (keywords != null && keywords.size() > 0) {
            SpannableString spannableString = new SpannableString(content);
            for (int i = 0; i < keywords.size(); i++) {
                String keyword = keywords.get(i);
                // Only the first occurrence of each keyword is colored, because indexOf returns
                // the earliest match.
                if (content.contains(keyword)) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f65c67"));
                    spannableString.setSpan(colorSpan, content.indexOf(keyword),
                            content.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            shopViewHolder.nameText.setText(spannableString);
        } else {
            shopViewHolder.nameText.setText(content);
        }

        // "￥" is prepended to the price text exactly as getStrPrice returns it.
        shopViewHolder.priceText.setText("￥" + item.getStrPrice());
        // Without a cover URL the ImageView is left untouched by this bind.
        if (item.getCoverPic() != null && item.getCoverPic().length() > 0) {
            com.bumptech.glide.Glide.with(context).load(item.getCoverPic()).centerCrop().into(shopViewHolder.coverImage);
        }
        // Margins are in pixels: even positions get 20 on the left and top only, while odd
        // positions also get 20 on the right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (position % 2 == 0) {
            params.setMargins(20, 20, 0, 0);
            shopViewHolder.container.setLayoutParams(params);
        } else {
            params.setMargins(20, 20, 20, 0);
            shopViewHolder.container.setLayoutParams(params);
        }

        // fewer tags fit when some of them are long
        int maxNum = 5;
        // Each of the first five tags longer than two characters takes one slot away. For tag
        // lengths 2, 4, 4 and 2, maxNum becomes 3, so three chips show.
        for (int i = 0; i < item.getTags().size() && i < 5; i++) {
            if (item.getTags().get(i).length() > 2) {
                maxNum--;
            }
        }
        // Five long tags would bring maxNum down to 0; the floor keeps up to two chips in that
        // case.
        if (maxNum <= 1) {
            maxNum = 2;
        }
        // Chips from an earlier bind of this recycled holder are cleared before new ones are
        // added.
        shopViewHolder.tagLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < item.getTags().size() && i < maxNum; i++) {
            View tagView = inflater.inflate(R.layout.shop_tag_item, null);
            TextView textView = (TextView) tagView.findViewById(R.id.text);
            // The cast expects the text view's background in shop_tag_item to be a
            // GradientDrawable, and its fill is set to red for each chip.
            GradientDrawable background = (GradientDrawable) textView.getBackground();
            background.setColor(Color.parseColor("#EB1818"));
            textView.setText(item.getTags().get(i));
            shopViewHolder.tagLayout.addView(tagView);
        }

        // position is captured at bind time, so the listener receives the index the row had when
        // it was last bound.
        shopViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    /**
     * Looks up each child view once, so later binds don't search the view tree again.
     */
    private class ShopViewHolder extends RecyclerView.ViewHolder {
        FlowLayout tagLayout;
        ImageView coverImage;
        LinearLayout container;
        View bottomView;
        TextView nameText;
        TextView priceText;

        public ShopViewHolder(View itemView) {
            super(itemView);
            this.tagLayout = (FlowLayout) itemView.findViewById(R.id.shop_tag);
            this.coverImage = (ImageView) itemView.findViewById(R.id.iv_shop_pic);
            this.container = (LinearLayout) itemView.findViewById(R.id.ll_item_shop);
            this.bottomView = itemView.findViewById(R.id.bottom_view);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.priceText = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    public OnShopItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnShopItemClickListener listener) {
        this.listener = listener;
    }

    public List<ShopItemModel> getItems() {
        return items;
    }

    public void setItems(List<ShopItemModel> items) {
        this.items = items;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public interface OnShopItemClickListener {
        void onItemClick(View view, int position);
    }

}
