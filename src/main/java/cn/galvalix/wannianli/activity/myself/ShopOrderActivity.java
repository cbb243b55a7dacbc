/*
 * Shows a shop menu screen in which the title bar's return icon and four entries all share this
 * activity as their click listener. onClick chooses an action from the clicked view's id. The
 * order, coupon and cart entries each open ShopTitleWebActivity, passing a "url" extra read from a
 * static field on App and a "title" extra from a string resource. The collection entry opens
 * CollectShopActivity, and the return icon closes the screen.
 */
package cn.galvalix.wannianli.activity.myself;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.activity.shop.ShopTitleWebActivity;
import cn.galvalix.wannianli.base.ActivityBase;
import cn.galvalix.wannianli.databinding.ShopOrderBinding;

/**
 * 订单界面
 */
public class ShopOrderActivity extends ActivityBase implements View.OnClickListener {

    ShopOrderBinding binding;

    @Override
    public void initViews() {

        // DataBindingUtil.setContentView inflates the layout and returns the binding whose child
        // views are used below, so it has to run before any listener is attached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_order);
        binding.titleLayout.titleTv.setText(getResources().getString(R.string.shop_order));
        binding.titleLayout.returnIv.setOnClickListener(this);
        binding.orderText.setOnClickListener(this);
        binding.couponText.setOnClickListener(this);
        binding.collectionText.setOnClickListener(this);
        binding.cartText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A clicked view whose id matches none of the cases does nothing.
        switch (v.getId()) {
            case R.id.returnIv:
                finish();
                break;
            case R.id.dingdan:
                // All three web entries send the same two extra keys, "url" and "title", and
                // differ only in the values.
                Intent intent1 = new Intent(this, ShopTitleWebActivity.class);
                intent1.putExtra("url", App.youzanOrdersUrl);
                intent1.putExtra("title", getResources().getString(R.string.dingdan));
                startActivity(intent1);
                break;
            case R.id.youhuijuan:
                Intent intent2 = new Intent(this, ShopTitleWebActivity.class);
                intent2.putExtra("url", App.youzanCouponsUrl);
                intent2.putExtra("title", getResources().getString(R.string.youhuijuan));
                startActivity(intent2);
                break;
            case R.id.myshoucang:
                startActivity(new Intent(this, CollectShopActivity.class));
                break;
            case R.id.gouwuche:
                Intent intent3 = new Intent(this, ShopTitleWebActivity.class);
                intent3.putExtra("url", App.youzanCartUrl);
                intent3.putExtra("title", getResources().getString(R.string.gouwuche));
                startActivity(intent3);
                break;
        }
    }
}
