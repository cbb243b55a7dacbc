// Stand-in for zyao89 ZLoading's ZLoadingDialog: a loading dialog with a spinner and a hint text.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private Z_TYPE type;
    private int loadingColor = Color.BLACK;
    private String hintText;
    private float hintTextSize = 14;
    private int hintTextColor = Color.BLACK;
    private boolean canceledOnTouchOutside = true;
    private ProgressBar progressBar;
    private TextView hintView;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        if (progressBar != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
        return this;
    }

    /** Also changes the text of a dialog that is already showing. */
    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        if (hintView != null) {
            hintView.setText(text);
        }
        return this;
    }

    public ZLoadingDialog setHintTextSize(float sp) {
        hintTextSize = sp;
        if (hintView != null) {
            hintView.setTextSize(sp);
        }
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        hintTextColor = color;
        if (hintView != null) {
            hintView.setTextColor(color);
        }
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public Dialog show() {
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            // The type from setLoadingBuilder is never read, so a plain ProgressBar spins where
            // ZLoading draws the animation chosen by Z_TYPE.
            progressBar = new ProgressBar(context);
            hintView = new TextView(context);
            hintView.setGravity(Gravity.CENTER);
            layout.addView(progressBar);
            layout.addView(hintView);
            dialog = new Dialog(context);
            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        setLoadingColor(loadingColor);
        setHintText(hintText);
        setHintTextSize(hintTextSize);
        setHintTextColor(hintTextColor);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
