/*
 * Holds the same three integer fields as AgeIndexModel but is filled only through setters, has no
 * JSON constructor and is not Serializable; unset fields read as 0.
 */
package cn.galvalix.wannianli.bean.mingpanbean;

public class FeiXingAgeBean {
    private int setAgeIndex;
    private int setLiuNian;
    private int setXuSui;

    public int getSetAgeIndex() {
        return setAgeIndex;
    }

    public void setSetAgeIndex(int setAgeIndex) {
        this.setAgeIndex = setAgeIndex;
    }

    public int getSetLiuNian() {
        return setLiuNian;
    }

    public void setSetLiuNian(int setLiuNian) {
        this.setLiuNian = setLiuNian;
    }

    public int getSetXuSui() {
        return setXuSui;
    }

    public void setSetXuSui(int setXuSui) {
        this.setXuSui = setXuSui;
    }

}
