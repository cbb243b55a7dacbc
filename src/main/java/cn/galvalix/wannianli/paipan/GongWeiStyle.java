/*
 * Holds a palace's display name, color, order and palace index. The values are read once from a
 * JSON object and can then be changed through setters. The class is Serializable, so instances can
 * be written with Java serialization.
 */
package cn.galvalix.wannianli.paipan;

import android.graphics.Color;

import java.io.Serializable;

import org.json.JSONObject;

public class GongWeiStyle implements Serializable {
    private String name;
    private int color;
    private int order;
    private int gongWeiIndex;

    public GongWeiStyle(JSONObject info) {
        // "color" must be a string that Color.parseColor accepts, such as "#RRGGBB", or the
        // constructor throws.
        this.color = Color.parseColor(info.optString("color", null));
        // Order stays -1 until setOrder gives it a value.
        this.order = -1;
        this.gongWeiIndex = info.optInt("gongWeiIndex");
        // Only the first two characters of "name" are kept, so the name must be at least two
        // characters long.
        this.name = info.optString("name", null).substring(0, 2);
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getGongWeiIndex() {
        return gongWeiIndex;
    }

    public void setGongWeiIndex(int gongWeiIndex) {
        this.gongWeiIndex = gongWeiIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
