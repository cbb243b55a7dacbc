/*
 * Holds a single title string, exposed only through its getter.
 */
package cn.galvalix.wannianli.bean.huanglibean;

public class ReportContent {

    private String title;

    public String getTitle() {
        return title;
    }
}
