/*
 * Holds four strings for a report heading, a background picture reference for it, the body text
 * and a font weight, all null until set.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class ReportDescp {
    private String reportTiltle;
    private String reportTilteBgPic;
    private String reportDesc;
    /**
     * Font weight is a string, not a number, so values such as "bold" and "700" both pass through
     * unchecked.
     */
    private String fontWeight;

    public String getReportTiltle() {
        return reportTiltle;
    }

    public void setReportTiltle(String reportTiltle) {
        this.reportTiltle = reportTiltle;
    }

    public String getReportTilteBgPic() {
        return reportTilteBgPic;
    }

    public void setReportTilteBgPic(String reportTilteBgPic) {
        this.reportTilteBgPic = reportTilteBgPic;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }
}
