/*
 * Declares nothing of its own, so all behavior is inherited from WXCallbackActivity.
 */
package cn.galvalix.wannianli.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
