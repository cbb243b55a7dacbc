/*
 * Pairs a types string with a name; both are fixed at construction and readable only through
 * getters.
 */
package cn.galvalix.wannianli.bean.myselfbean;

public class MySelfListBean {

    private String types;
    private String name;

    public MySelfListBean(String types, String name) {
        this.types = types;
        this.name = name;
    }

    public String getTypes() {
        return types;
    }

    public String getName() {
        return name;
    }
}
