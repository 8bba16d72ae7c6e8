/*
 * Holds static fields that several screens write and read between starts, plus helpers that build
 * page addresses from Constants, show a network-failure toast from any thread and prepare share
 * data for each target. initShareData reads openId, so it gives the player's own link only when it
 * runs after login has set that field.
 */
package com.dalvotor.dragonworldad.tools;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jq.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's state shared by the activities: the login, the pages and the share data.
 */
public class GameTool {
    //登录后由LoginActivity设置
    public static String openId = "";
    public static String token = "";
    public static String sessionId = "";

    //X5内核是否可用，由mainApplication设置
    public static boolean canUseX5 = false;
    //是否显示媒体页
    public static boolean isOpenMedia = true;
    //是否可以摇一摇
    public static boolean canShake = true;
    //WebActivity打开的页面，-1为未知页面
    public static int openWebIndex = -1;
    public static String otherGameName = "";
    public static String otherGameUrl = "";

    /**
     * Every target receives an identical entry.
     */
    private static final String[] SHARE_KEYS = {"wx", "wx_zone", "qq", "qq_zone", "wb"};
    /**
     * Stays empty until initShareData runs, and until then getShareData returns null for any key.
     */
    private static final Map<String, JSONObject> shareData = new HashMap<>();

    /**
     * The page of Constants.webURL[index], in the folder of Constants.protocolURL and privacyURL.
     */
    public static String getPageUrl(int index) {
        // The folder is protocolURL up to and including its last slash; with no slash, lastIndexOf
        // gives -1, the folder is empty and only the file name remains. An index outside webURL
        // throws.
        String folder = Constants.protocolURL.substring(0, Constants.protocolURL.lastIndexOf('/') + 1);
        return folder + Constants.webURL[index] + ".html";
    }

    //请求失败，可在工作线程调用
    public static void httpFail(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "网络请求失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    //分享的数据，链接为带玩家open_id的推广页
    public static void initShareData() {
        for (String key : SHARE_KEYS) {
            JSONObject data = new JSONObject();
            data.put("url", getPageUrl(7) + "?open_id=" + openId);
            data.put("title", "龙界");
            data.put("context", "快来和我一起玩龙界，边玩边赚钱！");
            shareData.put(key, data);
        }
    }

    public static JSONObject getShareData(String key) {
        return shareData.get(key);
    }
}
