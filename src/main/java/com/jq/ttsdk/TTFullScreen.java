/*
 * Init stores the activity and an ad loader in static fields. loadFullScreenAd caches the loaded
 * ad in mttFullVideoAd with a listener that only logs, and showFullScreenAd consumes that cache.
 * Showing therefore depends on an earlier load or on a later repeated call.
 */
package com.jq.ttsdk;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.jq.Constants;

/**
 * Static holder for one full-screen video ad, which does not report to the page.
 */
public class TTFullScreen
{
    private static Activity instance;
    private static TTAdNative mTTAdNative;
    private static TTFullScreenVideoAd mttFullVideoAd;

    public static void Init(Activity _instance)
    {
        instance = _instance;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(instance);
    }

    public static void showFullScreenAd()
    {
        // As in TTReward, an ad is shown at most once; with none ready a load starts instead.
        if(mttFullVideoAd != null)
        {
            // The ad goes into a final local and the field is cleared before posting, so the
            // runnable shows this ad even if a load replaces the field in the meantime.
            final TTFullScreenVideoAd ad = mttFullVideoAd;
            mttFullVideoAd = null;
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showFullScreenVideoAd(instance);
                }
            });
        }
        else
        {
            loadFullScreenAd();
        }
    }

    public static void loadFullScreenAd()
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.TT_FULLSCREEN_ID)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // On error nothing is cached, so the next show starts another load.
                Log.e("Error:", message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.i("info:", "fullScreenVideoAd loaded");
                // A newer load overwrites any ad that has not been shown yet.
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i("info:", "fullScreenVideoAd show");
                    }

                    @Override
                    public void onAdClose() {
                        Log.i("info:", "fullScreenVideoAd close");
                    }
                });
            }
        });
    }
}
