/*
 * Draws text as vertical columns of single characters, filled top to bottom and from the right
 * edge leftward. Each "\n" starts a new column, and a column wraps when it reaches the view's
 * height. Row height and column width both equal the font spacing. When the measured width
 * changes, the view stores it and sends message 1 to the optional handler, so an owner can read
 * getTextWidth afterwards.
 */
package cn.galvalix.wannianli.network;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class TextViewVertical extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Handler handler;
    private int textWidth;

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        // The default size is 16 scaled pixels.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public int getTextWidth() {
        return textWidth;
    }

    private float charHeight() {
        return paint.getFontSpacing();
    }

    private int rowsPerColumn(int height) {
        // Number of whole rows that fit in the padded height, and never less than 1. For example,
        // height 500 with no padding and a spacing of 50 gives 10 rows.
        return Math.max(1, (int) ((height - getPaddingTop() - getPaddingBottom()) / charHeight()));
    }

    private int columnCount(int rows) {
        int columns = 0;
        // A limit of -1 keeps trailing empty parts, so "ab\n" counts as two columns.
        for (String part : text.split("\n", -1)) {
            // Ceiling division, with at least one column for each part, empty ones included. With
            // 10 rows, a 23-character part takes 3 columns.
            columns += Math.max(1, (part.length() + rows - 1) / rows);
        }
        return columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is taken from the spec as given, whatever its mode. The width comes only from
        // the column count and ignores the width spec.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = (int) (columnCount(rowsPerColumn(height)) * charHeight()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, height);
        if (width != textWidth) {
            textWidth = width;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = rowsPerColumn(getHeight());
        float step = charHeight();
        // x is the left edge of the rightmost column, and it moves one step left for each new
        // column.
        float x = getWidth() - getPaddingRight() - step;
        for (String part : text.split("\n", -1)) {
            int row = 0;
            for (int i = 0; i < part.length(); i++) {
                if (row == rows) {
                    row = 0;
                    x -= step;
                }
                String c = part.substring(i, i + 1);
                // Each character is centred in its column by its own measured width. Since ascent
                // is negative, subtracting it puts the baseline below the row's top.
                canvas.drawText(c, x + (step - paint.measureText(c)) / 2, getPaddingTop() + step * row - paint.ascent(), paint);
                row++;
            }
            x -= step;
        }
    }
}
