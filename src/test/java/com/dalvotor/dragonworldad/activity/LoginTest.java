/*
 * Robolectric tests of the sign-in flow against a local GameServer that is started before and
 * stopped after each test, with its URL put in the static Constants.serverURL that the app's
 * requests are pointed at. The helpers poll. waitFor spins for up to 10 seconds, running queued
 * main-thread work and sleeping between checks, so that replies from network threads get
 * delivered. waitForStart and waitForToast build on waitFor to wait for a started activity or a
 * toast text. The tests share the "game_data" preferences and the static GameTool.openId.
 */
package com.dalvotor.dragonworldad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalvotor.dragonworldad.R;
import com.dalvotor.dragonworldad.tools.GameTool;
import com.jq.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
        // The URL is static, so it must be set before any activity is built; a test that builds
        // one first would send its requests elsewhere.
        Constants.serverURL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each pass, so one that already holds returns without any
        // idling.
        Instant deadline = Instant.now().plusSeconds(10);
        while (!condition.call() && Instant.now().isBefore(deadline)) {
            // Runs the tasks that worker threads posted to the main thread; without it no reply
            // callback or toast would happen.
            shadowOf(Looper.getMainLooper()).idle();
            // 10,000,000 ns is 10 ms, which leaves time for background threads between checks.
            LockSupport.parkNanos(10000000L);
        }
        // Calls the condition once more, so a timeout fails here, and a condition may be called
        // more than once.
        assertTrue(condition.call());
    }

    static Intent waitForStart(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent from the queue, so the first one found
                // is kept; otherwise the extra call in waitFor's final assert would read an empty
                // queue and fail.
                started[0] = started[0] != null ? started[0] : shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private Intent login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return waitForStart(login);
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("game_data", Context.MODE_PRIVATE);
    }

    @Test
    public void newAccountBindsPhoneThenSavedAccountEntersGame() throws Exception {
        Intent next = login();
        // A new account must first bind a phone.
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        String openId = GameTool.openId;
        assertEquals(openId, prefs().getString("openid", null));

        // The intent from login is passed on, so the bind screen gets the same extras the app
        // would send it.
        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        final Button commit = bind.findViewById(R.id.login_commit_btn);
        ((EditText) bind.findViewById(R.id.login_input_phone_et)).setText("13800138000");
        bind.findViewById(R.id.login_request_code_btn).performClick();
        // Asking for a code first shows the slider check in the web view.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.webview).getVisibility());
        // Feeds the slider result JSON in directly, as the page would on a pass.
        bind.getSlideData("{\"token\":\"t\",\"r_session_id\":\"r\",\"sig\":\"s\",\"scene\":\"nc\"}");
        waitForToast("验证成功");
        assertTrue(commit.isEnabled());
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.webview).getVisibility());

        // The code the test server issued for this account.
        String code = server.smsCode(openId);
        ((EditText) bind.findViewById(R.id.login_input_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        commit.performClick();
        waitForToast("验证码错误");

        ((EditText) bind.findViewById(R.id.login_input_code_et)).setText(code);
        commit.performClick();
        assertEquals(GameMainActivity.class.getName(), waitForStart(bind).getComponent().getClassName());

        // The second login finds the saved account and goes straight to the game, skipping the
        // bind step.
        assertEquals(GameMainActivity.class.getName(), login().getComponent().getClassName());
        assertEquals(openId, GameTool.openId);
        // Each reply's worker thread ends once its entries are handled, and the resend countdown
        // ends when no seconds are left, so no later test gets its messages
        bind.secondsLeft = 0;
        // Waits until no thread's stack mentions BindPhoneActivity.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                    if (Arrays.toString(stack).contains(BindPhoneActivity.class.getName())) {
                        return false;
                    }
                }
                return true;
            }
        });
        // One last idle runs whatever those threads posted before they ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneNumberRules() {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText phone = bind.findViewById(R.id.login_input_phone_et);
        Button request = bind.findViewById(R.id.login_request_code_btn);
        // With the field empty, the click only shows a toast.
        request.performClick();
        assertEquals("请输入您的电话号码", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the length check.
        phone.setText("1380013800");
        request.performClick();
        assertEquals("您的电话号码位数不正确", ShadowToast.getTextOfLatestToast());
        // An eleven-digit number starting 12 is rejected as soon as the text changes, with no
        // click, and the request button is disabled.
        phone.setText("12345678901");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(request.isEnabled());
        phone.setText("19912345678");
        assertTrue(request.isEnabled());
        // A valid number still leaves commit disabled, since no slider check has passed.
        assertFalse(bind.findViewById(R.id.login_commit_btn).isEnabled());
    }

    @Test
    public void backKeyForgetsLogin() {
        // commit() writes at once, so the values are there before the activity starts.
        prefs().edit().putString("openid", "o").putString("token", "t").commit();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertTrue(bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Empty strings rather than null show the keys were overwritten, not removed.
        assertEquals("", prefs().getString("openid", null));
        assertEquals("", prefs().getString("token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownShowsFailure() throws Exception {
        // With the server down before login, the request fails.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        waitForToast("网络请求失败，请稍后再试");
    }
}
