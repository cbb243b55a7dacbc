/*
 * Read-only data for one gongWei entry. It holds the gongWeiTitle, energyTitle and energyText
 * strings, an int energy, and the tags and gongWeiText lists of GongWeiText. It also holds four
 * ReportGongWeiAnaly fields: gongWei, leftHuiGongWei, rightHuiGongWei and zhaoGongWei. The getters
 * return the stored lists and objects themselves.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class WnlGongWeis {

    private String gongWeiTitle;
    private String energyTitle;
    private String energyText;
    /**
     * This is the only int field, so an unset value reads as 0 rather than null.
     */
    private int energy;
    private List<GongWeiText> tags;
    private List<GongWeiText> gongWeiText;
    private ReportGongWeiAnaly gongWei;
    private ReportGongWeiAnaly leftHuiGongWei;
    private ReportGongWeiAnaly rightHuiGongWei;
    private ReportGongWeiAnaly zhaoGongWei;

    public String getGongWeiTitle() {
        return gongWeiTitle;
    }

    public String getEnergyTitle() {
        return energyTitle;
    }

    public String getEnergyText() {
        return energyText;
    }

    public int getEnergy() {
        return energy;
    }

    public List<GongWeiText> getTags() {
        return tags;
    }

    public List<GongWeiText> getGongWeiText() {
        return gongWeiText;
    }

    public ReportGongWeiAnaly getGongWei() {
        return gongWei;
    }

    public ReportGongWeiAnaly getLeftHuiGongWei() {
        return leftHuiGongWei;
    }

    public ReportGongWeiAnaly getRightHuiGongWei() {
        return rightHuiGongWei;
    }

    public ReportGongWeiAnaly getZhaoGongWei() {
        return zhaoGongWei;
    }
}
