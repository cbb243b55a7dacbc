/*
 * Renders a twelve-palace chart as a 4x4 grid: the outer twelve cells are keyed by branch name and
 * the 2x2 centre shows an icon and user text. onDraw rebuilds the grid geometry and text size,
 * draws the centre, then for each branch copies matching age data into the chart's palace, tints
 * highlighted cells, and draws each palace's labels, stars, highlights and red arrows. setChart,
 * setHighlights and onSizeChanged capture the view size first. A short tap that starts and ends in
 * the same cell vibrates and reports that cell to the registered listener.
 */
package cn.galvalix.wannianli.paipan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.mingpanbean.AgeIndexModel;
import cn.galvalix.wannianli.ApiConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SihuaPanView extends View {
    /**
     * Idle touch state; onTouchEvent reports a tap only while touchState equals this.
     */
    public static final int NONE = -1;
    /**
     * Recomputed by drawGrid on every pass, so drawCenter and drawCell must run after drawGrid
     * within the same onDraw.
     */
    private float textSize;
    private float cellUnit;
    private float smallTextSize;
    private Paint linePaint = new Paint();
    private TextPaint labelPaint = new TextPaint();
    private TextPaint starPaint = new TextPaint();
    private int viewWidth = -1;
    private int viewHeight = -1;           // 显示紫微盘的View的高度
    private MingPanData chart = null;
    private MingPanData.MingPanType chartLayout;
    private RectF centerRect = new RectF();         // 中宫区域
    private RectF spareRectA;
    private RectF spareRectB;
    private RectF spareRectC;
    private RectF spareRectD;
    /**
     * Branch label to cell rectangle, refilled by drawGrid on each draw. cellCenter, findCellAt
     * and onDraw look rectangles up by branch strings, so those strings must equal drawGrid's
     * labels. Before the first draw the map is empty and findCellAt finds nothing.
     */
    private LinkedHashMap<String, RectF> cellRects = new LinkedHashMap<>();
    private int spareIndex;
    Paint iconPaint = new Paint();
    /**
     * Matched in drawCell by palace index and star short name. A match paints the glyph background
     * with getColor and the glyph with getOrder.
     */
    private List<GongWeiStyle> highlights = new ArrayList<>();   // 高亮显示的宫位信息
    private String highlightKey = "";                // 高亮的地支
    private String userInfo = null;					// 中宫显示的用户信息
	/**
	 * Replaced by setAgeIndex. onDraw matches getSetAgeIndex against each branch's 1-based
	 * position.
	 */
	public List<AgeIndexModel> ageIndexes = new ArrayList<AgeIndexModel>();

    private int textColor;
    private int shenGongColor;
    private int xianTianColor;
    private int daYunColor;
    private int liuNianColor;
    private int liuYueColor;
    private int liuRiColor;
    private int liuShiColor;
    private int liuFenColor;
    private int xiaoXianColor;
    private int taiSuiColor;
    private int daXianColor;
    /**
     * Order of this array defines the idx passed to drawCell. That idx picks the opposite palace
     * (idx±6) and the direction of self-sihua arrows.
     */
    private String[] branches;
    private String[] mingPanNames;

    public SihuaPanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources r = this.getResources();

        textColor = r.getColor(R.color.textcolor);
        shenGongColor = r.getColor(R.color.shengong);
        xianTianColor = r.getColor(R.color.xiantian);
        daYunColor = r.getColor(R.color.dayun);
        liuNianColor = r.getColor(R.color.liunian);
        liuYueColor = r.getColor(R.color.liuyue);
        liuRiColor = r.getColor(R.color.liuri);
        liuShiColor = r.getColor(R.color.liushi);
        liuFenColor = r.getColor(R.color.liufen);
        xiaoXianColor = r.getColor(R.color.xiaoxian);
        taiSuiColor = r.getColor(R.color.taisuishalu);
        daXianColor = r.getColor(R.color.daxian);
        branches = r.getStringArray(R.array.dizhi);
        mingPanNames = r.getStringArray(R.array.mingpan);
        nextYearIcon = BitmapFactory.decodeResource(r, R.drawable.year_next);
        prevYearIcon = BitmapFactory.decodeResource(r, R.drawable.year_pre);
        reportIcon = BitmapFactory.decodeResource(r, R.drawable.ziwei_report);
    }

    // 点击宫位的监听
    public interface OnCellSelectedListener {
        public void onCellSelected(int postion, String cell);
    }

    private OnCellSelectedListener listener;

    /**
     * 设置点击宫位的监听
     *
     * @param listener
     */
    public void setPaipanViewListener(OnCellSelectedListener listener) {
        this.listener = listener;
    }

    private void updateSize() {
        // Size is read here rather than in onDraw, so the grid uses the size captured at the last
        // setChart, setHighlights or onSizeChanged call.
        viewHeight = this.getHeight();
        viewWidth = this.getWidth();
        linePaint.setColor(Color.RED);
        cellUnit=(float) (viewWidth)/32;
    }

    /**
     * chart must not be null. View size is captured here, in setHighlights and in onSizeChanged,
     * so the grid uses the size the view had at the last of these calls.
     */
    public void setChart(MingPanData chart) {
        this.chart = chart;
        chartLayout = chart.getType();
        this.highlightKey = "";
        // A new chart clears any highlight key and highlight list left from the previous chart.
        this.highlights = new ArrayList<>();
        updateSize();
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 设置高亮的宫位
     *
     * @param highlights
     * @param key
     */
    public void setHighlights(List<GongWeiStyle> highlights, String key) {
        this.highlights = new ArrayList<>();
        // The caller's list is kept by reference, so later edits show on the next draw. key must
        // not be null because onDraw calls length() on it; an empty key turns cell tinting off.
        this.highlights = highlights;
        this.highlightKey = key;
        updateSize();
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(Color.WHITE);
        if (chart != null) {
            // Must come first: it fills cellRects, centerRect and textSize, which everything below
            // reads.
            drawGrid(canvas);
            drawCenter(centerRect, chart, canvas);

            for (int i = 0; i < branches.length; ++i) {

                // Null if this branch string is not one of drawGrid's twelve labels.
                RectF r = cellRects.get(branches[i]);

                GongWeiInfo cell = chart.findPalace(branches[i]);
                //当前需要设置的虚岁
                int newIndex = i + 1;
                // The first entry whose set age index equals the 1-based position wins, e.g.
                // branch i=0 takes the entry with index 1. The values are written into the chart's
                // palace object, so they persist on it after this draw.
                for (int j = 0; j < ageIndexes.size(); j++) {
                    if (ageIndexes.get(j).getSetAgeIndex() == newIndex) {
                        try {
                            cell.palaceVisitCount = ageIndexes.get(j).getSetLiuNian();
                            cell.starVisitCount = ageIndexes.get(j).getSetXuSui();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }

                if (highlightKey.length() > 0) {
                    String[] matchBranches = chart.getBranchesByBranch(highlightKey);
                    // Every branch returned for the highlight key gets a translucent red fill.
                    // Null entries are skipped, and the fill is drawn before drawCell so text
                    // lands on top.
                    for (int j = 0; j < matchBranches.length; j++) {
                    	Log.i("pointSizhi",j+"----"+matchBranches[j]);
                        if (matchBranches[j] != null && matchBranches[j].equals(branches[i])) {
                            // 高亮显示的宫位使用红色
                            Paint paint = new Paint();
                            paint.setColor(getResources().getColor(R.color.red_color_alpha));
                            paint.setStyle(Paint.Style.FILL);
                            canvas.drawRect(r.left, r.top, r.right, r.bottom, paint);
                        }
                    }
                }
                drawCell(r, cell, canvas, i);//画十二宫
            }
        }
    }

    /**
     * 画十二宫的格子布局
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
    	
		canvas.drawColor(Color.parseColor("#f4f0e7"));

        // Quarter sizes of the view. For an 800x1000 view, unitX1=200 and uintY1=250, so Unit8=25,
        // Unit13≈19.2 and textSize becomes 19.2, the smaller of the two.
        float unitX1 = (float) viewWidth / 4;
        float uintY1 = (float) viewHeight / 4;
        centerRect.bottom = uintY1 * 3;//中心框
        centerRect.left = unitX1;
        centerRect.right = unitX1 * 3;//中心框
        centerRect.top = uintY1;
        
        float Unit8 = unitX1 / 8;
        float Unit13 = uintY1 / 13;
        if (Unit8 > Unit13) {
            textSize = Unit13;
        } else {
            textSize = Unit8;
        }
        starPaint.setTextSize(textSize);
        starPaint.setFakeBoldText(true);
        smallTextSize = textSize * 2 / 3f;
        linePaint.setColor(textColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        // Labels are consumed in fill order, columns left to right and each column top to bottom,
        // skipping the centre. The result puts 巳 at top left, 申 at top right, 亥 at bottom right
        // and 寅 at bottom left. Any reordering must follow that fill order.
        String[] cellLabels = {"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申", "酉", "戌", "亥"};
        int cellAppendIndex = 0;
        // 按列从左到右、每列从上到下依次放入宫位，跳过中间的四格
        for (int i = 0; i < 4; ++i) {
            float startX = i * unitX1;
            float endX = (i + 1) * unitX1;
            for (int j = 0; j < 4; ++j) {
                // The four centre cells form centerRect and get no palace.
                if ((i == 1 || i == 2) && (j == 1 || j == 2)) {
                    continue;
                }
                float sy = j * uintY1;
                float ey = (j + 1) * uintY1;
                RectF r = new RectF(startX, sy, endX, ey);
                // put overwrites each label's previous rectangle, so the map always holds the same
                // twelve keys.
                cellRects.put(cellLabels[cellAppendIndex++], r);
                canvas.drawRect(r, linePaint);
            }
        }
    }
    /**
     * 中宫显示的用户信息
     * @param userInfo
     */
	public void setUserInfo(String userInfo) {
		// No redraw is requested, and userInfo starts null while drawCenter passes it straight to
		// drawText, so this should be called before the first draw with a chart.
		this.userInfo = userInfo;
	}
    /**
     * 记录当前虚岁对应的岁数
     * @param addAgeIndexs
     */
    public void setAgeIndex(List<AgeIndexModel> addAgeIndexs){
    	this.ageIndexes = new ArrayList<AgeIndexModel>();
    	// Also no redraw; new ages appear on the next draw.
    	this.ageIndexes = addAgeIndexs;
    }
    /**
     * Positions in the centre are derived from glyphWidth, the measured width of one glyph, rather
     * than from textSize.
     */
    private void drawCenter(RectF centerRect, MingPanData chart, Canvas canvas) {
        // 左上角坐标
        float startX = centerRect.left;
        // 宽
        float width = centerRect.width();
        // 起始y坐标
        float startY = centerRect.top + centerRect.height() / 6 + textSize;

        labelPaint.setTextSize(textSize);
        labelPaint.setFakeBoldText(false);//不加粗
        labelPaint.setColor(taiSuiColor);
     // 抗锯齿
        labelPaint.setAntiAlias(true);
        String month = "月";
        float glyphWidth = labelPaint.measureText(month);
        float y = startY - textSize * 3;
        
        
        iconPaint.setAntiAlias(true); // 抗锯齿
        iconPaint.setTextAlign(Paint.Align.CENTER);
        
        
        //紫微斗数icon
        float bmIconX=startX + width / 4 * 1;
        // The icon's top-left corner sits a quarter of the way across the centre, five glyph
        // widths below y.
        float bmIconY=y + glyphWidth * 5;
        canvas.drawBitmap(reportIcon, bmIconX, bmIconY, iconPaint);
        
        labelPaint.setTextAlign(Paint.Align.CENTER);
        //用户信息
        float centerX=startX + width/2;
        // Nine glyph widths below y, horizontally centred because labelPaint is set to CENTER just
        // above.
        float centerY=y + glyphWidth * 8 + glyphWidth * 1;
        canvas.drawText(userInfo, centerX, centerY, labelPaint);
        
        
        labelPaint.setTextSize(textSize / 3 * 4);
        
        float x = startX + width/2;
    	float show = this.getHeight()/3f*2 + glyphWidth;
    }

    /**
     * 画12个宫位
     *
     * @param r
     * @param cell
     * @param canvas
     */
    private void drawCell(RectF r, GongWeiInfo cell, Canvas canvas, int idx) {
        float startX = r.left;
        float startY = r.top;
        float width = r.width();
        float height = r.height();

        // A null palace leaves only the empty rectangle drawGrid drew.
        if (cell != null) {
            linePaint.setColor(textColor);
            linePaint.setStrokeWidth(2);
            linePaint.setStyle(Paint.Style.STROKE);

            // 分隔线
            canvas.drawLine(startX, startY + height * 2 / 3, startX + width,
                    startY + height * 2 / 3, linePaint);
            // Together with the full-width line at two thirds, these lines split the bottom third
            // into a left column, a right column, and a middle strip halved at five sixths.
            canvas.drawLine(startX + width / 5, startY + height * 5 / 6,
                    startX + width * 4 / 5, startY + height * 5 / 6, linePaint);
            // 左侧首部地支与右侧末尾地支之间的分隔线
            canvas.drawLine(startX + width / 5, startY + height * 2 / 3,
                    startX + width / 5, startY + height, linePaint);
            canvas.drawLine(startX + width * 4 / 5, startY + height * 2 / 3,
                    startX + width * 4 / 5, startY + height, linePaint);

            // 天干地支
            float y = startY + height * 5 / 6;
            // 根据字号大小
            float x = startX + textSize;

            labelPaint.setTextSize(textSize);
            labelPaint.setColor(Color.BLACK);
            labelPaint.setAntiAlias(true);// 抗锯齿

            // ganZhi and xianTianGongWei need at least two characters: the first is drawn on one
            // line and the second one text size below.
            canvas.drawText(cell.ganZhi.substring(0, 1), x, y, labelPaint);                          // 渲染天干
            canvas.drawText(cell.ganZhi.substring(1, 2), x, y + textSize, labelPaint); //渲染地支

            // Moves to the right-hand column of the bottom strip.
            x += width * 4 / 5;                                                                       // 开始渲染先天宫位

            canvas.drawText(cell.xianTianGongWei.substring(0, 1), x, y, labelPaint);
            canvas.drawText(cell.xianTianGongWei.substring(1, 2), x, y + textSize, labelPaint);

            x = startX + width / 2;                                     // 四化运宫
            y = startY + height * 5 / 6 - textSize / 2;

            // labelPaint is shared and is not set back to LEFT here, so later text drawn with it
            // (including the stem and branch of later cells) is also centred on its x.
            labelPaint.setTextAlign(Paint.Align.CENTER);

            // 四化渲染
            canvas.drawText(cell.siHuaYunGong, x, y, labelPaint);

            // 渲染运宫年龄范围
            float ageY = startY + height * 5 / 6 + textSize * 3 / 2;
            // The age range sits centred one and a half text sizes below the five-sixths line, in
            // the lower middle strip.
            canvas.drawText(cell.agePeriodBegin + "-" + cell.agePeriodEnd, x, ageY, labelPaint);
            //渲染虚岁
            TextPaint textAgeIndex = new TextPaint();
            textAgeIndex.setFakeBoldText(true);// 加粗
            textAgeIndex.setAntiAlias(true);// 抗锯齿
            textAgeIndex.setColor(Color.BLACK);
            textAgeIndex.setTextSize(textSize * 4 / 5);
            textAgeIndex.setTextAlign(Paint.Align.CENTER);
            float yearY = startY + height * 2 / 3 - textSize * 1 / 2;
            // A visit count of 0 hides the year/age line. Values come from the age indexes copied
            // in onDraw.
            if (cell.palaceVisitCount != 0) {
                canvas.drawText(cell.palaceVisitCount + "年" + cell.starVisitCount + "岁", x, yearY, textAgeIndex);
            }

            // Drawn as white characters on a red block at the cell's right edge; drawVerticalText
            // takes the background colour first.
            if (cell.laiYin != null && cell.laiYin.length() > 0) {
                // 竖向显示
                drawVerticalText(canvas, cell.laiYin, Color.RED, Color.WHITE, startX, startY, textSize, width);
            }

            // 开始绘制星耀
            starPaint.setColor(Color.RED);
            starPaint.setAntiAlias(true);   // 抗锯齿
            starPaint.setTextAlign(Paint.Align.LEFT);    // 文字左对齐
            starPaint.setTextSize(textSize * 4 / 3);

            Map<Integer, StarStyle> starMaps = cell.getStarsByIndex();
            // Stars are fetched by keys 0..size-1, so the map's keys must be contiguous from 0.
            final int size = starMaps.size();
            for (int i = 0; i < size; ++i) {
                StarStyle starStyle = starMaps.get(i);
                // Only the first star, when it has a label, draws an arrow from this cell's centre
                // to the opposite palace. For example, idx 2 points to branches[8]. The label is
                // placed one and a half text sizes from the arrow head, toward the source cell in
                // both x and y.
                if (i == 0 && starStyle.label.length() > 0) {
                    PointF p1 = cellCenter(branches[idx]);
                    PointF p2;
                    if (idx > 5) {
                        p2 = cellCenter(branches[idx - 6]);
                    } else {
                        p2 = cellCenter(branches[idx + 6]);
                    }

                    labelPaint.setColor(Color.RED);
                    if (p1.x > p2.x) {//右侧
                        if (p1.y > p2.y) {
                            canvas.drawText(starStyle.label, p2.x + 3 * (textSize) / 2, p2.y + 3 * (textSize) / 2, labelPaint);
                        } else {
                            canvas.drawText(starStyle.label, p2.x + 3 * (textSize) / 2, p2.y - 3 * (textSize) / 2, labelPaint);
                        }
                    } else {//left
                        if (p1.y > p2.y) {
                            canvas.drawText(starStyle.label, p2.x - 3 * (textSize) / 2, p2.y + 3 * (textSize) / 2, labelPaint);
                        } else {
                            canvas.drawText(starStyle.label, p2.x - 3 * (textSize) / 2, p2.y - 3 * (textSize) / 2, labelPaint);
                        }
                    }
                    drawArrow(canvas, Color.RED, textSize / 2, p1.x, p1.y, p2.x, p2.y);
                }
                if (starStyle.shortName == null) {
                    // Returns from the whole method, not just the loop, so no star after the first
                    // one without a short name is drawn.
                    return; // 到星耀画完了就结束
                }
                // 当前星耀起始的X坐标
                float curStartX = startX + (i % 7) * (textSize) * 4 / 3;
                boolean setHightLight = false;
                int hightOrder = 0;
                if (highlights != null && highlights.size() > 0) {
                    // The first highlight with the same palace index and star short name wins; its
                    // list position is kept for the colours below.
                    for (int j = 0; j < highlights.size(); j++) {
                        GongWeiStyle style = highlights.get(j);
                        if (style.getGongWeiIndex() == idx && starStyle.shortName.equals(style.getName())) {
                            // 如果设置了宫位，且匹配上了，就给需要高亮的字体设置新的颜色
                            setHightLight = true;
                            hightOrder = j;
                            break;
                        }
                    }
                }

                for (int j = 0, scope = starStyle.shortName.length(); j < scope; ++j) {
                    // y坐标增加
                    float curStartY = startY + (i / 7) * 6 * (textSize) * 4 / 3 + j * (textSize) * 4 / 3 + (textSize) * 4 / 3;
                    // 设置星耀名字的高亮效果
                    if (setHightLight) {
                        starPaint.setColor(highlights.get(hightOrder).getColor());
                        // The background box is painted in the highlight's getColor before the
                        // glyph, which is then drawn in its getOrder colour.
                        canvas.drawRect(curStartX, curStartY - textSize - textSize / 6, curStartX + (textSize + textSize / 5 + 0), curStartY + 5 + textSize / 6, starPaint);
                    }
                    // 设置星耀名字的颜色
                    if (setHightLight) {
                        starPaint.setColor(highlights.get(hightOrder).getOrder());
                    } else {
                        starPaint.setColor(starStyle.color);
                    }

                    canvas.drawText(starStyle.shortName.substring(j, j + 1), curStartX, curStartY, starPaint);
                }

                if (starStyle.siHua != null) {
                    // 设置四化的颜色
                    starPaint.setColor(Color.RED);
                    // The sihua mark is drawn three steps down, directly under a two-character
                    // star name.
                    float tempY = startY + (i / 7) * 6 * (textSize) * 4 / 3 + 3 * (textSize) * 4 / 3;
                    // 四化的位置
                    canvas.drawText(starStyle.siHua, curStartX, tempY, starPaint);
                }

                // 自化
                if (starStyle.hasSelfSiHuaPan) {
                    float startHuaY = startY + (i / 7) * 6 * (textSize) * 4 / 3 + 2 * (textSize) * 4 / 3;
                    float endY = startY + height * 2 / 3 - textSize * 1 / 2;

                    linePaint.setColor(Color.RED);
                    // Arrow direction depends only on idx: 0, 1, 2 and 11 point down; 3 and 4
                    // point left; 5 to 8 point up; 9 and 10 point right.
                    switch (idx) {
                        case 0:
                        case 1:
                        case 2:
                        case 11:// 四化箭头向下
                            labelPaint.setColor(Color.RED);
                            float startX0 = curStartX + textSize;//开始字体的x坐标
                            float startY0 = startY + height * 2 / 3 - 2 * textSize;   //开始字体的y坐标
                            canvas.drawText(starStyle.siHuaPanOfSelf, startX0, startY0, labelPaint);
                            canvas.drawLine(curStartX + textSize * 2 / 3, startHuaY, curStartX + textSize * 2 / 3, endY, linePaint);
                            drawArrow(canvas, Color.RED, textSize / 2, curStartX + textSize * 2 / 3, endY, curStartX + textSize * 2 / 3, startY + height);
                            break;
                        case 3:
                        case 4:// 四化箭头向左
                            labelPaint.setColor(Color.RED);
                            float startX1 = curStartX + textSize;//开始字体的x坐标
                            // Shifting up by textSize times the star index gives each star's
                            // sideways arrow its own row.
                            float startY1 = startY + height * 2 / 3 - 2 * textSize - textSize * i;   //开始字体的y坐标
                            canvas.drawText(starStyle.siHuaPanOfSelf, startX1, startY1, labelPaint);
                            canvas.drawLine(curStartX + textSize * 2 / 3, startHuaY, curStartX + textSize * 2 / 3, endY - textSize * i, linePaint);
                            drawArrow(canvas, Color.RED, textSize / 2, curStartX + textSize * 2 / 3, endY - textSize * i, startX, endY - textSize * i);
                            break;
                        case 6:
                        case 7:
                        case 8:
                        case 5:// 四化箭头向上
                            labelPaint.setColor(Color.RED);
                            float startX2 = curStartX + textSize;//开始字体的x坐标
                            float startY2 = startHuaY + textSize;   //开始字体的y坐标
                            canvas.drawText(starStyle.siHuaPanOfSelf, startX2, startY2, labelPaint);
                            // The upward case draws no separate shaft; drawArrow draws the line
                            // itself.
                            drawArrow(canvas, Color.RED, textSize / 2, curStartX + textSize * 2 / 3, startY2, curStartX + textSize * 2 / 3, startY);
                            break;

                        case 9:
                        case 10:// 四化箭头向右
                            labelPaint.setColor(Color.RED);
                            float startX3 = curStartX + textSize;//开始字体的x坐标
                            float startY3 = startY + height * 2 / 3 - 2 * textSize - textSize * i;   //开始字体的y坐标
                            canvas.drawText(starStyle.siHuaPanOfSelf, startX3, startY3, labelPaint);
                            canvas.drawLine(curStartX + textSize * 2 / 3, startHuaY, curStartX + textSize * 2 / 3, endY - textSize * i, linePaint);
                            drawArrow(canvas, Color.RED, textSize / 2, curStartX + textSize * 2 / 3, endY - textSize * i, startX + width, endY - textSize * i);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * 垂直排布文字(目前主要用于渲染来因宫标识）
     *
     * @param canvas       画布
     * @param starText     要渲染的文字
     * @param bgColor      背景色
     * @param starColor    文字颜色
     * @param startX       开始x坐标
     * @param startY       开始y坐标
     * @param starTextSize 字体大小
     * @param width        宫位所在的矩形宽度
     * @return 固定返回0
     */
    private float drawVerticalText(final Canvas canvas, String starText, int bgColor, int starColor, float startX,
                                   float startY, float starTextSize, float width) {
        // Works from the cell's right edge. The background block spans rows 6 to 8 of
        // starTextSize, and each character is right-aligned one starTextSize below the previous,
        // starting near row 7. starPaint's colour, size and alignment are left changed.
        float sx = startX + width;
        starPaint.setColor(bgColor);
        canvas.drawRect(sx - starTextSize, startY + starTextSize * 6, sx, startY + starTextSize * 8,
                starPaint);
        starPaint.setColor(starColor);
        starPaint.setTextSize(starTextSize);
        starPaint.setTextAlign(Paint.Align.RIGHT);

        for (int i = 0, scope = starText.length(); i < scope; ++i) {
            float y = startY + i * starTextSize + 7 * starTextSize - starTextSize / 4;
            canvas.drawText(starText.substring(i, i + 1), sx, y, starPaint);
        }
        return 0;
    }

    /**
     * 获取指定宫位的中心位置
     * @param cell
     * @return
     */
    private PointF cellCenter(String cell) {
        RectF r = cellRects.get(cell);
        PointF pf = new PointF();
        try {
            // Starts at the cell's centre, then snaps any x or y lying outside the centre
            // rectangle onto its edge. For an 800-wide view (unitX 200), the top-left cell's x of
            // 100 becomes 200, while a column-1 cell keeps 300. An unknown branch gives a null
            // rect; the exception is caught and (0,0) is returned.
            float unitX = (float) viewWidth / 4;
            float unitY = (float) viewHeight / 4;
            pf.x = r.left + unitX / 2;
            pf.y = r.top + unitY / 2;

            if (pf.x > unitX * 3.2) {
                pf.x = unitX * 3;
            }
            if (pf.x < unitX * 0.8) {
                pf.x = unitX;
            }

            if (pf.y < unitY * 0.8) {
                pf.y = unitY;
            }
            if (pf.y > unitY * 3.2) {
                pf.y = unitY * 3;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return pf;
    }

    /**
     * 宫位之间渲染一条带箭头的线
     *
     * @param canvas     画布
     * @param color      线条的颜色（当前固定使用红色）
     * @param arrowSize  箭头的大小
     * @param startX     起始的X坐标
     * @param startY     起始的Y坐标
     * @param endX       结束的X坐标
     * @param endY       结束的Y坐标
     */
    private void drawArrow(Canvas canvas, int color, float arrowSize, float startX,
                           float startY, float endX, float endY) {
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
        canvas.drawLine(startX, startY, endX, endY, linePaint);
        int x3 = 0; // 箭头一个点
        int y3 = 0;
        int x4 = 0; // 箭头另一个点
        int y4 = 0;
        // The head's half-angle is atan(0.4375). Each head point is the end point minus the shaft
        // direction rotated by ±that angle and scaled to arrowSize. Start and end must differ: a
        // zero vector makes len 0, so the offsets become NaN and intValue turns them into 0.
        double awrad = Math.atan(0.4375); // 箭头角度
        double[] arrXY_1 = rotateOffset(endX - startX, endY - startY, awrad,
                arrowSize);
        double[] arrXY_2 = rotateOffset(endX - startX, endY - startY, -awrad,
                arrowSize);
        double x_3 = endX - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = endY - arrXY_1[1];
        double x_4 = endX - arrXY_2[0]; // (x4,y4)是第二端点
        double y_4 = endY - arrXY_2[1];
        Double X3 = Double.valueOf(x_3);
        // Head points are truncated to whole pixels before drawing.
        x3 = X3.intValue();
        Double Y3 = Double.valueOf(y_3);
        y3 = Y3.intValue();
        Double X4 = Double.valueOf(x_4);
        x4 = X4.intValue();
        Double Y4 = Double.valueOf(y_4);
        y4 = Y4.intValue();
        // 画线
        Path triangle = new Path();
        triangle.moveTo(endX, endY);
        triangle.lineTo(x3, y3);
        triangle.lineTo(x4, y4);
        triangle.close();
        canvas.drawLine(x3, y3, endX, endY, linePaint);
        canvas.drawLine(x4, y4, endX, endY, linePaint);
    }

    /**
     * 将向量(x2, y2)旋转ang弧度，并缩放为newLen的长度
     *
     * @param x2     向量的X分量
     * @param y2     向量的Y分量
     * @param ang    旋转角度
     * @param newLen 新的长度
     */
    private double[] rotateOffset(float x2, float y2, double ang, double newLen) {
        double[] arrowXY = new double[2];
        // Standard 2D rotation of (x2, y2) by ang, then normalised to unit length and scaled to
        // newLen.
        double x3 = x2 * Math.cos(ang) - y2 * Math.sin(ang);
        double y3 = x2 * Math.sin(ang) + y2 * Math.cos(ang);
        double len = Math.sqrt(x3 * x3 + y3 * y3);
        x3 /= len;
        y3 /= len;
        arrowXY[0] = x3 * newLen;
        arrowXY[1] = y3 * newLen;
        return arrowXY;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps this view receiving the ACTION_UP that follows a
        // DOWN. Without a chart, taps are ignored.
        if (chart == null) {
            pressTime = 0;
        } else {
            float touchedX = event.getX();
            float touchedY = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressTime = System.currentTimeMillis();
                pressedCell = findCellAt(touchedX, touchedY);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                String cell = findCellAt(touchedX, touchedY);
                int cellIndex = 0;

                long keepTime = System.currentTimeMillis() - pressTime;
                // A tap counts only if it is shorter than 200 ms and both DOWN and UP fall in the
                // same cell. Touches in the centre or outside the grid give null and are dropped.
                if (keepTime < 200) {
                    if (touchState == NONE) {
                        if (pressedCell != null && pressedCell.equals(cell)) {
                            // 增加震动效果
                            Vibrator vibrator = (Vibrator) this.getContext().getSystemService(this.getContext().VIBRATOR_SERVICE);
                            vibrator.vibrate(20);
                            // The reported index is the position in ApiConstants.DI_ZHI_NAMES, not
                            // in the resource branches array, and defaults to 0 if the name is
                            // absent. A listener must be registered before the user taps.
                            for (int i = 0; i < ApiConstants.DI_ZHI_NAMES.length; ++i) {
                                if (pressedCell.equals(ApiConstants.DI_ZHI_NAMES[i])) {
                                    cellIndex = i;
                                    break;
                                }
                            }
                            listener.onCellSelected(cellIndex, pressedCell);
                        } else {
                            pressTime = 0;
                            touchState = NONE;
                            pressedCell = null;
                        }
                    }
                } else {
                    pressTime = 0;
                    touchState = NONE;
                    pressedCell = null;
                }
            }
        }

        return true;
    }

    /**
     * 获取触摸位置所在的宫位
     *
     * @param touchX
     * @param touchY
     * @return
     */
    private String findCellAt(float touchX, float touchY) {
        // Searches by ApiConstants.DI_ZHI_NAMES, so those names must equal drawGrid's labels for
        // any cell to be found.
        for (int i = 0; i < ApiConstants.DI_ZHI_NAMES.length; ++i) {
            RectF rectf = cellRects.get(ApiConstants.DI_ZHI_NAMES[i]);
            if (rectf != null && rectf.contains(touchX, touchY)) {
                return ApiConstants.DI_ZHI_NAMES[i];
            }
        }
        return null;
    }

    private int touchState = NONE;        // 当前触摸状态：NONE表示无动作
    /**
     * Set on DOWN; the press duration at UP is measured from it.
     */
    private long pressTime = 0;                        // 当前点击屏幕的时间戳
    /**
     * Cell under the DOWN event, compared with the cell under UP.
     */
    private String pressedCell = null;                 // 当前点击的宫位
    private Bitmap nextYearIcon;
    private Bitmap prevYearIcon;
    private Bitmap reportIcon;
}
