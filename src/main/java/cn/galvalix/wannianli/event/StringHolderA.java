package cn.galvalix.wannianli.event;

/**
 * Posted with no value by UserPresenter after the first contact has been cached and made current.
 */
public class StringHolderA {

    private String value;

    public StringHolderA(String value) {
        this.value = value;
    }

    public StringHolderA() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
