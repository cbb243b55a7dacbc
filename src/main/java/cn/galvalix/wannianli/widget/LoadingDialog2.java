/*
 * Loading indicator: a styled Dialog whose layout holds a spinning image and a message line. show
 * starts the loading animation on the image before displaying the dialog, and dismiss clears it,
 * so the animation runs only while the dialog is up.
 */
package cn.galvalix.wannianli.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

public class LoadingDialog2 extends Dialog {
    private ImageView progressView;
    private TextView contentText;
    /**
     * Field initialisers run after the Dialog super constructor, so getContext() is already
     * available here.
     */
    private Animation loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);

    public LoadingDialog2(final Context context) {
        super(context, R.style.loading_dialog_style);
        // The layout is set in the constructor so both views can be looked up immediately and
        // setLoadingText works before show.
        setContentView(R.layout.dialog_layout_loading);
        progressView = (ImageView) findViewById(R.id.progressView);
        contentText = (TextView) findViewById(R.id.contentText);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
    }

    public void setLoadingText(final String text) {
        this.contentText.setText(text);
    }

    @Override
    public void show() {
        progressView.startAnimation(loadingAnimation);
        super.show();
    }

    /**
     * One flag controls both back-button cancel and cancel on an outside touch; true makes the
     * dialog closable either way.
     */
    public void showWithCancelable(final boolean canceled) {
        this.setCancelable(canceled);
        this.setCanceledOnTouchOutside(canceled);
        show();
    }

    @Override
    public void dismiss() {
        // The guard makes extra dismiss calls on a hidden dialog do nothing.
        if (this.isShowing()){
            progressView.clearAnimation();
            super.dismiss();
        }
    }
}
