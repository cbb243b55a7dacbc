package cn.galvalix.wannianli.event;

/**
 * Posted with no value by UserPresenter after the first contact has been cached and made current.
 */
public class ResumeEvent {

    private String value;

    public ResumeEvent(String value) {
        this.value = value;
    }

    public ResumeEvent() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
