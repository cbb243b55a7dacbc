// Stand-in for bigkoo Android-PickerView's OnTimeSelectListener (the fork that also passes the
// chosen 时辰 as "0".."12").
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v, String shichen);
}
