/*
 * Holds two report parts side by side, a ReportContent and a ReportGongWeiBean, each reached
 * through its own getter and setter; both stay null until set.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class AllRePortBean {
    private ReportContent reportContent;    
    private ReportGongWeiBean reportGongWeiAnaly;


    public ReportContent getReportContent() {
        return reportContent;
    }

    public void setReportContent(ReportContent reportContent) {
        this.reportContent = reportContent;
    }

    public ReportGongWeiBean getReportGongWeiAnaly() {
        return reportGongWeiAnaly;
    }

    public void setReportGongWeiAnaly(ReportGongWeiBean reportGongWeiAnaly) {
        this.reportGongWeiAnaly = reportGongWeiAnaly;
    }
}
