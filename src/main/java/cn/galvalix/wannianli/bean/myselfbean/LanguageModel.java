/*
 * Mutable pair of a text string and a boolean status. The status starts false until setStatus is
 * called.
 */
package cn.galvalix.wannianli.bean.myselfbean;

public class LanguageModel {

    private String text;
    private boolean status;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
