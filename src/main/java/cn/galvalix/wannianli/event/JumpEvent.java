package cn.galvalix.wannianli.event;

/**
 * Holds one mutable string; it has no no-argument constructor, so a value must be passed when it
 * is created.
 */
public class JumpEvent {

    private String value;

    public JumpEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
