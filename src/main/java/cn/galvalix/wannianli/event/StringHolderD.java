/*
 * Holds one mutable string, given at construction and replaceable later through setValue.
 */
package cn.galvalix.wannianli.event;

public class StringHolderD {
    private String value;

    public StringHolderD(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
