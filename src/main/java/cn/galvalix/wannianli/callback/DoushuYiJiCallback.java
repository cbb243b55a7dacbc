package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.wnlbean.DoushuYiJiBean;

/**
 * 斗数宜忌回调
 */
public interface DoushuYiJiCallback {

    /**
     * 已经加载到宜忌的内容
     */
    void onDoushuYiJiReady(DoushuYiJiBean response);

    /**
     * 没有数据
     */
    void onDoushuEmpty();
}
