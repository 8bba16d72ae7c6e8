/*
 * Init stores the activity, the target frame and an ad loader in static fields, and it must run
 * before loadExpressAd or closeExpressAd. A load requests a banner of the given size, attaches a
 * render listener to the first ad returned and renders it. The rendered view then replaces the
 * frame's content on the UI thread, and closeExpressAd empties the frame the same way.
 */
package com.jq.ttsdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jq.Constants;

import java.util.List;

/**
 * Banner: an express ad of the page's size, put in the frame once rendered.
 */
public class TTBanner
{
    private static Activity instance;
    private static FrameLayout mFrameLayout;
    private static TTAdNative mTTAdNative;

    public static void Init(Activity _instance, FrameLayout frameLayout)
    {
        instance = _instance;
        mFrameLayout = frameLayout;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(instance);
    }

    public static void loadExpressAd(int width, int height)
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.TT_BANNER_ID)
                .setExpressViewAcceptedSize(width, height)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged, and the frame keeps whatever it was already
                // showing.
                Log.e("Error:", message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onRenderSuccess(final View view, float width, float height) {
                        // Posting keeps the view change on the thread that owns the frame,
                        // whichever thread the render callback runs on.
                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first keeps at most one banner in the frame.
                                mFrameLayout.removeAllViews();
                                mFrameLayout.addView(view);
                            }
                        });
                    }
                });
                ad.render();
            }
        });
    }

    public static void closeExpressAd()
    {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFrameLayout.removeAllViews();
            }
        });
    }
}
