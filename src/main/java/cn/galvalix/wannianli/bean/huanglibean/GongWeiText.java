/*
 * Holds one piece of text plus a tag, described by its label, foreground and background colours
 * and a URL, along with a type string; every field is a string with plain accessors.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class GongWeiText {
    private String type;
    private String tagText;
    /**
     * The colour fields are kept as raw strings and never parsed here, so a bad colour value only
     * fails where a caller converts it.
     */
    private String tagForeColor;
    private String tagBackColor;
    private String tagUrl;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getTagForeColor() {
        return tagForeColor;
    }

    public void setTagForeColor(String tagForeColor) {
        this.tagForeColor = tagForeColor;
    }

    public String getTagBackColor() {
        return tagBackColor;
    }

    public void setTagBackColor(String tagBackColor) {
        this.tagBackColor = tagBackColor;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
