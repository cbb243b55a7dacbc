package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.wnlbean.Contacts;

import java.util.List;

/**
 * 联系人列表回调
 */
public interface ContactsCallback {

    /**
     * 联系人列表开始加载
     */
    void onContactsStart();

    /**
     * 加载到联系人
     *
     * @param contacts 联系人列表
     */
    void onContactsReady(List<Contacts> contacts);

    /**
     * 没有联系人或者加载失败
     */
    void onContactsFailed();
}
