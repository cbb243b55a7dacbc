/*
 * Holds three strings named one, name and code. They are set only through the constructor and read
 * through getters.
 */
package cn.galvalix.wannianli.bean.myselfbean;

public class AreaCodeBean {

    private String one;
    private String name;
    private String code;

    public AreaCodeBean(String one, String name, String code) {
        this.one = one;
        this.name = name;
        this.code = code;
    }

    public String getOne() {
        return one;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
