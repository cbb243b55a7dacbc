/*
 * Draws a palace chart as a custom Android View: the view is split into a 4 by 4 grid whose twelve
 * outer cells are palaces keyed by branch strings, while the central 2 by 2 area holds a color
 * legend, a colored bar with a time label and two icons, info text and an optional analysis
 * button. setPaipan or setPaipanWithHighlights stores the MingPanData, picks the bar color in
 * refreshPanLayout and posts a redraw, and setBaziInfo supplies the center text, so pillarsText
 * must be set before the first draw. onDraw runs drawPanFrame first, which fills cellRects and the
 * text sizes, then drawPillarText, then drawGongWei for each palace. The rectangles built while
 * drawing are the state onTouchEvent tests against to turn short taps into PaipanViewListener
 * callbacks.
 */
package cn.galvalix.wannianli.paipan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.wannianli.ApiConstants;
import cn.galvalix.wannianli.AppStorage;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.network.LunarChart;
import cn.galvalix.wannianli.network.LunarUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SanHeMingPanView extends View {

    /**
     * Codes returned by hitTestRegion and kept in pressedRegion between ACTION_DOWN and ACTION_UP;
     * HIT_NONE means the point is in no tappable area of the center, so the tap is then tested
     * against the palace cells instead.
     */
    public static final int HIT_NONE = -1;
    public static final int HIT_FIRST = 1;
    public static final int HIT_SECOND = 2;
    public static final int HIT_THIRD = 3;
    public static final int HIT_FOURTH = 4;
    public static final int HIT_FIFTH = 5;

    /**
     * linePaint draws the grid strokes, the legend, the connecting lines and the bar; its style,
     * color and width are reset at each use, so no setting carries between draws.
     */
    private Paint linePaint;
    /**
     * textPaint draws the center info text; its size is set from baseTextSize in drawPillarText,
     * and the color it leaves behind is put back to colorTaisui at the end of that method.
     */
    private TextPaint textPaint;
    /**
     * cellTextPaint draws palace text, star backgrounds and the analysis button; drawPanFrame sets
     * its size to baseTextSize on every draw, and each user sets color and alignment before
     * drawing.
     */
    private TextPaint cellTextPaint;

    /**
     * Both start at -1 and are refreshed from getWidth and getHeight in refreshPanLayout and at
     * the start of each onDraw; getCellCenter reads them to size the cells.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Subtracted from the integer time label when the LiuNian bar is drawn in liuNianMode, e.g.
     * label "30" with offset 1 shows "29岁".
     */
    private int ageOffset;

    /**
     * A thirty-second of the view width, e.g. 33.75 for a 1080 px wide view; it sets the legend
     * swatch size, the legend text size and the legend's distance from the frame bottom.
     */
    public float unitSize;
    /**
     * Null until setPaipan is called; onDraw then paints only white and onTouchEvent consumes
     * events without acting.
     */
    public MingPanData paipan;
    // 框的边界
    private RectF frameRect;
    // 12个宫位的边界
    public LinkedHashMap<String, RectF> cellRects;
    public LinkedHashMap<String, Bitmap> bitmapCache;
    /**
     * Default Paint used only for drawing the two bar icons.
     */
    Paint bitmapPaint;
    /**
     * Name handed to paipan.getBranchesByStar to choose the cells that get lines and a fill, used
     * in the analysis button label and passed to onPanTypeAndNameSelected.
     */
    public String mingPanName;

    /**
     * Style overrides matched in drawGongWei by palace index and star name; setPaipan replaces it
     * with an empty list, and a null list is tolerated.
     */
    private List<GongWeiStyle> highlights;

    // 颜色设置
    private int colorText;
    /**
     * Read once in the constructor; each color tints the bar, the siHua boxes or the right-hand
     * columns of its matching chart layer.
     */
    private int colorShengong;
    private int colorXiantian;
    private int colorDayun;
    private int colorLiunian;
    private int colorLiuyue;
    private int colorLiuri;
    private int colorLiushi;
    private int colorLiufen;
    private int colorXiaoxian;
    private int colorTaisui;
    private int colorDaxian;

    // 当前盘的颜色，根据盘选择决定
    private int currentPanColor;
    // 当前点选的排盘类型
    private MingPanData.MingPanType currentPanType;
    // 命盘切换的文本
    private String[] mingPanLabels;
    /**
     * Decoded in the constructor, recycled and decoded again in refreshPanLayout, and replaced by
     * the result of LunarUtils.scaleBitmap whenever the bar is drawn.
     */
    private Bitmap rightIcon;
    private Bitmap leftIcon;
    // 盘的切换点击
    private RectF firstHitRect, secondHitRect, thirdHitRect, fourthHitRect, fifthHitRect;

    // 基本文字大小
    private float baseTextSize;

    /**
     * Two thirds of baseTextSize, used for the range and age labels in the bottom-left of palace
     * cells.
     */
    private float smallTextSize;

    /**
     * Set by setBaziInfo; null or empty entries among the first four are skipped when drawn, while
     * pillarsText is split on "-" and so must be non-null before a draw.
     */
    private String sexInfo;
    private String solarDate;
    private String lunarDate;
    private String placeInfo;
    private String pillarsText;
    /**
     * liuNianMode switches the bar and center lines to age and year text; hideDetails suppresses
     * the analysis button and its hit area.
     */
    private boolean liuNianMode;
    private boolean hideDetails;

    /**
     * Loaded from R.array.dizhi; their order decides draw order and the palace index passed to
     * drawGongWei, and each entry must equal a key of the hard-coded list in drawPanFrame, or
     * cellRects.get returns null for it.
     */
    public String[] earthlyBranches;
    public String[] branchOpposites;
    /**
     * Called in onTouchEvent without a null check, so it must be set before a tap can reach a bar
     * area, the button or a palace cell.
     */
    private PaipanViewListener listener;

    /**
     * Allocates the paints and maps, reads colors and string arrays from resources and decodes the
     * two icons; no layout is done until a chart is set and drawn.
     */
    public SanHeMingPanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint();
        textPaint = new TextPaint();
        cellTextPaint = new TextPaint();
        bitmapCache = new LinkedHashMap<>();
        cellRects = new LinkedHashMap<>();
        bitmapPaint = new Paint();
        mingPanName = "命宫";

        viewWidth = -1;
        viewHeight = -1;
        paipan = null;
        frameRect = new RectF();
        highlights = new ArrayList<>();
        sexInfo = null;
        solarDate = null;
        lunarDate = null;
        placeInfo = null;
        pillarsText = null;
        // Touch state fields are declared further down with the touch code but reset here so the
        // first ACTION_UP sees no stale press.
        pressedRegion = HIT_NONE;
        pressTime = 0;
        pressedBranch = null;

        Resources resources = getResources();

        colorText = resources.getColor(R.color.textcolor);
        colorShengong = resources.getColor(R.color.shengong);
        colorXiantian = resources.getColor(R.color.xiantian);
        colorDayun = resources.getColor(R.color.dayun);
        colorLiunian = resources.getColor(R.color.liunian);
        colorLiuyue = resources.getColor(R.color.liuyue);
        colorLiuri = resources.getColor(R.color.liuri);
        colorLiushi = resources.getColor(R.color.liushi);
        colorLiufen = resources.getColor(R.color.liufen);
        colorXiaoxian = resources.getColor(R.color.xiaoxian);
        colorTaisui = resources.getColor(R.color.taisuishalu);
        colorDaxian = resources.getColor(R.color.daxian);
        earthlyBranches = resources.getStringArray(R.array.dizhi);
        branchOpposites = resources.getStringArray(R.array.dizhifan);
        mingPanLabels = resources.getStringArray(R.array.mingpan);

        // Decoding here gives refreshPanLayout non-null icons to recycle on the first setPaipan
        // call.
        rightIcon = BitmapFactory.decodeResource(resources,
                R.drawable.icon_sanhe_right);
        leftIcon = BitmapFactory.decodeResource(resources,
                R.drawable.icon_sanhe_left);
    }

    /**
     * postInvalidate can be called from any thread and only schedules a redraw; nothing is
     * recomputed until onDraw runs.
     */
    public synchronized void refresh() {
        postInvalidate();
    }

    /**
     * Replaces any earlier listener; a later call takes over all tap callbacks.
     */
    public void setPaipanViewListener(PaipanViewListener listener) {
        this.listener = listener;
    }

    /**************************以下部分负责九宫的绘制*************************/

    private void refreshPanLayout() {
        // The view size is read here and again before each draw, so the grid and text sizes
        // follow the size the view has when it is drawn.
        viewHeight = getHeight();
        viewWidth = getWidth();
        linePaint.setColor(Color.RED);
        // 计算大小
        unitSize = viewWidth/32.0f;
        Resources resources = getResources();
        // Only rightIcon is null-checked; both icons are set and replaced together, so leftIcon is
        // assumed to be non-null whenever rightIcon is.
        if (rightIcon != null) {
            rightIcon.recycle();
            leftIcon.recycle();
        }

        // Requires paipan to be non-null. Every listed case decodes the same two drawables, so the
        // type only changes currentPanColor; a type outside these cases keeps the old color with
        // the recycled icons, and drawPanFrame draws the bar, which uses them, only for these same
        // types.
        switch (paipan.getType()) {
            case MingPan_DaYun:
                currentPanColor = colorDayun;
                rightIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_right);
                leftIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_left);
                break;
            case MingPan_LiuNian:
                currentPanColor = colorLiunian;
                rightIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_right);
                leftIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_left);

                break;
            case MingPan_LiuRi:
                currentPanColor = colorLiuri;
                rightIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_right);
                leftIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_left);
                break;
            case MingPan_LiuYue:
                currentPanColor = colorLiuyue;
                rightIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_right);
                leftIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_left);
                break;
            case MingPan_LiuShi:
                currentPanColor = colorLiushi;
                rightIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_right);
                leftIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_left);
                break;
            case MingPan_LiuFen:
                currentPanColor = colorLiufen;
                rightIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_right);
                leftIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_left);
                break;
            case MingPan_XianTian:
                currentPanColor = colorXiantian;
                rightIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_right);
                leftIcon = BitmapFactory.decodeResource(resources,
                        R.drawable.icon_sanhe_left);
                break;

        }

    }

    /**
     * paipan must be non-null since its type is read at once; highlights are cleared,
     * currentPanType is kept for the bar label and the touch callbacks, and a redraw is posted.
     */
    public void setPaipan(MingPanData paipan, String name) {
        this.paipan = paipan;
        this.currentPanType = paipan.getType();
        this.mingPanName = name;
        highlights = new ArrayList<>();
        refreshPanLayout();
        postInvalidate();
    }

    // 设置时会调用这个函数

    public void setPaipanWithHighlights(MingPanData paipan, String name, List<GongWeiStyle> highlights) {
        this.paipan = paipan;
        this.currentPanType = paipan.getType();
        this.mingPanName = name;
        this.highlights = new ArrayList<>();
        // The caller's list is kept by reference, so later changes to it appear on the next draw;
        // a null list makes drawGongWei skip all overrides.
        this.highlights = highlights;
        this.refreshPanLayout();
        this.postInvalidate();
    }

    /**
     * The order matters: drawPanFrame sets baseTextSize and frameRect and fills cellRects, which
     * drawPillarText and drawGongWei then read, so it must run first on each draw.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(android.graphics.Canvas canvas) {
        // 清空画面（填充为白色）
        canvas.drawColor(Color.WHITE);

        if (paipan == null) {
            return;
        }

        // Size is re-read each draw so a resize after setPaipan still lays the grid out for the
        // current bounds.
        viewHeight = getHeight();
        viewWidth = getWidth();
        unitSize = viewWidth/32.0f;

        // 绘制九宫格框架
        drawPanFrame(canvas);
        drawPillarText(frameRect, paipan, canvas);

        // index + 1 is passed as the palace index; drawGongWei subtracts 1 again, so highlight
        // indices count from 0 in earthlyBranches order.
        for (int index = 0; index < earthlyBranches.length; ++index) {
            RectF gongweiRect = cellRects.get(earthlyBranches[index]);
            GongWeiInfo palace = paipan.findPalace(earthlyBranches[index]);
            // Each non-null entry equal to this cell's branch fills the whole cell with
            // R.color.red_color_alpha before drawGongWei, so the palace text stays on top of the
            // fill.
            String[] zhishen = paipan.getBranchesByStar(mingPanName);
            for (int i = 0; i < zhishen.length; i++) {
                Log.i("pointSizhi",i + "----" + zhishen[i]);
                if (zhishen[i] != null && zhishen[i].equals(earthlyBranches[index])) {
                    Paint painter = new Paint();
                    painter.setColor(getResources().getColor(R.color.red_color_alpha));
                    painter.setStyle(Paint.Style.FILL);
                    canvas.drawRect(gongweiRect.left, gongweiRect.top,
                            gongweiRect.right, gongweiRect.bottom, painter);
                }
            }

            // A null palace from findPalace draws nothing in the cell beyond the outline and any
            // fill.
            drawGongWei(gongweiRect, palace, canvas, index + 1);
        }

    }

    // 绘制命盘
    private void drawPanFrame(Canvas canvas) {

        // 填充背景色
        canvas.drawColor(Color.parseColor("#f4f0e7"));
        // 小格子的宽和高
        float cellWidth = viewWidth / 4.0f;
        // The view is cut into a 4 by 4 grid and frameRect is its central 2 by 2 block; e.g. 1080
        // by 1440 px gives 270 by 360 cells and a frame from (270, 360) to (810, 1080).
        float cellHeight = viewHeight / 4.0f;
        frameRect.bottom = cellHeight * 3;
        frameRect.left = cellWidth;
        frameRect.right = cellWidth * 3;
        frameRect.top = cellHeight;

        // 宽和高
        float fontWidth = cellWidth / 8;
        // The text size is the smaller of an eighth of the cell width and a thirteenth of its
        // height, so eight characters fit across and thirteen rows down; e.g. 270 / 8 = 33.75 and
        // 360 / 13 ≈ 27.69, so 27.69 wins and smallTextSize becomes ≈ 18.46.
        float fontHeight = cellHeight / 13;
        baseTextSize = (fontWidth > fontHeight ? fontHeight : fontWidth);

        cellTextPaint.setTextSize(baseTextSize);
        cellTextPaint.setFakeBoldText(true);

        smallTextSize = (baseTextSize * 2) / 3;

        linePaint.setColor(colorText);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        // 地支顺序
        String[] earthlyBranchList = {"巳", "辰", "卯", "寅", "午", "丑",
                "未", "子", "申", "酉", "戌", "亥"};

        // The outer counter moves the cell horizontally and the inner one vertically, so names are
        // taken down each vertical strip: the first four go to the left strip top to bottom, then
        // 午 and 丑 fill the top and bottom of the second strip, 未 and 子 the third, and the last
        // four the right strip.
        int index = 0;
        // 布局的格子
        for (int row = 0; row < 4; ++row) {
            float left = cellWidth * row;
            float right = cellWidth * (row + 1);

            for (int column = 0; column < 4; ++column) {
                // Skipping the four central cells leaves exactly twelve, matching the twelve names
                // the index walks through.
                if (row == 1 || row == 2) {
                    if (column == 1 || column == 2) {
                        continue;
                    }
                }

                float top = cellHeight * column;
                float bottom = cellHeight * (column + 1);

                // A new RectF replaces the map value on every draw, so getBranchAt and
                // getCellCenter see the layout of the latest draw; before the first draw the map
                // is empty.
                RectF rect = new RectF(left, top, right, bottom);
                cellRects.put(earthlyBranchList[index], rect);
                canvas.drawRect(rect, linePaint);

                ++index;
            }
        }

        // 绘制中间区域的颜色图例
        linePaint.setTextSize(unitSize);
        // colors holds four entries and is indexed by the legend loop, so mingPanLabels must not
        // have more than four labels.
        int colors[] = {colorShengong, colorXiantian, colorDayun, colorLiunian

        };
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.LEFT);
        for (int row = 0; row < mingPanLabels.length; ++row) {
            // Swatches sit two units above the frame bottom and are spaced 0.4 of a cell apart
            // from 1.2 cells in; with 270 px cells the left edges are 324, 432, 540 and 648.
            float top = cellHeight * 3 - unitSize * 2;
            float bottom = top + unitSize;
            float left = cellWidth * 2.0f / 10 + cellWidth + cellWidth * 2.0f
                    / 5 * row;
            float right = left + unitSize;

            linePaint.setColor(colors[row]);
            canvas.drawRect(left, top, right, bottom, linePaint);
            linePaint.setColor(Color.BLACK);
            // Text starts at the swatch's right edge with its baseline an eighth of a unit above
            // the swatch bottom.
            canvas.drawText(mingPanLabels[row], right, bottom - unitSize / 8,
                    linePaint);

        }
        linePaint.setColor(Color.RED);
        // 连接相关宫位的线
        linePaint.setStrokeWidth(2);
        linePaint.setAntiAlias(true);
        // At least four branches must be returned: the first three are joined as a triangle and
        // the fourth is joined to the first, each line ending at the frame edge as clamped by
        // getCellCenter.
        String[] zhishen = paipan.getBranchesByStar(mingPanName);
        PointF point01  = getCellCenter(zhishen[0]);
        PointF point02  = getCellCenter(zhishen[1]);
        PointF point03  = getCellCenter(zhishen[2]);
        PointF point04  = getCellCenter(zhishen[3]);
        canvas.drawLine(point01.x,point01.y,point02.x,point02.y,linePaint);
        canvas.drawLine(point01.x,point01.y,point03.x,point03.y,linePaint);
        canvas.drawLine(point02.x,point02.y,point03.x,point03.y,linePaint);
        canvas.drawLine(point01.x,point01.y,point04.x,point04.y,linePaint);

        // The bar and its hit areas are only built for these types; for others the three bar hit
        // rects keep whatever an earlier draw left in them.
        switch (paipan.getType()) {
            case MingPan_DaYun:
            case MingPan_LiuNian:
            case MingPan_LiuRi:
            case MingPan_LiuYue:
            case MingPan_LiuShi:
            case MingPan_LiuFen:
            case MingPan_XianTian:
                drawMingPanBar(canvas, cellWidth, cellHeight);
                break;
            default:
                break;
        }

    }

    // 绘制盘切换的提示
    private void drawMingPanBar(Canvas canvas, float cellWidth,
                                float cellHeight) {
        // The bar covers the top third of the central frame, from (cellWidth, cellHeight) to (3
        // cellWidth, 4/3 cellHeight).
        linePaint.setStyle(Style.FILL);
        linePaint.setColor(currentPanColor);
        canvas.drawRect(cellWidth, cellHeight, cellWidth * 3, cellHeight
                + cellHeight / 3, linePaint);

        // The bar width 2 cellWidth is divided into 4.5 chunks; with 270 px cells a chunk is 120,
        // giving hit areas 270–390, 390–630 and 630–810, with the left icon at 330 in the first
        // and the right icon at 690 in the third.
        float chunkWidth = cellWidth * 2 / 4.5f;
        float textTop = cellHeight / 3;
        float textLeft = cellWidth / 24f;
        TextPaint numberPaint = new TextPaint();
        numberPaint.setFakeBoldText(false);
        numberPaint.setTextSize(baseTextSize/3*4);
        numberPaint.setTextAlign(Align.CENTER);
        numberPaint.setColor(Color.WHITE);
        numberPaint.setAntiAlias(true);
        // The label is centered at 2 cellWidth with its baseline at 29/24 of a cell height, e.g.
        // 435 for 360 px cells.
        if (currentPanType == MingPanData.MingPanType.MingPan_DaYun) {
            canvas.drawText(paipan.getTitleText(), cellWidth * 2 , cellHeight
                            + cellHeight / 6 + cellHeight / 24,
                    numberPaint);
        }else if (currentPanType == MingPanData.MingPanType.MingPan_LiuNian && liuNianMode){
            // In this mode getTimeLabel must hold an integer, since Integer.parseInt throws
            // NumberFormatException on anything else.
            canvas.drawText((Integer.parseInt(paipan.getTimeLabel()) - ageOffset+"岁"), cellWidth * 2 , cellHeight
                            + cellHeight / 6 + cellHeight / 24,
                    numberPaint);
        } else {
            canvas.drawText(paipan.getTimeLabel(), cellWidth * 2 , cellHeight
                            + cellHeight / 6 + cellHeight / 24,
                    numberPaint);
        }

        int width = rightIcon.getWidth();
        int height = rightIcon.getHeight();

        // size is the chunk width over the icon's longer side, and a third of it is the factor
        // handed to LunarUtils.scaleBitmap; e.g. a 120 px chunk and a 64 px icon give 1.875 and
        // 0.625.
        float size = chunkWidth / (width > height ? width : height);

        // The returned bitmaps replace the fields, so the next bar draw computes size from their
        // new dimensions unless refreshPanLayout has decoded fresh ones in between.
        rightIcon = LunarUtils.scaleBitmap(rightIcon, size / 3f);
        leftIcon = LunarUtils.scaleBitmap(leftIcon, size / 3f);

        canvas.drawBitmap(leftIcon, cellWidth + chunkWidth * 4.0f / 8, cellHeight
                + cellHeight / 8, bitmapPaint);

        canvas.drawBitmap(rightIcon, cellWidth + chunkWidth * 28.0f / 8, cellHeight
                + cellHeight / 8, bitmapPaint);

        // Hit areas are rebuilt on every bar draw so taps match the current layout; the first
        // covers the left icon, the second the label, the third the right icon.
        firstHitRect = new RectF(cellWidth, cellHeight, cellWidth + chunkWidth,
                cellHeight + cellHeight / 3);
        secondHitRect = new RectF(cellWidth + chunkWidth, cellHeight, cellWidth
                + chunkWidth * 3, cellHeight + cellHeight / 3);
        thirdHitRect = new RectF(cellWidth + chunkWidth * 3, cellHeight,
                cellWidth * 3, cellHeight + cellHeight / 3);
        fourthHitRect = null;

    }

    // 设置八字信息
    public void setBaziInfo(String sex, String solar, String lunar,
                            String place, String pillars, boolean animated, boolean liunianMode,int ageOffsetSi,boolean hideDetails) {
        sexInfo = sex;
        Log.i("baziSex-->",sexInfo);
        solarDate = solar;
        lunarDate = lunar;
        placeInfo = place;
        pillarsText = pillars;
        this.liuNianMode = liunianMode;
        this.hideDetails = hideDetails;
        this.ageOffset = ageOffsetSi;
    }


    // 绘制中间的八字信息，包括大限档位
    private void drawPillarText(RectF frame,
                                MingPanData paipan, Canvas canvas) {
        // Text starts a sixth of the way down the frame; e.g. a frame from 360 to 1080 gives top
        // 480 and firstTop 480 + baseTextSize.
        float left = frame.left;
        float width = frame.width();
        float top = frame.top + frame.height() / 6;

        float deltaY = baseTextSize;
        float firstTop = top + deltaY;

        // 日期信息
        textPaint.setTextSize(baseTextSize/3*4);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(colorTaisui);
        textPaint.setAntiAlias(true);
        // The width of one full-width character at the 4/3 size serves as the line height for all
        // center rows.
        float space = textPaint.measureText("月");

        String[] labels = {sexInfo, solarDate,
                lunarDate, placeInfo};

        textPaint.setTextAlign(Align.CENTER);
        float x = left + width / 2;
        // Row y is firstTop + space × (index + 1.25); a skipped null or empty label still keeps
        // its row, so later labels do not move up.
        for (int index = 0; index < labels.length; ++index) {
            float y = firstTop + space
                    + index * space + space / 4;
            if (labels[index] == null || labels[index].length() <= 0) {
                continue;
            }

            canvas.drawText(labels[index], x, y, textPaint);
        }

        // Moving firstTop up by three base sizes lets the pillar and type rows below start closer
        // under the info labels.
        firstTop = firstTop - deltaY*3;
        // 绘制年月日时
        String[] pillars = pillarsText.split("-");
        for (int index = 0; index < pillars.length; ++index) {
            float pillarLeft = left + width * (index * 2 + 1) / 8;
            int len = pillars[index].length();
            for (int i = 0; i < len; ++i) {
                canvas.drawText(pillars[index].substring(i, i + 1), pillarLeft,
                        firstTop + space * (8) + space * (i),
                        textPaint);
            }
        }
        textPaint.setTextAlign(Align.CENTER);
        x = left + width/2;
        // The button's hit area is cleared here and only re-created by the cases that lay the
        // button out, so a stale area never survives a type change.
        fifthHitRect = null;
        // lineHeight is one character width at the cell text size; the button spans ten of these
        // across and about three down around its baseline.
        float lineHeight = cellTextPaint.measureText("月");
        switch (paipan.getType()) {
            case MingPan_DaYun: {
                float lineTop = firstTop + space * 10;
                // With liuNianMode the row shows the yun age and its year from
                // LunarChart.getYearGanZhi instead of the virtual-age text.
                if (liuNianMode){
                    canvas.drawText(" 流年：" + paipan.getYunAge() + LunarChart.getYearGanZhi(paipan.getYunAge()), x, lineTop, textPaint);
                } else {
                    canvas.drawText(paipan.getVirtualAgeText(), x, lineTop, textPaint);
                }

                if (!hideDetails) {
                    // The button is drawn only for yunIndex 2 to 7; outside that range the else
                    // branch still sets fifthHitRect without drawing, so a tap there still reports
                    // HIT_FIFTH.
                    if (paipan.yunIndex > 1 && paipan.yunIndex < 8) {

                        lineTop = firstTop + space * 12;
                        cellTextPaint.setColor(colorDayun);
                        cellTextPaint.setAntiAlias(true);
                        // textPaint turns white for the button label; the color is restored to
                        // colorTaisui after the switch so the next draw starts with the info-text
                        // color.
                        textPaint.setColor(Color.WHITE);
                        cellTextPaint.setTextAlign(Align.CENTER);

                        fifthHitRect = new RectF(x - lineHeight * 5, lineTop
                                - lineHeight * 2 + 2, x + lineHeight * 5,
                                lineTop + lineHeight + 3);
                        // The float drawRoundRect overload exists from API 21; older systems get a
                        // plain rectangle equal to the hit area, while the rounded one is inset
                        // 2.5 px on each side.
                        if (Build.VERSION.SDK_INT >= 21) {
                            canvas.drawRoundRect(x - lineHeight * 5 + 2.5f, lineTop - lineHeight * 2
                                            + 2 + 2.5f, x + lineHeight * 5 - 2.5f,
                                    lineTop + lineHeight + 3 - 2.5f,20,20, cellTextPaint);
                        } else {
                            canvas.drawRect(fifthHitRect, cellTextPaint);
                        }

                        // Setting "0" adds the 宫 suffix unless the name is 命宫; any other setting
                        // adds 宮 unless the name is 命宮 or 命宫, e.g. 财帛 under "0" becomes 财帛宫解析.
                        if(AppStorage.getPaipanText().equals("0")){
                            if(mingPanName.equals("命宫")) {
                                canvas.drawText(mingPanName + "解析", x,
                                        lineTop, textPaint);
                            } else {
                                canvas.drawText(mingPanName + "宫解析", x,
                                        lineTop, textPaint);
                            }
                        } else {
                            if(mingPanName.equals("命宮")||mingPanName.equals("命宫")){
                                canvas.drawText(mingPanName + "解析", x,
                                        lineTop, textPaint);
                            } else {
                                canvas.drawText(mingPanName + "宮解析", x,
                                        lineTop, textPaint);
                            }
                        }
                        // This break leaves the switch from inside the inner branch, the same as
                        // the break after the if block.
                        break;
                    } else {
                        lineTop = firstTop + space * 12;
                        cellTextPaint.setColor(Color.parseColor("#f4f0e7"));
                        cellTextPaint.setAntiAlias(true);
                        textPaint.setColor(Color.WHITE);
                        cellTextPaint.setTextAlign(Align.CENTER);
                        fifthHitRect = new RectF(x - lineHeight * 5, lineTop
                                - lineHeight * 2 + 2, x + lineHeight * 5,
                                lineTop + lineHeight + 3);
                        break;
                    }
                }
                break;
            }
            // The liuNianMode row reads the second palace of getPalaces, so the list must hold at
            // least two entries.
            case MingPan_LiuNian: {

                float lineTop = firstTop + space * 10;
                if (liuNianMode) {

                    canvas.drawText(" 流年斗君:" +
                            paipan.getPalaces().get(1).liuNianDouJun, x, lineTop, textPaint);
                } else {
                    canvas.drawText(paipan.getVirtualAgeText(), x, lineTop, textPaint);
                }
                //流年
                lineTop = firstTop + space * 11;
                if (liuNianMode) {
                    canvas.drawText("流年:" + paipan.getYunAge() + LunarChart.getYearGanZhi(paipan.getYunAge()), x, lineTop, textPaint);
                } else {
                    canvas.drawText(paipan.getLiuNianText(), x, lineTop, textPaint);
                }

                // The button moves to row 13 here, one row lower than for DaYun, below the two
                // text rows at 10 and 11.
                lineTop = firstTop + space * 13;
                if (!hideDetails) {
                    cellTextPaint.setColor(colorLiunian);
                    cellTextPaint.setAntiAlias(true);
                    textPaint.setColor(Color.WHITE);
                    cellTextPaint.setTextAlign(Align.CENTER);
                    fifthHitRect = new RectF(x - lineHeight * 5, lineTop
                            - lineHeight * 2 + 2, x + lineHeight * 5, lineTop
                            + lineHeight + 3);
                    if (Build.VERSION.SDK_INT >= 21) {
                        canvas.drawRoundRect(x - lineHeight * 5 + 2.5f, lineTop - lineHeight * 2
                                        + 2 + 2.5f, x + lineHeight * 5 - 2.5f,
                                lineTop + lineHeight + 3 - 2.5f,20,20, cellTextPaint);
                    } else {
                        canvas.drawRect(fifthHitRect, cellTextPaint);

                    }
                    if(AppStorage.getPaipanText().equals("0")){
                        if(mingPanName.equals("命宫")) {
                            canvas.drawText(mingPanName + "解析", x,
                                    lineTop, textPaint);
                        } else {
                            canvas.drawText(mingPanName + "宫解析", x,
                                    lineTop, textPaint);
                        }
                    } else {
                        if(mingPanName.equals("命宮")||mingPanName.equals("命宫")){
                            canvas.drawText(mingPanName + "解析", x,
                                    lineTop, textPaint);
                        } else {
                            canvas.drawText(mingPanName + "宮解析", x,
                                    lineTop, textPaint);
                        }
                    }
                }

            }
            break;
            // LiuRi draws four plain text rows and no button, so fifthHitRect stays null.
            case MingPan_LiuRi: {
                float lineTop = firstTop + space * 10;

                canvas.drawText(paipan.getVirtualAgeText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 11;
                canvas.drawText(paipan.getLiuNianText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 12;
                canvas.drawText(paipan.getMonthDayText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 13;
                canvas.drawText(paipan.getDateText(), x, lineTop, textPaint);

                break;
            }
            // The year and month texts share row 11, separated by two spaces, and the button sits
            // at row 13.
            case MingPan_LiuYue: {

                float lineTop = firstTop + space * 10;
                canvas.drawText(paipan.getVirtualAgeText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 11;
                canvas.drawText(paipan.getLiuNianText() + "  "
                        + paipan.getLiuYueText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 13;
                if (!hideDetails) {
                    cellTextPaint.setColor(colorLiuyue);
                    cellTextPaint.setAntiAlias(true);
                    textPaint.setColor(Color.WHITE);
                    cellTextPaint.setTextAlign(Align.CENTER);
                    fifthHitRect = new RectF(x - lineHeight * 5, lineTop
                            - lineHeight * 2 + 2, x + lineHeight * 5, lineTop
                            + lineHeight + 3);
                    if (Build.VERSION.SDK_INT >= 21) {
                        canvas.drawRoundRect(x - lineHeight * 5 + 2.5f, lineTop - lineHeight * 2
                                        + 2 + 2.5f, x + lineHeight * 5 - 2.5f,
                                lineTop + lineHeight + 3 - 2.5f,20,20, cellTextPaint);
                    } else {
                        canvas.drawRect(fifthHitRect, cellTextPaint);
                    }
                    if(AppStorage.getPaipanText().equals("0")){
                        if(mingPanName.equals("命宫")) {
                            canvas.drawText(mingPanName + "解析", x,
                                    lineTop, textPaint);
                        } else {
                            canvas.drawText(mingPanName + "宫解析", x,
                                    lineTop, textPaint);
                        }
                    } else {
                        if(mingPanName.equals("命宮")||mingPanName.equals("命宫")){
                            canvas.drawText(mingPanName + "解析", x,
                                    lineTop, textPaint);
                        } else {
                            canvas.drawText(mingPanName + "宮解析", x,
                                    lineTop, textPaint);
                        }
                    }
                }

                break;
            }
            // LiuShi and LiuFen draw the same five rows from 10 to 14, with no button.
            case MingPan_LiuShi: {

                float lineTop = firstTop + space * 10;
                canvas.drawText(paipan.getVirtualAgeText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 11;
                canvas.drawText(paipan.getLiuNianText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 12;
                canvas.drawText(paipan.getMonthDayText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 13;
                canvas.drawText(paipan.getLiuShiText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 14;
                canvas.drawText(paipan.getDateText(), x, lineTop, textPaint);
                break;
            }
            case MingPan_LiuFen: {

                float lineTop = firstTop + space * 10;
                canvas.drawText(paipan.getVirtualAgeText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 11;
                canvas.drawText(paipan.getLiuNianText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 12;
                canvas.drawText(paipan.getMonthDayText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 13;
                canvas.drawText(paipan.getLiuShiText(), x, lineTop, textPaint);

                lineTop = firstTop + space * 14;
                canvas.drawText(paipan.getDateText(), x, lineTop, textPaint);
                break;
            }
            // XianTian draws no text rows here, only the button at row 11.
            case MingPan_XianTian: {

                float lineTop = firstTop + space * 11;


                if (!hideDetails) {
                    cellTextPaint.setColor(colorXiantian);
                    cellTextPaint.setAntiAlias(true);
                    textPaint.setColor(Color.WHITE);
                    cellTextPaint.setTextAlign(Align.CENTER);
                    fifthHitRect = new RectF(x - lineHeight * 5, lineTop
                            - lineHeight * 2 + 2, x + lineHeight * 5, lineTop
                            + lineHeight + 3);
                    if (Build.VERSION.SDK_INT >= 21) {
                        canvas.drawRoundRect(x - lineHeight * 5 + 2.5f, lineTop - lineHeight * 2
                                        + 2 + 2.5f, x + lineHeight * 5 - 2.5f,
                                lineTop + lineHeight + 3 - 2.5f,20,20, cellTextPaint);
                    } else {
                        canvas.drawRect(fifthHitRect, cellTextPaint);

                    }
                    if(AppStorage.getPaipanText().equals("0")){
                        if(mingPanName.equals("命宫")) {
                            canvas.drawText(mingPanName + "解析", x,
                                    lineTop, textPaint);
                        } else {
                            canvas.drawText(mingPanName + "宫解析", x,
                                    lineTop, textPaint);
                        }
                    } else {
                        if(mingPanName.equals("命宮")||mingPanName.equals("命宫")){
                            canvas.drawText(mingPanName + "解析", x,
                                    lineTop, textPaint);
                        } else {
                            canvas.drawText(mingPanName + "宮解析", x,
                                    lineTop, textPaint);
                        }
                    }
                }

                break;
            }
            default:
                break;
        }

        // Restores the color the info labels use, undoing the white set for a button label.
        textPaint.setColor(colorTaisui);
        float lineTop = getHeight() / 3.0f * 2.0f + space;


    }


    // 在九宫格内绘制文字
    private void drawGongWei(RectF shape, GongWeiInfo palace,
                             Canvas canvas, int gongweiIndex) {
        // Draws one palace in three passes: the star block from the top-right corner leftwards,
        // then per-type side text, month label and right-hand columns, then the bottom row with
        // palace name, changSheng and ganZhi.
        float left = shape.left;
        float top = shape.top;
        float width = shape.width();
        float height = shape.height();

        // units is the width of one character at the cell text size and acts as the cell's
        // character grid step for every row and column below.
        float units = cellTextPaint.measureText("天");

        cellTextPaint.setColor(Color.RED);
        cellTextPaint.setAntiAlias(true);
        cellTextPaint.setTextAlign(Align.LEFT);


        if (palace != null) {
            // 1. 绘制宫内的星曜和四化
            Map<Integer, Star> stars = palace.getMainStars();
            int count = stars.size();
            for (int i = 0; i < count; ++i) {
                Star star = stars.get(i);
                // Star columns run right to left, eight per band, and the ninth star starts a new
                // band six units lower; e.g. i = 9 gives x = left + width − 2 units and a 6-unit
                // drop.
                float x = left + width - i % 8 * units - units;
                boolean change = false;
                int index = 0;

                // 查看样式修改着是否有这个星曜
                if (highlights != null && highlights.size() > 0) {
                    for (int k = 0; k < highlights.size(); k++) {

                        if ((highlights.get(k).getGongWeiIndex() == gongweiIndex - 1)
                                && star.name.equals(highlights.get(k).getName())) {
                            change = true;
                            index = k;
                            break;
                        }
                    }
                }


                // 星名称的长度
                int len = star.name.length();
                for (int s = 0; s < len; ++s) {
                    // Name characters stack downwards from row 1, each on its own background
                    // square running from y − units + 2 to y + 3.
                    float y = top + units * s + units
                            + units * 6 * (i / 8);

                    // 设置背景色
                    if (change) {
                        // An override's getColor fills the background and its getOrder supplies
                        // the text color, replacing the star's bgColor and color.
                        cellTextPaint.setColor(highlights.get(index).getColor());
                    } else {
                        cellTextPaint.setColor(star.bgColor);
                    }

                    canvas.drawRect(x, y - units + 2, x + units, y + 3,
                            cellTextPaint);

                    //自定义字色
                    if (change) {
                        cellTextPaint.setColor(highlights.get(index).getOrder());
                    } else {
                        cellTextPaint.setColor(star.color);
                    }
                    canvas.drawText(star.name.substring(s, s + 1), x, y,
                            cellTextPaint);
                }

                // 绘制星曜下方的标注
                if (star.descriptor != null) {
                    cellTextPaint.setColor(Color.RED);
                    float y = top + units * 3 + units * 6 * (i / 8);
                    canvas.drawText(star.descriptor, x, y, cellTextPaint);
                }


                // Each palace type shows up to three siHua layers in rows 4, 5 and 6 of the star's
                // column, each on a square of the base size in that layer's color; the layers
                // chosen shift with the type, from birth-level for XianTian to the finest levels
                // for LiuFen.
                switch (palace.getPalaceType()) {
                    // 绘制四化
                    case GongWei_XianTian: {

                        if (star.siHua != null) {
                            float y = top + units * 4 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorXiantian);
                            canvas.drawRect(x, y - baseTextSize, x + baseTextSize,
                                    y + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.siHua, x, y, cellTextPaint);
                        }
                    }
                    break;
                    // 绘制流年四化
                    case GongWei_LiuNian: {

                        if (star.siHua != null) {
                            float y = top + units * 4 + units * 6
                                    * (i / 8);

                            cellTextPaint.setColor(colorXiantian);
                            canvas.drawRect(x, y - baseTextSize, x + baseTextSize,
                                    y + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.siHua, x, y, cellTextPaint);
                        }

                        if (star.daYunSiHua != null) {
                            float y = top + units * 5 + units * 6
                                    * (i / 8);

                            cellTextPaint.setColor(colorDayun);
                            canvas.drawRect(x, y - baseTextSize, x + baseTextSize,
                                    y + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.daYunSiHua, x, y, cellTextPaint);
                        }

                        if (star.liuNianSiHua != null) {
                            float y = top + units * 6 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiunian);
                            canvas.drawRect(x, y - baseTextSize, x + baseTextSize,
                                    y + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuNianSiHua, x, y, cellTextPaint);
                        }
                    }
                    break;
                    // 绘制大运四化
                    case GongWei_DaYun:
                        // Here y is shared: the daYun box sits one unit below row 4 only if the
                        // first box exists or not, since y is advanced before it is drawn either
                        // way.
                        float y = top + units * 4
                                + units * 6 * (i / 8);

                        if (star.siHua != null) {
                            cellTextPaint.setColor(colorXiantian);
                            canvas.drawRect(x, y - baseTextSize, x + baseTextSize,
                                    y + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.siHua, x, y, cellTextPaint);
                        }

                        if (star.daYunSiHua != null) {
                            y += units;

                            cellTextPaint.setColor(colorDayun);
                            canvas.drawRect(x, y - baseTextSize, x + baseTextSize,
                                    y + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.daYunSiHua, x, y, cellTextPaint);
                        }
                        break;

                    // LiuYue drops the birth-level siHua and shows the daYun, liuNian and liuYue
                    // layers in rows 4 to 6.
                    case GongWei_LiuYue: {

                        if (star.daYunSiHua != null) {
                            float y2 = top + units * 4 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorDayun);
                            canvas.drawRect(x, y2 - baseTextSize, x + baseTextSize,
                                    y2 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.daYunSiHua, x, y2, cellTextPaint);
                        }

                        if (star.liuNianSiHua != null) {
                            float y3 = top + units * 5 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiunian);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuNianSiHua, x, y3, cellTextPaint);
                        }
                        if (star.liuYueSiHua != null) {
                            float y3 = top + units * 6 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiuyue);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuYueSiHua, x, y3, cellTextPaint);
                        }
                    }
                    break;
                    case GongWei_LiuRi:

                        if (star.liuNianSiHua != null) {
                            float y3 = top + units * 4 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiunian);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuNianSiHua, x, y3, cellTextPaint);
                        }
                        if (star.liuYueSiHua != null) {
                            float y3 = top + units * 5 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiuyue);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuYueSiHua, x, y3, cellTextPaint);
                        }
                        if (star.liuRiSiHua != null) {
                            float y3 = top + units * 6 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiuri);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuRiSiHua, x, y3, cellTextPaint);
                        }
                        break;
                    case GongWei_LiuShi:
                        if (star.liuYueSiHua != null) {
                            float y3 = top + units * 4 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiuyue);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuYueSiHua, x, y3, cellTextPaint);
                        }
                        if (star.liuRiSiHua != null) {
                            float y3 = top + units * 5 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiuri);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuRiSiHua, x, y3, cellTextPaint);
                        }
                        if (star.liuShiSiHua != null) {
                            float y3 = top + units * 6 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiushi);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuShiSiHua, x, y3, cellTextPaint);
                        }
                        break;
                    case GongWei_LiuFen:
                        if (star.liuRiSiHua != null) {
                            float y3 = top + units * 4 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiuri);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuRiSiHua, x, y3, cellTextPaint);
                        }
                        if (star.liuShiSiHua != null) {
                            float y3 = top + units * 5 + units * 6
                                    * (i / 8);
                            cellTextPaint.setColor(colorLiushi);
                            canvas.drawRect(x, y3 - baseTextSize, x + baseTextSize,
                                    y3 + 3, cellTextPaint);
                            cellTextPaint.setColor(Color.WHITE);
                            canvas.drawText(star.liuShiSiHua, x, y3, cellTextPaint);
                        }
                        break;
                }

            }

            // 2. 绘制边框的文字（年份/大限跨度等）
            float rightWidth = 0;// 左下角文字的宽度
            switch (palace.getPalaceType()) {
                case GongWei_XianTian: {
                    drawSideText(canvas, left, top, units, palace);

                    TextPaint numberPaint = new TextPaint();
                    numberPaint.setAntiAlias(true);
                    numberPaint.setFakeBoldText(true);
                    numberPaint.setColor(colorDaxian);
                    numberPaint.setTextSize(smallTextSize);
                    numberPaint.setTextAlign(Align.CENTER);
                    // The box width is measured on the widest expected range text, "100/100", so
                    // the range is centered in a fixed slot whatever its length.
                    rightWidth = numberPaint.measureText("100/100");
                    canvas.drawText(palace.daXianRange, left + rightWidth
                            / 2, top + height - units / 2, numberPaint);
                }
                break;
                // LiuNian draws the side text, month label and row-10 star columns, then two
                // right-hand boxes: daYun at the cell's right edge and liuNian one unit further
                // left.
                case GongWei_LiuNian: {
                    drawSideText(canvas, left, top, units, palace);
                    rightWidth = drawYearLabel(canvas, palace, left, top,
                            units, height);

                    // 行曜
                    drawXingYaoColumn(canvas,
                            palace, left, top, units);
                    // 绘制大运流年们
                    String daYunGongWei = palace.daYunGongWei;
                    drawStarColumn(canvas, daYunGongWei, colorDayun,
                            left, top, units, width);
                    String liuNianGongWei = palace.liuNianGongWei;
                    // right is one unit in from the cell edge, matching drawStarColumn called with
                    // left − units.
                    float right = left + width - units;
                    cellTextPaint.setColor(colorLiunian);
                    canvas.drawRect(right - units, top + units * 9, right,
                            top + units * 11, cellTextPaint);
                    cellTextPaint.setColor(Color.WHITE);
                    cellTextPaint.setTextAlign(Align.RIGHT);
                    int length = liuNianGongWei.length();
                    for (int r = 0; r < length; ++r) {
                        canvas.drawText(liuNianGongWei.substring(r, r + 1), right, top
                                + units * 10 + r * units - units / 4,
                                cellTextPaint);
                    }
                    break;
                }

                // DaYun shows the age period in the bottom-left slot, lays out the palace stars
                // and the daYun column inline with the same rules as drawXingYaoColumn and
                // drawStarColumn, and draws no side text.
                case GongWei_DaYun: {
                    TextPaint numberPaint = new TextPaint();
                    numberPaint.setAntiAlias(true);
                    numberPaint.setFakeBoldText(true);
                    numberPaint.setTextSize(smallTextSize);
                    numberPaint.setTextAlign(Align.CENTER);
                    numberPaint.setColor(colorDaxian);
                    rightWidth = numberPaint.measureText("100/100");
                    canvas.drawText(palace.agePeriod, left + rightWidth / 2, top
                            + height - units / 2, numberPaint);

                    cellTextPaint.setTextAlign(Align.LEFT);
                    // Palace stars are read by keys 0 to size − 1, each in its own column from the
                    // left, colored for the LiuYao type or otherwise for daYun.
                    Map<Integer, StarDefinition> leftSpaceStars = palace
                            .getPalaceStars();
                    int displayLeftWidth = leftSpaceStars.size();
                    for (int p = 0; p < displayLeftWidth; ++p) {
                        float displayLeft = left + p * units;
                        StarDefinition displayInfo = leftSpaceStars.get(p);
                        if (displayInfo.type == StarDefinition.StarMode.XingYao_LiuYao) {
                            cellTextPaint.setColor(colorLiunian);
                        } else {
                            cellTextPaint.setColor(colorDayun);
                        }

                        String displayString = displayInfo.shortName;
                        int length = displayString.length();
                        for (int s = 0; s < length; ++s) {
                            canvas.drawText(displayString.substring(s, s + 1),
                                    displayLeft, top + units * 10 + s * units,
                                    cellTextPaint);
                        }
                    }

                    // 绘制大运流年们
                    String daYunGongWei = palace.daYunGongWei;
                    float right = left + width;
                    cellTextPaint.setColor(colorDayun);
                    canvas.drawRect(right - units, top + units * 9, right,
                            top + units * 11, cellTextPaint);
                    cellTextPaint.setColor(Color.WHITE);
                    cellTextPaint.setTextAlign(Align.RIGHT);
                    int length = daYunGongWei.length();
                    for (int r = 0; r < length; ++r) {
                        canvas.drawText(daYunGongWei.substring(r, r + 1), right, top
                                + units * 10 + r * units - units / 4,
                                cellTextPaint);
                    }


                    break;
                }
                // Three right-hand columns step one unit leftwards each: daYun at the edge, then
                // liuNian, then liuYue; the string fields must be non-null since their length is
                // read.
                case GongWei_LiuYue: {
                    drawSideText(canvas, left, top, units, palace);
                    rightWidth = drawYearLabel(canvas, palace, left, top,
                            units, height);
                    // 行曜
                    drawXingYaoColumn(canvas,
                            palace, left, top, units);
                    // 绘制大运流年们
                    String daYunGongWei = palace.daYunGongWei;
                    drawStarColumn(canvas, daYunGongWei, colorDayun,
                            left, top, units, width);
                    String liuNianGongWei = palace.liuNianGongWei;
                    drawStarColumn(canvas, liuNianGongWei, colorLiunian,
                            left - units, top, units, width);
                    // 绘制留月或流日或流时
                    String liuYueGongWei = palace.liuYueGongWei;
                    drawStarColumn(canvas, liuYueGongWei, colorLiuyue,
                            left - units * 2, top, units, width);
                    break;
                }
                case GongWei_LiuRi: {
                    drawSideText(canvas, left, top, units, palace);
                    rightWidth = drawYearLabel(canvas, palace, left, top,
                            units, height);

                    // 行曜
                    drawXingYaoColumn(canvas,
                            palace, left, top, units);

                    // 绘制大运流年们
                    String liuNianGongWei = palace.liuNianGongWei;
                    drawStarColumn(canvas, liuNianGongWei, colorLiunian,
                            left, top, units, width);

                    String liuYueGongWei = palace.liuYueGongWei;
                    drawStarColumn(canvas, liuYueGongWei, colorLiuyue,
                            left - units, top, units, width);
                    // 绘制留月或流日或流时
                    String liuRiGongWei = palace.liuRiGongWei;
                    drawStarColumn(canvas, liuRiGongWei, colorLiuri,
                            left - units * 2, top, units, width);

                    //绘制日期
                    TextPaint numberPaint = new TextPaint();
                    numberPaint.setFakeBoldText(true);
                    numberPaint.setColor(colorDayun);
                    numberPaint.setTextAlign(Align.LEFT);
                    numberPaint.setTextSize(baseTextSize/3*2);
                    canvas.drawText(palace.dateInfo, left, top + units*9, numberPaint);

                    break;
                }
                case GongWei_LiuShi: {
                    drawSideText(canvas, left, top, units, palace);
                    rightWidth = drawYearLabel(canvas, palace, left, top,
                            units, height);

                    // 行曜
                    drawXingYaoColumn(canvas,
                            palace, left, top, units);
                    // 绘制大运流年们
                    String liuYueGongWei = palace.liuYueGongWei;
                    drawStarColumn(canvas, liuYueGongWei, colorLiuyue,
                            left, top, units, width);
                    // 绘制留月或流日或流时
                    String liuRiGongWei = palace.liuRiGongWei;
                    drawStarColumn(canvas, liuRiGongWei, colorLiuri,
                            left - units, top, units, width);
                    String liuShiGongWei = palace.liuShiGongWei;
                    drawStarColumn(canvas, liuShiGongWei, colorLiushi,
                            left - units * 2, top, units, width);
                    break;
                }
                case GongWei_LiuFen: {
                    drawSideText(canvas, left, top, units, palace);
                    rightWidth = drawYearLabel(canvas, palace, left, top,
                            units, height);

                    // 行曜
                    drawXingYaoColumn(canvas,
                            palace, left, top, units);

                    // 绘制大运流年们

                    String liuRiGongWei = palace.liuRiGongWei;
                    drawStarColumn(canvas, liuRiGongWei, colorLiuri,
                            left, top, units, width);
                    String liuShiGongWei = palace.liuShiGongWei;
                    drawStarColumn(canvas, liuShiGongWei, colorLiushi,
                            left - units, top, units, width);
                    String liuMinGongWei = palace.liuMinGongWei;
                    drawStarColumn(canvas, liuMinGongWei, colorLiufen,
                            left - units * 2, top, units, width);
                    break;

                }
                default:
                    break;

            }


            // 3. 绘制盘面文字
            float centerWidth = (width - rightWidth) / 3;
            // 绘制宫位文字
            cellTextPaint.setTextAlign(Align.CENTER);
            // Color precedence: the body palace wins over the current xiaoxian palace, which wins
            // over the default.
            if (palace.inBodyPalace) {
                cellTextPaint.setColor(colorShengong);
            } else if (palace.isCurrentXiaoXian()) {
                cellTextPaint.setColor(Color.parseColor("#cea0c8"));
            } else {
                cellTextPaint.setColor(colorXiantian);
            }

            //绘制信息框的尺寸
            cellTextPaint.setStyle(Style.FILL);
            // The name box is two units wide, centered in the first slot, and runs from 1.25 units
            // above the cell bottom down to it.
            canvas.drawRect(left + rightWidth + centerWidth/2 -units,
                    top + height - units -units/4,
                    left + rightWidth + centerWidth/2 + units,
                    top + height, cellTextPaint);

            cellTextPaint.setColor(Color.WHITE);

            canvas.drawText(palace.xianTianGongWei, left + rightWidth
                    + centerWidth / 2, top + height - units / 4, cellTextPaint);

            cellTextPaint.setColor(Color.BLACK);
            // 长生
            canvas.drawText(palace.changSheng, left + rightWidth
                            + centerWidth / 2 + centerWidth, top + height - units / 4,
                    cellTextPaint);
            // 干支
            canvas.drawText(palace.ganZhi, left + rightWidth
                            + centerWidth / 2 + centerWidth * 2, top + height - units / 4,
                    cellTextPaint);

        }
    }

    /**
     * Draws each yearInfos entry as a vertical column from the cell's left edge, one unit per
     * entry, starting at row 7; every entry must be non-null.
     */
    private void drawSideText(Canvas canvas, float left,
                              float top, float units, GongWeiInfo palace) {
        // 绘制左侧文字
        String[] leftInfo = palace.yearInfos;

        cellTextPaint.setColor(colorTaisui);
        cellTextPaint.setTextAlign(Align.LEFT);

        for (int i = 0; i < leftInfo.length; ++i) {
            float displayLeft = left + units * i;
            int len = leftInfo[i].length();
            for (int j = 0; j < len; ++j) {
                canvas.drawText(leftInfo[i].substring(j, j + 1), displayLeft,
                        top + units * (j + 7), cellTextPaint);
            }
        }
    }

    /**
     * Draws getMonth centered in a slot as wide as "一月" at base size and returns that width, which
     * drawGongWei uses to place the bottom-row labels.
     */
    private float drawYearLabel(Canvas canvas, GongWeiInfo palace,
                                float left, float top, float units, float height) {
        // 绘制左下角的标签，返回其宽度
        TextPaint numberPaint = new TextPaint();
        numberPaint.setAntiAlias(true);
        numberPaint.setFakeBoldText(true);
        numberPaint.setTextSize(baseTextSize);
        numberPaint.setTextAlign(Align.CENTER);
        // Measuring a fixed two-character sample keeps the slot width the same across palaces.
        float rightWidth = numberPaint.measureText("一月");
        numberPaint.setColor(colorDaxian);
        canvas.drawText(palace.getMonth(), left + rightWidth / 2, top + height
                - units / 4, numberPaint);
        return rightWidth;
    }

    // 绘制行曜
    private float drawXingYaoColumn(Canvas canvas, GongWeiInfo palace,
                                    float left, float top, float units) {
        cellTextPaint.setTextAlign(Align.LEFT);
        Map<Integer, StarDefinition> leftSpaceStars = palace
                .getPalaceStars();
        int displayLeftWidth = leftSpaceStars.size();
        for (int p = 0; p < displayLeftWidth; ++p) {
            float displayLeft = left + p * units;
            StarDefinition displayInfo = leftSpaceStars.get(p);
            if (displayInfo.type == StarDefinition.StarMode.XingYao_LiuYao) {
                cellTextPaint.setColor(colorLiunian);
            } else {
                cellTextPaint.setColor(colorDayun);
            }

            String displayString = displayInfo.shortName;
            int length = displayString.length();
            for (int s = 0; s < length; ++s) {
                canvas.drawText(displayString.substring(s, s + 1), displayLeft,
                        top + units * 10 + s * units, cellTextPaint);
            }
        }

        // The return value is 0 in every case and callers ignore it.
        return 0;
    }

    // 绘制右边的大运流年流月
    private float drawStarColumn(Canvas canvas, String star, int colorStar,
                                 float left, float top, float units, float width) {
        float right = left + width;
        cellTextPaint.setColor(colorStar);
        // The box is two units tall, so two characters fit inside it and longer labels run on
        // below it.
        canvas.drawRect(right - units, top + units * 9, right,
                top + units * 11, cellTextPaint);
        cellTextPaint.setColor(Color.WHITE);
        cellTextPaint.setTextAlign(Align.RIGHT);
        // Text is drawn right-aligned at the box's right edge, one character per unit, starting a
        // quarter unit above row 10; cellTextPaint is left white and right-aligned, and later
        // users set their own color and alignment.
        int length = star.length();
        for (int r = 0; r < length; ++r) {
            canvas.drawText(star.substring(r, r + 1), right, top + units * 10 + r
                    * units - units / 4, cellTextPaint);
        }
        return 0;
    }

    // 点击相关
    private String pressedBranch;
    /**
     * pressedRegion, pressTime and pressedBranch are recorded on ACTION_DOWN and compared on
     * ACTION_UP to decide whether a tap happened.
     */
    private int pressedRegion;
    private long pressTime;

    /**
     * Returns true for every event so the view keeps receiving the gesture and its ACTION_UP;
     * other actions such as moves change no state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (paipan == null) {
            pressTime = 0;
            return true;
        }

        float x = event.getX();
        float y = event.getY();
        //按下事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            pressedRegion = hitTestRegion(x, y);
            pressedBranch = getBranchAt(x, y);
        }
        //弹起事件
        else if (event.getAction() == MotionEvent.ACTION_UP) {

            String releaseBranch = getBranchAt(x, y);

            Log.e("Touch", "点击的天干地支："+pressedBranch + " , " + releaseBranch);

            //弹起与点击时间差
            if (System.currentTimeMillis() - pressTime < 200) {

                // A region tap needs the same region on press and release; otherwise the cell test
                // below runs, so a press on a region released elsewhere can still count as a cell
                // tap if both points fall in one cell.
                if (pressedRegion != HIT_NONE
                        && pressedRegion == hitTestRegion(x, y)) {

                    // The first area maps to onRegionOneClicked, the second to onRegionTwoClicked,
                    // the third to onPanTypeSelected and the button to onPanTypeAndNameSelected
                    // with the current name.
                    if (pressedRegion == HIT_FIRST) {
                        listener.onRegionOneClicked(currentPanType);
                    } else if (pressedRegion == HIT_SECOND) {
                        listener.onRegionTwoClicked(currentPanType);
                    } else if (pressedRegion == HIT_THIRD) {
                        listener.onPanTypeSelected(currentPanType);
                    } else if (pressedRegion == HIT_FOURTH) {
                        listener.onRegionFourClicked(currentPanType);
                    } else if (pressedRegion == HIT_FIFTH) {
                        listener.onPanTypeAndNameSelected(currentPanType, mingPanName);
                    }

                } else {
                    // 检查是否点击了某个宫位
                    if (pressedBranch != null && pressedBranch.equals(releaseBranch)) {
                        //触发的点击宫位名称

                        String name = getPalaceName(pressedBranch);
                        Log.e("", "点击的地支:"+pressedBranch+" 宫位名称 ： "+name);


                        // 添加振动
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        // A 20 ms vibration confirms the cell tap before the callback runs.
                        vibrator.vibrate(20);

                        // index is the position of the branch in ApiConstants.DI_ZHI_NAMES, left
                        // at 0 if it is not found.
                        int index = 0;
                        for (int i = 0; i < ApiConstants.DI_ZHI_NAMES.length; i++) {
                            if (pressedBranch.equals(ApiConstants.DI_ZHI_NAMES[i])) {
                                index = i;
                                break;
                            }
                        }

                        // 触发回调
                        listener.onBranchSelected(paipan, name, index);

                        // Returning here leaves the stored press state as it is; the next
                        // ACTION_DOWN overwrites all three fields.
                        return true;
                    }

                    // A released tap that matched neither a region nor one cell clears the press
                    // so it cannot pair with a later release.
                    pressTime = 0;
                    pressedRegion = HIT_NONE;
                    pressedBranch = null;
                }
            } else {
                pressTime = 0;
                pressedRegion = HIT_NONE;
                pressedBranch = null;
            }
        }

        return true;
    }

    // 计算出用户点击的宫位
    // 宫位名称
    private String getPalaceName(String diZhi) {
        // 宫位名称的信息
        for (int index = 0; index < earthlyBranches.length; ++index) {
            // Finds the palace whose diZhi equals the branch by asking findPalace for each entry
            // of earthlyBranches; findPalace must return non-null for every entry reached, and an
            // unmatched branch gives null.
            RectF gongweiRect = cellRects.get(earthlyBranches[index]);
            GongWeiInfo palace = paipan.findPalace(earthlyBranches[index]);
            // Returns the display name; under setting "1" a name from the simplified list is
            // swapped as the existing note below says.
            if (palace.diZhi.equals(diZhi)) {
                String[] palaceNames = {"命宫", "事业", "财帛", "迁移", "夫妻", "福德", "疾厄", "田宅",
                        "子女", "父母", "兄弟", "交友"};
                String[] traditionalPalaceNames = {"命宮", "事業", "財帛", "遷移", "夫妻", "福德", "疾厄", "田宅",
                        "子女", "父母", "兄弟", "交友"};
                // With setting "1", a name from palaceNames is swapped for the entry at the same
                // index in traditionalPalaceNames, which holds the same names in traditional
                // characters. Names not in the list are returned unchanged.
                if (AppStorage.getPaipanText().equals("1")) {
                    for (int i = 0; i < palaceNames.length; i++) {
                        if (palace.getDisplayGongWei().equals(palaceNames[i])) {
                            return traditionalPalaceNames[i];
                        }
                    }
                } else {
                    return palace.getDisplayGongWei();
                }
                return palace.getDisplayGongWei();
            }
        }

        return null;
    }

    /**
     * Tests the five areas in a fixed order and returns the first hit; RectF.contains counts the
     * left and top edges but not the right and bottom, so x = 390 on a 270–390–630 split belongs
     * to the second area. Null areas are skipped.
     */
    private int hitTestRegion(float x, float y) {
        if (firstHitRect != null && firstHitRect.contains(x, y)) {
            return HIT_FIRST;
        }

        if (secondHitRect != null && secondHitRect.contains(x, y)) {
            return HIT_SECOND;
        }

        if (thirdHitRect != null && thirdHitRect.contains(x, y)) {
            return HIT_THIRD;
        }

        if (fourthHitRect != null && fourthHitRect.contains(x, y)) {
            return HIT_FOURTH;
        }

        if (fifthHitRect != null && fifthHitRect.contains(x, y)) {
            return HIT_FIFTH;
        }

        return HIT_NONE;
    }


    /**
     * Receives the view's tap results; all calls come from onTouchEvent after a completed short
     * tap, with the chart type current at the last setPaipan call.
     */
    public interface PaipanViewListener {
        void onPanTypeSelected(MingPanData.MingPanType type);

        void onPanTypeAndNameSelected(MingPanData.MingPanType type, String name);

        void onBranchSelected(MingPanData paipan, String name, int index);

        void onRegionOneClicked(MingPanData.MingPanType type);

        void onRegionTwoClicked(MingPanData.MingPanType type);

        void onRegionFourClicked(MingPanData.MingPanType type);
    }


    // 计算宫位的中心点，并限制在中间区域的边上
    public PointF getCellCenter(String branch) {
        // Returns the cell center pulled onto the central frame's edge: x beyond 3.2 cells snaps
        // to 3 cells, x below 0.8 snaps to 1, and y is clamped the same way. With 270 by 360
        // cells, the corner cell at (0, 0) has center (135, 180) and becomes (270, 360), the
        // frame's top-left corner.
        RectF rect = this.cellRects.get(branch);
        PointF point = new PointF();

        try {
            float cellWidth = this.viewWidth / 4.0F;
            float cellHeight = this.viewHeight / 4.0F;
            point.x = rect.left + cellWidth / 2.0F;
            point.y = rect.top + cellHeight / 2.0F;
            // Middle-column centers fall between the bounds and keep their x; e.g. 405 and 675
            // stay unchanged with 270 px cells.
            if (point.x > cellWidth * 3.2D) {
                point.x = cellWidth * 3.0F;
            }

            if (point.x < cellWidth * 0.8D) {
                point.x = cellWidth;
            }

            if (point.y < cellHeight * 0.8D) {
                point.y = cellHeight;
            }

            if (point.y > cellHeight * 3.2D) {
                point.y = cellHeight * 3.0F;
            }
        } catch (NullPointerException e) {
            // A branch with no cell gives a null rect; the exception is caught and the point is
            // returned with its default coordinates (0, 0).
            e.printStackTrace();
        }

        return point;
    }

    /**
     * Scans ApiConstants.DI_ZHI_NAMES and returns the first name whose cell contains the point, or
     * null before the first draw or outside all cells; these names must match the keys
     * drawPanFrame stores.
     */
    private String getBranchAt(float x, float y) {
        for (int i = 0; i < ApiConstants.DI_ZHI_NAMES.length; i++) {
            RectF shape = cellRects.get(ApiConstants.DI_ZHI_NAMES[i]);
            if (shape != null && shape.contains(x, y)) {
                return ApiConstants.DI_ZHI_NAMES[i];
            }
        }
        return null;
    }
}
