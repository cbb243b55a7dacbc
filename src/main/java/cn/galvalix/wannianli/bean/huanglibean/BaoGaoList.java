/*
 * Describes one report entry with seven string fields plus a nested ReportParamDO. Its getters and
 * setters store and return references without copying or checks. HuangLiBean and KingPeportBean
 * both keep lists of it.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class BaoGaoList {

    private String reportDesc;
    private String reportTitle;
    private String fateReportIcon;
    /**
     * hot, freed and isMinPan are held as strings rather than booleans or numbers, so any caller
     * that tests them must compare or parse the text itself; a field never set stays null.
     */
    private String hot;
    private String freed;
    private ReportParamDO reportParamDO;
    private String reportName;
    private String isMinPan;

    public String getReportDesc() {
        return reportDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getFateReportIcon() {
        return fateReportIcon;
    }

    public void setFateReportIcon(String fateReportIcon) {
        this.fateReportIcon = fateReportIcon;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getFreed() {
        return freed;
    }

    public void setFreed(String freed) {
        this.freed = freed;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getIsMinPan() {
        return isMinPan;
    }

    public void setIsMinPan(String isMinPan) {
        this.isMinPan = isMinPan;
    }

    public ReportParamDO getReportParamDO() {
        return reportParamDO;
    }

    public void setReportParamDO(ReportParamDO reportParamDO) {
        this.reportParamDO = reportParamDO;
    }

}
