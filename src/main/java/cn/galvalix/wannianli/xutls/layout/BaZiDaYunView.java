/*
 * Draws a nine-column by six-row table of text and lines from two string arrays, setYears and
 * setBaZi, on a plain View. Each setter stores its array and calls invalidate, and onDraw draws
 * nothing of its own until both arrays are set. Column 0 holds two fixed labels and columns 1 to 8
 * each show one entry from each array, so both arrays need at least eight elements.
 */
package cn.galvalix.wannianli.xutls.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.wannianli.R;

public class BaZiDaYunView extends View {

    private String[] years = null;
    private String[] baZi = null;
    private Paint linePaint = new Paint();
    TextPaint textPaint = new TextPaint();

    public BaZiDaYunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (years == null || baZi == null) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // Column width and row height; for example a 900 by 600 view gives xw = 100 and yh = 100.
        float xw = w / 9;
        float yh = h / 6;

        linePaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(getResources().getColor(R.color.textcolor));

        // Top and bottom borders sit two pixels inside the view so the two-pixel stroke is not
        // clipped.
        canvas.drawLine(0, 2, w, 2, linePaint);
        canvas.drawLine(0, h - 2, w, h - 2, linePaint);

        // The divider between the upper and lower text starts at xw, so it skips the label column.
        canvas.drawLine(xw, yh * 2, w, yh * 2, linePaint);

        textPaint.setColor(linePaint.getColor());
        textPaint.setTextSize(getResources().getDimension(R.dimen.wo_bazi_dayun_size));

        textPaint.measureText("一");

        for (int i = 0; i < 10; i++) {
            // The first and last vertical lines are nudged one pixel inward at their top end to
            // stay inside the view; with xw = 100, i = 3 gives x = 300.
            float x = i * xw + (i == 0 ? 1 : 0) + (i == 9 ? -1 : 0);

            canvas.drawLine(x, 1, i * xw, h - 1, linePaint);

            if (i > 0 && i < 9) {

                // StaticLayout is built with width xw, so a long entry wraps inside its column;
                // with xw = 100 and i = 3 the year text starts at x = 312.5, y = yh / 3.
                StaticLayout layout = new StaticLayout(years[i - 1], textPaint, (int) xw, Layout.Alignment.ALIGN_NORMAL,
                        1, 0, true);
                canvas.save();
                canvas.translate(x + xw / 8, yh / 3);
                layout.draw(canvas);
                canvas.restore();

                layout = new StaticLayout(baZi[i - 1], textPaint, (int) xw, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
                canvas.save();
                // The second array's text sits lower and further right, at x + xw / 3 and 2.5 row
                // heights down.
                canvas.translate(x + xw / 3, yh * 2.5f);
                layout.draw(canvas);
                canvas.restore();
            }
        }

        // drawText places text by its baseline, so the two label characters sit at 2.5 and 5 row
        // heights down in column 0.
        canvas.drawText("大", xw / 3, yh * 2.5f, textPaint);

        canvas.drawText("运", xw / 3, yh * 5, textPaint);

        super.onDraw(canvas);
    }

    public void setYears(String[] years) {
        this.years = years;
        invalidate();
    }

    public void setBaZi(String[] baZi) {
        this.baZi = baZi;
        invalidate();
    }
}
