/*
 * Init creates one IWXAPI registered with Constants.WX_APP_ID and stores it in api. Each Share
 * method builds a WXMediaMessage holding text, a web page or a decoded image and hands it to send,
 * which wraps it in a request and picks chat or timeline. Until Init runs, api stays null, so it
 * has to come before any share.
 */
package com.dalvotor.dragonworldad.wxapi;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.jq.Constants;
import com.jq.Share.QQShareSdk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class wxsdk {
    //微信的对外接口
    public static IWXAPI api;

    //由主程调用，创建接口并注册到微信
    public static void Init(Context context) {
        api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
        api.registerApp(Constants.WX_APP_ID);
    }

    /********************* 分享文本消息 **********************/
    public static void ShareText(String text, String shareTo) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = text;
        send(msg, shareTo);
    }

    /********************* 分享链接消息 **********************/
    public static void ShareLink(String url, String title, String description, String shareTo) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        send(msg, shareTo);
    }

    /********************* 分享图片消息，图片为share.png **********************/
    public static void SharePic(String shareTo) {
        // decodeFile returns null when the file at QQShareSdk.imageUrl is missing or cannot be
        // decoded.
        send(new WXMediaMessage(new WXImageObject(BitmapFactory.decodeFile(QQShareSdk.imageUrl))), shareTo);
    }

    //shareTo为"0"时发给好友，否则发到朋友圈
    private static void send(WXMediaMessage msg, String shareTo) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any value other than "0" picks the timeline.
        req.scene = shareTo.equals("0") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
