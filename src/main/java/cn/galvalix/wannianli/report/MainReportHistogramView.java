/*
 * Draws energy values per item as a smooth curve over a 19-row grid, with dots, stacked status
 * tags, age and tianbi text under each point, and an optional blinking hand icon. setAllHunYinData
 * stores the items and clears the cached points. Each onDraw then captures the canvas size once,
 * lays out points if none are cached, and draws the axis, curve, dots, tags, hands and bottom text
 * in that order. A short tap on a status item calls the TapListener and marks that item not
 * visible, which stops its hand from bouncing.
 */
package cn.galvalix.wannianli.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;

import java.util.ArrayList;

/**
 * 主报告节点图控件
 */
public class MainReportHistogramView extends View {
    private static final int chineseMargin = App.getInstance().getResources().getDimensionPixelSize(R.dimen.chinese_margin);
    private static final int defaultTextColor = App.getInstance().getResources().getColor(R.color.text_light_defalt_color);
    // 柱状图的高度
    private static final int histogramHeight = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_height);
    private static final int paddingLeft = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_padding_left);
    private static final int textSize = App.getInstance().getResources().getDimensionPixelSize(R.dimen.rp_histogram_text_size);
    public interface TapListener {
        void onTap(HistogramItem item);
    }

    /**
     * The grid has 19 equal rows. Grid lines sit on even rows 2 to 14 counted from the bottom,
     * which hold values 0 to 12; row 2 is the zero line.
     */
    private static final int rowCount = 19;
    // 画笔相关
    private Paint linePaint = new Paint();
    // 画笔相关
    private TextPaint textPaint = new TextPaint();
    /**
     * drawAxis puts this color back on textPaint at the start of every draw, because later steps
     * recolor that shared paint.
     */
    private int histogramTextColor = Color.parseColor("#333333");
    private TextPaint labelPaint = new TextPaint();
    private Paint pointPaint = new Paint();

    /**
     * While true, each hand draw schedules another draw 700 ms later, so the view keeps redrawing.
     */
    private boolean hasFinger = true;
    private String horizontalName = "年龄";

    // 间距、长度数据等
    private float unitHeight = 0; // 每大格的垂直距离
    private float baseY = 0;
    private float canvasHeight = 0;
    private float canvasWidth = 0;
    private float pointSpacing; // 点之间的左右间距

    /**
     * Alternates between 0 and 1 on every hand draw and selects the hand's vertical offset.
     */
    private int fingerFrame = 0;
    private Bitmap fingerBitmap;
    private int touchDownX = 0;
    private int touchDownY = 0;

    // 数据
    private ArrayList<HistogramItem> items = new ArrayList<HistogramItem>();
    /**
     * Pixel position of each item's point, in item order; filled lazily by layoutPoints and
     * emptied by setAllHunYinData.
     */
    private ArrayList<Point> points = new ArrayList<Point>();
    public TapListener listener;
    private long touchDownTime = 0;

    public MainReportHistogramView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 坐标轴画笔相关
        linePaint.setStrokeWidth(histogramHeight);
        linePaint.setColor(defaultTextColor);

        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint.setColor(Color.WHITE);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize + 5);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        pointPaint.setColor(Color.RED);
        pointPaint.setAntiAlias(true);

        // 小手图标
        fingerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.finger);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepare(canvas);
        drawAxis(canvas);
        drawContent(canvas);
        drawDescriptions(canvas);
        super.onDraw(canvas);
    }

    // 准备长、宽、高度等基本数据
    private void prepare(Canvas canvas) {
        // Runs only while unitHeight is still zero, so the size read on the first draw is kept for
        // later draws. Example: a 1900 px tall canvas gives unitHeight 100 and baseY 1700, which
        // is two rows above the bottom edge.
        if (unitHeight == 0) {
            canvasHeight = canvas.getHeight();
            canvasWidth = canvas.getWidth();
            unitHeight = canvasHeight / rowCount; // 垂直方向上大格的间距
            baseY = unitHeight * 17; // 数字0值这一行上的y坐标
            textPaint.measureText("能");
        }
    }

    // 画坐标轴
    private void drawAxis(Canvas canvas) {
        textPaint.setColor(histogramTextColor);

        float numberWidth = textPaint.measureText("15");
        for (int i = 0; i < rowCount; ++i) {
            // Row i sits i rows above the bottom and is labeled i - 2, so labels run from 2 to 12;
            // the zero line at row 2 gets no number.
            if (i != 0 && i % 2 == 0 && i <= 14) {
                float y = canvasHeight - unitHeight * i;
                // 先画横线
                canvas.drawLine(paddingLeft, y, canvasWidth, y, linePaint);
                if (i != 2) {
                    canvas.drawText("" + (i - 2), paddingLeft - numberWidth, y + numberWidth / 2 - chineseMargin, textPaint);
                }
            }
        }
        float chineseWidth = textPaint.measureText("能");
        float chineseLabelX = paddingLeft / 2 - paddingLeft / 4 - chineseMargin * 2;
        // The vertical caption goes inside the left padding, one character per position, stacked
        // around the vertical center.
        canvas.drawPosText("能量值", new float[] { chineseLabelX, canvasHeight / 2 - chineseWidth,
                chineseLabelX, canvasHeight / 2, chineseLabelX, canvasHeight / 2 + chineseWidth  }, textPaint);

        // The horizontal caption sits near the bottom-left, one character width to the right of
        // the vertical caption.
        canvas.drawText(horizontalName, chineseLabelX + chineseWidth, canvasHeight - chineseWidth - chineseWidth / 4, textPaint);
    }

    // 画柱状图、顶部意象、年限、年龄、小手等
    private void drawContent(Canvas canvas) {
        // 首先计算出所有顶端圆点的坐标
        layoutPoints();

        // 然后画各点之间连线形成的柱状图
        drawCurves(canvas);

        // 然后在顶端圆点上画小圆点
        drawPoints(canvas);

        // 画顶部意象
        drawLabels(canvas);

        // Hands are drawn after the tags, so a hand that overlaps a tag appears on top of it.
        if (hasFinger) {
            drawFingers(canvas);
        }
    }

    // 画顶端的小圆点
    private void drawPoints(Canvas canvas) {
        int pointsCount = points.size();
        // The radius is read from a dimension on each draw. With fill-and-stroke and a stroke
        // width equal to the radius, each dot is drawn about one and a half times that radius.
        float radius = App.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_point);
        pointPaint.setStrokeWidth(radius);
        // Color and style are reset because drawCurves leaves pointPaint as a pink stroke.
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        for (int i = 0; i < pointsCount; i++) {
            Point point = points.get(i);
            canvas.drawCircle(point.x, point.y, radius, pointPaint);
        }
    }

    // 画柱状图
    private void drawCurves(Canvas canvas) {
        if (items.size() > 0) {
            pointPaint.setStrokeWidth(App.getInstance().getResources().getDimension(R.dimen.yinyuan_histogram_line));
            pointPaint.setStyle(Paint.Style.STROKE);
            pointPaint.setColor(Color.parseColor("#f8c1bc"));

            Point point1 = new Point();
            Point point2 = new Point();
            // Each adjacent pair of points gets one segment, so a single point draws no curve.
            for (int i = 0; i < points.size() - 1; ++i) {
                Point from = points.get(i);
                Point to = points.get(i + 1);

                // 以两点中间的x为控制点画三次贝塞尔曲线
                final int x2 = (from.x + to.x) / 2;
                point1 = new Point();
                point2 = new Point();
                // Both control points share the midpoint x and keep their own endpoint's y, so the
                // curve leaves and enters each point horizontally. Example: from (100,500) to
                // (200,300), the control points are (150,500) and (150,300).
                point1.y = from.y;
                point1.x = x2;
                point2.y = to.y;
                point2.x = x2;
                Path path = new Path();
                path.moveTo(from.x, from.y);
                path.cubicTo(point1.x, point1.y, point2.x, point2.y, to.x, to.y);
                canvas.drawPath(path, pointPaint);
            }
        }
    }

    // 画小手，小手要闪烁
    private void drawFingers(Canvas canvas) {
        int count = points.size();
        // Integer division runs before the float conversion, so a 100 px wide bitmap gives 33 * 2
        // = 66 px.
        float fingerWidth = fingerBitmap.getWidth() / 3 * 2;
        float fingerHeight = fingerBitmap.getHeight() / 3 * 2;
        // Frame 0 shifts the hand down by its full height and frame 1 by half of it. Example: with
        // a 60 px hand, the box spans y-60 to y in frame 0 and y-90 to y-30 in frame 1, so the
        // hand hops 30 px each frame.
        int fingerYOffset = (int) (((2 - fingerFrame) * fingerHeight) / 2f);

        for (int i = 0; i < count; ++i) {
            // Items are indexed by the count of points; both lists have the same size because the
            // points are built from the items.
            HistogramItem item = items.get(i);
            if (item.hasStatus() && item.visible) {
                Point currentPoint = points.get(i);
                int x = (int) (currentPoint.x - fingerWidth / 2);
                int x2 = (int) (currentPoint.x + fingerWidth / 2);
                int y = (int) (currentPoint.y - fingerHeight * 2 + fingerYOffset);
                int y2 = (int) (currentPoint.y - fingerHeight + fingerYOffset);
                canvas.drawBitmap(fingerBitmap, null, new Rect(x, y, x2, y2), pointPaint);
            }
            // A tapped item (visible false) gets a fixed hand resting just above its point, with
            // no frame offset.
            if (item.hasStatus() && !item.visible) {
                Point currentPoint = points.get(i);
                int x = (int) (currentPoint.x - fingerWidth / 2);
                int x2 = (int) (currentPoint.x + fingerWidth / 2);
                int y = (int) (currentPoint.y - fingerHeight);
                int y2 = currentPoint.y;
                canvas.drawBitmap(fingerBitmap, null, new Rect(x, y, x2, y2), pointPaint);
            }
        }

        // Advancing the frame and scheduling a redraw 700 ms later makes the hands blink for as
        // long as hasFinger stays true.
        fingerFrame++;
        fingerFrame = fingerFrame % 2;
        postInvalidateDelayed(700);
    }

    // 画顶部意象
    private void drawLabels(Canvas canvas) {
        float chineseWidth = textPaint.measureText("美");
        // Uses the full bitmap height, not the two-thirds size the hand is drawn at, so the tag's
        // bottom edge sits one bitmap height above the point.
        float fingerHeight = fingerBitmap.getHeight();
        int count = points.size();
        // 逐点画
        for (int i = 0; i < count; ++i) {
            HistogramItem item = items.get(i);
            if (item.hasStatus()) {
                // 顶部意象的矩形框
                Point currentPoint = points.get(i);
                // The tag box is two characters wide and three tall, and a corner radius of one
                // character width rounds its ends.
                RectF target = new RectF((int) (currentPoint.x - chineseWidth), (int) (currentPoint.y - fingerHeight - 3 * chineseWidth),
                        (int) (currentPoint.x + chineseWidth), (int) (currentPoint.y - fingerHeight));
                textPaint.setColor(item.getStatusBackColor());
                canvas.drawRoundRect(target, chineseWidth, chineseWidth, textPaint);

                // 顶部意象文字
                textPaint.setColor(item.getStatusForeColor());
                // Left alignment, with x shifted back by half a character, centers each glyph; the
                // two positions stack the status characters vertically.
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawPosText(item.getStatus(), new float[] {
                        currentPoint.x - chineseWidth / 2, currentPoint.y - fingerHeight - chineseWidth * 3 / 2 - chineseWidth / 4,
                        currentPoint.x - chineseWidth / 2, currentPoint.y - fingerHeight - chineseWidth / 2 - chineseWidth / 4
                }, textPaint);
            }

        }
        // Restores center alignment, which the axis and bottom text rely on.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // 画日子和提示语等
    private void drawDescriptions(Canvas canvas) {
        float figureWidth = textPaint.measureText("美");
        int count = points.size();
        for (int i = 0; i < count; ++i) { // 画日期
            HistogramItem histogramItem = items.get(i);
            // The item's color applies to both the age and the tianbi text.
            textPaint.setColor(histogramItem.getMonth2Color());
            Point currentPoint = points.get(i);
            //画日子
            String tianbi = histogramItem.getTianBi();
            String riZhi = histogramItem.getAge();
            // A dash line between two breaks is joined to the line above; for example "a\n-\nb"
            // becomes "a\n-b".
            if (tianbi != null && tianbi.contains("\n-\n"))
                tianbi = tianbi.replace("\n-\n", "\n-");
            canvas.drawText(riZhi, currentPoint.x, canvasHeight - figureWidth, textPaint);
            //画天笔与地笔
            textPaint.setTextSize(textSize - 2);
            float width = textPaint.measureText("美美美美美美");
            // When an age is shown, a leading break adds an empty first line, so the tianbi text
            // starts one line lower.
            if (riZhi != null && riZhi.length() > 0 && !riZhi.equals("null")) {
                tianbi = "\n" + tianbi;
            }
            StaticLayout staticLayout = new StaticLayout(tianbi, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.1f, 1, true);
            float smallFigureWidth = textPaint.measureText("美");
            canvas.save();
            // The layout starts 2.6 small-character heights above the bottom when the text has a
            // line break, and 2.4 otherwise.
            canvas.translate(currentPoint.x,
                    tianbi.contains("\n") ? canvasHeight - smallFigureWidth * 2.6f : (canvasHeight - smallFigureWidth * 2.4f));//绘制的起始点坐标
            staticLayout.draw(canvas);
            canvas.restore();
            textPaint.setTextSize(textSize);
        }
        textPaint.setColor(Color.parseColor("#333333"));
    }

    // 设置数据(外界入口)
    public void setAllHunYinData(ArrayList<HistogramItem> data) {
        // The list is kept by reference; clearing the points makes layoutPoints recompute from the
        // new items on the next draw.
        items = data;
        points.clear();
        postInvalidate();
    }


    // 计算各个顶点的坐标
    private void layoutPoints() {
        // Cached points are reused, so changes to the items made without setAllHunYinData do not
        // move them.
        if (points.size() > 0) {
            return;
        }

        points.clear();
        int itemCount = items.size();
        if (itemCount > 0) {
            // The width right of the padding is split into equal columns, with each point at its
            // column's center. Example: a 1000 px canvas, 100 px padding and 9 items give a
            // spacing of 100 and x = 150, 250, ..., 950.
            pointSpacing = (canvasWidth - paddingLeft) / itemCount;
            for (int i = 0; i < itemCount; ++i) {
                HistogramItem histogramItem = items.get(i);
                float x = paddingLeft + pointSpacing * (i + 0.5f);
                float y = valueToY(histogramItem.getEnergy());
                Point point = new Point((int) x, (int) y);
                points.add(point);
            }
        }
    }

    // 计算对应数值的Y轴坐标
    private float valueToY(float value) {
        // One value unit equals one row height above baseY. Example: with unitHeight 100 and baseY
        // 1700, value 6 lands at y 1100, on the row-8 grid line labeled 6.
        return baseY - (value / 12) * (unitHeight * 12);
    }

    public void setHistogramLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setHistogramTextColor(int color) {
        histogramTextColor = color;
        textPaint.setColor(color);
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setHasFinger(boolean hasFinger) {
        this.hasFinger = hasFinger;
    }

    public void setHorizontalName(String hName) {
        horizontalName = hName;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownTime = System.currentTimeMillis();
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
            }
            break;

            case MotionEvent.ACTION_UP: {
                long now = System.currentTimeMillis();
                // A tap is an up event within 500 ms of the down whose squared travel is under 30
                // px², about 5.5 px. Example: a 3 by 4 px move gives 25 and counts as a tap; a 4
                // by 4 px move gives 32 and does not.
                if (now - touchDownTime < 500) {
                    if (((touchDownX - event.getX()) * (touchDownX - event.getX())
                            + (touchDownY - event.getY()) * (touchDownY - event.getY())) < 30) {
                        handleTap(event.getX(), event.getY());
                    }
                }
            }
            break;
            default: {

            }

            break;
        }
        // Always returns true, so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }

    private void handleTap(float x, float y) {
        float chineseWidth = textPaint.measureText("美");
        // 逐点判断是否点击在了意象图片上
        int count = items.size();
        if (count > 0) {
            // The hit width is a full column on each side, so near a column boundary two
            // neighboring status items can both match.
            float unitWidth = (canvasWidth - paddingLeft) / count;
            for (int i = 0; i < count; ++i) {
                HistogramItem item = items.get(i);
                if (item.hasStatus()) {
                    Point point = points.get(i);
                    // The vertical reach is four character widths above or below the point,
                    // covering the tag and hand drawn above it.
                    if (Math.abs(point.x - x) < unitWidth && Math.abs(point.y - y) < chineseWidth * 4L) {
                        if(listener != null) {
                            listener.onTap(item);
                            // visible turns false only when a listener is set; without one, a hit
                            // leaves the item unchanged. Every status item that was not hit is set
                            // visible again, so its hand bounces again.
                            item.visible = false;
                        }
                    } else {
                        item.visible = true;
                    }
                }
            }
        }
    }
}
