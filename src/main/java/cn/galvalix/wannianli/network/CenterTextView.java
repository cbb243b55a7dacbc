package cn.galvalix.wannianli.network;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * textView的文字居中
 */

public class CenterTextView extends TextView {
    private TextPaint textPaint; //paint to draw
    private StaticLayout layout; //layout to manage the text

    /**
     * Class constructor.
     */
    public CenterTextView(Context context) {
        super(context);
    }

    /**
     * Class constructor.
     */
    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Class constructor.
     */
    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This method is called when the dimensions of the layout are changing,
     * and the first time when the layout is displayed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }

    /**
     * Updates the layout based on the changes.
     */
    private void updateLayout() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        // Width is fixed at the current getWidth(). This runs from onSizeChanged and before each
        // draw, so text, size or color set later are picked up.
        layout = new StaticLayout(getText(), textPaint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);

    }

    /**
     * This method is called when the layout is redrawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The TextView's own drawing is skipped and only this layout is drawn. The layout is
        // rebuilt here so the current text and style are drawn.
        updateLayout();
        layout.draw(canvas);
    }

}
