/*
 * Holds one verifyCode string, exposed only through its getter.
 */
package cn.galvalix.wannianli.bean.myselfbean;

public class VerifyCodeBean {

    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }
}
