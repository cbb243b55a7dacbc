package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.myselfbean.RemindStatusBean;

/**
 * 查询提醒状态的回调
 */
public interface RemindStatusCallback {

    /**
     * 得到提醒状态的回调
     */
    void onRemindStatusReady(RemindStatusBean response);
}
