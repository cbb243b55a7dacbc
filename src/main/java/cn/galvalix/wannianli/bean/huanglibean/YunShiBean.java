/*
 * Holds a weekly and monthly fortune payload as plain mutable fields with getters and setters.
 * Nothing here parses or validates, so whatever fills the bean through the setters decides every
 * value. The top-level object owns lists of three non-static inner types plus one MonthReport.
 * Getters hand back the same list references the setters received, so a caller that mutates a
 * returned list changes the bean's state. Because the inner classes are non-static, each of their
 * instances is tied to an enclosing YunShiBean and cannot be created without one.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class YunShiBean {
    /**
     * Kept as a raw string; no part of this class interprets or formats it.
     */
    private String currentWeek;
    /**
     * dailyDetail and fateScore share the same element type, so the two lists are told apart only
     * by which field holds them.
     */
    private List<FateBean> dailyDetail;
    private List<FateBean> fateScore;
    private List<WeekTotalFate> weekTotalFate;
    private List<WeekEnergyColumn> weekEnergyColumn;
    /**
     * Null until setMonthReport is called; unlike the other fields it is a single object, not a
     * collection.
     */
    private MonthReport monthReport;

    public String getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(String currentWeek) {
        this.currentWeek = currentWeek;
    }

    public List<FateBean> getDailyDetail() {
        return dailyDetail;
    }

    public void setDailyDetail(List<FateBean> dailyDetail) {
        this.dailyDetail = dailyDetail;
    }

    public List<FateBean> getFateScore() {
        return fateScore;
    }

    public void setFateScore(List<FateBean> fateScore) {
        this.fateScore = fateScore;
    }

    public List<WeekTotalFate> getWeekTotalFate() {
        return weekTotalFate;
    }

    public void setWeekTotalFate(List<WeekTotalFate> weekTotalFate) {
        this.weekTotalFate = weekTotalFate;
    }

    public List<WeekEnergyColumn> getWeekEnergyColumn() {
        return weekEnergyColumn;
    }

    public void setWeekEnergyColumn(List<WeekEnergyColumn> weekEnergyColumn) {
        this.weekEnergyColumn = weekEnergyColumn;
    }

    public MonthReport getMonthReport() {
        return monthReport;
    }

    public void setMonthReport(MonthReport monthReport) {
        this.monthReport = monthReport;
    }

    /**
     * 一周的能量柱状图
     */
    public class WeekEnergyColumn {
        /**
         * Holds the week's day entries in whatever order the supplied list has; this class does
         * not sort or count them.
         */
        private List<EnergyColumnList> energyColumnList;
        /**
         * Text label set separately from the column list, so one can be present while the other is
         * null.
         */
        private String gongWeiText;

        public String getGongWeiText() {
            return gongWeiText;
        }

        public void setGongWeiText(String gongWeiText) {
            this.gongWeiText = gongWeiText;
        }

        public List<EnergyColumnList> getEnergyColumnList() {
            return energyColumnList;
        }

        public void setEnergyColumnList(List<EnergyColumnList> energyColumnList) {
            this.energyColumnList = energyColumnList;
        }
    }

    /**
     * 一天的能量详情
     */
    public class EnergyColumnList {
        /**
         * 能量值
         */
        private int energy;
        /**
         * The display strings are independent of the numeric energy field: setting energy does not
         * update energyText, so the two must be set together to stay consistent. An unset energy
         * reads as 0, while unset strings read as null.
         */
        private String energyText;
        private String dayText;
        /**
         * Stored as an opaque string; this class does not check its format.
         */
        private String dayColor;

        public int getEnergy() {
            return energy;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public String getEnergyText() {
            return energyText;
        }

        public void setEnergyText(String energyText) {
            this.energyText = energyText;
        }

        public String getDayText() {
            return dayText;
        }

        public void setDayText(String dayText) {
            this.dayText = dayText;
        }

        public String getDayColor() {
            return dayColor;
        }

        public void setDayColor(String dayColor) {
            this.dayColor = dayColor;
        }
    }

    /**
     * 一周的运势解析
     */
    public class WeekTotalFate {
        /**
         * Title, icon and content have separate setters with no link between them, so a section
         * can have a title but a null content list.
         */
        private String title;
        private String icon;
        /**
         * Content is held as a list of separate strings, one per entry, rather than one joined
         * text.
         */
        private List<String> content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<String> getContent() {
            return content;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }
    }

    /**
     * Report descriptor whose fields are all strings, including ones that read like numbers or
     * flags (daYunNum, isViewed). Callers therefore compare them as text rather than as int or
     * boolean values.
     */
    public class MonthReport {
        private String liuNian;
        private String daYunNum;
        private String liuYue;
        private String productId;
        /**
         * Reading this as a flag needs a string comparison; a null value means it was never set.
         */
        private String isViewed;
        private String subProductType;
        private String productType;
        private String questionId;//报告ID
        private String reportType;

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getSubProductType() {
            return subProductType;
        }

        public void setSubProductType(String subProductType) {
            this.subProductType = subProductType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getLiuYue() {
            return liuYue;
        }

        public void setLiuYue(String liuYue) {
            this.liuYue = liuYue;
        }

        public String getDaYunNum() {
            return daYunNum;
        }

        public void setDaYunNum(String daYunNum) {
            this.daYunNum = daYunNum;
        }

        public String getLiuNian() {
            return liuNian;
        }

        public void setLiuNian(String liuNian) {
            this.liuNian = liuNian;
        }

        public String getIsViewed() {
            return isViewed;
        }

        public void setIsViewed(String isViewed) {
            this.isViewed = isViewed;
        }
    }
}
