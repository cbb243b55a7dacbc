/*
 * Display record for one star in a ReportGongWeiAnaly list: an index, a name, a descriptor and
 * four siHua values, with color strings for drawing each. The four siHua values (xianTian, daYun,
 * liuNian and liuYue) each have a text color and a background color. The name uses starColor and
 * starBgColor, and the descriptor has only descriptionColor. Accessors just read or write fields.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class Stars {
    /**
     * index is a string, so sorting by it is lexical: "10" orders before "2", while numeric order
     * puts 2 first. Parse it before ordering stars by index.
     */
    private String index;
    private String name;
    private String descriptor;
    /**
     * The four siHua levels appear in a fixed order (xianTian, daYun, liuNian, liuYue), and the
     * color fields below repeat that order as Color/BgColor pairs. Adding a level means adding
     * three fields and six accessors.
     */
    private String xianTianSiHua;
    private String daYunSiHua;
    private String liuNianSiHua;
    private String liuYueSiHua;

    /**
     * All colors are free-form strings; nothing here checks their format or that a text color
     * differs from its background.
     */
    private String starColor;
    private String starBgColor;
    private String descriptionColor;
    private String xianTianSiHuaColor;

    /**
     * Each BgColor field is independent of its Color partner: setting one leaves the other null,
     * so a renderer sees a null background unless both setters have run.
     */
    private String xianTianSiHuaBgColor;
    private String daYunSiHuaColor;
    private String daYunSiHuaBgColor;
    private String liuNianSiHuaColor;
    private String liuNianSiHuaBgColor;
    private String liuYueSiHuaColor;
    private String liuYueSiHuaBgColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getXianTianSiHua() {
        return xianTianSiHua;
    }

    public void setXianTianSiHua(String xianTianSiHua) {
        this.xianTianSiHua = xianTianSiHua;
    }

    public String getDaYunSiHua() {
        return daYunSiHua;
    }

    public void setDaYunSiHua(String daYunSiHua) {
        this.daYunSiHua = daYunSiHua;
    }

    public String getLiuNianSiHua() {
        return liuNianSiHua;
    }

    public void setLiuNianSiHua(String liuNianSiHua) {
        this.liuNianSiHua = liuNianSiHua;
    }

    public String getLiuYueSiHua() {
        return liuYueSiHua;
    }

    public void setLiuYueSiHua(String liuYueSiHua) {
        this.liuYueSiHua = liuYueSiHua;
    }

    public String getStarColor() {
        return starColor;
    }

    public void setStarColor(String starColor) {
        this.starColor = starColor;
    }

    public String getStarBgColor() {
        return starBgColor;
    }

    public void setStarBgColor(String starBgColor) {
        this.starBgColor = starBgColor;
    }

    public String getDescriptionColor() {
        return descriptionColor;
    }

    public void setDescriptionColor(String descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public String getXianTianSiHuaColor() {
        return xianTianSiHuaColor;
    }

    public void setXianTianSiHuaColor(String xianTianSiHuaColor) {
        this.xianTianSiHuaColor = xianTianSiHuaColor;
    }

    public String getXianTianSiHuaBgColor() {
        return xianTianSiHuaBgColor;
    }

    public void setXianTianSiHuaBgColor(String xianTianSiHuaBgColor) {
        this.xianTianSiHuaBgColor = xianTianSiHuaBgColor;
    }

    public String getDaYunSiHuaColor() {
        return daYunSiHuaColor;
    }

    public void setDaYunSiHuaColor(String daYunSiHuaColor) {
        this.daYunSiHuaColor = daYunSiHuaColor;
    }

    public String getDaYunSiHuaBgColor() {
        return daYunSiHuaBgColor;
    }

    public void setDaYunSiHuaBgColor(String daYunSiHuaBgColor) {
        this.daYunSiHuaBgColor = daYunSiHuaBgColor;
    }

    public String getLiuNianSiHuaColor() {
        return liuNianSiHuaColor;
    }

    public void setLiuNianSiHuaColor(String liuNianSiHuaColor) {
        this.liuNianSiHuaColor = liuNianSiHuaColor;
    }

    public String getLiuNianSiHuaBgColor() {
        return liuNianSiHuaBgColor;
    }

    public void setLiuNianSiHuaBgColor(String liuNianSiHuaBgColor) {
        this.liuNianSiHuaBgColor = liuNianSiHuaBgColor;
    }

    public String getLiuYueSiHuaColor() {
        return liuYueSiHuaColor;
    }

    public void setLiuYueSiHuaColor(String liuYueSiHuaColor) {
        this.liuYueSiHuaColor = liuYueSiHuaColor;
    }

    public String getLiuYueSiHuaBgColor() {
        return liuYueSiHuaBgColor;
    }

    public void setLiuYueSiHuaBgColor(String liuYueSiHuaBgColor) {
        this.liuYueSiHuaBgColor = liuYueSiHuaBgColor;
    }
}
