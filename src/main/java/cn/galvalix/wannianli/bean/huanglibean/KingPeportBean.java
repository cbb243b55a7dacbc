/*
 * Collects one report's data: a ReportUser, title strings, several pairs of value and description
 * strings such as mingJu with mingJuDesp, a string list, a list of WnlGongWeis and a list of
 * BaoGaoList entries. Each accessor only stores or returns the reference, so unset fields are null
 * and any returned list is the bean's own.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class KingPeportBean {
    private ReportUser user;
    private String title;
    private String secondTitle;
    private String baZiXingGe;
    private String zhuXing;
    private String horoscope;
    private String baZi;
    private String xiYongShen;
    /**
     * Each Desp field is independent of the value it sits beside: setting xiYongShen does not
     * touch xiYongShenDesp, and the same holds for the mingJu and geJu pairs.
     */
    private String xiYongShenDesp;
    /**
     * allbaZiInfo is a single string kept apart from baZi; nothing here derives one from the other
     * or checks that they agree.
     */
    private String allbaZiInfo;
    /**
     * zhengNengLiang is the only plain string list in the class; it may be null, empty or repeat
     * items, exactly as set.
     */
    private List<String> zhengNengLiang;
    private String mingJu;
    private String mingJuDesp;
    private String geJu;
    private String geJuDesp;
    private List<WnlGongWeis> wnlGongWeis;
    /**
     * fateReportDOS reuses BaoGaoList, the same element type HuangLiBean keeps in baoGaoList; its
     * getter and setter sit apart in the class, but method order has no effect.
     */
    private List<BaoGaoList> fateReportDOS;


    public List<BaoGaoList> getFateReportDOS() {
        return fateReportDOS;
    }

    public String getGeJu() {
        return geJu;
    }

    public void setGeJu(String geJu) {
        this.geJu = geJu;
    }

    public String getGeJuDesp() {
        return geJuDesp;
    }

    public void setGeJuDesp(String geJuDesp) {
        this.geJuDesp = geJuDesp;
    }

    public void setFateReportDOS(List<BaoGaoList> fateReportDOS) {
        this.fateReportDOS = fateReportDOS;
    }

    public List<WnlGongWeis> getWnlGongWeis() {
        return wnlGongWeis;
    }

    public void setWnlGongWeis(List<WnlGongWeis> wnlGongWeis) {
        this.wnlGongWeis = wnlGongWeis;
    }

    public String getBaZiXingGe() {
        return baZiXingGe;
    }

    public void setBaZiXingGe(String baZiXingGe) {
        this.baZiXingGe = baZiXingGe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public ReportUser getUser() {
        return user;
    }

    public void setUser(ReportUser user) {
        this.user = user;
    }

    public String getZhuXing() {
        return zhuXing;
    }

    public void setZhuXing(String zhuXing) {
        this.zhuXing = zhuXing;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public List<String> getZhengNengLiang() {
        return zhengNengLiang;
    }

    public void setZhengNengLiang(List<String> zhengNengLiang) {
        this.zhengNengLiang = zhengNengLiang;
    }

    public String getMingJu() {
        return mingJu;
    }

    public void setMingJu(String mingJu) {
        this.mingJu = mingJu;
    }

    public String getMingJuDesp() {
        return mingJuDesp;
    }

    public void setMingJuDesp(String mingJuDesp) {
        this.mingJuDesp = mingJuDesp;
    }

    public String getBaZi() {
        return baZi;
    }

    public void setBaZi(String baZi) {
        this.baZi = baZi;
    }

    public String getXiYongShen() {
        return xiYongShen;
    }

    public void setXiYongShen(String xiYongShen) {
        this.xiYongShen = xiYongShen;
    }

    public String getXiYongShenDesp() {
        return xiYongShenDesp;
    }

    public void setXiYongShenDesp(String xiYongShenDesp) {
        this.xiYongShenDesp = xiYongShenDesp;
    }

    public String getAllbaZiInfo() {
        return allbaZiInfo;
    }

    public void setAllbaZiInfo(String allbaZiInfo) {
        this.allbaZiInfo = allbaZiInfo;
    }


}
