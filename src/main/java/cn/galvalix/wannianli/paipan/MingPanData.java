/*
 * Keeps one chart of twelve GongWeiInfo palaces, keyed 1 to 12, for one MingPanType, along with
 * the date fields and LunarChart that the type needs. Each constructor picks the type, the title
 * text and the PalaceType used for all twelve palaces. Callers then fill the palaces through the
 * setPalace methods and initStars. They read display strings back through getters that switch on
 * type to choose between the date fields, the chart and values held in palace 1. Several getters
 * read chart-wide values only from palace 1. getBranchesByStar and getBranchesByBranch map a
 * branch to itself plus the branches 4, 8 and 6 places further around the ring of twelve.
 */
package cn.galvalix.wannianli.paipan;

import android.annotation.SuppressLint;
import android.util.Log;

import cn.galvalix.wannianli.ApiConstants;
import cn.galvalix.wannianli.network.LunarUtils;
import cn.galvalix.wannianli.network.LunarChart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MingPanData {

    /**
     * The type chosen at construction decides which date fields, chart and palace fields the
     * getters read.
     */
    public static enum MingPanType {
        MingPan_XianTian,
        MingPan_LiuNian, // 流年
        MingPan_DaYun,   // 大运
        MingPan_LiuYue,  // 流月
        MingPan_LiuRi,   // 流日
        MingPan_LiuShi,  // 流时
        MingPan_LiuFen,   // 流分
        MingPan_SiHua,   // 四化
        MingPan_FeiXing // 飞星
    }

    /**
     * Set by a constructor and not changed afterwards; every text getter switches on it.
     */
    private MingPanType type;

    /**
     * Default title that getTitleText returns for the types it does not override.
     */
    private String mingPanText;

    /**
     * Optional override for getCurrentText, read only for MingPan_LiuYue; while it is null, that
     * type falls back to the chart's lunar text.
     */
    public String text = null;

    private int year;

    private int month;

    private int day;

    private int hour;

    private int fen;

    /**
     * Built only by the constructors that take a date. The default, natal, type-only and decade
     * constructors leave it null, so getDateText, getChartText, getChartTextRaw and the chart
     * branch of getCurrentText need an instance built from a date.
     */
    private LunarChart chart;

    /**
     * Keys run 1 to 12 in insertion order, filled by each constructor before any setter runs.
     */
    private LinkedHashMap<Integer, GongWeiInfo> palaces;

    /**
     * Looked up with a 1-based yunIndex, so index 1 gives the first name and valid indexes run
     * from 1 to 10.
     */
    private String[] yunNames = new String[]{
            "第一大运", "第二大运", "第三大运",
            "第四大运", "第五大运", "第六大运",
            "第七大运", "第八大运", "第九大运",
            "第十大运"
    };
    public int yunIndex = 0;

    /**
     * Builds twelve GongWei_SiHua palaces with no date and no chart.
     */
    public MingPanData() {
        super();
        palaces = new LinkedHashMap<>();
        type = MingPanType.MingPan_LiuNian;
        mingPanText = "四化命盘";
        for (int i = 1; i <= 12; ++i) {
            GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_SiHua);
            palaces.put(i, g);
        }
    }

    /**
     * Year-level chart whose LunarChart is built for the first day of the first month of y.
     */
    public MingPanData(int y) {
        super();
        palaces = new LinkedHashMap<>();
        type = MingPanType.MingPan_LiuNian;
        mingPanText = "流年命盘";

        year = y;
        for (int i = 1; i <= 12; ++i) {
            GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuNian);
            palaces.put(i, g);
        }
        chart = new LunarChart(y, 1, 1, false);
    }

    /**
     * Month-level chart whose LunarChart is built for day 1 of the given month.
     */
    public MingPanData(int y, int m) {
        super();
        palaces = new LinkedHashMap<>();
        type = MingPanType.MingPan_LiuYue;
        mingPanText = "流月命盘";
        for (int i = 1; i <= 12; ++i) {
            GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuYue);
            palaces.put(i, g);
        }
        year = y;
        month = m;

        chart = new LunarChart(year, month, 1);
    }

    /**
     * Day-level chart whose LunarChart is built for the given year, month and day.
     */
    public MingPanData(int y, int m, int d) {
        super();
        palaces = new LinkedHashMap<>();
        type = MingPanType.MingPan_LiuRi;
        mingPanText = "流日命盘";
        for (int i = 1; i <= 12; ++i) {
            GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuRi);
            palaces.put(i, g);
        }
        year = y;
        day = d;
        month = m;

        chart = new LunarChart(year, month, day);
    }

    /**
     * The LunarChart is built from the date alone; hour is stored separately and read by
     * getTimeLabel and getCurrentText.
     */
    public MingPanData(int y, int m, int d, int h) {
        super();
        palaces = new LinkedHashMap<>();
        type = MingPanType.MingPan_LiuShi;
        mingPanText = "流时命盘";
        for (int i = 1; i <= 12; ++i) {
            GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuShi);
            palaces.put(i, g);
        }
        year = y;
        day = d;
        month = m;
        hour = h;

        chart = new LunarChart(year, month, day);
    }

    /**
     * The fourth LunarChart argument is fen, not hour; hour is stored only for the minute text in
     * getTimeLabel.
     */
    public MingPanData(int y, int m, int d, int h, int fen) {
        super();
        palaces = new LinkedHashMap<>();
        type = MingPanType.MingPan_LiuFen;
        mingPanText = "流分命盘";
        for (int i = 1; i <= 12; ++i) {
            GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuFen);
            palaces.put(i, g);
        }
        year = y;
        day = d;
        month = m;
        hour = h;
        this.fen = fen;

        chart = new LunarChart(year, month, day, fen);
    }

    /**
     * Natal chart keyed only by hour; no chart is built, and for this type getTimeLabel reads
     * hour.
     */
    public MingPanData(int h, String s) {
        super();
        palaces = new LinkedHashMap<>();
        type = MingPanType.MingPan_XianTian;
        mingPanText = "先天命盘";
        for (int i = 1; i <= 12; ++i) {
            GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_XianTian);
            palaces.put(i, g);
        }
        hour = h;
    }

    /**
     * Builds palaces of the matching PalaceType for each handled type. MingPan_LiuNian and
     * MingPan_DaYun fall through to default, which leaves type null and the palace map empty;
     * those types come from the year and decade constructors.
     */
    public MingPanData(MingPanType type) {
        super();
        palaces = new LinkedHashMap<>();
        switch (type) {
            case MingPan_XianTian:
                this.type = MingPanType.MingPan_XianTian;
                mingPanText = "先天命盘";
                for (int i = 1; i <= 12; ++i) {
                    GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_XianTian);
                    palaces.put(i, g);
                }
                break;
            case MingPan_LiuYue:
                this.type = MingPanType.MingPan_LiuYue;
                mingPanText = "流月命盘";
                for (int i = 1; i <= 12; ++i) {
                    GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuYue);
                    palaces.put(i, g);
                }
                break;
            case MingPan_LiuRi:
                this.type = MingPanType.MingPan_LiuRi;
                mingPanText = "流日命盘";
                for (int i = 1; i <= 12; ++i) {
                    GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuRi);
                    palaces.put(i, g);
                }
                break;
            case MingPan_LiuShi:
                this.type = MingPanType.MingPan_LiuShi;
                mingPanText = "流时命盘";
                for (int i = 1; i <= 12; ++i) {
                    GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuShi);
                    palaces.put(i, g);
                }
                break;
            case MingPan_LiuFen:
                this.type = MingPanType.MingPan_LiuFen;
                mingPanText = "流分命盘";
                for (int i = 1; i <= 12; ++i) {
                    GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_LiuFen);
                    palaces.put(i, g);
                }
                break;
            case MingPan_SiHua:
                this.type = MingPanType.MingPan_SiHua;
                mingPanText = "四化命盘";
                for (int i = 1; i <= 12; ++i) {
                    GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_SiHua);
                    palaces.put(i, g);
                }
                break;
            case MingPan_FeiXing:
                this.type = MingPanType.MingPan_FeiXing;
                mingPanText = "飞星命盘";
                for (int i = 1; i <= 12; ++i) {
                    GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_FeiXing);
                    palaces.put(i, g);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always builds a MingPan_DaYun chart. dayunIndex is 1-based, so 1 gives "第一大运", and any value
     * outside 1 to 10 throws ArrayIndexOutOfBoundsException at the yunNames lookup.
     */
    public MingPanData(MingPanType type, int dayunIndex) {
        super();
        palaces = new LinkedHashMap<>();
        this.type = MingPanType.MingPan_DaYun;
        Log.i("MingPanData-->dayun1", dayunIndex + "");
        this.yunIndex = dayunIndex;
        mingPanText = yunNames[yunIndex - 1];

        Log.i("mMingPanText-->dayun1", mingPanText + "");
        for (int i = 1; i <= 12; ++i) {
            GongWeiInfo g = new GongWeiInfo(GongWeiInfo.PalaceType.GongWei_DaYun);
            palaces.put(i, g);
        }
    }

    public MingPanType getType() {
        return type;
    }

    /**
     * For the year level down to the minute level this is the stored year. For the decade chart it
     * is palace 1's liuNianYear; if that lookup throws NumberFormatException, the stack trace is
     * printed and the stored year, 0 unless set, is returned.
     */
    public int getYunAge() {
        switch (type) {
            case MingPan_LiuYue:
            case MingPan_LiuNian:
            case MingPan_LiuRi:
            case MingPan_LiuShi:
            case MingPan_LiuFen:
                return year;
            case MingPan_DaYun: {
                try {
                    return palaces.get(1).getLiuNianYear();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Reached when the decade lookup throws, because the case block has no break.
            return year;
            default:
                return year;
        }
    }

    /**
     * Every type except MingPan_DaYun returns the fixed "2018"; the decade chart returns palace
     * 1's liuNian string.
     */
    public String getYearText() {
        String text = "2018";
        switch (type) {

            case MingPan_LiuYue:
            case MingPan_LiuNian:
            case MingPan_LiuRi:
            case MingPan_LiuShi:
            case MingPan_LiuFen:

                break;

            case MingPan_DaYun:
                text = palaces.get(1).liuNian;
                break;
            default:
                break;
        }
        return text;
    }

    public int getMonth() {
        return month;
    }

    /** The month as the engine and the server read it: its lunar name, a leap month marked 闰. */
    public String getMonthValue() {
        return getMonthName();
    }

    /**
     * Keeps the leap marker; getChartText is the variant that strips it.
     */
    public String getMonthName() {
        return getChartTextRaw();
    }

    public int getDay() {
        return day;
    }

    /**
     * Picks the label by type. Natal and hour charts use the shichen name of hour, month charts
     * the chart's lunar text, and day charts the day name. Minute charts use the minute text built
     * from hour and fen, and decade and year charts the getYunAge number. SiHua and FeiXing get
     * "".
     */
    public String getTimeLabel() {
        String s = "";
        switch (type) {

            case MingPan_XianTian:
                s = LunarChart.getShiChenName(hour);
                break;

            case MingPan_LiuYue:
                s = chart.getLunarText();
                break;

            case MingPan_LiuRi:
                s = LunarChart.getDayName(chart.getDay());
                break;
            case MingPan_LiuShi:
                s = LunarChart.getShiChenName(hour);
                break;

            case MingPan_LiuFen:
                s = LunarChart.getMinuteText(hour, fen);
                break;

            case MingPan_DaYun:
                s = "" + getYunAge();
                break;
            case MingPan_LiuNian:
                s = "" + getYunAge();
                break;

            default:
                break;
        }
        return s;
    }

    /**
     * Matches getTimeLabel for day, hour, decade and year charts. A month chart returns the text
     * override when one is set; every remaining case, including minutes and natal, ends in the
     * chart's lunar text.
     */
    public String getCurrentText() {
        switch (type) {

            case MingPan_LiuYue:
                if (text != null) {
                    return text;
                }
                break;
            case MingPan_LiuRi:
                return LunarChart.getDayName(chart.getDay());

            case MingPan_LiuShi:
                return LunarChart.getShiChenName(hour);

            case MingPan_DaYun:
                return "" + getYunAge();

            case MingPan_LiuNian:
                return "" + getYunAge();
            default:
                break;
        }
        return getChart().getLunarText();
    }

    /**
     * Title is the constructor's mingPanText, except that month charts show the getYunAge year,
     * day charts the chart's lunar text and hour charts the day name.
     */
    public String getTitleText() {
        String title = mingPanText;
        switch (type) {

            case MingPan_LiuYue:
                title = "" + getYunAge();
                break;
            case MingPan_LiuRi:
                title = chart.getLunarText();
                break;
            case MingPan_LiuShi:
                title = LunarChart.getDayName(chart.getDay());
                break;
            case MingPan_SiHua:
                break;
            case MingPan_LiuFen:
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Falls back to LunarUtils.getCurrentYear() when the map is empty or has no key 1, as after
     * the type-only constructor with an unhandled type.
     */
    public int getFirstPalaceAge() {
        if (palaces == null) {
            return LunarUtils.getCurrentYear();
        }
        if (palaces.size() == 0) {
            return LunarUtils.getCurrentYear();
        }
        GongWeiInfo palace = palaces.get(1);
        if (palace != null) {
            return palace.getLiuNianYear();
        } else {
            return LunarUtils.getCurrentYear();
        }
    }

    /**
     * Each setter looks the palace up by key, so index must be 1 to 12. Any other key gets null
     * from the map, and the call throws NullPointerException.
     */
    public void setPalaceValue(int index, String text) {
        palaces.get(index).parseMainStars(text);
    }

    public void setPalaceStars(int index, String text, JSONArray array) {
        palaces.get(index).parseMainStarList(text, array);
    }

    public void setPalaceSub(int index, String text) {
        palaces.get(index).parseStarArray(text);
    }

    public void setPalaceText(int index, String text) {
        palaces.get(index).parseGongWeiJson(text);
    }

    public void setPalaceTexts(int index, String first, String second) {
        palaces.get(index).parseGongWei(first, second);
    }

    /**
     * Takes its arguments in the reverse order of the other setters and does the same work as
     * setPalaceText.
     */
    public void setPalaceTextByName(String name, int index) {
        palaces.get(index).parseGongWeiJson(name);
    }

    public Map<Integer, GongWeiInfo> getPalaces() {
        return palaces;
    }

    /**
     * Element k of the JSON array fills palace k + 1, so the array may hold at most twelve
     * objects. A string that fails to parse leaves array null and length 0, so no palace changes.
     * Modes other than XingYao_LiuYao and XingYao_YunYao are ignored.
     */
    public void initStars(StarDefinition.StarMode type, String strJson) {

        Log.i("initXingYao-->", strJson);

        JSONArray array = null;
        try {
            array = new JSONArray(strJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int length = array == null ? 0 : array.length();
        switch (type) {

            case XingYao_LiuYao:
                for (int k = 0; k < length; k++) {
                    // Offset by one because palace keys start at 1.
                    GongWeiInfo info = palaces.get(k + 1);
                    try {
                        info.parsePalaceStars(array.getJSONObject(k), StarDefinition.StarMode.XingYao_LiuYao);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case XingYao_YunYao:

                for (int k = 0; k < length; k++) {
                    GongWeiInfo info = palaces.get(k + 1);
                    try {
                        info.parsePalaceStars(array.getJSONObject(k), StarDefinition.StarMode.XingYao_YunYao);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Finds the branch of the palace whose name for the current type equals star. Slot 0 gets that
     * branch, and slots 1 to 3 get the branches 4, 8 and 6 places further on.
     */
    public String[] getBranchesByStar(String star) {
        int size = palaces.size();
        // Used when no palace matches, so the three derived slots are then computed from this
        // branch.
        String diZhi = "子";
        String[] returnStrings = new String[4];

        // Each case compares the palace field of its own level, such as liuNianGongWei for a year
        // chart. SiHua and FeiXing match nothing and leave slot 0 null.
        switch (type) {
            case MingPan_XianTian:
                for (int index = 1; index <= size; index++) {
                    GongWeiInfo info = palaces.get(index);
                    if (info != null && info.xianTianGongWei != null && star != null && info.xianTianGongWei.equals(star)) {
                        diZhi = info.diZhi;
                        break;
                    }
                }
                returnStrings[0] = diZhi;
                break;
            case MingPan_LiuYue:
                // Starting at key 0 does no harm: the map has no key 0, so get returns null and
                // the null check skips it.
                for (int index = 0; index <= size; index++) {
                    GongWeiInfo info = palaces.get(index);
                    if (info != null && info.liuYueGongWei.equals(star)) {
                        diZhi = info.diZhi;
                        break;
                    }
                }
                returnStrings[0] = diZhi;
                break;
            case MingPan_LiuRi:
                for (int index = 0; index <= size; index++) {
                    GongWeiInfo info = palaces.get(index);
                    if (info != null && info.liuRiGongWei.equals(star)) {
                        diZhi = info.diZhi;
                        break;
                    }
                }
                returnStrings[0] = diZhi;

                break;
            case MingPan_LiuShi:
                for (int index = 0; index <= size; index++) {
                    GongWeiInfo info = palaces.get(index);
                    if (info != null && info.liuShiGongWei != null && info.liuShiGongWei.equals(star)) {
                        diZhi = info.diZhi;
                        break;
                    }
                }
                returnStrings[0] = diZhi;
                break;
            case MingPan_LiuFen:
                for (int index = 0; index <= size; index++) {
                    GongWeiInfo info = palaces.get(index);
                    if (info != null && info.liuMinGongWei.equals(star)) {
                        diZhi = info.diZhi;
                        break;
                    }
                }
                returnStrings[0] = diZhi;
                break;
            case MingPan_DaYun:
                for (int index = 0; index <= size; index++) {
                    GongWeiInfo info = palaces.get(index);
                    if (info != null && info.daYunGongWei.equals(star)) {
                        diZhi = info.diZhi;
                        break;
                    }
                }
                returnStrings[0] = diZhi;
                break;
            case MingPan_LiuNian:
                for (int index = 0; index <= size; index++) {
                    GongWeiInfo info = palaces.get(index);
                    if (info != null && info.liuNianGongWei != null && info.liuNianGongWei.equals(star)) {
                        diZhi = info.diZhi;
                        break;
                    }
                }
                returnStrings[0] = diZhi;
                break;
            default:
                break;
        }

        // Index of the found branch, 0 when it is not in the list
        int currentDizhiIdx = 0;
        // Assumes DI_ZHI_NAMES holds twelve branches in ring order, as the modulo 12 below
        // requires.
        for (int idx = 0; idx < ApiConstants.DI_ZHI_NAMES.length; idx++) {
            if (ApiConstants.DI_ZHI_NAMES[idx].equals(diZhi)) {
                currentDizhiIdx = idx;
                break;
            }

        }
        // Worked example: a branch at index 10 gives (10+4)%12 = 2, (10+8)%12 = 6 and (10+6)%12 =
        // 4, so the modulo wraps past the last branch.
        returnStrings[1] = ApiConstants.DI_ZHI_NAMES[(currentDizhiIdx + 4) % 12];
        returnStrings[2] = ApiConstants.DI_ZHI_NAMES[(currentDizhiIdx + 8) % 12];
        returnStrings[3] = ApiConstants.DI_ZHI_NAMES[(currentDizhiIdx + 6) % 12];
        return returnStrings;
    }

    /**
     * Same ring arithmetic as getBranchesByStar, using the branch given directly. Slot 0 always
     * echoes the input; for an unknown branch, slots 1 to 3 are computed from index 0.
     */
    public String[] getBranchesByBranch(String branch) {
        String[] returnStrings = new String[4];
        returnStrings[0] = branch;
        int currentIdex = 0;
        for (int index = 0; index < ApiConstants.DI_ZHI_NAMES.length; index++) {
            if (ApiConstants.DI_ZHI_NAMES[index].equals(branch)) {
                currentIdex = index;
                break;
            }
        }

        returnStrings[1] = ApiConstants.DI_ZHI_NAMES[(currentIdex + 4) % 12];
        returnStrings[2] = ApiConstants.DI_ZHI_NAMES[(currentIdex + 8) % 12];

        returnStrings[3] = ApiConstants.DI_ZHI_NAMES[(currentIdex + 6) % 12];
        return returnStrings;
    }

    /**
     * Lint is suppressed because the formatter uses the default locale; the pattern joins the year
     * and the zero-padded month and day with 年, 月 and 日.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDateText() {
        Date d = chart.getDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(d);
    }

    /**
     * Linear search that returns the first palace whose diZhi equals the argument, or null when
     * none matches. Any exception, such as one from a null diZhi, is printed and also yields null.
     */
    public GongWeiInfo findPalace(String diZhi) {
        try {
            int size = palaces.size();
            GongWeiInfo palace = null;
            for (int idx = 0; idx <= size; idx++) {
                GongWeiInfo info = palaces.get(idx);
                if (info != null && diZhi.equals(info.diZhi)) {
                    palace = info;
                    break;
                }
            }
            return palace;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Year-level and finer charts show the getYunAge year and its ganzhi; the decade chart shows
     * palace 1's liuNianDouJun; other types give "".
     */
    public String getLiuNianText() {

        String s = "";
        switch (type) {

            case MingPan_XianTian:
                break;

            case MingPan_LiuYue:
            case MingPan_LiuRi:
            case MingPan_LiuShi:
            case MingPan_LiuFen:
            case MingPan_LiuNian:
                s = "流年:" + getYunAge() + LunarChart.getYearGanZhi(getYunAge());
                break;

            case MingPan_DaYun:
                s = "流年斗君:" + palaces.get(1).liuNianDouJun;
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Year-level, finer and decade charts all start with palace 1's xuSui. The former then add
     * liuNianDouJun, and the decade chart adds the year with its ganzhi.
     */
    public String getVirtualAgeText() {

        String s = "";
        switch (type) {
            case MingPan_LiuYue:
            case MingPan_LiuRi:
            case MingPan_LiuShi:
            case MingPan_LiuFen:
            case MingPan_LiuNian:
                s = "虚岁:" + palaces.get(1).xuSui + " 流年斗君:" + palaces.get(1).liuNianDouJun;
                break;

            case MingPan_DaYun:
                s = "虚岁:" + palaces.get(1).xuSui + " 流年：" + getYunAge() + LunarChart.getYearGanZhi(getYunAge());
                break;
            case MingPan_XianTian:
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * These three texts read only palace 1, which carries the chart-wide month, day and hour
     * ganzhi.
     */
    public String getLiuYueText() {
        return "流月:" + palaces.get(1).liuYueGanZhi;
    }

    public String getLiuRiText() {
        return "流日:" + palaces.get(1).liuRiGanZhi;
    }

    public String getLiuShiText() {
        return "流时:" + palaces.get(1).liuShiGanZhi;
    }

    /**
     * Joins the month and day texts from palace 1 whatever the type.
     */
    public String getMonthDayText() {
        String s = getLiuYueText() + " " + getLiuRiText();
        switch (type) {

            case MingPan_XianTian:
                break;
            case MingPan_LiuYue:
            case MingPan_LiuRi:
                break;
            case MingPan_LiuShi:
                break;
            default:
                break;
        }
        return s;
    }

    public LunarChart getChart() {
        return chart;
    }

    /**
     * A leap month's lunar text contains 闰. In that case the text of the chart returned by
     * getNonLeapChart is used, so callers get the month without the leap mark.
     */
    public String getChartText() {
        String text = getChart().getLunarText();
        if (text.contains("闰")) {
            return getChart().getNonLeapChart().getLunarText();
        }
        return text;
    }

    public String getChartTextRaw() {
        return getChart().getLunarText();
    }
}
