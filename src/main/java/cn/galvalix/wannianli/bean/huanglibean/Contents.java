/*
 * Groups a tag and a title with a list of Items, each of which holds its own list of content
 * strings.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class Contents {

    private String tag;
    private String title;
    private List<Items> items;

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public List<Items> getItems() {
        return items;
    }
}
