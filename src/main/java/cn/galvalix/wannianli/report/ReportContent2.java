/*
 * Models one content block of a report, parsed from JSON. The main constructor reads headline
 * fields, keeps several JSON arrays raw for the views to use, and turns "items" into ReportSection
 * objects. The recommendation constructor fills only the TYPE_8 fields. getLayoutRes maps
 * contentType to a layout resource. getContentText joins the sections' text, while
 * buildContentText renders the summarize entries with tag images through ReportSpans.appendTag.
 * ReportSection2 builds these objects and marks them selected.
 */
package cn.galvalix.wannianli.report;

import android.text.SpannableStringBuilder;

import cn.galvalix.wannianli.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个报告内容。
 */
public class ReportContent2 {
    /**
     * Equals the number of TYPE_ constants, 0 through 8.
     */
    public static final int TYPE_COUNT = 9;
    public static final int TYPE_0 = 0, TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 = 4;
    public static final int TYPE_5 = 5, TYPE_6 = 6, TYPE_7 = 7, TYPE_8 = 8;

    public int contentType; // 内容类型 0-1-2-3-4-5-6-7-8
    public String title; // 内容标题
    public boolean tagVisible; // 是否带标签（是/非）
    public String tagText; // 标题标签文字
    public String powerTypeName; // 宫位名
    public int powerLevel; // 能量值
    public boolean selected;
    public int columns = 2; // 图表显示的列数 默认2
    public boolean feedback; // 是否有反馈

    /**
     * Filled only from the "items" array in the main constructor, in array order.
     */
    private ArrayList<ReportSection> items = new ArrayList<ReportSection>();

    private JSONArray summarize = null;
    public JSONArray cureArray = null;
    public JSONArray zhishuArray = null;
    public JSONArray imgs = null;
    public JSONArray detailItems = null;
    public JSONArray explanationItems = null;
    public JSONArray textItems = null;

    public boolean viewed;

    //type=8时用到得参数
    public String img;
    public String text;
    public int reportType;
    public String name;
    public int userId;
    public int contentId;
    public JSONObject histogramData = null;
    public String code;

    /**
     * A missing "items" array leaves the list empty.
     */
    private void parseItems(JSONArray jsonArray) {
        if (jsonArray != null) {
            addItems(jsonArray);
        }
    }

    private void addItems(JSONArray jsonArray) {
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Each section gets its position in the array.
            items.add(new ReportSection(jsonObject, i));
        }
    }

    /**
     * Missing keys give 0 for ints, "" for strings and null for arrays and the graph object. The
     * exception is "column", which defaults to 2.
     */
    public ReportContent2(JSONObject jsonObject) {
        this.contentType = jsonObject.optInt("contentType");
        this.title = jsonObject.optString("title");
        // Only an exact "Y" turns the tag on. Values such as "y" or "yes" leave it off, and
        // feedback follows the same rule.
        this.tagVisible = jsonObject.optString("hasTag", "").equals("Y");
        this.tagText = jsonObject.optString("tag");
        this.powerTypeName = jsonObject.optString("gongWeiName");
        this.powerLevel = jsonObject.optInt("energy");
        this.summarize = jsonObject.optJSONArray("summarize");
        this.cureArray = jsonObject.optJSONArray("graphList");
        this.zhishuArray = jsonObject.optJSONArray("indexes");
        this.imgs = jsonObject.optJSONArray("imgs");
        this.detailItems = jsonObject.optJSONArray("imgs2");
        this.explanationItems = jsonObject.optJSONArray("yinYuanYunShi");
        this.textItems = jsonObject.optJSONArray("texts");
        this.columns = jsonObject.optInt("column", 2);
        this.histogramData = jsonObject.optJSONObject("graph");
        this.contentId = jsonObject.optInt("contentId");
        this.feedback = jsonObject.optString("feedback", "").equals("Y");
        // The sections are parsed last. The fields above do not depend on them.
        parseItems(jsonObject.optJSONArray("items"));
    }

    /**
     * Recommendation form: only the TYPE_8 fields are filled. Title stays null, and items and
     * summarize stay empty, so getContentText and buildContentText return empty text.
     */
    public ReportContent2(JSONObject jsonObject, boolean isRecommend) {
        // Set before anything is read, so the type is TYPE_8 even when param is missing.
        contentType = TYPE_8;
        img = jsonObject.optString("img");
        text = jsonObject.optString("text");
        userId = jsonObject.optInt("userId");
        JSONObject param = jsonObject.optJSONObject("param");
        if (param != null) {
            reportType = param.optInt("reportType");
            name = param.optString("name");
            // Without a param object, reportType stays 0, name and code stay null, and viewed
            // stays false.
            viewed = param.optString("viewed").equals("Y");
            code = param.optString("code");
        }
    }

    /**
     * Returns contentType's value in every case.
     */
    public int getContentType() {
        if (!(contentType == TYPE_8)) {
            return contentType;
        } else {
            return TYPE_8;
        }
    }

    /**
     * TYPE_1, TYPE_8 and any value outside 0 to 8 fall back to layout_report_content_1.
     */
    public int getLayoutRes() {
        int resId = R.layout.layout_report_content_1;
        switch (contentType) {
            case TYPE_0:
                resId = R.layout.layout_report_content_0;
                break;
            case TYPE_2:
                resId = R.layout.layout_report_content_2;
                break;
            case TYPE_3:
                resId = R.layout.layout_report_content_3;
                break;
            case TYPE_4:
                resId = R.layout.layout_report_content_4;
                break;
            case TYPE_5:
                resId = R.layout.layout_report_content_5;
                break;
            case TYPE_6:
                resId = R.layout.layout_report_content_6;
                break;
            case TYPE_7:
                resId = R.layout.layout_report_content_7;
                break;
        }
        return resId;
    }


    /**
     * Each section appends its own text to the shared builder, in list order.
     */
    public SpannableStringBuilder getContentText() {
        SpannableStringBuilder source = new SpannableStringBuilder();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            int startPos = source.length();
            ReportSection c = items.get(i);
            c.appendTo(source);
            int endPos = source.length();
        }
        return source;
    }

    /**
     * A null summarize gives empty text. Otherwise each entry adds its tag image, two spaces and
     * its text, with a newline between entries but not after the last. For example, two entries
     * give "[tag]  A\n[tag]  B".
     */
    public SpannableStringBuilder buildContentText(float textSize) {
        SpannableStringBuilder summaryText = null;
        if (summarize == null) {
            summaryText = new SpannableStringBuilder("");
        } else {
            summaryText = new SpannableStringBuilder();
            int size = summarize.length();
            for (int i = 0; i < size; i++) {
                ReportSpans.appendTag(summaryText, summarize.optJSONObject(i), textSize);
                summaryText.append("  " + summarize.optJSONObject(i).optString("text"));
                if (i != size - 1) {
                    summaryText.append("\n");
                }
            }
        }
        return summaryText;
    }

    /**
     * ReportSection2 calls this with its valid flag right after building each content.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
