/*
 * Robolectric tests that build GameMainActivity and drive its tabs, bottom bar, back key, bridge
 * methods, clipboard, picture saving, logout, shake handling and local notification. Every
 * platform WebView gets a RecordingWebView shadow. A test therefore learns what a tab's page was
 * sent by unwrapping the SDK WebView to its inner view and reading the recorded URLs.
 */
package com.dalvotor.dragonworldad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.widget.LinearLayout;

import com.dalvotor.dragonworldad.R;
import com.dalvotor.dragonworldad.tools.GameTool;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * Registering the shadow here applies it to every android.webkit.WebView built during each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameMainTest.RecordingWebView.class)
public class GameMainTest {
    /** Keeps every URL that a page was sent, javascript: calls included. */
    @Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * There is one list per WebView, in call order, so the last entry is the most recent call.
         */
        final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The URL is recorded before delegating, so ShadowWebView still tracks it as usual.
            urls.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * JUnit makes a new instance for each test method, so each test starts from a freshly created,
     * started and resumed activity.
     */
    private final GameMainActivity game = Robolectric.buildActivity(GameMainActivity.class).setup().get();

    static android.webkit.WebView inner(View x5) {
        // Assumes the SDK WebView holds the platform WebView as its first child; otherwise the
        // cast fails.
        return (android.webkit.WebView) ((WebView) x5).getChildAt(0);
    }

    public static List<String> urls(View x5) {
        return ((RecordingWebView) Shadow.extract(inner(x5))).urls;
    }

    private View tab(int i) {
        // Tab i maps to web_view_i, for i from 0 to 4.
        return game.findViewById(new int[]{R.id.web_view_0, R.id.web_view_1, R.id.web_view_2, R.id.web_view_3, R.id.web_view_4}[i]);
    }

    private String lastUrl(int i) {
        List<String> urls = urls(tab(i));
        return urls.get(urls.size() - 1);
    }

    private void select(int i) {
        ((ViewGroup) game.findViewById(R.id.bbl)).getChildAt(i).performClick();
    }

    @Test
    public void tabsAndBottomBar() {
        for (int i = 0; i < 5; i++) {
            // Each tab's first load is its own page from getPageUrl, and only tab 0 starts
            // visible.
            assertEquals(GameTool.getPageUrl(i), urls(tab(i)).get(0));
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, tab(i).getVisibility());
        }
        // A weight of 1 gives the media view a share of the layout's space; when isOpenMedia is
        // false, its weight is 0.
        assertEquals(1f, ((LinearLayout.LayoutParams) game.findViewById(R.id.media).getLayoutParams()).weight, 0);
        // A tab follows links within the game's site only, as its page can read the token
        android.webkit.WebViewClient client = shadowOf(inner(tab(0))).getWebViewClient();
        // false lets the WebView load an in-site page itself; true means the activity took the
        // URL, here by starting an activity with it as data.
        assertFalse(client.shouldOverrideUrlLoading(inner(tab(0)), GameTool.getPageUrl(7)));
        assertTrue(client.shouldOverrideUrlLoading(inner(tab(0)), "https://other.example/page.html"));
        assertEquals("https://other.example/page.html", shadowOf(game).getNextStartedActivity().getDataString());
        select(2);
        assertEquals(View.VISIBLE, tab(2).getVisibility());
        assertEquals(View.INVISIBLE, tab(0).getVisibility());
        assertTrue(((ViewGroup) game.findViewById(R.id.bbl)).getChildAt(2).isSelected());
        // Switching tabs asks the page to refresh through a javascript: URL instead of reloading
        // it.
        assertEquals("javascript:window.refreshPage()", lastUrl(2));

        GameTool.isOpenMedia = false;
        GameMainActivity hidden = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        // The flag is read when the activity is created, and it is restored at once so later tests
        // see the default true.
        GameTool.isOpenMedia = true;
        assertEquals(0f, ((LinearLayout.LayoutParams) hidden.findViewById(R.id.media).getLayoutParams()).weight, 0);
    }

    @Test
    public void pageJumpCallsPage() {
        game.gotoGetMoney();
        assertEquals(View.VISIBLE, tab(4).getVisibility());
        List<String> urls = urls(tab(4));
        // The jump first calls window.goRedbagPage and then sends the refresh that every tab
        // switch sends.
        assertEquals("javascript:window.goRedbagPage()", urls.get(urls.size() - 2));
        assertEquals("javascript:window.refreshPage()", urls.get(urls.size() - 1));
    }

    @Test
    public void backKey() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        select(3);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // On tab 3, back does not act at once: it asks the page through an alert whose text
        // carries the answer.
        assertEquals("javascript:alert(window.pageCanGoBack())", lastUrl(3));
        alert(3, "true");
        // An answer of true makes the page go back within itself, and false returns to tab 0.
        assertEquals("javascript:window.pageGoBack()", lastUrl(3));
        alert(3, "false");
        assertEquals(View.VISIBLE, tab(0).getVisibility());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // On tab 0, the first back only warns by toast and the second finishes the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(game.isFinishing());
    }

    private void alert(int i, String answer) {
        // Passes the answer to the tab's chrome client as the alert message, then checks that the
        // JsResult was completed, which a page's alert waits on.
        final boolean[] confirmed = new boolean[1];
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
                confirmed[0] = true;
            }
        });
        shadowOf(inner(tab(i))).getWebChromeClient().onJsAlert(inner(tab(i)), "", answer, result);
        assertTrue(confirmed[0]);
    }

    @Test
    public void bridgeOpensPages() {
        game.openNew("web_huodong");
        Intent web = shadowOf(game).getNextStartedActivity();
        // web_huodong opens WebActivity on page 7, so its first load is that page's address.
        assertEquals(GameTool.getPageUrl(7), urls(((ViewGroup) Robolectric.buildActivity(WebActivity.class, web).setup()
                .get().findViewById(android.R.id.content)).getChildAt(0)).get(0));
        game.openNew("unknown");
        // An unknown name starts WebActivity with index -1, so it finishes at once.
        assertTrue(Robolectric.buildActivity(WebActivity.class, shadowOf(game).getNextStartedActivity()).setup().get().isFinishing());

        game.openGame("other", "https://other.example/game.html");
        OtherGameActivity other = Robolectric.buildActivity(OtherGameActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // The name becomes the title, and the address becomes the first load.
        assertEquals("other", other.getTitle());
        assertEquals("https://other.example/game.html", urls(((ViewGroup) other.findViewById(android.R.id.content)).getChildAt(0)).get(0));
        // Opening another game also turns shaking off.
        assertFalse(GameTool.canShake);
    }

    @Test
    public void copyLogoutAndSavePicture() throws Exception {
        game.copyString("邀请码123");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码123", clipboard.getPrimaryClip().getItemAt(0).getText());

        File share = new File(Environment.getExternalStorageDirectory(), "share.png");
        // Deleting first makes the first save hit the missing-file path and its failure toast.
        share.delete();
        game.savePicToPhotos();
        assertEquals("保存图片失败", ShadowToast.getTextOfLatestToast());
        // A small PNG at the share path is enough for the save to succeed and leave one file in
        // the qrcode folder.
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(share));
        game.savePicToPhotos();
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "qrcode").list().length);

        GameTool.openId = "o1";
        GameTool.token = "t1";
        game.logout();
        // logout writes the current GameTool openId and token back into game_data before returning
        // to StartActivity.
        assertEquals("o1", game.getSharedPreferences("game_data", 0).getString("openid", null));
        assertEquals("t1", game.getSharedPreferences("game_data", 0).getString("token", null));
        assertEquals(StartActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shakeOnMediaTabOnly() {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before setup so that it already exists when the activity is
        // created.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GameMainActivity game = controller.setup().get();
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
        shake(sensors);
        // On tab 0, a shake has no effect.
        assertFalse(vibrator.isVibrating());

        ((ViewGroup) game.findViewById(R.id.bbl)).getChildAt(1).performClick();
        shake(sensors);
        List<String> urls = urls(game.findViewById(R.id.web_view_1));
        // On tab 1, a shake calls window.shouJiYaoYiYao, vibrates and turns shaking off until
        // shakeOver turns it back on.
        assertEquals("javascript:window.shouJiYaoYiYao()", urls.get(urls.size() - 1));
        assertTrue(vibrator.isVibrating());
        assertFalse(GameTool.canShake);
        game.shakeOver();
        assertTrue(GameTool.canShake);
    }

    private static void shake(SensorManager sensors) {
        // Readings go from (0,0,0) to (30,30,30); with a 100 ms gap the change has length
        // sqrt(2700)≈51.96, giving a speed of about 5196, over the 3000 threshold.
        for (float value : new float[]{0, 30}) {
            // idleFor moves Robolectric's clock and parkNanos waits 100 ms of real time, so the
            // gap passes the 50 ms minimum whichever clock System.currentTimeMillis reads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LockSupport.parkNanos(100000000L);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{value, value, value}).build());
        }
    }

    @Test
    public void localNotificationAtItsTime() {
        game.JPushLocation("金币已到账", "龙界", 60);
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After 60 seconds of idle time, the notification is posted under id 11111111 with the
        // given title and text.
        Notification shown = shadowOf(manager).getNotification(11111111);
        assertEquals("龙界", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("金币已到账", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
