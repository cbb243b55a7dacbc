/*
 * Parses one report: its type, title, user id, an optional recommend object, and a ReportContent2
 * for each element of "contents". valid is set true before the contents are built, so every
 * content gets selected set to true. Any exception thrown in the constructor is printed and
 * swallowed, which leaves the fields assigned before it.
 */
package cn.galvalix.wannianli.report;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报告小节对象。
 */
public class ReportSection2 {
    public int reportType;
    public String title;
    public int userId;
    public JSONObject recommend;
    public ArrayList<ReportContent2> sections = new ArrayList<ReportContent2>();
    public boolean valid;

    public ReportSection2(JSONObject jsonObject) {
        try {
            reportType = jsonObject.optInt("reportType");
            title = jsonObject.optString("title");
            userId = jsonObject.optInt("userId");
            this.recommend = jsonObject.optJSONObject("recommend");
            this.valid = true;
            addContents(jsonObject.optJSONArray("contents"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty array adds nothing.
     */
    private void addContents(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            int count = jsonArray.length();
            // reportType 为 5 时不取最后一条
            if(reportType == 5) {
                // Stops one short of the end. For example, four entries give three sections, and a
                // single entry gives none.
                for(int i=0; i < count-1; i++) {
                    ReportContent2 c = new ReportContent2(jsonArray.optJSONObject(i));
                    c.setSelected(valid);
                    sections.add(c);
                }
            } else{
                for(int i=0; i < count; i++) {
                    ReportContent2 c = new ReportContent2(jsonArray.optJSONObject(i));
                    c.setSelected(valid);
                    sections.add(c);
                }
            }
        }
    }

    // 追加推荐内容
    private void addRecommend() {
        if (recommend != null) {
            ReportContent2 c = new ReportContent2(recommend, true);
            c.setSelected(valid);
            sections.add(c);
        }
    }
}
