package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;

/**
 * 黄历详情回调
 */
public interface HuangLiDetailCallback {

    /**
     * 黄历详情
     */
    void onHuangLiDetailReady(HuangLiBean response);
}
