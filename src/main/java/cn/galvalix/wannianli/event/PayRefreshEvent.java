package cn.galvalix.wannianli.event;

/**
 * Holds one mutable string. The value is set at construction and can be replaced later.
 */
public class PayRefreshEvent {
    private String value;

    public PayRefreshEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
