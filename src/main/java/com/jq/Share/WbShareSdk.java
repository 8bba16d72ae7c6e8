/*
 * Shares web pages, images or text to Weibo through its SDK. Init registers the app with
 * WB_APP_KEY, the redirect address and the permission scope, then creates and registers the static
 * WbShareHandler. Every share method builds one WeiboMultiMessage and routes it through
 * SendShareMessage to that handler, so Init must come first. The instance callbacks show a long
 * Toast on the stored activity for success, cancel or failure.
 */
package com.jq.Share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.jq.Constants;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class WbShareSdk implements WbShareCallback {

    //这个主程用
    public static Activity activity;
    //定义WB分享接口
    public static WbShareHandler shareHandler;

    public static final String WB_REDIRECT_URL = "http://www.sina.com";
    /**
     * The permission names are concatenated into one comma-separated string, the form AuthInfo
     * receives in Init.
     */
    public static final String WB_SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    //由主程调用，传入主程的activity，WB分享时需要用它
    public static void Init(Activity act)
    {
        activity = act;
        //注册WB应用
        WbSdk.install(activity,new AuthInfo(activity,
                Constants.WB_APP_KEY,
                WB_REDIRECT_URL,
                WB_SCOPE));
        SsoHandler ssoHandler=new SsoHandler(activity);

        shareHandler = new WbShareHandler(activity);
        // The handler must be registered before SendShareMessage uses it to send anything.
        shareHandler.registerApp();
    }

    /********************* 分享网页消息 **********************/
    public static void ShareUrlMessage(String title, String description, Bitmap thumbBitmap, String actionUrl) {
        // 创建多媒体（网页）消息对象
        WebpageObject webpageObject = new WebpageObject();
        // generateGUID gives every page object its own identify value, so repeated shares of the
        // same page are still distinct objects.
        webpageObject.identify = Utility.generateGUID();
        //标题
        webpageObject.title = title;
        //描述
        webpageObject.description = description;
        //展示用图片
        webpageObject.setThumbImage(thumbBitmap);
        //网页地址
        webpageObject.actionUrl = actionUrl;

        // 2. 初始化从第三方到微博的消息请求
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Only mediaObject is set, so the message carries the page card alone; the image and text
        // methods below each fill just their own slot in the same way.
        weiboMessage.mediaObject = webpageObject;

        SendShareMessage(weiboMessage);
    }

    /********************* 分享图片消息 **********************/
    public static void ShareImageMessage(Bitmap bitmap) {
        //图片控件
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);

        // 2. 初始化从第三方到微博的消息请求
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = imageObject;

        SendShareMessage(weiboMessage);
    }

    /********************* 分享文本消息 **********************/
    public static void ShareTextMessage(String text) {
        // 创建文本消息对象
        TextObject textObject = new TextObject();
        textObject.text = text;

        // 2. 初始化从第三方到微博的消息请求
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;

        SendShareMessage(weiboMessage);

    }

    //发送微博分享消息
    public static void SendShareMessage(WeiboMultiMessage weiboMsg) {
        // All three builders funnel into this single call, which always passes false as the second
        // argument, so any change to how messages are sent belongs here.
        shareHandler.shareMessage(weiboMsg, false);
    }

    @Override
    public void onWbShareSuccess() {
        // The Toast uses the static activity stored by Init, not an activity tied to this
        // instance.
        Toast.makeText(activity, "微博" + "分享成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(activity, "微博" + "分享取消", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(activity, "微博" + "分享失败", Toast.LENGTH_LONG).show();
    }
}
