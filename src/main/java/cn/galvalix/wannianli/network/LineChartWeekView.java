/*
 * Draws a weekly line chart with one point per X label, spaced a fixed column width apart and
 * raised by its integer Y value on a grid of fixed dp cells. Under the line it draws a gradient
 * area, and it also draws horizontal grid lines, a bitmap at each point and a label below each
 * point. Callers supply the data with setXItem and setYItem and the color string with
 * setmLineColorStr; onDraw rebuilds both paths from these on every pass. A 1-based selectIndex,
 * set by setSelectIndex or by a tap near a point, chooses which point gets the highlight bitmaps,
 * the guide line and the red label. Width comes from the column width in onMeasure, while vertical
 * positions come from cellUnit rather than from the view height.
 */
package cn.galvalix.wannianli.network;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.wannianli.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartWeekView extends View {
    private static final String TAG = "LineChartView";

    // 画笔
    private Paint gridPaint;
    private Paint highlightPaint;
    private Paint textPaint;
    private Paint borderPaint;
    private Paint linePaint;
    private Paint fillPaint;

    // 数据相关
    private float sizeRatio = 0.3f;
    /**
     * baseRows * cellUnit dp is the chart baseline, measured from the view's top: 12 * 13 = 156 dp
     * with the defaults. cellUnit dp is also the vertical step for one unit of Y value.
     */
    private int baseRows = 12;
    private int cellUnit = 13;

    private int rowHeight; // 每行高度（px）
    private float spacing = 4f; // 点之间的间隔

    private List<String> xLabels = new ArrayList(); // X轴标签
    private List<Integer> yValues = new ArrayList(); // Y轴值
    List<String> ageStrings = new ArrayList(); // 年龄文字


    // 视图参数
    private int rowCount; // 总行数
    private int paddingTop, paddingBottom; // 上下边距（px）
    private int columnWidth; // 列宽（px）
    private int paddingStart;
    private float textSize;
    private int lineColor;
    private int maxYValue;
    private String lineColorStr;

    // 交互状态
    private int selectIndex = 1;
    private int measuredWidth;
    private int measuredHeight;
    private int smallMargin;
    private int mediumMargin;
    private int tinyMargin;

    // 路径
    private Path linePath;
    private Path fillPath;


    public LineChartWeekView(Context context) {
        this(context, null);
        initPaints(context);
    }

    public LineChartWeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints(context);
    }


    /**
     * Only reads the XML attributes. The paints are built afterwards by initPaints, which the one-
     * and two-argument constructors call after this returns, so the paints see the parsed values.
     */
    public LineChartWeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 加载自定义属性
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LineChartView, defStyle, 0);
        // Only attributes present in XML are visited, so absent ones stay 0 rather than taking
        // these defaults.
        for (int i = 0, n = a.getIndexCount(); i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.LineChartView_chartRowCount:
                    rowCount = a.getInt(attr, 5);
                    break;
                case R.styleable.LineChartView_chartPaddingTop:
                    paddingTop = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.LineChartView_chartPaddingBottom:
                    paddingBottom = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.LineChartView_chartPaddingStart:
                    paddingStart = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.LineChartView_chartColumnWidth:
                    columnWidth = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.LineChartView_chartLineColor:
                    lineColor = a.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.LineChartView_chartTextSize:
                    textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Reads textSize and lineColor, which the constructor has already filled, so this must run
     * after attribute parsing.
     */
    private void initPaints(Context context) {
        // 网格线画笔
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setTextSize(textSize);
        gridPaint.setColor(Color.parseColor("#54979797"));
        // 高亮区域画笔
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(Color.parseColor("#FFD6D6"));

        // 边框画笔
        borderPaint = new Paint();
        borderPaint.setTextSize(20);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.parseColor("#333333"));
        borderPaint.setStyle(Paint.Style.STROKE);

        // 文字画笔
        textPaint = new Paint();
        textPaint.setTextSize(34);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setStyle(Paint.Style.FILL);

        // 折线画笔
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // 填充渐变
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        // Keeps lineColor's RGB and cuts its alpha byte to 0x10 or 0x50, depending on bit 0x40 of
        // the original alpha. onDraw later replaces this color.
        fillPaint.setColor((lineColor & 0x40FFFFFF) | 0x10000000);
        fillPaint.setStyle(Paint.Style.FILL);
        tinyMargin = DensityUtils.dp2px(context, 3f);// 小间距
        smallMargin = DensityUtils.dp2px(context, 4f);// 小间距
        mediumMargin = DensityUtils.dp2px(context, 6f);// 中等间距
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 计算每行高度
        rowHeight = (getHeight() - paddingTop - paddingBottom) / rowCount;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Log.d(TAG, "widthSize:" + widthSize + ",heightSize:" + heightSize);
        Log.d(TAG, "widthSize1:" + DensityUtils.px2dp(getContext(), widthSize) + ",heightSize1:" + DensityUtils.px2dp(getContext(), heightSize));

        // Height is taken from the spec whatever its mode, but width ignores the spec: six column
        // widths plus the start padding on both sides, e.g. 6 * 50 + 2 * 16 = 332 px.
        measuredHeight = heightSize;
        measuredWidth = columnWidth * 6 + paddingStart * 2;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //参数校验
        if (xLabels.size() == 0 || yValues.size() == 0) {
            Log.e(TAG, "数据异常");
            return;
        }

        // Color.parseColor throws on null or malformed input, so setmLineColorStr must have been
        // given a valid color string before any data is drawn.
        linePaint.setColor(Color.parseColor(lineColorStr));
        fillPaint.setColor(Color.parseColor(lineColorStr));
        highlightPaint.setColor(Color.parseColor("#ffffff"));


        linePaint.setStrokeWidth(10.0f);
        highlightPaint.setStrokeWidth(20.0f);


        // 初始化或重置路径
        linePath = new Path();
        fillPath = new Path();

        // 绘制折线
        for (int i = 0; i < xLabels.size(); i++) {

            int cellPx = DensityUtils.dp2px(getContext(), cellUnit);
            int totalRowsPx = baseRows * cellPx;
            int deltaPx = DensityUtils.dp2px(getContext(), cellUnit);
            int dynamicValuePx = (yValues.get(i) - 1) * deltaPx;
            int fixedOffsetPx = DensityUtils.dp2px(getContext(), 6f);
            int lineYPx = totalRowsPx - dynamicValuePx - fixedOffsetPx;
            //绘制线条
            if (i == 0) {
                linePath.moveTo(paddingStart, lineYPx);//第一个点
                fillPath.moveTo(paddingStart, lineYPx);//第一个点
            } else {
                linePath.lineTo(paddingStart + i * columnWidth, lineYPx);
                fillPath.lineTo(paddingStart + i * columnWidth, lineYPx);
            }
        }

        //绘制主线条
        canvas.drawPath(linePath, linePaint);

        // == 重点：绘制渐变填充区域（线下到X轴的颜色区域）==
        drawGradientFill(canvas, fillPath);


        // 绘制网格线
        for (int i = 0; i < 6; i++) {
            // 计算网格线的Y坐标
            int totalRowsPx = baseRows * DensityUtils.dp2px(getContext(), cellUnit);
            // Line i sits where a value of 2i would: i = 0 gives 156 + 13 - 6 = 163 dp, i = 1
            // gives 137 dp, and i = 5 gives 33 dp, marking values 0, 2, 4, 6, 8 and 10. Each line
            // runs from the first point's x to the x a seventh point would have.
            int gridYPx = totalRowsPx - DensityUtils.dp2px(getContext(), cellUnit) * (2 * i - 1) - DensityUtils.dp2px(getContext(), 6f);
            canvas.drawLine(paddingStart,
                    gridYPx,
                    columnWidth * 6 + paddingStart,
                    gridYPx,
                    gridPaint);
        }


        //绘制节点和文字标签
        for (int i = 0; i < yValues.size(); i++) {
            int totalRowsPx = baseRows * DensityUtils.dp2px(getContext(), cellUnit);
            int deltaPx = DensityUtils.dp2px(getContext(), cellUnit);
            int dynamicValuePx = (yValues.get(i) - 1) * deltaPx;
            int fixValuePx = DensityUtils.dp2px(getContext(), 6f);
            // Same formula as in the line loop, so each node bitmap follows its vertex.
            int insideYPx = totalRowsPx - dynamicValuePx - fixValuePx;


            int curx = paddingStart + i * columnWidth;

            // markerYPx is the level of value 10 (33 dp with the defaults), and guideLineYPx is 7
            // dp below the baseline. Both are the same for every point.
            int markerYPx = totalRowsPx - 9 * DensityUtils.dp2px(getContext(), cellUnit) - DensityUtils.dp2px(getContext(), 6f);
            int guideLineYPx = totalRowsPx + dpToPx(7.0);

            // Only the selected point gets the top marker bitmap, a 40 dp vertical guide line in
            // highlightPaint (white, 20 px wide) and a red label. Every other point gets the plain
            // node bitmap and a grey label.
            if (selectIndex - 1 == i) {
                textPaint.setColor(Color.parseColor("#FF4E4F"));
                // The cast requires these mipmaps to resolve to BitmapDrawable. They are looked up
                // again on every draw.
                canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.yunshi_linenew)).getBitmap(), curx, markerYPx, highlightPaint);
                canvas.drawLine(curx + dpToPx(0), guideLineYPx, curx + dpToPx(0), guideLineYPx + dpToPx(40.0f), highlightPaint);
                // The bitmap's top-left corner is placed 6 dp left of and 7 dp above the vertex,
                // against 4 dp and 6 dp for unselected nodes.
                canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.yunshi_lineyes)).getBitmap(), paddingStart + i * columnWidth - dpToPx(6.0f), insideYPx - dpToPx(7.0f), linePaint);
            } else {
                textPaint.setColor(Color.parseColor("#666666"));
                canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.yunshi_lineno)).getBitmap(), paddingStart + i * columnWidth - dpToPx(4.0f), insideYPx - dpToPx(6.0f), linePaint);
            }

            //2.绘制每个节点的文字标签
            String xLabel = xLabels.get(i);
            float labelWidth = textPaint.measureText(xLabel);
            float labelX = curx - labelWidth / 2;
            // All labels share one baseline at 15 cells, 195 dp with the defaults. Each label is
            // centered on its point's x, using the width measured with the color set in this
            // iteration.
            float labelY = DensityUtils.dp2px(getContext(), cellUnit) * 15;
            canvas.drawText(xLabel, labelX, labelY, textPaint);

        }
    }


    /**
     * Changes fillPath, so it must receive the path built in this pass. The gradient runs down
     * over the measured height: solid line color up to 10% of it, blending to white by 50%, and
     * white below that.
     */
    private void drawGradientFill(Canvas canvas, Path fillPath) {
        // 创建渐变着色器
        Shader shader = new LinearGradient(
                0, 0,          // 渐变起点 (X起点, Y起点)
                0,

                getMeasuredHeight(),      // 渐变终点 (X终点, Y终点)
                new int[]{Color.parseColor(lineColorStr), Color.WHITE},
                new float[]{0.1f, 0.5f}, // 颜色位置
                Shader.TileMode.CLAMP);


        fillPaint.setShader(shader); // 应用渐变
        // 闭合路径，从线到X轴
        float halfLabelWidth = gridPaint.measureText(xLabels.get(xLabels.size() - 1)) / 2.0f;
        // Closes the area by dropping from the last vertex to the baseline (156 dp by default) and
        // running back to the first point's x. The fill then closes the last edge up to the first
        // vertex.
        fillPath.lineTo(paddingStart + (xLabels.size() - 1) * columnWidth, DensityUtils.dp2px(getContext(), cellUnit) * baseRows);
        fillPath.lineTo(paddingStart, DensityUtils.dp2px(getContext(), cellUnit) * baseRows);
        // 绘制填充区域
        canvas.drawPath(fillPath, fillPaint);
    }


    /**
     * 设置Y轴数据
     */
    public void setYItem(List<Integer> values) {
        // Copies into the internal list, so later changes to the caller's list have no effect. No
        // redraw is requested here, so it must be triggered separately; the same holds for
        // setXItem.
        yValues.clear();
        yValues.addAll(values);
    }

    public void setXItem(List<String> labels) {
        xLabels.clear();
        xLabels.addAll(labels);
    }

    public void setAgeStr(List<String> ages) {
        ageStrings = ages;
    }

    public void setMaxYValue(int value) {
        maxYValue = value;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 允许父控件拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(false);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // 检测点击的是哪个节点
                handleTouchUp(event);
                break;
        }
        return true;
    }

    /**
     * 检测点击的是哪个节点
     */
    private void handleTouchUp(MotionEvent event) {

        int minRadiusPx = dpToPx(12.0f); // 12dp转像素
        float eventX = event.getX();
        float eventY = event.getY();


        for (int i = 0; i < xLabels.size(); i++) {
            float halfLabelWidth = gridPaint.measureText(xLabels.get(i)) / 2.0f;
            // X坐标
            float cx = paddingStart + i * columnWidth;

            // Y坐标计算（需要与节点绘制逻辑一致）
            int totalRowsPx = baseRows * DensityUtils.dp2px(getContext(), cellUnit);
            int deltaPx = DensityUtils.dp2px(getContext(), cellUnit);
            int dynamicValuePx = (yValues.get(i) - 1) * deltaPx;
            int fixValuePx = DensityUtils.dp2px(getContext(), 6f);
            int insideYPx = totalRowsPx - dynamicValuePx - fixValuePx;

            // A tap selects node i when it falls in a 24 dp square centered on the vertex, found
            // with onDraw's y formula. The loop stops only after the selection changes, so a tap
            // on the node that is already selected keeps scanning and can select a later node
            // whose square also contains it.
            if (eventX >= cx - minRadiusPx && eventX <= cx + minRadiusPx &&
                    eventY >= insideYPx - minRadiusPx && eventY <= insideYPx + minRadiusPx) {
                if (selectIndex != i + 1) {
                    selectIndex = i + 1;
                    invalidate(); // 触发重绘
                    break;
                }
            }
        }
    }

    private Rect getTextBounds(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    private int dpToPx(double dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero: 7 dp at density 1.5 gives 10.5 + 0.5 = 11, and -3 dp gives
        // -4.5 - 0.5 = -5.
        return (int) (dp * scale + (dp >= 0 ? 1 : -1) * 0.5f); // 四舍五入
    }


    /**
     * lineColor is read only when initPaints builds the paints, and onDraw recolors the line from
     * lineColorStr.
     */
    public void setmLineColor(int color) {
        lineColor = color;
    }

    /**
     * Parsed on every draw and used for the line, the fill and the gradient's top color.
     */
    public void setmLineColorStr(String mLineColorStr) {
        lineColorStr = mLineColorStr;
    }
}
