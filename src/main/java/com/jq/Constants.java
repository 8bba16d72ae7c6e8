/*
 * Holds app-wide settings as public static fields: page names, web page addresses, SDK app IDs for
 * sharing and ads, the server request endpoint and the version string. QQShareSdk reads QQ_APP_ID
 * and WbShareSdk reads WB_APP_KEY straight from here. Most fields are not final, so any code can
 * reassign them at runtime; only QQ_APP_ID and WB_APP_KEY are fixed.
 */
package com.jq;

public class Constants {
    public static int picindex = 2;
    //网页页面名称
    public static String webURL[] = {
            "game",
            "media",
            "income",
            "do_job",
            "mine",
            "protocol",
            "privacy",
            "popularize",
            "message",
            "bonus",
            "play"
    };
    /**
     * protocolURL and privacyURL serve the same protocol and privacy pages that webURL also names.
     */
    public static String protocolURL = "https://cdn.app.example/publish/web/protocol.html";
    public static String privacyURL = "https://cdn.app.example/publish/web/privacy.html";
    public static String check = "https://cdn.app.example/publish/web/app-register.html";

    public static int TEA_APP_ID = 0;       //头条注册的AppID
    public static String TEA_APP_NAME = "dragon_world";//用户在头条上定义的APP名称

    //微信支付和分享的AppID
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    //QQ分享的AppID
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    //微博分享的AppID
    public static final String WB_APP_KEY = "YOUR_WB_APP_KEY";

    //头条广告ID，请应用替换为自己的id
    public static String TT_APPID="YOUR_TT_APPID";
    /**
     * The ad slot IDs are plain non-final Strings, so they can be swapped at runtime before the ad
     * SDK reads them.
     */
    public static String TT_SPLASH_ID="YOUR_TT_SPLASH_ID";
    public static String TT_BANNER_ID="YOUR_TT_BANNER_ID";
    public static String TT_FULLSCREEN_ID="YOUR_TT_FULLSCREEN_ID";
    public static String TT_INTERACTION_ID="YOUR_TT_INTERACTION_ID";
    public static String TT_REWARD_CODE_ID="YOUR_TT_REWARD_CODE_ID";

    //服务器路径
    public static String serverURL = "https://h5.app.example/req";
    //版本号
    public static String version="2.3.0";
}
