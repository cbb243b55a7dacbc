/*
 * Wraps a single list of ReportBuyList entries; the outer class only stores and returns that list
 * reference, so a caller that changes the returned list changes the bean's state.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class DaYunBean {
    private List<ReportBuyList> reportBuyList;

    public List<ReportBuyList> getReportBuyList() {
        return reportBuyList;
    }

    public void setReportBuyList(List<ReportBuyList> reportBuyList) {
        this.reportBuyList = reportBuyList;
    }

    /**
     * ReportBuyList is a non-static inner class, so every instance carries a hidden reference to
     * an enclosing DaYunBean, and plain code must create it as outerBean.new ReportBuyList().
     */
    public class ReportBuyList {
        private String paramIndex;
        private String isViewed;
        private String peojectDesc;
        private String projectTitle;
        /**
         * projectPrice is the only int field and defaults to 0 when never set; every other field
         * here is a string that defaults to null.
         */
        private int projectPrice;
        private String currentIndex;

        public String getCurrentIndex() {
            return currentIndex;
        }

        public void setCurrentIndex(String currentIndex) {
            this.currentIndex = currentIndex;
        }

        public String getParamIndex() {
            return paramIndex;
        }

        public void setParamIndex(String paramIndex) {
            this.paramIndex = paramIndex;
        }

        public String getProjectTitle() {
            return projectTitle;
        }

        public void setProjectTitle(String projectTitle) {
            this.projectTitle = projectTitle;
        }

        public String getPeojectDesc() {
            return peojectDesc;
        }

        public void setPeojectDesc(String peojectDesc) {
            this.peojectDesc = peojectDesc;
        }

        public int getProjectPrice() {
            return projectPrice;
        }

        public void setProjectPrice(int projectPrice) {
            this.projectPrice = projectPrice;
        }

        public String getIsViewed() {
            return isViewed;
        }

        public void setIsViewed(String isViewed) {
            this.isViewed = isViewed;
        }

    }
}
