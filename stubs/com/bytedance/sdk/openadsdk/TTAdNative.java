// Stand-in for the Pangle ad SDK (an ad service, not served): a load posts a blank ad, or an error for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) { this.context = context; }
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) { load(adSlot, listener); }
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) { load(adSlot, listener); }
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) { load(adSlot, listener); }
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) { load(adSlot, listener); }

    private void load(final AdSlot slot, final ErrorListener listener) {
        // Each load answers on the main looper's next turn with no network request, unlike Pangle,
        // which first fetches the ad from its servers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(slot.codeId)) {
                    listener.onError(-1, "empty code id");
                } else if (listener instanceof RewardVideoAdListener) {
                    ((RewardVideoAdListener) listener).onRewardVideoAdLoad(new TTRewardVideoAd());
                    ((RewardVideoAdListener) listener).onRewardVideoCached();
                } else if (listener instanceof FullScreenVideoAdListener) {
                    ((FullScreenVideoAdListener) listener).onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                } else {
                    // A blank express view of the accepted size, in dp
                    View view = new View(context);
                    float density = context.getResources().getDisplayMetrics().density;
                    view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.expressWidth * density), (int) (slot.expressHeight * density)));
                    TTNativeExpressAd ad = new TTNativeExpressAd(view);
                    ((NativeExpressAdListener) listener).onNativeExpressAdLoad(Collections.singletonList(ad));
                }
            }
        });
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
