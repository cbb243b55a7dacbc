/*
 * Callback interface that hands loaded fortune data, a YunShiBean, to its listener.
 */
package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.huanglibean.YunShiBean;

/**
 * 获得运势的回调
 */
public interface YunShiCallback {

    void onYunShiReady(YunShiBean data);
}
