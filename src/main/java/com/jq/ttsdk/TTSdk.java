/*
 * Single entry point for the game's ads, passing each call to the reward, banner, full-screen or
 * interstitial class. Init hands the activity, banner container and page to those classes, and the
 * reward calls rely on it having run. Banners and interstitials depend on GameTool.canUseX5:
 * without it the banner calls do nothing, and loadInterstitial shows a full-screen ad instead.
 */
package com.jq.ttsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.dalvotor.dragonworldad.tools.GameTool;

public class TTSdk
{

    public static void Init(Activity instance, FrameLayout frameLayout, WebView webview)
    {
        TTReward.Init(instance, webview);
        TTBanner.Init(instance, frameLayout);
        TTFullScreen.Init(instance);
        TTInterstitial.Init(instance);
    }

    public static void showRewardAd()
    {
        TTReward.showRewardAd();
    }
    public static void showFullScreenAd()
    {
        TTFullScreen.showFullScreenAd();
    }

    public static void loadRewardAd()
    {
        TTReward.loadRewardAd();
    }

    public static void loadBannerAd(int width, int height)
    {
        if(GameTool.canUseX5)
            TTBanner.loadExpressAd(width, height);
    }

    public static void closeBannerAd()
    {
        if(GameTool.canUseX5)
            TTBanner.closeExpressAd();
    }

    public static void loadFullScreen()
    {
        TTFullScreen.loadFullScreenAd();
    }

    public static void loadInterstitial()
    {
        if(GameTool.canUseX5)
            TTInterstitial.loadInterstitialAd();
        else
            TTFullScreen.showFullScreenAd();
    }
}
