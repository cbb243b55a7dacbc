/*
 * Wraps a list of content strings; the getter returns the stored list itself.
 */
package cn.galvalix.wannianli.bean.huanglibean;

import java.util.List;

public class Items {

    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}
