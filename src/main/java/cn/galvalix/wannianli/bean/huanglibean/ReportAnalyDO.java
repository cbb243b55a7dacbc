/*
 * Holds one analysis section of a report: four text strings, a color string and a nested
 * ReportGongWeiBean that carries the per-position detail. ReportIntroduceBean reaches this object
 * through its reportAnalyDO field. Every field is null until set, and the setters store values
 * without checks.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class ReportAnalyDO {
    /**
     * Kept as a plain string; nothing here parses or validates the color format.
     */
    private String titleIntroColor;

    private String tilte;
    private String subTitle;
    private String titleIntro;
    private String guidanceDesc;


    /**
     * Stored by reference, so later edits to that bean are seen through this object too.
     */
    private ReportGongWeiBean gongWeiInfo;


    public String getTitleIntroColor() {
        return titleIntroColor;
    }

    public void setTitleIntroColor(String titleIntroColor) {
        this.titleIntroColor = titleIntroColor;
    }

    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitleIntro() {
        return titleIntro;
    }

    public void setTitleIntro(String titleIntro) {
        this.titleIntro = titleIntro;
    }

    public String getGuidanceDesc() {
        return guidanceDesc;
    }

    public void setGuidanceDesc(String guidanceDesc) {
        this.guidanceDesc = guidanceDesc;
    }

    public ReportGongWeiBean getGongWeiInfo() {
        return gongWeiInfo;
    }

    public void setGongWeiInfo(ReportGongWeiBean gongWeiInfo) {
        this.gongWeiInfo = gongWeiInfo;
    }
}
