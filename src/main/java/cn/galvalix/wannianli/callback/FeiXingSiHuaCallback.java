package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.mingpanbean.FeiXingSiHuaBean;

/**
 * 飞星四化回调
 */
public interface FeiXingSiHuaCallback {

    /**
     * 飞星四化信息
     */
    void onFeiXingSiHuaReady(FeiXingSiHuaBean response);
}
