package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.huanglibean.HuangLiBean;
import cn.galvalix.wannianli.bean.huanglibean.JiuGongFeiXingBean;

/**
 * 黄历详情回调
 */
public interface HuangLiCallback {

    /**
     * 黄历信息
     */
    void onHuangLiReady(HuangLiBean response);

    /**
     * 九宫飞星
     */
    void onJiuGongFeiXingReady(JiuGongFeiXingBean response);

    /**
     * 请求黄历信息失败
     */
    void onHuangLiFailed();
}
