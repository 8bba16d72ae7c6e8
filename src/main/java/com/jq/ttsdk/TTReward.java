/*
 * Holds one rewarded video ad at a time and reports its life cycle to the game page in mWebView.
 * It does this by running window.onRewardedVideo… functions as JavaScript on the UI thread. Init
 * must run first, because it stores the activity and page and builds mTTAdNative, which
 * loadRewardAd uses. loadRewardAd requests an ad and, once it arrives, stores it in
 * mttRewardVideoAd with listeners attached; showRewardAd takes and clears that ad. Error codes
 * sent to the page are 1001 for a failed load, 1002 for a failed playback and 1003 for a show with
 * nothing loaded.
 */
package com.jq.ttsdk;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jq.Constants;
import com.ss.android.common.lib.EventUtils;
import com.tencent.smtt.sdk.WebView;

public class TTReward
{
    /**
     * Set on the first download progress call and cleared by onIdle, so the downloading message is
     * logged once per download.
     */
    private static boolean mHasShowDownloadActive = false;

    private static TTAdNative mTTAdNative;
    private static Activity instance;
    private static WebView mWebView;
    /**
     * The loaded ad waiting to be shown; it is null until onRewardVideoAdLoad and again after each
     * showRewardAd.
     */
    private static TTRewardVideoAd mttRewardVideoAd;

    /**
     * Keeps the activity and page for later callbacks. It also initialises the ad manager holder
     * with this activity, asks it to request any permissions it needs, and creates the native ad
     * loader.
     */
    public static  void Init(Activity _instance, WebView webview)
    {
        instance = _instance;
        mWebView = webview;
        TTAdManagerHolder.init(instance);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(instance);
        mTTAdNative = ttAdManager.createAdNative(instance);

    }

    /**
     * With an ad ready, it is shown on the UI thread. Without one, the page gets error 1003 and a
     * new load starts at once, so a later call may find an ad.
     */
    public static void showRewardAd()
    {
        if(mttRewardVideoAd != null)
        {
            final TTRewardVideoAd ad = mttRewardVideoAd;
            // Cleared before the show is posted, so the next showRewardAd takes the error branch
            // until onRewardVideoAdLoad stores a fresh ad.
            mttRewardVideoAd = null;
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.showRewardVideoAd(instance);
                }
            });
        }
        else
        {
            Log.e("erro:", "请先加载广告");
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:window.onRewardedVideoAdOnError(1003)");
                }
            });
            // Goes through TTSdk, which calls loadRewardAd here again.
            TTSdk.loadRewardAd();
        }
    }

    /**
     * Requests one rewarded video for Constants.TT_REWARD_CODE_ID. onError sends error 1001 to the
     * page, and onRewardVideoAdLoad stores the ad and wires its listeners. The page is told the ad
     * is loaded only later, in onRewardVideoCached.
     */
    public static void loadRewardAd()
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.TT_REWARD_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("jq1234")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //必填参数，期望视频的播放方向
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("Error:", message);
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:window.onRewardedVideoAdOnError(1001)");
                    }
                });
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有迅速的效果，不需要再次加载网络视频资源
            @Override
            public void onRewardVideoCached() {
                Log.i("info:", "rewardVideoAd video cached");
                instance.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:window.onRewardedVideoAdOnLoad()");
                    }
                });
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("info:", "rewardVideoAd loaded");
                // Assigned before the listeners are set; this replaces any ad still unshown.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    //视频广告的展示回调
                    @Override
                    public void onAdShow() {
                        Log.i("info:", "rewardVideoAd show");
                    }

                    //视频广告触碰的回调
                    @Override
                    public void onAdVideoBarClick() {
                        Log.i("info:", "rewardVideoAd bar click");
                    }

                    //视频广告的关闭回调
                    @Override
                    public void onAdClose() {
                        Log.i("info:", "rewardVideoAd close");
                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:window.onRewardedVideoAdOnClose()");

                            }
                        });
                        // Closing an ad starts loading the next one for the following
                        // showRewardAd.
                        TTSdk.loadRewardAd();
                    }

                    //视频广告播放完成的回调
                    @Override
                    public void onVideoComplete() {
                        Log.i("info:", "rewardVideoAd complete");
                    }

                    //视频广告播放失败的回调
                    @Override
                    public void onVideoError() {
                        Log.i("info:", "rewardVideoAd error");
                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:window.onRewardedVideoAdOnError(1002)");
                            }
                        });
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // An invalid reward is neither passed on to the page nor logged
                        if (!rewardVerify) {
                            return;
                        }
                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:window.onRewardedVideoOnVerify()");
                                // Each verified reward is also reported through
                                // EventUtils.setPurchase, on the UI thread, after the page call.
                                EventUtils.setPurchase(null,null,null,0,null,null,true,1);
                            }
                        });


                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i("info:", "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    //开始下载的回调
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.i("info:", "下载中，点击下载区域暂停");
                        }
                    }

                    //下载暂停的回调
                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.i("info:", "下载暂停，点击下载区域继续");
                    }

                    //下载失败的回调
                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.i("info:", "下载失败，点击下载区域重新下载");
                    }

                    //下载完成的回调
                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.i("info:", "下载完成，点击下载区域重新下载");
                    }

                    //安装完成的回调
                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.i("info:", "安装完成，点击下载区域打开");
                    }

                    @Override
                    public void onIdle() {
                        // Clears the flag so the next download's first progress call is logged
                        // again.
                        mHasShowDownloadActive = false;
                    }
                });
            }
        });
    }
}
