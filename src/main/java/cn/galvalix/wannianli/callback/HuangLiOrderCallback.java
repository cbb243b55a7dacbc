package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.myselfbean.HuangLiOrderBean;

/**
 * 订单信息回调
 */
public interface HuangLiOrderCallback {

    /**
     * 获取订单信息
     *
     * @param response 订单信息
     */
    void onHuangLiOrderReady(HuangLiOrderBean response);
}
