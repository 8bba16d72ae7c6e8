package com.jq.ttsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jq.Constants;

/**
 * Starts the ad SDK once, from whichever of mainApplication and TTReward.Init calls first.
 */
public class TTAdManagerHolder
{
    private static boolean sInit = false;

    public static void init(Context context)
    {
        if(!sInit)
        {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(Constants.TT_APPID).build());
            sInit = true;
        }
    }

    public static TTAdManager get()
    {
        return TTAdSdk.getAdManager();
    }
}
