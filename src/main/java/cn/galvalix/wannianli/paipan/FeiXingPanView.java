/*
 * Draws a fortune chart as a 4×4 grid: twelve outer cells keyed by branch names around a central
 * 2×2 block that holds header text and a colour legend. Each cell shows star names, transformation
 * arrows and age labels. setChart must run first. It and setHighlights store data, refresh colour
 * and font size in recalculate and request a redraw. onDraw then runs drawGrid, which rebuilds
 * cellRects and sets unitSize, then drawHeader, then drawPalace once per branch. Taps are matched
 * against the cellRects from the last draw and reported through PaipanViewListener. The paints are
 * shared across the drawing helpers, so each helper resets the colour, style and alignment it
 * relies on.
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
import cn.galvalix.wannianli.bean.mingpanbean.FeiXingAgeBean;
import cn.galvalix.wannianli.ApiConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeiXingPanView extends View {
    /**
     * Base glyph size for cell text, set in drawGrid as the smaller of columnWidth/8 and
     * rowHeight/13 so that text fits both cell dimensions.
     */
    private float unitSize;
    /**
     * Central 2×2 block of the grid, refilled in each drawGrid call and used by drawHeader as its
     * drawing area.
     */
    private RectF boundsRect = new RectF();
    private Paint linePaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private TextPaint labelPaint = new TextPaint();
    private float ageTextSize;
    private int highlightColor;
    private PaipanViewListener listener;
    private RectF rectM, rectN, rectO, rectP, rectQ;
    private MingPanData.MingPanType pan;
    private boolean hideAge;
    /**
     * Legend and header text size, always the view width divided by 32; it is separate from
     * unitSize, which depends on both cell dimensions.
     */
    public float fontSize;
    public static final int NONE = -1;
    private int viewWidth = NONE;
    private int viewHeight = NONE;

    public MingPanData chart = null;
    /**
     * Cell rectangles keyed by branch name, replaced with new RectF objects on every drawGrid
     * call; it stays empty until the first draw, so hit-testing finds nothing before then.
     */
    public LinkedHashMap<String, RectF> cellRects = new LinkedHashMap<String, RectF>();
    public LinkedHashMap<String, Bitmap> bitmapCache = new LinkedHashMap<>();
    /**
     * Per-palace age overrides; an entry applies to the palace whose 1-based position in branches
     * equals its set age index.
     */
    private List<FeiXingAgeBean> ageList = new ArrayList<>();
    Paint fillPaint = new Paint();
    public String palaceName = "命宫";
    /**
     * Star highlights matched by 0-based palace index and star name; setChart resets the list to
     * empty.
     */
    private List<GongWeiStyle> highlights = new ArrayList<>();
    /**
     * When non-empty, the branch passed to chart.getBranchesByBranch; onDraw gives each returned
     * cell a translucent red background.
     */
    private String filterKey = "";
    public List<AgeIndexModel> ageIndexes = new ArrayList<>();
    private String sex = null;
    private String xuSuiInfo = null;
    private String infoLineA = null;
    private String infoLineB = null;
    private String infoLineC = null;
    private String[] shortNames = null;
    private String[] altNames = null;

    private int selectedIndex = NONE;
    /**
     * Time of the last ACTION_DOWN in milliseconds, used to tell a tap (under 200 ms) from a long
     * press.
     */
    private long pressTime = 0;
    /**
     * Cell under the finger at ACTION_DOWN; a tap counts only if ACTION_UP lands in the same cell.
     */
    private String pressedKey = null;
    private Bitmap rightBitmap;
    private Bitmap leftBitmap;

    public void setPaipanViewListener(PaipanViewListener listener) {
        this.listener = listener;
    }

    public void setAgeList(List<FeiXingAgeBean> ageList) {
        this.ageList = ageList;
        this.invalidate();
    }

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
    private int luColor;
    private int keColor;
    private int quanColor;
    private int jiColor;
    private int taiSuiColor;
    private int daXianColor;

    public String[] branches;//地支数组
    private String[] flyingStarNames;//飞星四化

    /**
     * fontSize is computed here and in onSizeChanged (width / 32, e.g. 33.75 for 1080 px), not in
     * onDraw. It therefore reflects the width at the last setChart, setHighlights or size change.
     */
    private void recalculate() {
        // Reads the current layout size, so a call before layout gives 0 and fontSize stays 0
        // until onSizeChanged runs.
        viewHeight = getHeight();
        viewWidth = getWidth();
        linePaint.setColor(Color.RED);
        fontSize = viewWidth / 32.0F;

        // Releases the pixel memory of the two bitmaps decoded in the constructor; leftBitmap is
        // assumed to be non-null whenever rightBitmap is.
        if (rightBitmap != null) {
            rightBitmap.recycle();
            leftBitmap.recycle();

        }

        // chart must already be set, because this dereferences it. Types not listed in the switch
        // keep the previous highlightColor.
        switch (chart.getType()) {
            case MingPan_DaYun:
                highlightColor = daYunColor;
                break;
            case MingPan_LiuNian:
                highlightColor = liuNianColor;
                break;
            case MingPan_LiuRi:
                highlightColor = liuRiColor;
                break;
            case MingPan_LiuYue:
                highlightColor = liuYueColor;
                break;
            case MingPan_LiuShi:
                highlightColor = liuShiColor;
                break;
            case MingPan_LiuFen:
                highlightColor = liuFenColor;
                break;
            case MingPan_XianTian:
                highlightColor = xianTianColor;
                break;
            default:
                break;
        }
    }

    /**
     * Caches every palette colour and the branch and legend string arrays once, so drawing never
     * looks up resources except for the filter fill colour.
     */
    public FeiXingPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final Resources res = getResources();

        textColor = res.getColor(R.color.textcolor);
        shenGongColor = res.getColor(R.color.shengong);
        xianTianColor = res.getColor(R.color.xiantian);
        daYunColor = res.getColor(R.color.dayun);
        liuNianColor = res.getColor(R.color.liunian);
        liuYueColor = res.getColor(R.color.liuyue);
        liuRiColor = res.getColor(R.color.liuri);
        liuShiColor = res.getColor(R.color.liushi);
        liuFenColor = res.getColor(R.color.liufen);
        xiaoXianColor = res.getColor(R.color.xiaoxian);
        luColor = res.getColor(R.color.lu);
        keColor = res.getColor(R.color.ke);
        quanColor = res.getColor(R.color.quan);
        jiColor = res.getColor(R.color.ji);
        taiSuiColor = res.getColor(R.color.taisuishalu);
        daXianColor = res.getColor(R.color.daxian);
        branches = res.getStringArray(R.array.dizhi);
        flyingStarNames = res.getStringArray(R.array.feixingPan);
        rightBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_sanhe_right);
        leftBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_sanhe_left);
    }

    /**
     * Replacing the chart clears both the filter and the highlights, so setHighlights must be
     * called after setChart, never before it.
     */
    public void setChart(MingPanData chart, String palaceName) {
        this.chart = chart;
        filterKey = "";
        pan = chart.getType();
        highlights = new ArrayList<>();
        this.palaceName = palaceName;
        recalculate();
        this.postInvalidate();
    }

    /**
     * Requires a chart from an earlier setChart call, because recalculate reads the chart type.
     */
    public void setHighlights(List<GongWeiStyle> highlights, String filterKey) {
        this.highlights = new ArrayList<>();
        this.highlights = highlights;
        this.filterKey = filterKey;
        recalculate();
        this.postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Keeps fontSize in step with the new width, e.g. 1080 px / 32 = 33.75, before the redraw
        // is requested.
        fontSize = viewWidth / 32.0F;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        GongWeiInfo info;
        RectF rect;
        if (chart != null) {
            // drawGrid must run first: it fills cellRects and unitSize, and the later steps read
            // both.
            drawGrid(canvas);
            drawHeader(boundsRect, chart, canvas);
            for (int i = 0; i < branches.length; i++) {
                rect = cellRects.get(branches[i]);
                info = chart.findPalace(branches[i]);
                // The first entry whose age index equals this 1-based position wins. Its values
                // are written into the chart's own palace object, so they persist across draws.
                for (int j = 0; j < ageList.size(); j++) {
                    if (ageList.get(j).getSetAgeIndex() == (i + 1)) {
                        try {
                            info.palaceVisitCount = ageList.get(j).getSetLiuNian();
                            info.starVisitCount = ageList.get(j).getSetXuSui();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                if (filterKey.length() > 0) {
                    String[] matchBranches =
                            chart.getBranchesByBranch(
                                    filterKey);
                    for (int k = 0; k < matchBranches.length; k++) {
                        Log.i("pointSizhi", k + "----" + matchBranches[k]);
                        // The translucent fill is drawn before drawPalace, so the palace text
                        // stays on top of it.
                        if (matchBranches[k] != null && matchBranches[k].equals(branches[i])) {
                            Paint mBgPaint = new Paint();
                            mBgPaint.setColor(getResources().getColor(R.color.red_color_alpha));
                            mBgPaint.setStyle(Paint.Style.FILL);
                            canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom,
                                    mBgPaint);
                        }
                    }
                }
                // Passes the 1-based position, which drawPalace uses to choose arrow directions
                // for this cell.
                drawPalace(rect, info, canvas, i + 1);
            }
        }
    }

    private void drawGrid(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#f4f0e7"));

        // Splits the view into quarters; for example, 1080×1440 gives cells of 270×360.
        float columnWidth = viewWidth / 4.0F;
        float rowHeight = viewHeight / 4.0F;
        boundsRect.bottom = 3 * rowHeight;
        boundsRect.left = columnWidth;
        boundsRect.right = columnWidth * 3;
        boundsRect.top = rowHeight;
        float textSize = columnWidth / 8.0F;
        float textSize2 = rowHeight / 13.0F;
        // Takes the smaller candidate: with 270×360 cells, 33.75 against 27.69 gives unitSize
        // 27.69 and ageTextSize about 18.46.
        if (textSize > textSize2) {
            unitSize = textSize2;
        } else {
            unitSize = textSize;
        }
        labelPaint.setTextSize(unitSize);
        labelPaint.setFakeBoldText(true);
        ageTextSize = (2 * unitSize / 3);
        linePaint.setColor(textColor);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        // Names are consumed column by column, top to bottom, skipping the four central cells.
        // This puts 巳辰卯寅 down the left side, 午/丑 and 未/子 at the top and bottom of the middle
        // columns, and 申酉戌亥 down the right side.
        String[] names = new String[]{"巳", "辰", "卯", "寅", "午", "丑", "未", "子", "申", "酉", "戌", "亥"};
        int index = 0;
        RectF rect = null;
        for (int i = 0; i < 4; ++i) {
            float left = (i) * columnWidth;
            float right = (i + 1) * columnWidth;
            for (int j = 0; j < 4; ++j) {
                if ((i == 1 || i == 2) && (j == 1 || j == 2)) {
                    continue;
                }
                float top = j * rowHeight;
                float bottom = (j + 1) * rowHeight;
                rect = new RectF(left, top, right, bottom);
                cellRects.put(names[index], rect);
                canvas.drawRect(rect, linePaint);
                index++;
            }
        }

        //绘制四化
        linePaint.setTextSize(fontSize);
        // Holds exactly four colours, so flyingStarNames must have at most four entries or the
        // loop indexes past the end.
        int[] sanhuaColors = {luColor, quanColor, keColor, jiColor};
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.LEFT);
        float start = 3 * rowHeight - fontSize * 2;
        float end = 3 * rowHeight - fontSize;
        for (int i = 0; i < flyingStarNames.length; i++) {
            // Legend items are spaced 2/5 of a column apart, starting one fifth of a column inside
            // the central block; a 270 px column gives xStart values of 324, 432, 540 and 648.
            float xStart = 2 * columnWidth / 5 * i + columnWidth + 2 * columnWidth / 10;
            float xEnd = xStart + fontSize;
            linePaint.setColor(sanhuaColors[i]);
            // drawArrow switches linePaint back to STROKE with a 4 px width, so the colour and
            // stroke are reset to black and hairline before the label is drawn.
            drawArrow(canvas, sanhuaColors[i], fontSize / 2, xStart, 3 * rowHeight - fontSize * 3 / 2, xEnd, 3 * rowHeight - fontSize * 3 / 2);
            linePaint.setColor(Color.BLACK);
            linePaint.setStrokeWidth(0);
            canvas.drawText(flyingStarNames[i], xEnd, end - fontSize / 8, linePaint);
        }
    }

    /**
     * Only stores the values and does not request a redraw; they appear on the next onDraw.
     */
    public void setBirthInfo(String sex, String xuSuiInfo, String lineA, String lineB, String lineC, boolean showAge, boolean hideAge) {
        this.sex = sex;
        Log.i("baziSex-->", this.sex);
        this.xuSuiInfo = xuSuiInfo;
        infoLineA = lineA;
        infoLineB = lineB;
        this.hideAge = hideAge;
        infoLineC = lineC;
    }

    /**
     * 绘制头部信息
     *
     * @param rect   需要绘制该信息的矩形
     * @param canvas Canvas
     */
    private void drawHeader(RectF rect, MingPanData chart, Canvas canvas) {
        // Stacks the four info lines at the horizontal centre of the central block, one glyph
        // height apart, starting unitSize plus half a glyph below its top.
        float x = rect.left;
        float width = rect.width();
        textPaint.setTextSize(unitSize);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(taiSuiColor);
        textPaint.setAntiAlias(true);
        float leftTextSize = textPaint.measureText("月");
        String[] cornerTexts = {sex, xuSuiInfo, infoLineA, infoLineB};
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseX = x + width / 2;
        for (int i = 0; i < cornerTexts.length; i++) {
            float baseYs = i * leftTextSize + leftTextSize / 2 + rect.top + unitSize;
            // A null or empty line is skipped but still keeps its slot, so the lines below it do
            // not move up.
            if (cornerTexts[i] != null && cornerTexts[i].length() > 0) {
                canvas.drawText(cornerTexts[i], baseX, baseYs, textPaint);
            }
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        // Places the legend caption above the arrows drawn by drawGrid, which sit 1.5×fontSize
        // above the bottom of the central block.
        float baseYs = viewHeight * 3 / 4.0F - fontSize;
        textPaint.setColor(taiSuiColor);
        canvas.drawText("自化示意", x + width / 2, baseYs - 11 * fontSize / 8, textPaint);
    }

    /**
     * 绘制宫位
     *
     * @param rect     矩形
     * @param gongInfo 宫位信息
     * @param canvas   Canvas
     */
    private void drawPalace(RectF rect, GongWeiInfo gongInfo, Canvas canvas, int index) {
        float x = rect.left;
        float y = rect.top;
        float width = rect.width();
        float height = rect.height();
        // colWidth is the width of one glyph at unitSize and is used as the grid step for all text
        // in the cell.
        float colWidth = labelPaint.measureText("天");
        labelPaint.setColor(Color.RED);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        GongWeiInfo info = gongInfo;

        if (info != null) {
            // Starts as the lu colour; in the opposite-palace loop, an unrecognised entry keeps
            // the colour of the previous entry.
            int color = luColor;
            //画对方宫位四化
            if (info.siHuaPanOfDui != null && info.siHuaPanOfDui.size() > 0) {
                for (int i = 0; i < info.siHuaPanOfDui.size(); i++) {
                    switch (info.siHuaPanOfDui.get(i)) {
                        case "禄":
                        case "祿":
                            color = luColor;
                            break;
                        case "权":
                        case "權":
                            color = quanColor;
                            break;
                        case "科":
                            color = keColor;
                            break;
                        case "忌":
                            color = jiColor;
                            break;
                        default:
                            break;
                    }
                    // The arrow starts at the cell's anchor on the edge of the central block and
                    // runs one unitSize diagonally toward the cell. The direction depends on which
                    // side of the grid the position falls.
                    PointF point = getAnchorPoint(branches[index - 1]);
                    switch (index) {
                        case 1:
                        case 12:
                        case 11:
                            drawArrow(canvas, color, unitSize / 2, point.x, point.y, point.x - unitSize, point.y - unitSize);
                            break;

                        case 2:
                        case 3:
                            // Each further entry shifts the arrow half a unitSize to the right so
                            // that several arrows do not overlap; case 4 shifts downward instead.
                            drawArrow(canvas, color, unitSize / 2, point.x+ unitSize / 2 * i, point.y, point.x + unitSize+ unitSize / 2 * i, point.y - unitSize);
                            break;

                        case 4:
                            drawArrow(canvas, color, unitSize / 2, point.x, point.y +unitSize / 2 * i, point.x+unitSize, point.y - unitSize+unitSize / 2 * i);
                            break;

                        case 5:
                            drawArrow(canvas, color, unitSize / 2, point.x, point.y, point.x+unitSize, point.y + unitSize);
                            break;
                        case 6:
                        case 7:
                            drawArrow(canvas, color, unitSize / 2, point.x, point.y, point.x+unitSize, point.y + unitSize);
                            break;

                        case 8:
                        case 9:
                        case 10:
                            drawArrow(canvas, color, unitSize / 2, point.x, point.y, point.x-unitSize, point.y + unitSize);
                            break;
                    }
                }
            }
            //画本宫位四化
            if (info.siHuaPanOfSelf != null && info.siHuaPanOfSelf.size() > 0) {
                for (int i = 0; i < info.siHuaPanOfSelf.size(); i++) {
                    // Unlike the opposite-palace loop, an unrecognised entry here is drawn in the
                    // ji colour.
                    switch (info.siHuaPanOfSelf.get(i)) {
                        case "禄":
                        case "祿":
                            color = luColor;
                            break;
                        case "权":
                        case "權":
                            color = quanColor;
                            break;
                        case "科":
                            color = keColor;
                            break;
                        case "忌":
                            color = jiColor;
                            break;
                        default:
                            color = jiColor;
                            break;
                    }
                    // Self-transformation arrows sit on a cell edge chosen by position and point
                    // outward from that edge; the i-based offset spaces out several arrows.
                    switch (index) {
                        case 1:
                        case 12:
                            drawArrow(canvas,color,unitSize/2,(x+width/2)+unitSize/2*i,y+height-unitSize,(x+width/2)+ colWidth+unitSize/2*i,y+height);
                            break;
                        case 2:
                        case 3:
                            drawArrow(canvas,color,unitSize/2,(x+width/2)+ unitSize+unitSize/2*i,y+height-unitSize,(x+width/2)+unitSize/2*i,y+height);
                            break;
                        case 4:
                        case 5:
                            drawArrow(canvas,color,unitSize/2,x+unitSize,(y+height/2)+3*unitSize+unitSize/2*i,x,(y+height/2)+4*unitSize+unitSize/2*i);
                            break;
                        case 6:
                        case 7:
                            drawArrow(canvas,color,unitSize/2,x+4*unitSize-unitSize/2*i,y+unitSize,x+3*unitSize-unitSize/2*i,y);
                            break;
                        case 8:
                        case 9:
                            drawArrow(canvas,color,unitSize/2,x+2*unitSize-unitSize/2*i,y+unitSize,x+3*unitSize-unitSize/2*i,y);
                            break;
                        case 10:
                        case 11:
                            drawArrow(canvas,color,unitSize/2,x+width-unitSize,(y+height/2)+3*unitSize+unitSize/2*i,x+width,(y+height/2)+4*unitSize+unitSize/2*i);
                            break;
                    }
                }
            }


            // Assumes the map keys run 0..size-1; a missing key yields a null star, and reading
            // its name then throws.
            Map<Integer, Star> mainStars = info.getMainStars();
            int size = mainStars.size();
            Star star;

            float starX;
            String starName;
            int nameLineCount;
            for (int i = 0; i < size; ++i) {
                int j;
                boolean has = false;
                int k = 0;
                star = mainStars.get(i);
                // Stars fill columns right to left, one glyph wide each. After eight stars, i % 8
                // restarts the columns in a lower band: star 9 is two columns from the right edge,
                // six glyphs lower.
                starX = x + width - i % 8 * colWidth - colWidth;
                if (highlights != null && highlights.size() > 0) {
                    for (k = 0; k < highlights.size(); ++k) {
                        // A highlight applies when its 0-based palace index equals index - 1 and
                        // its name equals the star's name. k is left at the match, and the lines
                        // below read that entry.
                        if ((highlights.get(k).getGongWeiIndex() == (index - 1)) && star.name.equals(highlights.get(k).getName())) {
                            has = true;
                            break;
                        }
                    }
                }
                starName = star.name;
                nameLineCount = starName.length();
                for (j = 0; j < nameLineCount; ++j) {
                    // Draws the name one character per line, top to bottom. The second band (i / 8
                    // = 1) starts 6·colWidth lower.
                    float baseY = j * colWidth + y + i / 8 * 6 * colWidth + colWidth;
                    if (has) {
                        labelPaint.setColor(highlights.get(k).getColor());
                    } else {
                        labelPaint.setColor(star.bgColor);
                    }

                    canvas.drawRect(starX, baseY - colWidth + 2, starX + colWidth, baseY + 3,
                            labelPaint);
                    if (has) {
                        // With a highlight, the text colour comes from that highlight's getOrder
                        // value, not from the star.
                        labelPaint.setColor(highlights.get(k).getOrder());
                    } else {
                        labelPaint.setColor(star.color);
                    }

                    canvas.drawText(starName.substring(j, j + 1), starX, baseY, labelPaint);
                }
                if (star.siHua != null) {
                    // The transformation badge sits four glyphs down; in the second band it moves
                    // 5·colWidth, not 6.
                    float baseY = y + 4 * colWidth + i / 8 * 5 * colWidth;
                    labelPaint.setColor(star.siHuaBgColor);
                    canvas.drawRect(starX, baseY - unitSize, starX + unitSize, baseY + 3,
                            labelPaint);
                    labelPaint.setColor(Color.WHITE);
                    canvas.drawText(star.siHua, starX, baseY, labelPaint);
                }
                // The life-palace transformation is drawn one glyph below the badge, inside a 3 px
                // outline in the colour of its type.
                if (star.mingGongSiHua != null) {
                    float baseY = y + 5 * colWidth + i / 8 * 5 * colWidth;
                    labelPaint.setColor(luColor);

                    //按四化类型给命宫四化星曜加框
                    switch (star.mingGongSiHua) {
                        case "禄":
                        case "祿":
                            labelPaint.setColor(luColor);
                            break;
                        case "权":
                        case "權":
                            labelPaint.setColor(quanColor);
                            break;
                        case "科":
                            labelPaint.setColor(keColor);
                            break;
                        case "忌":
                            labelPaint.setColor(jiColor);
                            break;

                    }
                    // The outline is drawn with four lines, and the stroke is reset to 0
                    // afterwards so later text on labelPaint is unaffected.
                    labelPaint.setStrokeWidth(3);
                    canvas.drawLine(starX, baseY - unitSize, starX + unitSize, baseY - unitSize, labelPaint);
                    canvas.drawLine(starX + unitSize, baseY - unitSize, starX + unitSize, baseY + 4, labelPaint);
                    canvas.drawLine(starX, baseY + 4, starX + unitSize, baseY + 4, labelPaint);
                    canvas.drawLine(starX, baseY + 4, starX, baseY - unitSize, labelPaint);
                    labelPaint.setStrokeWidth(0);

                    canvas.drawText(star.mingGongSiHua, starX, baseY, labelPaint);
                }
            }
            boolean hasRight = false;
            // The literal string "false" counts as absent. When tai sui is drawn, lai yin moves
            // one unitSize left so the two columns sit side by side.
            if (info.taiSui != null && info.taiSui.length() > 0 && !info.taiSui.equals("false")) {
                drawVerticalTextStart(canvas, info.taiSui, Color.RED, info.taiSuiColor, x, y,
                        unitSize, width);
                hasRight = true;
            }
            if (info.laiYin != null && info.laiYin.length() > 0 && !info.laiYin.equals("false")) {
                if (hasRight) {
                    drawVerticalTextEnd(canvas, info.laiYin, Color.RED, info.laiYinColor, x - unitSize,
                            y, unitSize, width);
                } else {
                    drawVerticalTextStart(canvas, info.laiYin, Color.RED, info.laiYinColor, x, y,
                            unitSize, width);
                }
            }
            float baseY;
            String agePeriod;
            TextPaint agePaint = new TextPaint();
            agePaint.setFakeBoldText(true);
            agePaint.setAntiAlias(true);
            agePaint.setColor(Color.RED);
            agePaint.setTextSize(ageTextSize);
            agePaint.setTextAlign(Paint.Align.CENTER);
            float agePeriodWidth;
            float gapWidth;
            // The age column width is always measured from "222岁", even when hidden, so the label
            // slots keep the same x positions whatever is shown.
            if (hideAge) {
                agePeriodWidth = agePaint.measureText("222岁");
                canvas.drawText("", x + agePeriodWidth / 2,
                        y + height - colWidth / 4, agePaint);
            } else if (info.starVisitCount != 0) {
                agePeriodWidth = agePaint.measureText("222岁");
                canvas.drawText(info.starVisitCount + "岁", x + agePeriodWidth / 2,
                        y + height - colWidth / 4, agePaint);
            } else {
                agePeriodWidth = agePaint.measureText("222岁");
                // 与背景同色，只占位
                agePaint.setColor(Color.parseColor("#f4f0e7"));
                canvas.drawText("22岁", x + agePeriodWidth / 2,
                        y + height - colWidth / 4, agePaint);
            }
            // Splits the width left after the age column into three slots. For example, width 270
            // and an age width of 60 give gap 70, with labels centred at 95, 165 and 235.
            gapWidth = (width - agePeriodWidth) / 3;
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // The body palace takes precedence over the current xiao xian, and the xian tian
            // colour is the fallback.
            if (info.inBodyPalace) {
                labelPaint.setColor(shenGongColor);
            } else if (info.isCurrentXiaoXian()) {
                labelPaint.setColor(Color.parseColor("#cea0c8"));
            } else {
                labelPaint.setColor(xianTianColor);
            }
            labelPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x + agePeriodWidth + gapWidth / 2 - 1 * colWidth,
                    y + height - colWidth - colWidth / 4, x + agePeriodWidth + gapWidth / 2
                            + 1 * colWidth, y + height, labelPaint);
            labelPaint.setColor(Color.WHITE);
            canvas.drawText(info.xianTianGongWei, x + agePeriodWidth + gapWidth / 2, y + height - colWidth / 4, labelPaint);
            agePaint.setTextSize(colWidth);
            agePaint.setColor(daYunColor);
            // Frames the age range with four lines when this palace is the current da yun, unless
            // ages are hidden.
            boolean isNowDaYun = !hideAge && info.index == info.currentDaYunIndex;
            if (isNowDaYun) {
                agePaint.setStrokeWidth(2);
                baseY = y + height - 2 * colWidth;
                canvas.drawLine(x + agePeriodWidth + gapWidth / 2 - colWidth * 2, baseY - colWidth, x + agePeriodWidth
                        + gapWidth / 2 + colWidth * 2, baseY - colWidth, agePaint);
                canvas.drawLine(x + agePeriodWidth + gapWidth / 2 + colWidth * 2, baseY - colWidth, x + agePeriodWidth
                        + gapWidth / 2 + colWidth * 2, y + height - colWidth * 8 / 5, agePaint);
                canvas.drawLine(x + agePeriodWidth + gapWidth / 2 + colWidth * 2, y + height - colWidth * 8 / 5, x + agePeriodWidth
                        + gapWidth / 2 - colWidth * 2, y + height - colWidth * 8 / 5, agePaint);
                canvas.drawLine(x + agePeriodWidth + gapWidth / 2 - colWidth * 2, y + height - colWidth * 8 / 5, x + agePeriodWidth
                        + gapWidth / 2 - colWidth * 2, baseY - colWidth, agePaint);
            }
            agePaint.setStrokeWidth(0);
            agePeriod = info.agePeriodBegin + "-" + info.agePeriodEnd;
            baseY = y + height - 2 * colWidth;
            canvas.drawText(agePeriod, x + agePeriodWidth + gapWidth / 2, baseY, agePaint);
            agePaint.setColor(Color.BLACK);
            agePaint.setTextSize(ageTextSize);
            // A zero visit count is treated as no value and draws nothing.
            if (!hideAge && info.palaceVisitCount != 0) {
                canvas.drawText(info.palaceVisitCount + "", x + agePeriodWidth + gapWidth / 2
                        + gapWidth, y + height - colWidth / 4, agePaint);
            }
            // If either label throws (for example because its value is null), the exception is
            // logged and the rest of that pair is skipped; the rest of the cell has already been
            // drawn.
            try {
                canvas.drawText(info.siHuaYunGong, x + agePeriodWidth + gapWidth / 2
                        + gapWidth * 2, y + height - colWidth / 4 - colWidth, agePaint);
                canvas.drawText(info.ganZhi, x + agePeriodWidth + gapWidth / 2
                        + gapWidth * 2, y + height - colWidth / 4, agePaint);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * 绘制竖排文字，从上到下，靠矩形右侧
     *
     * @param canvas     Canvas
     * @param rightText  文字
     * @param leftColor  底色
     * @param rightColor 文字颜色
     * @param x          矩形左边
     * @param y          矩形顶部
     * @param colWidth   单个文字大小
     * @param width      矩形宽度
     * @return 0
     */
    private float drawVerticalTextStart(Canvas canvas, String rightText, int leftColor, int rightColor, float x,
                                        float y, float colWidth, float width) {
        // Moves x to the cell's right edge. Every glyph is right-aligned to it, on a background
        // box spanning 6 to 8 glyph units below the cell top.
        x = x + width;
        labelPaint.setColor(leftColor);
        canvas.drawRect(x - colWidth, y + 6 * colWidth, x, y + 8
                * colWidth, labelPaint);
        labelPaint.setColor(rightColor);
        labelPaint.setTextSize(colWidth);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        int length = rightText.length();
        // Each character goes one glyph lower, starting 7 units down and raised by a quarter glyph
        // so it sits inside the box.
        for (int i = 0; i < length; ++i) {
            canvas.drawText(rightText.substring(i, i + 1), x, y + 7
                    * colWidth + i * colWidth - colWidth / 4, labelPaint);
        }
        return 0;
    }

    /**
     * 绘制竖排文字，从上到下，靠矩形右侧
     *
     * @param canvas     Canvas
     * @param rightText  文字
     * @param leftColor  底色
     * @param rightColor 文字颜色
     * @param x          矩形左边
     * @param y          矩形顶部
     * @param colWidth   单个文字大小
     * @param width      矩形宽度
     * @return 0
     */
    private float drawVerticalTextEnd(Canvas canvas, String rightText, int leftColor, int rightColor, float x,
                                      float y, float colWidth, float width) {
        // Same layout as drawVerticalTextStart; the caller passes x already shifted one unitSize
        // left, so this column sits beside that one.
        x = x + width;
        labelPaint.setColor(leftColor);
        canvas.drawRect(x - colWidth, y + 6 * colWidth, x, y + 8
                * colWidth, labelPaint);
        labelPaint.setColor(rightColor);
        labelPaint.setTextSize(colWidth);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        int length = rightText.length();
        for (int i = 0; i < length; ++i) {
            canvas.drawText(rightText.substring(i, i + 1), x, y + 7
                    * colWidth + i * colWidth - colWidth / 4, labelPaint);
        }
        return 0;
    }

    /**
     * Receives the index of the tapped branch in ApiConstants.DI_ZHI_NAMES, with 0 when the name
     * is not found, and the branch name itself.
     */
    public interface PaipanViewListener {
        void onSelect(int index, String palaceName);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even without a chart, so the view keeps receiving the gesture and no stale
        // press survives.
        if (chart == null) {
            pressTime = 0;
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // Every event is consumed by returning true, which is what lets ACTION_UP reach this view
        // after ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressTime = System.currentTimeMillis();
            pressedKey = findPalaceAt(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            String key = findPalaceAt(x, y);
            // A tap must finish within 200 ms of ACTION_DOWN; a slower release or one in another
            // cell clears the press state.
            if (System.currentTimeMillis() - pressTime < 200) {
                if (selectedIndex == NONE) {
                    if (pressedKey != null && pressedKey.equals(key)) {
                        ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
                        int i = 0;
                        for (i = 0; i < ApiConstants.DI_ZHI_NAMES.length; i++) {
                            if (pressedKey.equals(ApiConstants.DI_ZHI_NAMES[i])) {
                                break;
                            }
                        }
                        if (i >= ApiConstants.DI_ZHI_NAMES.length) {
                            i = 0;
                        }
                        listener.onSelect(i, pressedKey);
                    } else {
                        pressTime = 0;
                        selectedIndex = NONE;
                        pressedKey = null;
                    }
                }
            } else {
                pressTime = 0;
                selectedIndex = NONE;
                pressedKey = null;
            }
        }
        return true;
    }

    /**
     * Checks cells in ApiConstants.DI_ZHI_NAMES order and returns the first whose rectangle
     * contains the point. RectF.contains excludes the right and bottom edges, so a point on a
     * shared edge belongs to only one cell.
     */
    private String findPalaceAt(float x, float y) {
        for (int i = 0; i < ApiConstants.DI_ZHI_NAMES.length; i++) {
            RectF rect = cellRects.get(ApiConstants.DI_ZHI_NAMES[i]);
            if (rect != null) {
                if (rect.contains(x, y)) {
                    return ApiConstants.DI_ZHI_NAMES[i];
                }
            }
        }
        return null;
    }

    /**
     * Returns the cell centre pulled onto the boundary of the central block. In a 1080-wide view,
     * a left-column centre of 135 is below 0.8×270 = 216 and becomes 270; a corner cell ends at
     * the block's corner. An unknown name leaves the point at (0,0).
     */
    public PointF getAnchorPoint(String ch) {
        RectF rect = cellRects.get(ch);
        PointF p = new PointF();
        try {
            float columnWidth = viewWidth / 4.0F;
            float rowHeight = viewHeight / 4.0F;
            p.x = rect.left + columnWidth / 2.0F;
            p.y = rect.top + rowHeight / 2.0F;
            if (p.x > columnWidth * 3.2) p.x = columnWidth * 3;
            if (p.x < columnWidth * 0.8) p.x = columnWidth;
            if (p.y < rowHeight * 0.8) p.y = rowHeight;
            if (p.y > rowHeight * 3.2) p.y = rowHeight * 3;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * 画箭头，点先画线，再画他的箭头；
     *
     * @param canvas
     * @param color  箭头颜色，同时线也是一样的颜色
     */
    private void drawArrow(Canvas canvas, int color, float size, float startX,
                           float startY, float endX, float endY) {

        // Always switches linePaint to a 4 px anti-aliased stroke in the given colour; callers
        // that draw text with linePaint afterwards must reset it.
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(4);

        // 画线
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        // 箭头两边与线的夹角为 atan(0.4375)，长度为 size
        double B = 0.875 / 2.0;
        // alpha = atan(0.4375) ≈ 0.412 rad (about 23.6°) is the angle between each head stroke and
        // the shaft.
        double alpha = Math.atan(B);
        // 计算箭头开口两边的向量
        double[] reverseA = rotateVector((endX - startX), (endY - startY),
                alpha, size);
        double[] reverseC = rotateVector((endX - startX), (endY - startY),
                -alpha, size);
        // Head points are the tip minus the rotated vectors, truncated to int. For a shaft from
        // (0,0) to (10,0) with size 5, they come out as (5,-2) and (5,2).
        int reverseAx = Double.valueOf(endX - reverseA[0]).intValue();
        int reverseAy = Double.valueOf(endY - reverseA[1]).intValue();
        int reverseCx = Double.valueOf(endX - reverseC[0]).intValue();
        int reverseCy = Double.valueOf(endY - reverseC[1]).intValue();

        // 画箭头

        Path path = new Path();
        path.moveTo(endX, endY);
        path.lineTo(reverseAx, reverseAy);
        path.lineTo(reverseCx, reverseCy);

        path.close();

        canvas.drawLine(reverseAx, reverseAy, endX, endY,
                linePaint);
        canvas.drawLine(reverseCx, reverseCy, endX, endY,
                linePaint);


    }

    /**
     * 对向量进行旋转，并缩放到指定长度
     *
     * @param theta 旋转角度（弧度）
     * @param size  旋转后向量的长度
     */
    private double[] rotateVector(float x, float y, double theta, double size) {
        double[] arrowXY = new double[2];
        // Standard 2-D rotation by theta; a positive angle turns the vector clockwise on screen,
        // because the y axis points down.
        double tempx = x * Math.cos(theta) - y * Math.sin(theta);
        double tempy = x * Math.sin(theta) + y * Math.cos(theta);
        double d = Math.sqrt(tempx * tempx + tempy * tempy);
        arrowXY[0] = tempx / d * size;
        arrowXY[1] = tempy / d * size;
        return arrowXY;
    }

}
