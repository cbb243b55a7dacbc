/*
 * A vertical index bar that splits its height into equal slots, one for each entry. A touch maps
 * its Y position to a slot, highlights that entry in red, tells the listener and shows the entry
 * in an optional overlay TextView. UP or CANCEL clears the highlight and hides the overlay. choose
 * holds the highlighted index, or -1 when there is none.
 */
package cn.galvalix.wannianli.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {

    private List<String> indexText = new ArrayList<>();
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setIndexText(List<String> indexText) {
        // Keeps the caller's list itself, not a copy. It must not be null, because isEmpty is
        // called on it.
        this.indexText = indexText;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexText.isEmpty()) {
            return;
        }
        float singleHeight = (float) getHeight() / indexText.size();
        // Text is sized to 80% of the smaller of the slot height and the bar width.
        paint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < indexText.size(); i++) {
            paint.setColor(i == choose ? Color.RED : Color.GRAY);
            // Subtracting half of ascent plus descent centres the glyphs vertically in the slot.
            float y = singleHeight * i + singleHeight / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(indexText.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexText.isEmpty()) {
            return false;
        }
        // Scales Y to a slot index. A height of 260 with 26 entries gives 10 px slots, so Y 125
        // maps to index 12.
        int index = (int) (event.getY() / getHeight() * indexText.size());
        // Clamped, so a finger dragged above or below the bar still selects the first or last
        // entry.
        index = Math.max(0, Math.min(indexText.size() - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(indexText.get(index));
            }
            if (textView != null) {
                textView.setText(indexText.get(index));
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consumes every event while entries exist, so the whole gesture stays with the bar.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
