// Stand-in for zyao89 ZLoading's Z_TYPE: the animation kinds the app asks for.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    DOUBLE_CIRCLE
}
