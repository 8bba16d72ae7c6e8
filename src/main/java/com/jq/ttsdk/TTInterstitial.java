/*
 * Init stores the activity and an ad loader in static fields and must run before
 * loadInterstitialAd. Nothing is kept between calls: every load requests a new ad, attaches a
 * listener to the first one returned and renders it.
 */
package com.jq.ttsdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jq.Constants;

import java.util.List;

/**
 * Interstitial: an express ad, shown as soon as it is rendered (SDK callbacks run on the UI thread).
 */
public class TTInterstitial
{
    private static Activity instance;
    private static TTAdNative mTTAdNative;

    public static void Init(Activity _instance)
    {
        instance = _instance;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(instance);
    }

    public static void loadInterstitialAd()
    {
        // 300 by 300 is the size offered to the SDK for the express view.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.TT_INTERACTION_ID)
                .setExpressViewAcceptedSize(300, 300)
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged, so a failed load shows nothing and is not retried.
                Log.e("Error:", message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        ad.showInteractionExpressAd(instance);
                    }
                });
                ad.render();
            }
        });
    }
}
