/*
 * Read-only strings for one lunar day: lunar month and day, nianZhu, yueZhu, riZhu, shiZhu and
 * shuXiang. The four zhu names match the JSON keys that UserBaZi reads in mode 1.
 */
package cn.galvalix.wannianli.bean.wnlbean;

public class LunarDayShowBean {

    private String lunarMonth;
    private String lunarDay;
    private String nianZhu;
    private String yueZhu;
    private String riZhu;
    private String shiZhu;
    private String shuXiang;

    public String getLunarMonth() {
        return lunarMonth;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public String getNianZhu() {
        return nianZhu;
    }

    public String getYueZhu() {
        return yueZhu;
    }

    public String getRiZhu() {
        return riZhu;
    }

    public String getShiZhu() {
        return shiZhu;
    }

    public String getShuXiang() {
        return shuXiang;
    }
}
