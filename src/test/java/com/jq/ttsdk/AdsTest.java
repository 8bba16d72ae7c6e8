package com.jq.ttsdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.dalvotor.dragonworldad.R;
import com.dalvotor.dragonworldad.activity.GameMainActivity;
import com.dalvotor.dragonworldad.tools.GameTool;
import com.jq.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdsTest.RecordingWebView.class)
public class AdsTest {
    // ShadowWebView keeps only the last URL; this keeps every one, so each page call is seen.
    @Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url.replace("javascript:window.", ""));
            super.loadUrl(url);
        }
    }

    private GameMainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingWebView.urls.clear();
    }

    private void page(String call) {
        activity.ttSdkPost(call, 320, 50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardAdReportsEachStateToThePage() {
        // TT* state is static and outlives a test: with no code id, an ad left ready is shown and
        // its reload fails, so none is ready after the failed load.
        String codeId = Constants.TT_REWARD_CODE_ID;
        Constants.TT_REWARD_CODE_ID = "";
        page("showRewardAd");
        page("loadRewardAd");
        Constants.TT_REWARD_CODE_ID = codeId;
        assertEquals("onRewardedVideoAdOnError(1001)", RecordingWebView.urls.get(RecordingWebView.urls.size() - 1));
        RecordingWebView.urls.clear();
        page("showRewardAd");
        page("showRewardAd");
        assertEquals(asList("onRewardedVideoAdOnError(1003)", "onRewardedVideoAdOnLoad()",
                "onRewardedVideoOnVerify()", "onRewardedVideoAdOnClose()", "onRewardedVideoAdOnLoad()"),
                RecordingWebView.urls);
    }

    @Test
    public void bannerShowsInTheFrameOnlyWithX5() {
        FrameLayout frame = activity.findViewById(R.id.base_container);
        GameTool.canUseX5 = true;
        page("loadBannerAd");
        assertEquals(1, frame.getChildCount());
        assertEquals(50, frame.getChildAt(0).getLayoutParams().height);
        page("closeBanner");
        assertEquals(0, frame.getChildCount());
        GameTool.canUseX5 = false;
        page("loadBannerAd");
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void fullScreenAdAndInterstitial() {
        page("loadFullScreen");
        page("showFullScreenAd");
        GameTool.canUseX5 = false;
        page("loadInterstitial");
        assertNull(ShadowDialog.getLatestDialog());
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("info:")) {
            logs.add(item.msg);
        }
        // Without X5 the interstitial falls back to the full-screen ad, which has to load first.
        assertEquals(asList("fullScreenVideoAd loaded", "fullScreenVideoAd show", "fullScreenVideoAd close",
                "fullScreenVideoAd loaded"), logs);
        GameTool.canUseX5 = true;
        page("loadInterstitial");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
