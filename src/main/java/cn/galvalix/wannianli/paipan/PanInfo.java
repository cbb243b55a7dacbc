/*
 * Copies one entry's type, title, subtitle, description, icon name and viewed flag from a JSON
 * object into fields exposed through getters and setters. The class is Serializable, so instances
 * can be written with Java serialization.
 */
package cn.galvalix.wannianli.paipan;

import java.io.Serializable;

import org.json.JSONObject;

public class PanInfo implements Serializable {
    private String type;
    private String title;
    private String description;
    private boolean viewed;
    private String subTitle;
    private String panIcon;

    public PanInfo(JSONObject info) {
        // optString with no fallback returns "" for a missing key, so the string fields are never
        // null after construction.
        this.description = info.optString("description");
        // viewed is true only when "isViewd" is exactly "Y". A missing key gives "", which makes
        // it false, and the key is read with the spelling shown.
        this.viewed = info.optString("isViewd").equals("Y") ? true : false;
        this.subTitle = info.optString("subTitle");
        this.title = info.optString("title");
        this.panIcon = info.optString("panIcon");
        this.type = info.optString("type");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return panIcon;
    }

    public void setIcon(String panIcon) {
        this.panIcon = panIcon;
    }
}
