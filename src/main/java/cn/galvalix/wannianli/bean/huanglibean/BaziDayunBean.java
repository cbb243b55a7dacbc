/*
 * Pairs a year string with a ganZhi string; both are read-only.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class BaziDayunBean {

    private String year;
    private String ganZhi;

    public String getYear() {
        return year;
    }

    public String getGanZhi() {
        return ganZhi;
    }
}
