/*
 * Bottom sheet that offers share targets and passes the chosen one to ShareHelper. Each
 * constructor applies the same full-width, bottom-anchored window with a share animation and
 * records what to share: a View, a Bitmap with a type, or a text or URL with a type. onCreate
 * inflates the button layout and wires it. Every target button branches on shareType: "1" sends
 * the bitmap, "2" sends shareText, and anything else sends shareView. The dialog is then
 * dismissed.
 */
package cn.galvalix.wannianli.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.galvalix.wannianli.R;

public class ShareDialog extends Dialog {
    private Activity activity;
    private Bitmap bitmap;
    private View shareView;
    /**
     * Read by every button at click time, so it picks the payload for all five targets.
     */
    private String shareType;
    private String shareText;

    public ShareDialog(Activity activity, View shareView) {
        super(activity, R.style.dialog_bottom_full);
        this.activity = activity;
        Window window = getWindow();
        this.shareView = shareView;
        // The empty type sends every button down the shareView branch.
        shareType = "";
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Bottom plus horizontal-centre gravity anchors the sheet to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }

    /**
     * The buttons read bitmap only when type is "1".
     */
    public ShareDialog(Activity activity, Bitmap bitmap, String type) {
        super(activity, R.style.dialog_bottom_full);
        this.activity = activity;
        Window window = getWindow();
        this.bitmap = bitmap;
        shareType = type;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }
    /**
     * The url is kept in shareText, which the buttons read only when type is "2".
     */
    public ShareDialog(Activity activity, String url, String type) {
        super(activity, R.style.dialog_bottom_full);
        this.activity = activity;
        Window window = getWindow();
        bitmap = bitmap;
        shareType = type;
        shareText = url;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.share_animation);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before setupShareButtons, because its findViewById calls need
        // the inflated layout.
        setContentView(R.layout.layout_share_dialog);
        setupShareButtons();
    }

    //设置分享按钮监听
    private void setupShareButtons() {
        // A single helper instance is captured by all the button listeners.
        final ShareHelper shareHelper = new ShareHelper();

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            //取消分享
            public void onClick(View v) {
                dismiss();
            }
        });
        // Weibo is the only target that sends web content through shareWebTo. The other targets
        // use shareWebWithThumb with an empty last argument.
        findViewById(R.id.ll_share_sina).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
               if("1".equals(shareType)){
                   shareHelper.shareBitmapTo(activity, bitmap, "微博");
               }else if("2".equals(shareType)){
                   shareHelper.shareWebTo(activity, shareText, "微博");
               } else{
                   shareHelper.shareViewTo(activity, shareView, "微博");
               }
                dismiss();
            }
        });
        // The target is passed to the helper as the plain label 微信好友; labels are strings, so
        // changing one means matching what ShareHelper expects.
        findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            //分享微信好友
            public void onClick(View v) {
                if("1".equals(shareType)){
                    shareHelper.shareBitmapTo(activity, bitmap, "微信好友");
                }else if("2".equals(shareType)){
                    shareHelper.shareWebWithThumb(activity, shareText, "微信好友","");
                }else{
                    shareHelper.shareViewTo(activity, shareView, "微信好友");
                }
                dismiss();

            }
        });
        // Same branching as the other targets, with the label 朋友圈.
        findViewById(R.id.ll_share_wxcircle).setOnClickListener(new View.OnClickListener() {
            @Override
            //朋友圈
            public void onClick(View v) {
                if("1".equals(shareType)){
                    shareHelper.shareBitmapTo(activity, bitmap, "朋友圈");

                }else if("2".equals(shareType)){
                    shareHelper.shareWebWithThumb(activity, shareText, "朋友圈","");

                } else{
                    shareHelper.shareViewTo(activity, shareView, "朋友圈");
                }
                dismiss();
            }
        });
        // The QQ and QZONE targets pass their labels in upper case.
        findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(shareType)){
                    shareHelper.shareBitmapTo(activity, bitmap, "QQ");
                }else if("2".equals(shareType)){
                    shareHelper.shareWebWithThumb(activity, shareText, "QQ","");
                }else{
                    shareHelper.shareViewTo(activity, shareView, "QQ");
                }
                dismiss();
            }
        });
        findViewById(R.id.ll_share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("1".equals(shareType)){
                    shareHelper.shareBitmapTo(activity, bitmap, "QZONE");
                }else if("2".equals(shareType)){
                    shareHelper.shareWebWithThumb(activity, shareText, "QZONE","");
                }else{
                    shareHelper.shareViewTo(activity, shareView, "QZONE");
                }
                // Each listener closes the sheet right after its helper call, whichever branch
                // ran.
                dismiss();
            }
        });
    }
}
