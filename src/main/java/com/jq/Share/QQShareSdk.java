/*
 * Shares content to QQ through the Tencent SDK: an image, a link card, or a text-and-image post to
 * Qzone. Init must run first, because it stores the activity and creates the Tencent instance from
 * Constants.QQ_APP_ID in static fields. Every share method then reads both fields, so calling one
 * before Init fails on a null tencent. Each share method fills a Bundle with the SDK's keys and
 * passes a new myShareListener, whose callbacks do nothing, so results never reach the caller.
 */
package com.jq.Share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.jq.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareSdk {

    //这个主程用
    public static Activity activity;
    //QQ的对外接口
    public static Tencent tencent;
    //分享的图片定义为固定的，存放在外部存储器下面的share.png文件
    public final static String imageUrl = Environment.getExternalStorageDirectory() + "/share.png";

    //QQ分享监听事件
    public static class myShareListener implements IUiListener {
        public myShareListener(){}

        @Override
        public void onError(UiError e) {}
        @Override
        public void onCancel() {}
        @Override
        public void onComplete(Object object) {}
    }

    //由主程调用，传入主程的activity，QQ分享时需要用它
    public static void Init(Activity act)
    {
        activity = act;
        //创建QQ应用的接口实例
        tencent = Tencent.createInstance(Constants.QQ_APP_ID, activity);
    }

    /********************* 分享图片消息 **********************/
    public static void ShareImageMessageToQQ(String imageUrl) {
        Bundle params = new Bundle();
        // The image type pairs with SHARE_TO_QQ_IMAGE_LOCAL_URL below, so the argument must be a
        // path on the device, not a web address.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imageUrl);
        tencent.shareToQQ(activity, params, new myShareListener());
    }

    /********************* 分享链接消息 **********************/
    public static void ShareUrlMessageToQQ(String title,
                                           String url,
                                           String summary,
                                           String imgUrl) {
        final Bundle params = new Bundle();
        // The default type sends a link card; here the thumbnail goes under SHARE_TO_QQ_IMAGE_URL,
        // the non-local key, unlike the image-only share above.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        tencent.shareToQQ(activity, params, new myShareListener());
    }

    /********************* 分享图文消息 **********************/
    public static void ShareTextImageToQQZone(String title, String targetUrl, String summary, ArrayList<String> files) {
        final Bundle params = new Bundle();
        // The Qzone post uses literal key strings instead of QQShare constants, and passes the
        // whole files list as the post's images.
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putStringArrayList("imageUrl", files);
        tencent.shareToQzone(activity, params, new myShareListener());
    }
}
