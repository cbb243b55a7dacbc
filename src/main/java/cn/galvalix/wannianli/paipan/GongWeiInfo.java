/*
 * Holds the parsed data of one palace of a chart and the star maps shown in it, all read from JSON
 * text. The PalaceType given to the constructor decides which extra keys parseGongWei or
 * parseGongWeiJson read after the common ones, and which palace name getDisplayGongWei returns.
 * parseStarArray, parseMainStars and parseMainStarList each replace their star map with entries
 * keyed by position, while parsePalaceStars appends to palaceStars. The getters hand out the maps
 * themselves. A JSONException is printed rather than thrown, and fields set before it keep their
 * values.
 */
package cn.galvalix.wannianli.paipan;

import android.graphics.Color;
import android.util.Log;

import cn.galvalix.wannianli.network.LunarUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GongWeiInfo {
    private static final String DATA_TAG = "GongWeiData";
    public String agePeriod;
    public String agePeriodBegin;
    public String agePeriodEnd;
    public String changSheng;
    public String dateInfo;
    public String diZhi;
    public String ganZhi;
    String mingJu;
    String mingZhu;
    public String month;
    String shenZhu;
    String taiSuiShaLu;
    public String xuSui;
    /**
     * Set only by the PalaceType constructor. The no-argument constructor leaves it null, and
     * switching on a null enum throws NullPointerException, which affects both parse methods and
     * getDisplayGongWei.
     */
    private PalaceType palaceType;
    public String tianGan;
    public String liuNianDouJun;
    public String xianTianGongWei;
    public String daXianRange;
    String daXianBeginYear;
    String daXianEndYear;
    String liuNianGanZhi;
    public String liuYueGongWei;
    String liuYueGanZhi;
    public String liuRiGongWei;
    String liuRiGanZhi;
    public String liuShiGongWei;
    public String liuShiGanZhi;
    public String liuMinGongWei;
    public String daYunGongWei;
    public String liuNianGongWei;
    /**
     * Defaults to "2018", the same value both parse methods store when the key is missing.
     * getLiuNianYear turns it into a number.
     */
    public String liuNian = "2018";
    /**
     * Stays -1 until a parse reads "index". isCurrentXiaoXian compares it with xiaoXianIndex.
     */
    public int index = -1;
    /**
     * Filled by the parse methods in a fixed order: slot 0 holds taiSuiShaLu, slot 1
     * liuNianSuiQian and slot 2 liuNianJiangQian.
     */
    public String[] yearInfos = new String[3];
    /**
     * Keyed by position from 0 upward. parseMainStars and parseMainStarList replace the whole map.
     */
    LinkedHashMap<Integer, Star> mainStars = new LinkedHashMap<>();
    /**
     * Replaced as a whole by parseStarArray and setStarsByIndex.
     */
    LinkedHashMap<Integer, StarStyle> starsByIndex = new LinkedHashMap<>();
    /**
     * Null unless the PalaceType constructor ran. parsePalaceStars appends to this map but never
     * creates it.
     */
    LinkedHashMap<Integer, StarDefinition> palaceStars = null;
    String liuNianSuiQian;
    String liuNianJiangQian;
    /**
     * True when the palace name passed to or read by a parse contains "身宫".
     */
    public boolean inBodyPalace = false;
    /**
     * This counter and starVisitCount are reset to 0 at the start of each parse call.
     */
    public int palaceVisitCount = 0;
    public int starVisitCount = 0;
    public int currentDaYunIndex = 0;
    /**
     * Read from "xiaoXianIndex", and -1 when that key is absent.
     */
    private int xiaoXianIndex;
    /**
     * This list and siHuaPanOfSelf are rebuilt from JSON arrays only by a GongWei_FeiXing parse.
     */
    public List<String> siHuaPanOfDui = new ArrayList<>();
    public List<String> siHuaPanOfSelf = new ArrayList<>();
    public String siHuaGongWei;
    public String siHuaYunGong;
    public String laiYin;
    public String taiSui;
    /**
     * The color fields hold an ARGB int from Color.parseColor, or -1 when the JSON value is the
     * string "false".
     */
    public int laiYinColor;
    public int laiYinBgColor;
    public int taiSuiColor;
    public int taiSuiBgColor;
    int unusedCounter;

    public enum PalaceType {
        GongWei_XianTian,
        GongWei_LiuNian,
        GongWei_DaYun,
        GongWei_LiuYue,
        GongWei_LiuRi,
        GongWei_LiuShi,
        GongWei_LiuFen,
        GongWei_SiHua,
        GongWei_FeiXing
    }

    public PalaceType getPalaceType() {
        return this.palaceType;
    }

    /**
     * Of the two constructors, only this one sets palaceType and creates palaceStars. Objects that
     * will be parsed or fed to parsePalaceStars must be built here.
     */
    public GongWeiInfo(PalaceType pt) {
        this.palaceType = pt;
        this.palaceStars = new LinkedHashMap<>();
    }

    /**
     * Leaves palaceType and palaceStars null. Parsing, parsePalaceStars and getDisplayGongWei need
     * the other constructor.
     */
    public GongWeiInfo() {
    }

    /**
     * Parses one palace from the JSON text gw, taking the birth-chart palace name from
     * xianGongWei. Only the new JSONObject call can throw JSONException, because opt* calls do
     * not; in that case the exception is printed and no field changes. Exceptions from substring
     * or Color.parseColor propagate after the fields read so far are set. GongWei_XianTian,
     * GongWei_LiuNian and GongWei_DaYun read only the common keys.
     */
    public void parseGongWei(String gw, String xianGongWei) {
        try {
            JSONObject obj = new JSONObject(gw);
            this.index = obj.optInt("index", -1);
            this.tianGan = obj.optString("tianGan", null);
            this.diZhi = obj.optString("diZhi", null);
            // Reset so that a re-parsed object starts its visit counts from zero.
            this.palaceVisitCount = 0;
            this.starVisitCount = 0;
            // A null name leaves inBodyPalace and xianTianGongWei as they were. Otherwise the name
            // needs at least two characters; for example, "命宫身宫" sets inBodyPalace true and keeps
            // "命宫".
            if (xianGongWei != null) {
                if (xianGongWei.contains("身宫")) {
                    this.inBodyPalace = true;
                } else {
                    this.inBodyPalace = false;
                }
                this.xianTianGongWei = xianGongWei.substring(0, 2);
            }
            this.daXianBeginYear = obj.optString("daXianBeginYear", null);
            this.daXianEndYear = obj.optString("daXianEndYear", null);
            this.changSheng = obj.optString("changSheng", null);
            this.taiSuiShaLu = obj.optString("taiSuiShaLu", null);
            this.liuNianSuiQian = obj.optString("liuNianSuiQian", null);
            this.liuNianJiangQian = obj.optString("liuNianJiangQian", null);
            this.mingZhu = obj.optString("mingZhu", null);
            this.shenZhu = obj.optString("shenZhu", null);
            this.mingJu = obj.optString("mingJu", null);
            this.month = obj.optString("month", null);
            this.daYunGongWei = obj.optString("daYunGongWei", null);
            // optString returns its null fallback only when the key is absent. A present value is
            // therefore cut to its first two characters and must have at least two; liuNianGongWei
            // below follows the same rule.
            if (this.daYunGongWei != null) {
                this.daYunGongWei = this.daYunGongWei.substring(0, 2);
            }
            this.liuNianGongWei = obj.optString("liuNianGongWei", null);
            if (this.liuNianGongWei != null) {
                this.liuNianGongWei = this.liuNianGongWei.substring(0, 2);
            }
            this.xuSui = obj.optString("xuSui", null);
            // The value "false" becomes null, and any value containing "-" (for example "-1")
            // becomes "0". getXuSuiAndLiuNianText then prints "null" or "0".
            if (this.xuSui != null && this.xuSui.equals("false")) {
                this.xuSui = null;
            } else if (this.xuSui != null && this.xuSui.contains("-")) {
                this.xuSui = "0";
            }
            this.liuNian = obj.optString("liuNian", "2018");
            this.liuNianGanZhi = obj.optString("liuNianGanZhi", null);
            this.liuNianDouJun = obj.optString("liuNianDouJun", null);
            // This is plain concatenation: "甲" and "子" give "甲子", and a missing part appears as
            // the text "null".
            this.ganZhi = this.tianGan + this.diZhi;
            // The two parts are joined with "/", so begin "12" and end "21" give "12/21".
            // agePeriod below is built the same way.
            this.daXianRange = this.daXianBeginYear + "/" + this.daXianEndYear;
            this.xiaoXianIndex = obj.optInt("xiaoXianIndex", -1);
            this.agePeriodBegin = obj.optString("agePeriod_begin", null);
            this.agePeriodEnd = obj.optString("agePeriod_end", null);
            this.agePeriod = this.agePeriodBegin + "/" + this.agePeriodEnd;
            this.yearInfos[0] = this.taiSuiShaLu;
            this.yearInfos[1] = this.liuNianSuiQian;
            this.yearInfos[2] = this.liuNianJiangQian;
            // Reads the type-specific keys. Every case returns, so nothing runs after the switch.
            switch (this.palaceType) {
                case GongWei_LiuYue:
                    // The null fallback is cut directly here, so "liuYueGongWei" must be present
                    // with at least two characters.
                    this.liuYueGongWei = obj.optString("liuYueGongWei", null).substring(0, 2);
                    this.liuYueGanZhi = obj.optString("liuYueGanZhi", null);
                    return;
                case GongWei_LiuRi:
                    // optString without a fallback returns "" for a missing key. These substring
                    // calls therefore need the key present with two or more characters.
                    this.liuYueGongWei = obj.optString("liuYueGongWei").substring(0, 2);
                    this.liuRiGongWei = obj.optString("liuRiGongWei").substring(0, 2);
                    this.dateInfo = obj.optString("dateInfo", null);
                    this.liuRiGanZhi = obj.optString("liuRiGanZhi");
                    this.liuYueGanZhi = obj.optString("liuYueGanZhi", null);
                    return;
                case GongWei_LiuShi:
                    this.liuYueGongWei = obj.optString("liuYueGongWei").substring(0, 2);
                    this.liuRiGongWei = obj.optString("liuRiGongWei").substring(0, 2);
                    this.liuRiGanZhi = obj.optString("liuRiGanZhi");
                    this.liuYueGanZhi = obj.optString("liuYueGanZhi", null);
                    this.liuShiGanZhi = obj.optString("liuShiGanZhi", null);
                    this.liuShiGongWei = obj.optString("liuShiGongWei", null);
                    // The value is cut only when it is longer than two characters. A missing key
                    // leaves it null, and a short value is kept as is.
                    if (this.liuShiGongWei != null && this.liuShiGongWei.length() > 2) {
                        this.liuShiGongWei = this.liuShiGongWei.substring(0, 2);
                        return;
                    }
                    return;
                case GongWei_LiuFen:
                    this.liuYueGongWei = obj.optString("liuYueGongWei").substring(0, 2);
                    this.liuRiGongWei = obj.optString("liuRiGongWei").substring(0, 2);
                    this.liuRiGanZhi = obj.optString("liuRiGanZhi");
                    this.liuYueGanZhi = obj.optString("liuYueGanZhi", null);
                    this.liuShiGanZhi = obj.optString("liuShiGanZhi", null);
                    this.liuShiGongWei = obj.optString("liuShiGongWei", null);
                    if (this.liuShiGongWei != null && this.liuShiGongWei.length() > 2) {
                        this.liuShiGongWei = this.liuShiGongWei.substring(0, 2);
                    }
                    // GongWei_LiuFen reads every key GongWei_LiuShi reads, plus this one, which is
                    // trimmed by the same rule.
                    this.liuMinGongWei = obj.optString("liuMinGongWei", null);
                    if (this.liuMinGongWei != null && this.liuMinGongWei.length() > 2) {
                        this.liuMinGongWei = this.liuMinGongWei.substring(0, 2);
                        return;
                    }
                    return;
                case GongWei_FeiXing:
                    this.siHuaYunGong = obj.optString("siHuaYunGong", null);
                    // Stays 0 when the key is absent.
                    this.currentDaYunIndex = obj.optInt("currentDaYunIndex", 0);
                    this.laiYin = obj.optString("laiYin", null);
                    if (this.laiYin != null && this.laiYin.equals("false")) {
                        this.laiYin = null;
                    }
                    // The string "false" maps to -1. For any other value the key must be present,
                    // and the value must be a color string that Color.parseColor accepts. Unlike
                    // the GongWei_SiHua branch, an opaque white result stays -1 here.
                    String feiXingLaiYinColor = obj.optString("laiYincolor", null);
                    if (feiXingLaiYinColor != null && feiXingLaiYinColor.equals("false")) {
                        this.laiYinColor = -1;
                    } else {
                        this.laiYinColor = Color.parseColor(feiXingLaiYinColor);
                    }
                    this.taiSui = obj.optString("taisui", null);
                    if (this.taiSui != null && this.taiSui.equals("false")) {
                        this.taiSui = null;
                    }
                    String feiXingTaiSuiColor = obj.optString("taisuiColor", null);
                    if (feiXingTaiSuiColor != null && feiXingTaiSuiColor.equals("false")) {
                        this.taiSuiColor = -1;
                    } else {
                        this.taiSuiColor = Color.parseColor(feiXingTaiSuiColor);
                    }
                    // Each array element becomes a string, so ["a","b"] gives a two-item list. A
                    // missing or empty array leaves a fresh empty list, not the previous one.
                    JSONArray duiArray = obj.optJSONArray("isSiHuaPanOfDui");
                    this.siHuaPanOfDui = new ArrayList<>();
                    if (duiArray != null && duiArray.length() > 0) {
                        for (int i = 0; i < duiArray.length(); i++) {
                            this.siHuaPanOfDui.add(duiArray.optString(i));
                        }
                    }
                    JSONArray selfArray = obj.optJSONArray("isSiHuaPanOfSelf");
                    this.siHuaPanOfSelf = new ArrayList<>();
                    if (selfArray != null && selfArray.length() > 0) {
                        for (int i2 = 0; i2 < selfArray.length(); i2++) {
                            this.siHuaPanOfSelf.add(selfArray.optString(i2));
                        }
                        return;
                    }
                    return;
                case GongWei_SiHua:
                    this.siHuaGongWei = obj.optString("siHuaGongWei", null);
                    this.siHuaYunGong = obj.optString("siHuaYunGong", null);
                    this.laiYin = obj.optString("laiYin", null);
                    if (this.laiYin != null && this.laiYin.equals("false")) {
                        this.laiYin = null;
                    }
                    // In this branch, taisui is stored exactly as read, including the text
                    // "false".
                    this.taiSui = obj.optString("taisui", null);
                    // Color.parseColor("#FFFFFF") yields 0xFFFFFFFF, which as an int is -1 and
                    // would read as "false". This branch rewrites such a result to 0 so that -1
                    // stays the "false" marker.
                    String siHuaLaiYinColor = obj.optString("laiYincolor", null);
                    if (siHuaLaiYinColor != null && siHuaLaiYinColor.equals("false")) {
                        this.laiYinColor = -1;
                    } else {
                        this.laiYinColor = Color.parseColor(siHuaLaiYinColor);
                        if (this.laiYinColor == -1) {
                            this.laiYinColor = 0;
                        }
                    }
                    String siHuaLaiYinBgColor = obj.optString("laiYinBgColor", null);
                    if (siHuaLaiYinBgColor != null && siHuaLaiYinBgColor.equals("false")) {
                        this.laiYinBgColor = -1;
                    } else {
                        this.laiYinBgColor = Color.parseColor(siHuaLaiYinBgColor);
                        if (this.laiYinBgColor == -1) {
                            this.laiYinBgColor = 0;
                        }
                    }
                    // taiSuiColor gets no rewrite of -1 to 0.
                    String siHuaTaiSuiColor = obj.optString("taisuiColor", null);
                    if (siHuaTaiSuiColor != null && siHuaTaiSuiColor.equals("false")) {
                        this.taiSuiColor = -1;
                    } else {
                        this.taiSuiColor = Color.parseColor(siHuaTaiSuiColor);
                    }
                    // Applies the same -1-to-0 rewrite as laiYinColor and laiYinBgColor.
                    String siHuaTaiSuiBgColor = obj.optString("taiSuiBgColor", null);
                    if (siHuaTaiSuiBgColor != null && siHuaTaiSuiBgColor.equals("false")) {
                        this.taiSuiBgColor = -1;
                        return;
                    } else {
                        this.taiSuiBgColor = Color.parseColor(siHuaTaiSuiBgColor);
                        if (this.taiSuiBgColor != -1) {
                            return;
                        } else {
                            this.taiSuiBgColor = 0;
                            return;
                        }
                    }
                default:
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same steps as parseGongWei, except that the palace name comes from the "gongWei"
     * key of the same object.
     */
    public void parseGongWeiJson(String jsonObj) {
        try {
            JSONObject obj = new JSONObject(jsonObj);
            this.index = obj.optInt("index", -1);
            this.tianGan = obj.optString("tianGan", null);
            this.diZhi = obj.optString("diZhi", null);
            this.palaceVisitCount = 0;
            this.starVisitCount = 0;
            // A missing "gongWei" gives null and leaves inBodyPalace and xianTianGongWei
            // unchanged.
            String xianGongWei = obj.optString("gongWei", null);
            if (xianGongWei != null) {
                if (xianGongWei.contains("身宫")) {
                    this.inBodyPalace = true;
                } else {
                    this.inBodyPalace = false;
                }
                this.xianTianGongWei = xianGongWei.substring(0, 2);
            }
            this.daXianBeginYear = obj.optString("daXianBeginYear", null);
            this.daXianEndYear = obj.optString("daXianEndYear", null);
            this.changSheng = obj.optString("changSheng", null);
            this.taiSuiShaLu = obj.optString("taiSuiShaLu", null);
            this.liuNianSuiQian = obj.optString("liuNianSuiQian", null);
            this.liuNianJiangQian = obj.optString("liuNianJiangQian", null);
            this.mingZhu = obj.optString("mingZhu", null);
            this.shenZhu = obj.optString("shenZhu", null);
            this.mingJu = obj.optString("mingJu", null);
            this.month = obj.optString("month", null);
            this.daYunGongWei = obj.optString("daYunGongWei", null);
            if (this.daYunGongWei != null) {
                this.daYunGongWei = this.daYunGongWei.substring(0, 2);
            }
            this.liuNianGongWei = obj.optString("liuNianGongWei", null);
            if (this.liuNianGongWei != null) {
                this.liuNianGongWei = this.liuNianGongWei.substring(0, 2);
            }
            this.xuSui = obj.optString("xuSui", null);
            if (this.xuSui != null && this.xuSui.equals("false")) {
                this.xuSui = null;
            } else if (this.xuSui != null && this.xuSui.contains("-")) {
                this.xuSui = "0";
            }
            this.liuNian = obj.optString("liuNian", "2018");
            this.liuNianGanZhi = obj.optString("liuNianGanZhi", null);
            this.liuNianDouJun = obj.optString("liuNianDouJun", null);
            this.ganZhi = this.tianGan + this.diZhi;
            this.daXianRange = this.daXianBeginYear + "/" + this.daXianEndYear;
            this.xiaoXianIndex = obj.optInt("xiaoXianIndex", -1);
            this.agePeriodBegin = obj.optString("agePeriod_begin", null);
            this.agePeriodEnd = obj.optString("agePeriod_end", null);
            this.agePeriod = this.agePeriodBegin + "/" + this.agePeriodEnd;
            this.yearInfos[0] = this.taiSuiShaLu;
            this.yearInfos[1] = this.liuNianSuiQian;
            this.yearInfos[2] = this.liuNianJiangQian;
            // This switch matches the one in parseGongWei line for line. A change to the
            // type-specific reading has to be made in both places.
            switch (this.palaceType) {
                case GongWei_LiuYue:
                    this.liuYueGongWei = obj.optString("liuYueGongWei", null).substring(0, 2);
                    this.liuYueGanZhi = obj.optString("liuYueGanZhi", null);
                    return;
                case GongWei_LiuRi:
                    this.liuYueGongWei = obj.optString("liuYueGongWei").substring(0, 2);
                    this.liuRiGongWei = obj.optString("liuRiGongWei").substring(0, 2);
                    this.dateInfo = obj.optString("dateInfo", null);
                    this.liuRiGanZhi = obj.optString("liuRiGanZhi");
                    this.liuYueGanZhi = obj.optString("liuYueGanZhi", null);
                    return;
                case GongWei_LiuShi:
                    this.liuYueGongWei = obj.optString("liuYueGongWei").substring(0, 2);
                    this.liuRiGongWei = obj.optString("liuRiGongWei").substring(0, 2);
                    this.liuRiGanZhi = obj.optString("liuRiGanZhi");
                    this.liuYueGanZhi = obj.optString("liuYueGanZhi", null);
                    this.liuShiGanZhi = obj.optString("liuShiGanZhi", null);
                    this.liuShiGongWei = obj.optString("liuShiGongWei", null);
                    if (this.liuShiGongWei != null && this.liuShiGongWei.length() > 2) {
                        this.liuShiGongWei = this.liuShiGongWei.substring(0, 2);
                        return;
                    }
                    return;
                case GongWei_LiuFen:
                    this.liuYueGongWei = obj.optString("liuYueGongWei").substring(0, 2);
                    this.liuRiGongWei = obj.optString("liuRiGongWei").substring(0, 2);
                    this.liuRiGanZhi = obj.optString("liuRiGanZhi");
                    this.liuYueGanZhi = obj.optString("liuYueGanZhi", null);
                    this.liuShiGanZhi = obj.optString("liuShiGanZhi", null);
                    this.liuShiGongWei = obj.optString("liuShiGongWei", null);
                    if (this.liuShiGongWei != null && this.liuShiGongWei.length() > 2) {
                        this.liuShiGongWei = this.liuShiGongWei.substring(0, 2);
                    }
                    this.liuMinGongWei = obj.optString("liuMinGongWei", null);
                    if (this.liuMinGongWei != null && this.liuMinGongWei.length() > 2) {
                        this.liuMinGongWei = this.liuMinGongWei.substring(0, 2);
                        return;
                    }
                    return;
                case GongWei_FeiXing:
                    this.siHuaYunGong = obj.optString("siHuaYunGong", null);
                    this.currentDaYunIndex = obj.optInt("currentDaYunIndex", 0);
                    this.laiYin = obj.optString("laiYin", null);
                    if (this.laiYin != null && this.laiYin.equals("false")) {
                        this.laiYin = null;
                    }
                    String feiXingLaiYinColor = obj.optString("laiYincolor", null);
                    if (feiXingLaiYinColor != null && feiXingLaiYinColor.equals("false")) {
                        this.laiYinColor = -1;
                    } else {
                        this.laiYinColor = Color.parseColor(feiXingLaiYinColor);
                    }
                    this.taiSui = obj.optString("taisui", null);
                    if (this.taiSui != null && this.taiSui.equals("false")) {
                        this.taiSui = null;
                    }
                    String feiXingTaiSuiColor = obj.optString("taisuiColor", null);
                    if (feiXingTaiSuiColor != null && feiXingTaiSuiColor.equals("false")) {
                        this.taiSuiColor = -1;
                    } else {
                        this.taiSuiColor = Color.parseColor(feiXingTaiSuiColor);
                    }
                    JSONArray duiArray = obj.optJSONArray("isSiHuaPanOfDui");
                    this.siHuaPanOfDui = new ArrayList<>();
                    if (duiArray != null && duiArray.length() > 0) {
                        for (int i = 0; i < duiArray.length(); i++) {
                            this.siHuaPanOfDui.add(duiArray.optString(i));
                        }
                    }
                    JSONArray selfArray = obj.optJSONArray("isSiHuaPanOfSelf");
                    this.siHuaPanOfSelf = new ArrayList<>();
                    if (selfArray != null && selfArray.length() > 0) {
                        for (int i2 = 0; i2 < selfArray.length(); i2++) {
                            this.siHuaPanOfSelf.add(selfArray.optString(i2));
                        }
                        return;
                    }
                    return;
                case GongWei_SiHua:
                    this.siHuaGongWei = obj.optString("siHuaGongWei", null);
                    this.siHuaYunGong = obj.optString("siHuaYunGong", null);
                    this.laiYin = obj.optString("laiYin", null);
                    if (this.laiYin != null && this.laiYin.equals("false")) {
                        this.laiYin = null;
                    }
                    this.taiSui = obj.optString("taisui", null);
                    String siHuaLaiYinColor = obj.optString("laiYincolor", null);
                    if (siHuaLaiYinColor != null && siHuaLaiYinColor.equals("false")) {
                        this.laiYinColor = -1;
                    } else {
                        this.laiYinColor = Color.parseColor(siHuaLaiYinColor);
                        if (this.laiYinColor == -1) {
                            this.laiYinColor = 0;
                        }
                    }
                    String siHuaLaiYinBgColor = obj.optString("laiYinBgColor", null);
                    if (siHuaLaiYinBgColor != null && siHuaLaiYinBgColor.equals("false")) {
                        this.laiYinBgColor = -1;
                    } else {
                        this.laiYinBgColor = Color.parseColor(siHuaLaiYinBgColor);
                        if (this.laiYinBgColor == -1) {
                            this.laiYinBgColor = 0;
                        }
                    }
                    String siHuaTaiSuiColor = obj.optString("taisuiColor", null);
                    if (siHuaTaiSuiColor != null && siHuaTaiSuiColor.equals("false")) {
                        this.taiSuiColor = -1;
                    } else {
                        this.taiSuiColor = Color.parseColor(siHuaTaiSuiColor);
                    }
                    String siHuaTaiSuiBgColor = obj.optString("taiSuiBgColor", null);
                    if (siHuaTaiSuiBgColor != null && siHuaTaiSuiBgColor.equals("false")) {
                        this.taiSuiBgColor = -1;
                        return;
                    } else {
                        this.taiSuiBgColor = Color.parseColor(siHuaTaiSuiBgColor);
                        if (this.taiSuiBgColor != -1) {
                            return;
                        } else {
                            this.taiSuiBgColor = 0;
                            return;
                        }
                    }
                default:
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing stores "2018" when the key is missing. The current-year branch therefore runs only
     * when liuNian was set to null or to text that LunarUtils.isNumeric rejects. Otherwise the
     * text is read in base 10, so "2018" gives 2018.
     */
    public int getLiuNianYear() {
        return (this.liuNian == null || !LunarUtils.isNumeric(this.liuNian)) ? LunarUtils.getCurrentYear() : Integer.parseInt(this.liuNian, 10);
    }

    /**
     * Builds one StarStyle per element of "starArry", keyed 0 upward, and loads each with the
     * "siHuaOfDui" text, which is "" when absent. An empty array still yields one entry at key 0,
     * loaded with a null object. The key must hold an array: otherwise optJSONArray returns null
     * and length() throws NullPointerException, which the JSONException catch does not handle.
     */
    public void parseStarArray(String starJson) {
        // The map is replaced before parsing, so a JSONException leaves only the entries loaded up
        // to that point.
        this.starsByIndex = new LinkedHashMap<>();
        try {
            JSONObject starObj = new JSONObject(starJson);
            String siHuaOfDui = starObj.optString("siHuaOfDui", "");
            JSONArray array = starObj.optJSONArray("starArry");
            int size = array.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    JSONObject star = array.getJSONObject(i);
                    StarStyle starInfo = new StarStyle();
                    starInfo.load(star, siHuaOfDui);
                    this.starsByIndex.put(Integer.valueOf(i), starInfo);
                }
            } else {
                StarStyle starInfo = new StarStyle();
                starInfo.load(null, siHuaOfDui);
                this.starsByIndex.put(0, starInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces mainStars with one Star per element of the JSON array text, keyed by position,
     * after logging the raw text. Malformed text leaves the map empty. An element that is not an
     * object stops the loop and keeps only the stars before it.
     */
    public void parseMainStars(String mainStarJson) {
        this.mainStars = new LinkedHashMap<>();
        try {
            Log.i("xinxingData", mainStarJson);
            JSONArray arr = new JSONArray(mainStarJson);
            int count = arr.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = arr.getJSONObject(i);
                Star star = new Star();
                star.load(obj);
                this.mainStars.put(Integer.valueOf(i), star);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds mainStars in two runs. First, every object of mainStarList goes in at keys 0 to
     * count-1. Then each element of the mainStarJson array whose "mainStar" is not "true" goes in
     * at keys count, count+1 and so on. Example: a list of 2 and a JSON array of 3 whose middle
     * entry has mainStar "true" give keys 0 and 1 from the list, and keys 2 and 3 from the first
     * and third JSON entries.
     */
    public void parseMainStarList(String mainStarJson, JSONArray mainStarList) {
        this.mainStars = new LinkedHashMap<>();
        try {
            Log.i("xinxingData", mainStarJson);
            int count = 0;
            if (mainStarList != null && mainStarList.length() > 0) {
                count = mainStarList.length();
                for (int i = 0; i < count; i++) {
                    JSONObject star = mainStarList.optJSONObject(i);
                    Star starInfo = new Star();
                    starInfo.load(star);
                    this.mainStars.put(Integer.valueOf(i), starInfo);
                }
            }
            JSONArray arr = new JSONArray(mainStarJson);
            int extraCount = arr.length();
            int index = 0;
            // Stars not flagged as main stars are appended after the given list
            for (int i2 = 0; i2 < extraCount; i2++) {
                JSONObject obj = arr.getJSONObject(i2);
                Star star = new Star();
                // optString without a fallback gives "" for a missing key, so entries without
                // "mainStar" are appended too.
                if (!obj.optString("mainStar").equals("true")) {
                    star.load(obj);
                    // index counts only the appended entries, so the keys stay consecutive after
                    // skipped ones.
                    this.mainStars.put(Integer.valueOf(index + count), star);
                    index++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one StarDefinition per element of "starArray", each built with starMode, after the
     * entries already in palaceStars. Note that parseStarArray reads "starArry" instead. Repeated
     * calls with different modes add up in call order. A missing "starArray" makes getJSONArray
     * throw JSONException, which is printed, and nothing is added.
     */
    public void parsePalaceStars(JSONObject starJson, StarDefinition.StarMode starMode) {
        try {
            JSONArray arr = starJson.getJSONArray("starArray");
            int count = arr.length();
            // The keys continue from the current size, so 5 stored entries and 3 new ones give
            // keys 5, 6 and 7. This needs palaceStars to be non-null, which only the PalaceType
            // constructor sets up.
            int offset = this.palaceStars.size();
            for (int i = 0; i < count; i++) {
                JSONObject obj = arr.getJSONObject(i);
                StarDefinition star = new StarDefinition(starMode);
                star.load(obj);
                this.palaceStars.put(Integer.valueOf(offset + i), star);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the map itself, not a copy. Later parse calls swap in a new map, so a reference held
     * by a caller keeps the old entries.
     */
    public Map<Integer, Star> getMainStars() {
        return this.mainStars;
    }

    public LinkedHashMap<Integer, StarStyle> getStarsByIndex() {
        return this.starsByIndex;
    }

    public void setStarsByIndex(LinkedHashMap<Integer, StarStyle> starsByIndex) {
        this.starsByIndex = starsByIndex;
    }

    public String getMonth() {
        return this.month;
    }

    /**
     * This is the same map that parsePalaceStars appends to, so held references see later
     * additions.
     */
    public Map<Integer, StarDefinition> getPalaceStars() {
        return this.palaceStars;
    }

    /**
     * A null xuSui or liuNianDouJun prints as "null".
     */
    public String getXuSuiAndLiuNianText() {
        return "虚岁：" + this.xuSui + " 流年斗君：" + this.liuNianDouJun;
    }

    public String getLiuNianText() {
        return "流年：" + this.liuNian;
    }

    /**
     * With index -1 and xiaoXianIndex -1 (both keys absent), -1 == -2 is false. With index 3 and
     * xiaoXianIndex 2, the result is true.
     */
    public boolean isCurrentXiaoXian() {
        return this.xiaoXianIndex == this.index - 1;
    }

    /**
     * GongWei_SiHua and GongWei_FeiXing return "". Other types return their two-character palace
     * name, which can be null, for example for GongWei_LiuShi parsed without "liuShiGongWei".
     */
    public String getDisplayGongWei() {
        String gongWei;
        switch (this.palaceType) {
            case GongWei_XianTian:
                gongWei = this.xianTianGongWei;
                break;
            case GongWei_DaYun:
                gongWei = this.daYunGongWei;
                break;
            case GongWei_LiuYue:
                gongWei = this.liuYueGongWei;
                break;
            case GongWei_LiuNian:
                gongWei = this.liuNianGongWei;
                break;
            case GongWei_LiuRi:
                gongWei = this.liuRiGongWei;
                break;
            case GongWei_LiuShi:
                gongWei = this.liuShiGongWei;
                break;
            case GongWei_LiuFen:
                gongWei = this.liuMinGongWei;
                break;
            default:
                gongWei = "";
                break;
        }
        return gongWei;
    }
}
