/*
 * Groups the titles, texts and picture references for one chart position's section with four
 * ReportGongWeiAnaly records: gongWei, zhaoGongWei, leftHuiGongWei and RightHuiGongWei.
 * ReportAnalyDO holds one of these as gongWeiInfo. The accessors only read and write fields.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class ReportGongWeiBean {

    private String subTitleBgPic;
    private String userTitle;
    private String subTitle;
    private String energyAnalyse;
    private String mainStar;
    private String energyDesc;

    private String gongWeiFlowerPic;

    /**
     * The four ReportGongWeiAnaly fields are independent references; if one instance is set into
     * two of them, a change made through one slot shows in both.
     */
    private ReportGongWeiAnaly gongWei;

    private ReportGongWeiAnaly zhaoGongWei;

    private ReportGongWeiAnaly leftHuiGongWei;

    /**
     * Under JavaBeans introspection getRightHuiGongWei and getSiHuaStar map to properties
     * rightHuiGongWei and siHuaStar, unlike their capitalized fields. getFStar and getGStar keep
     * FStar and GStar, because their second letter is also upper case. Field-based and
     * accessor-based mapping can therefore see different keys.
     */
    private ReportGongWeiAnaly RightHuiGongWei;

    private String gongWeiIntroduce;
    private String FStar;
    private String GStar;
    private String SiHuaStar;


    public String getSiHuaStar() {
        return SiHuaStar;
    }

    /**
     * No this prefix is needed: the parameter siHuaStar and the field SiHuaStar differ in case, so
     * the parameter does not shadow the field.
     */
    public void setSiHuaStar(String siHuaStar) {
        SiHuaStar = siHuaStar;
    }

    public String getEnergyAnalyse() {
        return energyAnalyse;
    }

    public void setEnergyAnalyse(String energyAnalyse) {
        this.energyAnalyse = energyAnalyse;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getEnergyDesc() {
        return energyDesc;
    }

    public void setEnergyDesc(String energyDesc) {
        this.energyDesc = energyDesc;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMainStar() {
        return mainStar;
    }

    public void setMainStar(String mainStar) {
        this.mainStar = mainStar;
    }

    public String getSubTitleBgPic() {
        return subTitleBgPic;
    }

    public void setSubTitleBgPic(String subTitleBgPic) {
        this.subTitleBgPic = subTitleBgPic;
    }

    public String getGStar() {
        return GStar;
    }

    /**
     * The parameter has the same name as the field here, so this.GStar is required; without it the
     * parameter would be assigned to itself.
     */
    public void setGStar(String GStar) {
        this.GStar = GStar;
    }

    public String getGongWeiIntroduce() {
        return gongWeiIntroduce;
    }

    public void setGongWeiIntroduce(String gongWeiIntroduce) {
        this.gongWeiIntroduce = gongWeiIntroduce;
    }

    public String getFStar() {
        return FStar;
    }

    public void setFStar(String FStar) {
        this.FStar = FStar;
    }

    public String getGongWeiFlowerPic() {
        return gongWeiFlowerPic;
    }

    public void setGongWeiFlowerPic(String gongWeiFlowerPic) {
        this.gongWeiFlowerPic = gongWeiFlowerPic;
    }

    public ReportGongWeiAnaly getRightHuiGongWei() {
        return RightHuiGongWei;
    }

    public void setRightHuiGongWei(ReportGongWeiAnaly rightHuiGongWei) {
        RightHuiGongWei = rightHuiGongWei;
    }

    public ReportGongWeiAnaly getGongWei() {
        return gongWei;
    }

    public void setGongWei(ReportGongWeiAnaly gongWei) {
        this.gongWei = gongWei;
    }

    public ReportGongWeiAnaly getZhaoGongWei() {
        return zhaoGongWei;
    }

    public void setZhaoGongWei(ReportGongWeiAnaly zhaoGongWei) {
        this.zhaoGongWei = zhaoGongWei;
    }

    public ReportGongWeiAnaly getLeftHuiGongWei() {
        return leftHuiGongWei;
    }

    public void setLeftHuiGongWei(ReportGongWeiAnaly leftHuiGongWei) {
        this.leftHuiGongWei = leftHuiGongWei;
    }
}
