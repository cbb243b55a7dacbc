// Stand-in for Umeng Share's SHARE_MEDIA: the share platforms, each with the app that serves it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    MORE(null),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
