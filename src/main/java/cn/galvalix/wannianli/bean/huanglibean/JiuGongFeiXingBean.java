/*
 * Wraps one JiuGongFeiXing record, which holds three summary strings and a list of
 * DanGongFeiXingList entries. Each entry carries a gongWei index and name plus year, month and day
 * values, and each of those values is paired with a colour string. The classes nest three deep as
 * non-static inner classes, so an entry can only be built from a JiuGongFeiXing, which in turn
 * needs a JiuGongFeiXingBean. Accessors store and return references as given.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class JiuGongFeiXingBean {
    private JiuGongFeiXing jiuGongFeiXing;

    public JiuGongFeiXing getJiuGongFeiXing() {
        return jiuGongFeiXing;
    }

    public void setJiuGongFeiXing(JiuGongFeiXing jiuGongFeiXing) {
        this.jiuGongFeiXing = jiuGongFeiXing;
    }

    public class JiuGongFeiXing {
        /**
         * yearSummary, monthSummary and daySummary are independent strings; none is computed from
         * the entries in danGongFeiXingList.
         */
        private String yearSummary;
        private String monthSummary;
        private String daySummary;
        private List<DanGongFeiXingList> danGongFeiXingList;

        public String getYearSummary() {
            return yearSummary;
        }

        public void setYearSummary(String yearSummary) {
            this.yearSummary = yearSummary;
        }

        public String getMonthSummary() {
            return monthSummary;
        }

        public void setMonthSummary(String monthSummary) {
            this.monthSummary = monthSummary;
        }

        public String getDaySummary() {
            return daySummary;
        }

        public void setDaySummary(String daySummary) {
            this.daySummary = daySummary;
        }

        public List<DanGongFeiXingList> getDanGongFeiXingList() {
            return danGongFeiXingList;
        }

        public void setDanGongFeiXingList(List<DanGongFeiXingList> danGongFeiXingList) {
            this.danGongFeiXingList = danGongFeiXingList;
        }

        public class DanGongFeiXingList {
            /**
             * gongWeiIndex is a String, so sorting or looking up entries by position needs a
             * parse, and nothing here checks that the indexes in the list are distinct or
             * contiguous.
             */
            private String gongWeiIndex;
            private String gongWeiName;
            /**
             * yearNum and monthNum are strings despite their names, while dayNumStr says so in its
             * name. Each value and its matching Color field, for example yearNum with
             * yearNumColor, are set separately and can fall out of step.
             */
            private String yearNum;
            private String monthNum;
            private String dayNumStr;
            private String yearNumColor;
            private String monthNumColor;
            private String dayNumStrColor;

            public String getGongWeiIndex() {
                return gongWeiIndex;
            }

            public void setGongWeiIndex(String gongWeiIndex) {
                this.gongWeiIndex = gongWeiIndex;
            }

            public String getGongWeiName() {
                return gongWeiName;
            }

            public void setGongWeiName(String gongWeiName) {
                this.gongWeiName = gongWeiName;
            }

            public String getYearNum() {
                return yearNum;
            }

            public void setYearNum(String yearNum) {
                this.yearNum = yearNum;
            }

            public String getMonthNum() {
                return monthNum;
            }

            public void setMonthNum(String monthNum) {
                this.monthNum = monthNum;
            }

            public String getDayNumStr() {
                return dayNumStr;
            }

            public void setDayNumStr(String dayNumStr) {
                this.dayNumStr = dayNumStr;
            }

            public String getYearNumColor() {
                return yearNumColor;
            }

            public void setYearNumColor(String yearNumColor) {
                this.yearNumColor = yearNumColor;
            }

            public String getMonthNumColor() {
                return monthNumColor;
            }

            public void setMonthNumColor(String monthNumColor) {
                this.monthNumColor = monthNumColor;
            }

            public String getDayNumStrColor() {
                return dayNumStrColor;
            }

            public void setDayNumStrColor(String dayNumStrColor) {
                this.dayNumStrColor = dayNumStrColor;
            }
        }
    }

}
