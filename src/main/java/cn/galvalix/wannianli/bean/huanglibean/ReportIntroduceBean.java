/*
 * Top of the report object graph: an icon and two color strings sit beside ReportContent,
 * ReportDescp, ReportAnalyDO and ReportComment. ReportAnalyDO leads on to ReportGongWeiBean, then
 * ReportGongWeiAnaly, then Stars. Any level may still be null, so readers must check each one
 * before descending.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class ReportIntroduceBean {

    private String reportContentTitleColor;

    /**
     * Nested parts are stored by reference, not copied, so one ReportDescp or ReportAnalyDO set
     * into two beans is shared between them.
     */
    private ReportContent reportContent;

    private String reportIcon;

    private ReportDescp reportDescp;

    private ReportAnalyDO reportAnalyDO;

    private ReportComment reportComment;

    private String subTitleWordColor;

    public String getSubTitleWordColor() {
        return subTitleWordColor;
    }

    public void setSubTitleWordColor(String subTitleWordColor) {
        this.subTitleWordColor = subTitleWordColor;
    }



    public String getReportContentTitleColor() {
        return reportContentTitleColor;
    }

    public void setReportContentTitleColor(String reportContentTitleColor) {
        this.reportContentTitleColor = reportContentTitleColor;
    }

    public ReportContent getReportContent() {
        return reportContent;
    }

    public void setReportContent(ReportContent reportContent) {
        this.reportContent = reportContent;
    }

    public String getReportIcon() {
        return reportIcon;
    }

    public void setReportIcon(String reportIcon) {
        this.reportIcon = reportIcon;
    }

    public ReportDescp getReportDescp() {
        return reportDescp;
    }

    public void setReportDescp(ReportDescp reportDescp) {
        this.reportDescp = reportDescp;
    }

    public ReportAnalyDO getReportAnalyDO() {
        return reportAnalyDO;
    }

    public void setReportAnalyDO(ReportAnalyDO reportAnalyDO) {
        this.reportAnalyDO = reportAnalyDO;
    }

    public ReportComment getReportComment() {
        return reportComment;
    }

    public void setReportComment(ReportComment reportComment) {
        this.reportComment = reportComment;
    }
}
