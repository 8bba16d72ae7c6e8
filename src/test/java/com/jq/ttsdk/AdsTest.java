/*
 * Robolectric tests that send ad commands to GameMainActivity.ttSdkPost as the page does and check
 * what reaches the page and the views. GameMainTest.RecordingWebView records every URL loaded into
 * web_view_0, including javascript: callbacks, and setUp clears that record after start-up. page()
 * posts one command with a size of 320 by 50 and then runs the main looper, because ad loads
 * answer there. The ad state in TTReward and the static GameTool.canUseX5 live across tests, so
 * tests set what they need first.
 */
package com.jq.ttsdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalvotor.dragonworldad.R;
import com.dalvotor.dragonworldad.activity.GameMainActivity;
import com.dalvotor.dragonworldad.activity.GameMainTest;
import com.dalvotor.dragonworldad.tools.GameTool;
import com.jq.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameMainTest.RecordingWebView.class)
public class AdsTest {
    private GameMainActivity activity;
    // What the page was sent, javascript: calls included
    private List<String> pageCalls;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // Start-up page loads run before the record is cleared, so only the test's own calls
        // remain.
        shadowOf(Looper.getMainLooper()).idle();
        pageCalls = GameMainTest.urls(activity.findViewById(R.id.web_view_0));
        pageCalls.clear();
    }

    private void page(String call) {
        // 320 and 50 are the width and height handed on as the ad size; the banner test reads the
        // 50 back.
        activity.ttSdkPost(call, 320, 50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardAdReportsEachStateToThePage() {
        // TT* state is static and outlives a test: with no code id, an ad left ready is shown and
        // its reload fails, so none is ready after the failed load.
        String codeId = Constants.TT_REWARD_CODE_ID;
        // An empty code id makes the load fail.
        Constants.TT_REWARD_CODE_ID = "";
        page("showRewardAd");
        page("loadRewardAd");
        Constants.TT_REWARD_CODE_ID = codeId;
        // The failed load reports error 1001 to the page.
        assertEquals("javascript:window.onRewardedVideoAdOnError(1001)", pageCalls.get(pageCalls.size() - 1));
        pageCalls.clear();
        page("showRewardAd");
        page("showRewardAd");
        // The first show finds no ad ready, reports 1003 and loads one, which reports onLoad. The
        // second show verifies and closes the ad, then loads the next one, which reports onLoad
        // again.
        assertEquals(asList("javascript:window.onRewardedVideoAdOnError(1003)", "javascript:window.onRewardedVideoAdOnLoad()",
                "javascript:window.onRewardedVideoOnVerify()", "javascript:window.onRewardedVideoAdOnClose()", "javascript:window.onRewardedVideoAdOnLoad()"),
                pageCalls);
    }

    @Test
    public void rewardVerifiedOnlyWhenValidAndShownOnce() throws Exception {
        page("loadRewardAd");
        // Reaches the static reward ad kept by TTReward and the listener that ad holds, to fire a
        // reward callback by hand.
        Field ad = TTReward.class.getDeclaredField("mttRewardVideoAd");
        Field listener = TTRewardVideoAd.class.getDeclaredField("listener");
        ad.setAccessible(true);
        listener.setAccessible(true);
        ((TTRewardVideoAd.RewardAdInteractionListener) listener.get(ad.get(null))).onRewardVerify(false, 1, "reward");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pageCalls.contains("javascript:window.onRewardedVideoOnVerify()"));

        // The page asks twice from its bridge thread before the UI thread runs either show
        Thread bridge = new Thread(new Runnable() {
            public void run() {
                activity.ttSdkPost("showRewardAd", 0, 0);
                activity.ttSdkPost("showRewardAd", 0, 0);
            }
        });
        bridge.start();
        // join() makes sure both shows are queued before the looper runs either.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pageCalls.contains("javascript:window.onRewardedVideoOnVerify()"));
        // Of the two shows, one verifies the reward and the other finds no ad and reports 1003.
        assertTrue(pageCalls.contains("javascript:window.onRewardedVideoAdOnError(1003)"));
    }

    @Test
    public void bannerShowsInTheFrameOnlyWithX5() {
        FrameLayout frame = activity.findViewById(R.id.base_container);
        // The flag is static and read when the banner loads, so it is set first.
        GameTool.canUseX5 = true;
        page("loadBannerAd");
        assertEquals(1, frame.getChildCount());
        // The banner keeps the 50 from page() as its height: 50 dp at Robolectric's default
        // density of 1 is 50 pixels.
        assertEquals(50, frame.getChildAt(0).getLayoutParams().height);
        page("closeBanner");
        assertEquals(0, frame.getChildCount());
        GameTool.canUseX5 = false;
        page("loadBannerAd");
        // Without X5 the banner load adds nothing to the frame.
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
        // Collects the messages logged under the "info:" tag, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("info:")) {
            logs.add(item.msg);
        }
        // Without X5 the interstitial falls back to the full-screen ad, which has to load first.
        assertEquals(asList("fullScreenVideoAd loaded", "fullScreenVideoAd show", "fullScreenVideoAd close",
                "fullScreenVideoAd loaded"), logs);
        GameTool.canUseX5 = true;
        page("loadInterstitial");
        // With X5 the interstitial appears in a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
