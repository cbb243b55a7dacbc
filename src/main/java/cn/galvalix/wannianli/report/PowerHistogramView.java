/*
 * Draws groups of vertical bars on the same 19-row value grid and animates them. Each frame draws
 * every bar at its current value, calls advance, and requests another frame until every bar
 * reports it has reached its value. Only then is each bar's text drawn vertically above it and the
 * run marked as animated. setItems starts a new run with new data, and advanceAnimation replays a
 * finished run by resetting every group.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

import java.util.ArrayList;

public class PowerHistogramView extends View {

    /**
     * baseY is row 17 from the top, two rows above the bottom, and one value unit is one row, as
     * in the energy chart.
     */
    private static final int rowCount = 19;
    // 画笔相关
    private Paint linePaint = new Paint();
    // 画笔相关
    private TextPaint textPaint = new TextPaint();
    private TextPaint whiteTextPaint = new TextPaint();
    private TextPaint labelPaint = new TextPaint();
    private Paint barPaint = new Paint();

    private final int margin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);
    // 柱状图的高度
    private final int barHeight = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);
    private final int paddingLeft = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left);
    private final int textSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size);
    private final int barWidth = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_width);
    private final int barSpace = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_space);
    private static final int smallTextSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.com_text_size_small);

    // 间距、长度数据等
    private float unitHeight = 0; // 每大格的垂直距离
    private float baseY = 0;
    private float canvasHeight = 0;
    private float canvasWidth = 0;

    // 数据
    private ArrayList<HistogramData> items;
    private boolean animated = false;

    public PowerHistogramView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 坐标轴画笔相关
        linePaint.setStrokeWidth(barHeight);
        linePaint.setColor(getResources().getColor(R.color.histogram_report_line));

        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setTextSize(textSize + 5);
        whiteTextPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint.setColor(Color.parseColor("#333333"));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(smallTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepare(canvas);
        drawAxis(canvas);
        drawBars(canvas);
        super.onDraw(canvas);
    }

    // 准备长、宽、高度等基本数据
    private void prepare(Canvas canvas) {
        if (unitHeight == 0) {
            canvasHeight = canvas.getHeight();
            canvasWidth = canvas.getWidth();
            unitHeight = canvasHeight / rowCount; // 垂直方向上大格的间距
            baseY = unitHeight * 17; // 数字0值这一行上的y坐标
            charWidth = textPaint.measureText("能");
        }
    }
    /**
     * When false, neither the grid lines nor their value labels are drawn; the vertical caption
     * still is.
     */
    public boolean showGrid = true;

    // 画坐标轴
    private void drawAxis(Canvas canvas) {
        float numberWidth = textPaint.measureText("15");
        for (int i = 0; i < rowCount; ++i) {
            // Labels here include the zero line: row i reads i - 2, giving 0 to 12.
            if (i != 0 && i % 2 == 0 && i <= 14) {
                float y = canvasHeight - unitHeight * i;
                // 先画横线
                if (showGrid) {
                    canvas.drawLine(paddingLeft, y, canvasWidth, y, linePaint);
                    canvas.drawText("" + (i - 2), paddingLeft - numberWidth, y + numberWidth / 2 - margin, textPaint);
                }
            }
        }
        float chineseWidth = labelPaint.measureText("能");
        float chineseLabelX = paddingLeft / 2 - paddingLeft / 4 - margin * 2;
        // Six characters get six positions, stacked one character width apart around the vertical
        // center.
        canvas.drawPosText("能量值/日期", new float[] { chineseLabelX,
                canvasHeight / 2 - chineseWidth * 2, chineseLabelX,
                canvasHeight / 2 - chineseWidth, chineseLabelX,
                canvasHeight / 2, chineseLabelX,
                canvasHeight / 2 + chineseWidth, chineseLabelX,
                canvasHeight / 2 + chineseWidth * 2, chineseLabelX, canvasHeight / 2 + chineseWidth * 3 }, labelPaint);

    }
    /**
     * Set once in prepare from one CJK character's width and used as the line height of the bar
     * text.
     */
    private float charWidth = 0;

    // 绘制各组柱子，全部到位后再画柱顶文字
    private void drawBars(Canvas canvas) {
        if (items != null) {
            int groupSize = items.size();
            // With an empty list the loop does not run, nothing is drawn, and the run is marked
            // finished at once.
            float cellWidth = (canvasWidth - paddingLeft) / groupSize;
            boolean isFinished = true;
            for (int i = 0; i < groupSize; ++i) {
                HistogramData data = items.get(i);
                float xGroup = paddingLeft + i * cellWidth + cellWidth / 2;
                // The group's selectedIndex is used as the title's color, then the paint goes back
                // to white.
                whiteTextPaint.setColor(data.selectedIndex);
                canvas.drawText(data.title, xGroup, baseY + unitHeight + margin * 5, whiteTextPaint);
                whiteTextPaint.setColor(Color.WHITE);
                int count = data.getCount();
                // The group's left edge, chosen so the bars and gaps are centered in the cell.
                // Example: barWidth 20, barSpace 10 and 3 bars give 80 px in total, starting 40 px
                // left of the cell center.
                float x = i * cellWidth + paddingLeft + cellWidth / 2 - (barWidth * count + (count - 1) * barSpace) / 2;
                for (int j = 0; j < count; ++j) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    float from = barWidth * j + x + barSpace * j;
                    float to = valueToY(data.getCurrentValue(j));
                    // isFinished stays true only if every bar in every group has reached its value
                    // in this frame.
                    isFinished &= data.isReached(j);

                    barPaint.setColor(data.getBarColor(j));
                    canvas.drawRect(from, to, from + barWidth, baseY, barPaint);
                    // advance runs once per bar on each frame, so a group with more bars gets more
                    // calls per frame.
                    data.advance();
                }
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            // Another frame is requested while any bar has not reached its value; the text waits
            // for the final frame.
            if (!isFinished) {
                postInvalidate();
            } else {
                animated = true;
                for (int i = 0; i < groupSize; ++i) {
                    HistogramData data = items.get(i);
                    int count = data.getCount();
                    float x = i * cellWidth + paddingLeft + cellWidth / 2 - (barWidth * count + (count - 1) * barSpace) / 2;
                    for (int j = 0; j < count; ++j) {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        float from = barWidth * j + x;
                        from += barSpace * j;
                        float to = valueToY(data.getCurrentValue(j));
                        if (data.isReached(j)) {
                            // Text is stacked one character per row, so the last glyph's baseline
                            // sits 2 * margin above the bar top. Example: a 3-character line with
                            // charWidth 30 puts baselines at top-60, top-30 and top, each minus 2
                            // * margin.
                            int additionalHeight = (int)(data.getLine(j).length() * charWidth);
                            float[] pos = new float[data.getLine(j).length() * 2];
                            for (int k = 0; k < pos.length; ++k) {
                                if (k % 2 == 0) {
                                    // Even slots hold x and odd slots hold y; each glyph's own
                                    // width is used to center it over the bar.
                                    float w = textPaint.measureText(data.getLine(j).substring(k / 2, k / 2 + 1));
                                    pos[k] = from + barWidth / 2 - w / 2;
                                }
                                if (k % 2 != 0) {
                                    pos[k] = to - additionalHeight + (k / 2 + 1) * charWidth - margin * 2;
                                }
                            }
                            canvas.drawPosText(data.getLine(j), pos, textPaint);
                        }
                    }
                }
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }
    public void setItems(ArrayList<HistogramData> items) {
        // Clears the finished flag, so advanceAnimation does nothing until this new data has
        // finished animating.
        animated = false;
        this.items = items;
        postInvalidate();
    }
    public void advanceAnimation() {
        // Only a finished run is restarted; calls made during an animation are ignored.
        if (animated) {
            animated = false;
            int size = items.size();
            for (int i = 0; i < size; ++i) {
                items.get(i).reset();
            }
            postInvalidate();
        }
    }

    // 计算对应数值的Y轴坐标
    private float valueToY(float value) {
        // One value unit is one row height above baseY, the same mapping as the energy chart.
        return baseY - (value / 12) * (unitHeight * 12);
    }

    public void setHistogramLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setHistogramTextColor(int color) {
        textPaint.setColor(color);
    }

}
