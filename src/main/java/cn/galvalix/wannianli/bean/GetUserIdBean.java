/*
 * Holds one user id string, readable only through its getter.
 */
package cn.galvalix.wannianli.bean;

public class GetUserIdBean {

    private String userId;

    public String getUserId() {
        return userId;
    }
}
