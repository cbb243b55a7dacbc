/*
 * Pairs a name string with a values string. Both are set only by the constructor and are then only
 * read.
 */
package cn.galvalix.wannianli.bean;

public class PayTaoCanListBean {

    private String name;
    private String values;

    public PayTaoCanListBean(String name, String values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public String getValues() {
        return values;
    }
}
