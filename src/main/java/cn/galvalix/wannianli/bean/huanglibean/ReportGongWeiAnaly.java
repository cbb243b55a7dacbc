/*
 * Describes one chart position for display: an age span, the tianGan and diZhi pair, several
 * labels that each carry their own text and background colors, and a list of Stars.
 * ReportGongWeiBean has four fields of this type, so the same record shape serves the main
 * position and the three related ones. No method computes anything; each accessor reads or writes
 * exactly one field.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class ReportGongWeiAnaly {

    /**
     * The age bounds are strings, so range checks must parse them first: as text "9" sorts after
     * "12", while as numbers 9 is less than 12. Nothing here checks that ageFrom does not exceed
     * ageTo.
     */
    private String ageFrom;
    private String ageTo;
    /**
     * One color covers both age bounds; there is no separate color per bound.
     */
    private String ageColor;
    private String tianGan;
    private String diZhi;
    private String gongWeiName;
    private String gongWeiColor;
    private String gongWeiBgColor;
    private String changSheng12Shen;
    private String taiSuiShaLu;
    private String liuNianSuiQian;
    private String liuNianJiangQian;
    /**
     * Unlike gongWeiName, lnGongWei and daYunGongWei, which each pair a text color with a
     * background color, this color is not tied by name to any one field.
     */
    private String commColor;
    /**
     * lnGongWei and daYunGongWei repeat the layout of gongWeiName: a text value, its text color
     * and its background color.
     */
    private String lnGongWei;
    private String lnGongWeiColor;
    private String lnGongWeiBgColor;
    private String daYunGongWei;
    private String daYunGongWeiColor;
    private String daYunGongWeiBgColor;
    /**
     * The list is stored and returned as the same reference with no copy, so a caller adding to
     * the returned list changes this object. It is null, not empty, until setStars is called.
     */
    private List<Stars> stars;

    public String getDaYunGongWei() {
        return daYunGongWei;
    }

    public void setDaYunGongWei(String daYunGongWei) {
        this.daYunGongWei = daYunGongWei;
    }

    public String getDaYunGongWeiColor() {
        return daYunGongWeiColor;
    }

    public void setDaYunGongWeiColor(String daYunGongWeiColor) {
        this.daYunGongWeiColor = daYunGongWeiColor;
    }

    public String getDaYunGongWeiBgColor() {
        return daYunGongWeiBgColor;
    }

    public void setDaYunGongWeiBgColor(String daYunGongWeiBgColor) {
        this.daYunGongWeiBgColor = daYunGongWeiBgColor;
    }

    public String getLnGongWei() {
        return lnGongWei;
    }

    public void setLnGongWei(String lnGongWei) {
        this.lnGongWei = lnGongWei;
    }

    public String getLnGongWeiColor() {
        return lnGongWeiColor;
    }

    public void setLnGongWeiColor(String lnGongWeiColor) {
        this.lnGongWeiColor = lnGongWeiColor;
    }

    public String getLnGongWeiBgColor() {
        return lnGongWeiBgColor;
    }

    public void setLnGongWeiBgColor(String lnGongWeiBgColor) {
        this.lnGongWeiBgColor = lnGongWeiBgColor;
    }

    public List<Stars> getStars() {
        return stars;
    }

    public void setStars(List<Stars> stars) {
        this.stars = stars;
    }

    public String getAgeFrom() {
        return ageFrom;
    }

    public void setAgeFrom(String ageFrom) {
        this.ageFrom = ageFrom;
    }

    public String getAgeTo() {
        return ageTo;
    }

    public void setAgeTo(String ageTo) {
        this.ageTo = ageTo;
    }

    public String getAgeColor() {
        return ageColor;
    }

    public void setAgeColor(String ageColor) {
        this.ageColor = ageColor;
    }

    public String getTianGan() {
        return tianGan;
    }

    public void setTianGan(String tianGan) {
        this.tianGan = tianGan;
    }

    public String getDiZhi() {
        return diZhi;
    }

    public void setDiZhi(String diZhi) {
        this.diZhi = diZhi;
    }

    public String getGongWeiName() {
        return gongWeiName;
    }

    public void setGongWeiName(String gongWeiName) {
        this.gongWeiName = gongWeiName;
    }

    public String getGongWeiColor() {
        return gongWeiColor;
    }

    public void setGongWeiColor(String gongWeiColor) {
        this.gongWeiColor = gongWeiColor;
    }

    public String getGongWeiBgColor() {
        return gongWeiBgColor;
    }

    public void setGongWeiBgColor(String gongWeiBgColor) {
        this.gongWeiBgColor = gongWeiBgColor;
    }

    public String getChangSheng12Shen() {
        return changSheng12Shen;
    }

    public void setChangSheng12Shen(String changSheng12Shen) {
        this.changSheng12Shen = changSheng12Shen;
    }

    public String getTaiSuiShaLu() {
        return taiSuiShaLu;
    }

    public void setTaiSuiShaLu(String taiSuiShaLu) {
        this.taiSuiShaLu = taiSuiShaLu;
    }

    public String getLiuNianSuiQian() {
        return liuNianSuiQian;
    }

    public void setLiuNianSuiQian(String liuNianSuiQian) {
        this.liuNianSuiQian = liuNianSuiQian;
    }

    public String getLiuNianJiangQian() {
        return liuNianJiangQian;
    }

    public void setLiuNianJiangQian(String liuNianJiangQian) {
        this.liuNianJiangQian = liuNianJiangQian;
    }

    public String getCommColor() {
        return commColor;
    }

    public void setCommColor(String commColor) {
        this.commColor = commColor;
    }
}
