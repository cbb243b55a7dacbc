/*
 * Wraps the com.umeng.socialize share SDK so that screens can send a captured view, a bitmap, a
 * file image, an image URL or a web link to WeChat moments, WeChat friends, QQ, QQ zone or Weibo.
 * The picker-based methods show a WheelPicker of channel labels and, on selection, map the chosen
 * label through resolvePlatform. The other methods take either a label or a platform from the
 * caller. resolvePlatform returns SHARE_MEDIA.MORE for an unknown label or a missing app, and each
 * caller of it treats MORE as "do not share". shareTitle and shareDescription belong to each
 * instance and feed every UMWeb it builds.
 */
package cn.galvalix.wannianli.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.network.ToastUtils;
import cn.galvalix.wannianli.network.WheelPicker;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

public class ShareHelper {
    /**
     * Static, so it is shared by every instance and every share call. It only shows a toast for
     * each outcome, and onError also prints the stack trace.
     */
    public static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show(App.getInstance(),"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(App.getInstance(),"分享失败");
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show(App.getInstance(),"取消分享");
        }
    };

    /**
     * Title of each UMWeb this instance builds. shareApp and shareAppWithText overwrite both text
     * fields, so later web shares from the same instance keep those texts.
     */
    public String shareTitle = "万年历";
    public String shareDescription = "万年历";
    public void shareViewImage(final Activity activity,View view){
        // The labels are fixed. The picker hands the chosen label to select, where resolvePlatform
        // turns it into a platform.
        ArrayList<String> channels = getShareChannels();

        view.setDrawingCacheEnabled(true);//否则不能获得图片
        view.buildDrawingCache();
        // The bitmap is captured when the method is called, before the picker appears, so changes
        // made to the view afterwards are not in the shared image.
        Bitmap bitmap = view.getDrawingCache();


        final UMImage image = new UMImage(activity,bitmap);
        UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);
        image.setThumb(thumb);

        new WheelPicker().createDialog(activity, "分享",channels, new WheelPicker.OnSelectListener() {
            @Override
            public void select(int index, String text) {
                SHARE_MEDIA channel = resolvePlatform(activity,text);
                // MORE means the label was 取消, matched nothing, or names an app that is not
                // installed (a toast has already said which). In every such case nothing is
                // shared.
                if(channel!= SHARE_MEDIA.MORE) {
                    new ShareAction(activity).withMedia(image)
                            .setCallback(shareListener).setPlatform(channel).share();
                }
            }
        }).show();

    }


    /**
     * Builds a UMWeb from the current title and description with the launcher icon as thumbnail,
     * and shares it to the platform the user picks.
     */
    public void shareWebPage(final Activity activity,String url){
        ArrayList<String> channels = getShareChannels();

        final UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);
        UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);
        web.setThumb(thumb);
        web.setDescription(shareDescription);

        new WheelPicker().createDialog(activity, "分享",channels, new WheelPicker.OnSelectListener() {
            @Override
            public void select(int index, String text) {
                SHARE_MEDIA channel = resolvePlatform(activity,text);
                if(channel!= SHARE_MEDIA.MORE) {
                    new ShareAction(activity).withMedia(web)
                            .setCallback(shareListener).setPlatform(channel).share();
                }
            }
        }).show();

    }
    public void shareFile(final Activity activity,String path) {
        ArrayList<String> channels = getShareChannels();
        // path reaches the SDK only through this File; nothing here checks that the file exists.
        File file = new File(path);

        final UMImage image = new UMImage(activity,file);
        UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);
        image.setThumb(thumb);

        new WheelPicker().createDialog(activity, "分享",channels, new WheelPicker.OnSelectListener() {
            @Override
            public void select(int index, String text) {
                SHARE_MEDIA channel = resolvePlatform(activity,text);
                if(channel!= SHARE_MEDIA.MORE) {
                    new ShareAction(activity).withMedia(image)
                            .setCallback(shareListener).setPlatform(channel).share();
                }
            }
        }).show();
    }


    /**
     * After a picker choice, the url is shared through shareWebWithPlatform as the source of a
     * UMImage, with no title or description.
     */
    public void shareImageByChooser(final Activity context, final String url){
        ArrayList<String> channels = getShareChannels();
        new WheelPicker().createDialog(context, "分享",channels, new WheelPicker.OnSelectListener() {
            @Override
            public void select(int index, String text) {
                SHARE_MEDIA channel = resolvePlatform(context,text);
                if(channel!= SHARE_MEDIA.MORE) {
                    shareWebWithPlatform(context, url, channel);
                }
            }
        }).show();
    }

    /**
     * Shares straight to the given platform. Unlike the label-based methods it never calls
     * resolvePlatform, so the caller decides the platform.
     */
    public void shareWebWithPlatform(final Activity activity,String url,SHARE_MEDIA platform){
        UMImage image = new UMImage(activity,url);
            UMImage thumb = new UMImage(activity, R.mipmap.ic_launcher);
            image.setThumb(thumb);

        new ShareAction(activity).withMedia(image)
                    .setCallback(shareListener).setPlatform(platform).share();
    }

    public void shareWebLink(final Activity activity,String url){
        ArrayList<String> channels = getShareChannels();

        final UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);
        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        web.setDescription(shareDescription);

        new WheelPicker().createDialog(activity, "分享",channels, new WheelPicker.OnSelectListener() {
            @Override
            public void select(int index, String text) {
                SHARE_MEDIA channel = resolvePlatform(activity,text);
                if(channel!= SHARE_MEDIA.MORE) {
                    new ShareAction(activity).withMedia(web)
                            .setCallback(shareListener).setPlatform(channel).share();
                }
            }
        }).show();

    }

    /**
     * Matches substrings in a fixed order and stops at the first hit: 朋友圈, 微信好友, QQ, QZONE, 微博.
     * For example, "分享到QQ" reaches the QQ branch and yields QQ if QQ is installed; without QQ it
     * shows a toast and returns MORE. A label that matches none of them, such as 取消, returns MORE
     * with no toast.
     */
    public SHARE_MEDIA resolvePlatform(final Activity activity, String text){
        SHARE_MEDIA channel =  SHARE_MEDIA.MORE;
        // All three install checks run on every call, before the label is examined.
        UMShareAPI api =  UMShareAPI.get(App.getInstance());
        boolean installedWeixin = api.isInstall(activity, SHARE_MEDIA.WEIXIN);
        boolean installedWeibo =  api.isInstall(activity, SHARE_MEDIA.SINA);
        boolean installQQ =  api.isInstall(activity, SHARE_MEDIA.QQ);
        if (text.contains("朋友圈")) {
            if(installedWeixin) {
                channel = SHARE_MEDIA.WEIXIN_CIRCLE;
            }else {
                ToastUtils.show(App.getInstance(),"微信未安装");
            }
        } else if (text.contains("微信好友")) {
            if(installedWeixin) {
                channel = SHARE_MEDIA.WEIXIN;
            }else {
                ToastUtils.show(App.getInstance(),"微信未安装");
            }
        } else if (text.contains("QQ")) {
            if(installQQ) {
                channel = SHARE_MEDIA.QQ;
            }else{
                ToastUtils.show(App.getInstance(),"QQ未安装");
            }
        }else if(text.contains("QZONE")){
            if(installQQ) {
                channel = SHARE_MEDIA.QZONE;
            }else{
                ToastUtils.show(App.getInstance(),"QQ空间未安装");
            }
        }
          else if (text.contains("微博")) {
            if(installedWeibo){
                channel = SHARE_MEDIA.SINA;
            }else{
                ToastUtils.show(App.getInstance(),"微博未安装");
            }
        }
        return channel;
    }

    /**
     * Builds a fresh list on each call. The last entry, 取消, resolves to MORE, so choosing it
     * shares nothing.
     */
    private ArrayList<String> getShareChannels() {
        ArrayList<String> channels = new ArrayList<>();
        channels.add("朋友圈");
        channels.add("微信好友");
        channels.add("分享到QQ");
        channels.add("微博分享");
        channels.add("取消");
        return channels;
    }





    /**
     * Sets the app's promotional texts on this instance, then offers the fixed link through the
     * picker.
     */
    public void shareApp(final Activity activity){
        shareTitle = "万年历，好运开始";
        shareDescription ="运势预测领导品牌，3000万用户的一致选择!";
        shareWebLink(activity,"http://t.cn/RZlhuXg");
    }
    /**
     * Uses the same texts, but the caller's label picks the platform directly, so it must contain
     * one of resolvePlatform's keywords.
     */
    public void shareAppWithText(final Activity activity,String chanel){
        shareTitle = "万年历，好运开始";
        shareDescription ="运势预测领导品牌，3000万用户的一致选择!";
        shareWebTo(activity,"http://t.cn/RZlhuXg",chanel);
    }

    /**
     * No picker is shown: the label goes straight to resolvePlatform, so "微信好友" shares at once
     * when WeChat is installed.
     */
    public void shareWebTo(final Activity activity,String url,String channel){
        final UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);
        web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        web.setDescription(shareDescription);
        SHARE_MEDIA channelWrapper = resolvePlatform(activity,channel);
        if(channelWrapper!= SHARE_MEDIA.MORE) {
            new ShareAction(activity).withMedia(web)
                    .setCallback(shareListener).setPlatform(channelWrapper).share();
        }
    }
    public void shareWebWithThumb(final Activity activity,String url,String channel,String thumbUrl){
        final UMWeb web = new UMWeb(url);
        web.setTitle(shareTitle);

        // A null or empty thumbUrl falls back to the launcher icon; otherwise the thumbnail is
        // built from that URL.
        if(thumbUrl!=null&&thumbUrl.length()>0){
            web.setThumb(new UMImage(activity, thumbUrl));
        }else{
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        }

        web.setDescription(shareDescription);
        SHARE_MEDIA channelWrapper = resolvePlatform(activity,channel);
        if(channelWrapper!= SHARE_MEDIA.MORE) {
            new ShareAction(activity).withMedia(web)
                    .setCallback(shareListener).setPlatform(channelWrapper).share();
        }
    }

    public void shareViewTo(final Activity activity,View view,String channel){
        view.setDrawingCacheEnabled(true);//否则不能获得图片
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        UMImage shareImageMedia = new UMImage(activity, bitmap);

        // The image serves as its own thumbnail, instead of the launcher icon used by the picker
        // methods.
        shareImageMedia.setThumb(shareImageMedia);
        SHARE_MEDIA channelWrapper = resolvePlatform(activity,channel);
        if(channelWrapper!= SHARE_MEDIA.MORE) {
            new ShareAction(activity).setPlatform(channelWrapper).withMedia(shareImageMedia).setCallback(shareListener).share();
        }

    }
    public void shareBitmapTo(final Activity activity,Bitmap bitmap,String channel){
        UMImage shareImageMedia = new UMImage(activity, bitmap);
        // The PNG format is set on the media before it is reused as its own thumbnail.
        shareImageMedia.compressFormat = Bitmap.CompressFormat.PNG;
        shareImageMedia.setThumb(shareImageMedia);

        SHARE_MEDIA channelWrapper = resolvePlatform(activity,channel);
        if(channelWrapper!= SHARE_MEDIA.MORE) {
            new ShareAction(activity).setPlatform(channelWrapper).withMedia(shareImageMedia).setCallback(shareListener).share();
        }
    }
}
