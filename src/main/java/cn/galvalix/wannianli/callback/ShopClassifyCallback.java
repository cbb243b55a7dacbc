package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.ShopClassifyBean;

import java.util.List;

/**
 * 获得商品分类的回调
 */
public interface ShopClassifyCallback {

    /**
     * 商品分类
     */
    void onShopClassifyReady(List<ShopClassifyBean> response);
}
