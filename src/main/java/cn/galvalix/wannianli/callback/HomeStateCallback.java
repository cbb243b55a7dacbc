package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.HomeStateBean;

/**
 * 首页状态回调
 */
public interface HomeStateCallback {

    /**
     * 已经加载到状态数据
     */
    void onHomeStateReady(HomeStateBean fortuneContent);

    /**
     * 没有数据
     */
    void onHomeStateEmpty();

}
