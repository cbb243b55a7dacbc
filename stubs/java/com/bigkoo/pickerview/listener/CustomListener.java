// Stand-in for bigkoo Android-PickerView's CustomListener: lets the app wire its custom layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
