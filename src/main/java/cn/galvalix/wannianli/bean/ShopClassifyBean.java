/*
 * Holds two strings, name and nameCH, each exposed only through its getter.
 */
package cn.galvalix.wannianli.bean;

public class ShopClassifyBean {

    private String name;
    private String nameCH;

    public String getName() {
        return name;
    }

    public String getNameCH() {
        return nameCH;
    }
}
