// Stand-in for the Weibo SDK's WbShareHandler (served only with another API, native code and calls home): hands a share to the Weibo app as an intent and reads the result the Weibo app sends back.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    //微博应用放在结果里的错误码：0成功，1取消，2失败
    private static final String ERRCODE = "_weibo_resp_errcode";
    private final Activity activity;
    private String appKey;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
        appKey = WbSdk.authInfo.appKey;
    }

    /**
     * In this stub clientOnly is ignored, so with no Weibo app the share always reports failure.
     * The Weibo SDK, given false, falls back to sharing through its web page instead.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo")
                .putExtra("app_key", appKey).putExtra("package", activity.getPackageName());
        if (message.textObject != null) {
            intent.putExtra("text", message.textObject.text);
        }
        if (message.imageObject != null) {
            intent.putExtra("image", message.imageObject.image);
        }
        if (message.mediaObject != null) {
            intent.putExtra("identify", message.mediaObject.identify)
                    .putExtra("title", message.mediaObject.title)
                    .putExtra("description", message.mediaObject.description)
                    .putExtra("action_url", message.mediaObject.actionUrl)
                    .putExtra("thumb", message.mediaObject.thumb);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //没有微博应用：把失败结果交回给分享的activity
            activity.startActivity(new Intent(activity, activity.getClass()).putExtra(ERRCODE, 2));
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        int code = intent.getIntExtra(ERRCODE, -1);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else if (code == 2) {
            callback.onWbShareFail();
        }
    }
}
