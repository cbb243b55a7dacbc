/*
 * Carries six read-only string parameters: productType, isViewed, reportType, liuNian, daYunNum
 * and liuYue. Even isViewed and daYunNum are strings, so flag and number checks must compare or
 * parse text.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class ReportParamDO {

    private String productType;
    private String isViewed;
    private String reportType;
    private String liuNian;
    private String daYunNum;
    private String liuYue;

    public String getProductType() {
        return productType;
    }

    public String getIsViewed() {
        return isViewed;
    }

    public String getReportType() {
        return reportType;
    }

    public String getLiuNian() {
        return liuNian;
    }

    public String getDaYunNum() {
        return daYunNum;
    }

    public String getLiuYue() {
        return liuYue;
    }
}
