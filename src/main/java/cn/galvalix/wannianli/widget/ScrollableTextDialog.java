/*
 * Transparent dialog that shows a title and a scrollable body text with a close icon. Callers
 * construct it with an Activity, call initView to inflate and install the layout, then call
 * setTitleAndContent to fill it. setTitleAndContent looks views up in the view saved by initView,
 * so that order is required. Touches outside the window and taps on the close icon dismiss the
 * dialog. The body text keeps scroll gestures from its parent while a finger is down.
 */
package cn.galvalix.wannianli.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import cn.galvalix.wannianli.R;

/**
 * 定制的对话框
 */
public class ScrollableTextDialog extends Dialog {
    Handler handler = new Handler();
    private Activity activity;
    private View contentView;

    public ScrollableTextDialog(Context context) {
        super(context, R.style.transparent_dialog);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        activity = (Activity) context;
    }

    public void initView() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_batch_year, null);
        // Set on the window directly and kept in contentView for the later lookups.
        getWindow().setContentView(v);
        v.findViewById(R.id.iv_dismiss).setOnClickListener(dismissListener);
        contentView = v;
        setCanceledOnTouchOutside(true);
    }

    /**
     * 点击事件。
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every id reaches the default branch, so any view given this listener dismisses the
            // dialog.
            switch (view.getId()) {
            default:
                dismiss();
                break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dismisses on an outside touch, then still hands the event to the base handler.
        if (isOutsideTouch(getContext(), event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击处是否在dialog外。
     */
    private boolean isOutsideTouch(Context context, MotionEvent event) {
        // Coordinates are window-relative, so outside points are negative or beyond the decor
        // size. With a slop of 8 and a 300-pixel-wide decor view, x = -9 or 309 counts as outside,
        // while x = -8 does not.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return touchX < -slop || touchY < -slop || touchX > decorView.getWidth() + slop || touchY > decorView.getHeight() + slop;
    }

    public void setTitleAndContent(String title, String content) {
        TextView titleTextView = (TextView) contentView.findViewById(R.id.tv_title);
        titleTextView.setText(title);
        TextView contentTextView = (TextView) contentView.findViewById(R.id.tv_content);
        contentTextView.setText(content);
        // Lets the TextView scroll its own overflowing text.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        contentTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // On down and move, the parent is told not to intercept, so drags scroll the text
                // instead of its container; on up the hold is released.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the TextView, so the movement method still
                // performs the scroll.
                return false;
            }
        });
    }
}
