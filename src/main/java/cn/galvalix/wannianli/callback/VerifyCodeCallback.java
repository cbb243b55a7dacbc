package cn.galvalix.wannianli.callback;

import cn.galvalix.wannianli.bean.myselfbean.VerifyCodeBean;

/**
 * 验证码的回调
 */
public interface VerifyCodeCallback {

    /**
     * Called with the verification code result.
     */
    void onVerifyCodeReady(VerifyCodeBean response);

    /**
     * Called when the login with the verification code succeeded.
     */
    void onLoginSucceeded();
}
