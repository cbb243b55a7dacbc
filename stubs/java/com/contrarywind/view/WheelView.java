// Stand-in for contrarywind's WheelView: a column of items with the chosen one in the middle,
// between two divider lines. Dragging scrolls it; a tap above or below the middle moves it there.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final float itemHeight;
    private List<String> items = new ArrayList<>();
    private int currentItem;
    private int gravity = Gravity.CENTER;
    private OnItemSelectedListener listener;
    private float downY;
    private int downItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(16 * density);
        itemHeight = 40 * density;
        dividerPaint.setColor(Color.LTGRAY);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setItems(List<String> items) {
        this.items = items;
        currentItem = Math.max(0, Math.min(currentItem, items.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void select(int index) {
        int old = currentItem;
        setCurrentItem(index);
        if (currentItem != old && listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerTop = (getHeight() - itemHeight) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, dividerPaint);
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            String text = items.get(index);
            textPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            float width = textPaint.measureText(text);
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - width;
            } else {
                x = (getWidth() - width) / 2;
            }
            float baseline = centerTop + offset * itemHeight + (itemHeight - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText(text, x, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each step of a drag selects an item at once and fires the listener. The
                // library's wheel reports the chosen item only once scrolling has settled. This
                // stub has no fling or smooth scroll.
                select(downItem + Math.round((downY - event.getY()) / itemHeight));
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(downY - event.getY()) < itemHeight / 4) {
                    select(currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
