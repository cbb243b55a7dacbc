package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.huanglibean.DaYunBean;

/**
 * 大运信息回调
 */
public interface DaYunCallback {

    /**
     * 大运信息
     */
    void onDaYunReady(DaYunBean response);
}
