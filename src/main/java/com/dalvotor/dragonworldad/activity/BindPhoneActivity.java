/*
 * Lets a logged-in player bind a phone number through two server requests. Pressing the request
 * button checks the number and shows the page from Constants.check in a WebView. This activity is
 * exposed to that page's script as jqsdk, and its getSlideData posts a send-code request; a code
 * of 0 starts a 59-second resend countdown driven by handler. The commit button then posts the
 * typed six-digit code, and a code of 0 opens GameMainActivity as a fresh task, while back clears
 * the saved login and returns to LoginActivity. Network calls run on worker threads, and every
 * widget change is posted back to the UI thread.
 */
package com.dalvotor.dragonworldad.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jq.Constants;
import com.ss.android.common.applog.TeaAgent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalvotor.dragonworldad.R;
import com.dalvotor.dragonworldad.tools.GameTool;
import com.dalvotor.dragonworldad.tools.HttpUtils;
import com.dalvotor.dragonworldad.tools.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends AppCompatActivity {
    /**
     * Static handle to the current screen, set in onCreate. The request-button listener uses it to
     * reach the input method service, and both network replies pass it to GameTool.httpFail.
     */
    public static Activity instance;
    private Button commitBtn;
    private EditText inputCodeEt;
    private EditText inputPhoneEt;
    private Button requestCodeBtn;
    private WebView webview;
    /**
     * Seconds shown on the resend label. BtnSendPhone counts it down from 59 on a worker thread,
     * and the -8 message sets it back to 59.
     */
    int secondsLeft = 59;
    /**
     * Enables the request button only while the phone field holds exactly 11 characters that also
     * pass judPhone; otherwise it greys the button out with line_color. Because the length is
     * checked first, judPhone and its toasts run only once 11 characters are typed.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest full text so afterTextChanged can check its length.
            this.temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (this.temp.length() != 11 || !BindPhoneActivity.this.judPhone()) {
                BindPhoneActivity.this.requestCodeBtn.setTextColor(BindPhoneActivity.this.getResources().getColor(R.color.line_color));
                BindPhoneActivity.this.requestCodeBtn.setEnabled(false);
                return;
            }
            BindPhoneActivity.this.requestCodeBtn.setTextColor(BindPhoneActivity.this.getResources().getColor(R.color.tab_selected_color));
            BindPhoneActivity.this.requestCodeBtn.setEnabled(true);
        }
    };
    /**
     * A no-argument Handler is bound to the thread that builds the activity, so the countdown
     * thread changes the button through it. A -9 message redraws the label, -8 restores the
     * request label, makes the button clickable and resets the count to 59, and any other code is
     * only logged.
     */
    @SuppressLint({"HandlerLeak"})
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                // The count is read when the message is handled, not when it was sent.
                BindPhoneActivity.this.requestCodeBtn.setText("重新发送(" + BindPhoneActivity.this.secondsLeft + ")");
                return;
            }
            if (msg.what == -8) {
                BindPhoneActivity.this.requestCodeBtn.setText("获取验证码");
                BindPhoneActivity.this.requestCodeBtn.setClickable(true);
                BindPhoneActivity.this.secondsLeft = 59;
            } else {
                Log.e("event", "event=" + msg.arg1);
            }
        }
    };

    /**
     * init and then initView both run here before any click can arrive, so the request listener
     * always finds webview set even though initView runs second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        StatusBarUtil.immersive(this);
        setContentView(R.layout.activity_bind_phone);
        instance = this;
        init();
        initView();
        // Constants.picindex picks the icon: 1 gives i_mmdl_1, and any other value gives i_mmdl_2.
        if (Constants.picindex == 1) {
            ((ImageView) findViewById(R.id.iconImage)).setImageDrawable(getResources().getDrawable(R.drawable.i_mmdl_1));
        } else {
            ((ImageView) findViewById(R.id.iconImage)).setImageDrawable(getResources().getDrawable(R.drawable.i_mmdl_2));
        }
    }

    /**
     * Each pause and resume is passed on to TeaAgent with this activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TeaAgent.onResume(this);
    }

    /**
     * Wires the two buttons and starts both disabled. The request button waits for the text
     * watcher, and the commit button keeps the btn_bangdingm background until a send-code reply
     * arrives in getSlideData.
     */
    private void init() {
        this.inputPhoneEt = findViewById(R.id.login_input_phone_et);
        this.inputCodeEt = findViewById(R.id.login_input_code_et);
        this.requestCodeBtn = findViewById(R.id.login_request_code_btn);
        this.commitBtn = findViewById(R.id.login_commit_btn);
        this.requestCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An invalid number does nothing more here, since judPhone has already shown the
                // reason.
                if (BindPhoneActivity.this.judPhone()) {
                    BindPhoneActivity.this.webview.loadUrl(Constants.check);
                    BindPhoneActivity.this.webview.setVisibility(View.VISIBLE);
                    // The keyboard is closed for both fields while the page is shown.
                    InputMethodManager imm = (InputMethodManager) BindPhoneActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(BindPhoneActivity.this.inputPhoneEt.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(BindPhoneActivity.this.inputCodeEt.getWindowToken(), 0);
                }
            }
        });
        this.commitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // && stops at the first failure, so a bad phone number is reported before the code
                // is checked, and BtnSure posts only when both pass.
                if (BindPhoneActivity.this.judPhone() && BindPhoneActivity.this.judCode()) {
                    BindPhoneActivity.this.BtnSure();
                }
            }
        });
        this.inputPhoneEt.addTextChangedListener(this.mTextWatcher);
        this.requestCodeBtn.setTextColor(getResources().getColor(R.color.line_color));
        this.commitBtn.setBackgroundResource(R.drawable.btn_bangdingm);
        this.requestCodeBtn.setEnabled(false);
        this.commitBtn.setEnabled(false);
    }

    /**
     * Sets up the verification WebView: it is transparent, zoomed to fit its width and uncached,
     * so each press loads the page afresh, with JavaScript on and this activity exposed to page
     * script as jqsdk.
     */
    private void initView() {
        this.webview = findViewById(R.id.webview);
        // The page is shown only after requestCodeBtn is pressed.
        this.webview.setVisibility(View.INVISIBLE);
        this.webview.setBackgroundColor(Color.TRANSPARENT);
        this.webview.getBackground().setAlpha(0);
        this.webview.getSettings().setUseWideViewPort(true);
        this.webview.getSettings().setLoadWithOverviewMode(true);
        this.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webview.setWebViewClient(new WebViewClient() {

            // Returning true for every URL means this client decides each navigation. A link on
            // the check page's host loads in the WebView, and any other link is handed to the
            // system as ACTION_VIEW; if no app can open it, the error is only printed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                if (isCheckPageHost(s)) {
                    view.loadUrl(s);
                } else {
                    try {
                        BindPhoneActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.addJavascriptInterface(this, "jqsdk");
    }

    /**
     * Compares hosts without regard to case, so an upper-case host still matches. A URL with no
     * host, such as about:blank, gives null and counts as external.
     */
    private static boolean isCheckPageHost(String url) {
        String host = Uri.parse(url).getHost();
        String checkHost = Uri.parse(Constants.check).getHost();
        return host != null && host.equalsIgnoreCase(checkHost);
    }

    /**
     * Callable from page script with a JSON object. Its token, r_session_id, sig and scene strings
     * go unchanged into the send-code request, along with the typed phone number and the GameTool
     * session values.
     */
    @JavascriptInterface
    public void getSlideData(String message) {
        System.out.println(message);
        JSONObject obj = null;
        try {
            obj = JSONObject.parseObject(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String _token = (String) obj.get("token");
        final String _r_session_id = (String) obj.get("r_session_id");
        final String _sig = (String) obj.get("sig");
        final String _scene = (String) obj.get("scene");
        // submitPostData returns the reply itself, so the request waits on this new thread instead
        // of the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("ver", "1.0.0");
                map.put("game_id", "1290");
                map.put("cmd", "V3_G1290_Phone_sendVerifyCode");
                map.put("phone_num", BindPhoneActivity.this.inputPhoneEt.getText().toString());
                map.put("open_id", GameTool.openId);
                map.put("session_id", GameTool.sessionId);
                map.put("access_token", GameTool.token);
                map.put("token", _token);
                map.put("r_session_id", _r_session_id);
                map.put("sig", _sig);
                map.put("scene", _scene);
                String str = HttpUtils.submitPostData(Constants.serverURL, map, "utf-8");
                try {
                    // A reply of "-1" is treated as a failed request and handed to
                    // GameTool.httpFail; nothing else changes.
                    if (str.equals("-1")) {
                        GameTool.httpFail(BindPhoneActivity.instance);
                        return;
                    }
                    // The reply is a JSON array of command results. Only entries whose cmd names
                    // this request are acted on, and the whole array is scanned.
                    JSONArray jsonArray = JSONObject.parseArray(str);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject subJson = jsonArray.getJSONObject(i);
                        if (subJson.get("cmd").equals("V3_G1290_Phone_sendVerifyCode")) {
                            // For a matching entry the page is blanked and hidden and the commit
                            // button enabled whatever the code, so the user can still submit after
                            // a failed send.
                            BindPhoneActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    BindPhoneActivity.this.webview.loadUrl("about:blank");
                                    BindPhoneActivity.this.webview.setVisibility(View.INVISIBLE);
                                    BindPhoneActivity.this.commitBtn.setBackgroundResource(R.drawable.btn_bangding);
                                    BindPhoneActivity.this.commitBtn.setEnabled(true);
                                }
                            });
                            // Code 0 starts the resend countdown and shows a success toast; any
                            // other code toasts the reply's message field.
                            if ((Integer) subJson.get("code") == 0) {
                                BindPhoneActivity.this.BtnSendPhone();
                                // Toasts are shown on the UI thread, so this worker thread goes on
                                // and ends.
                                BindPhoneActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(BindPhoneActivity.this, "验证成功", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                BindPhoneActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(BindPhoneActivity.this, (String) subJson.get("message"), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    private void BtnBack() {
        // The saved token and openid in game_data are blanked before returning to LoginActivity.
        SharedPreferences settings = getSharedPreferences("game_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("token", "");
        editor.putString("openid", "");
        // commit writes synchronously, so the blanks are stored before LoginActivity starts.
        editor.commit();
        Intent intent = new Intent();
        // The new activity starts a fresh task and the earlier activities are dropped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Called from the send-code worker thread, so the button change is posted to the UI thread
     * while the count runs on another new thread. Worked count: secondsLeft starts at 59, and each
     * pass sends -9, sleeps a second and subtracts one. After 59 passes, about 59 s, it reaches 0,
     * the loop ends, and -8 restores the button.
     */
    private void BtnSendPhone() {
        this.secondsLeft = 59;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Clickable is cleared here and set again only by the -8 message, so no new code
                // can be requested during the countdown.
                BindPhoneActivity.this.requestCodeBtn.setClickable(false);
                BindPhoneActivity.this.requestCodeBtn.setText("重新发送(" + BindPhoneActivity.this.secondsLeft + ")");
            }
        });
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (BindPhoneActivity.this.secondsLeft > 0) {
                    BindPhoneActivity.this.handler.sendEmptyMessage(-9);
                    if (BindPhoneActivity.this.secondsLeft <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    BindPhoneActivity.this.secondsLeft--;
                }
                BindPhoneActivity.this.handler.sendEmptyMessage(-8);
            }
        }).start();
    }

    /**
     * Posts the phone number and six-digit code for checking. On code 0 it toasts success and
     * starts GameMainActivity; otherwise it toasts the reply's message. A "-1" reply goes to
     * GameTool.httpFail, as in getSlideData.
     */
    private void BtnSure() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("ver", "1.0.0");
                map.put("game_id", "1290");
                map.put("cmd", "V3_G1290_Phone_verifyCode");
                map.put("phone_num", BindPhoneActivity.this.inputPhoneEt.getText().toString());
                map.put("verify_code", BindPhoneActivity.this.inputCodeEt.getText().toString());
                map.put("open_id", GameTool.openId);
                map.put("session_id", GameTool.sessionId);
                map.put("access_token", GameTool.token);
                String str = HttpUtils.submitPostData(Constants.serverURL, map, "utf-8");
                try {
                    if (str.equals("-1")) {
                        GameTool.httpFail(BindPhoneActivity.instance);
                        return;
                    }
                    JSONArray jsonArray = JSONObject.parseArray(str);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject subJson = jsonArray.getJSONObject(i);
                        if (subJson.get("cmd").equals("V3_G1290_Phone_verifyCode")) {
                            if ((Integer) subJson.get("code") == 0) {
                                BindPhoneActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                    }
                                });
                                Intent intent = new Intent();
                                // As in BtnBack the task is cleared, so back from GameMainActivity
                                // cannot return to this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.setClass(BindPhoneActivity.this, GameMainActivity.class);
                                BindPhoneActivity.this.startActivity(intent);
                            } else {
                                BindPhoneActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(BindPhoneActivity.this, (String) subJson.get("message"), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Checks the trimmed phone text in three steps, each failure showing its own toast. An empty
     * field and a length other than 11 also move focus to the field, while a pattern failure
     * leaves focus alone. The pattern wants a leading 1, a second and third digit from the listed
     * groups, then 8 more digits. For example, 13812345678 passes, while 12012345678 fails because
     * 2 is not an allowed second digit.
     */
    private boolean judPhone() {
        if (TextUtils.isEmpty(this.inputPhoneEt.getText().toString().trim())) {
            Toast.makeText(this, "请输入您的电话号码", Toast.LENGTH_LONG).show();
            this.inputPhoneEt.requestFocus();
            return false;
        } else if (this.inputPhoneEt.getText().toString().trim().length() != 11) {
            Toast.makeText(this, "您的电话号码位数不正确", Toast.LENGTH_LONG).show();
            this.inputPhoneEt.requestFocus();
            return false;
        } else if (this.inputPhoneEt.getText().toString().trim().matches("^[1](([358][\\d])|([4][56789])|([6][56])|([7][345678])|([9][189]))[\\d]{8}$")) {
            return true;
        } else {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Accepts any trimmed text of exactly 6 characters; letters are not rejected here.
     */
    private boolean judCode() {
        if (this.inputCodeEt.getText().toString().trim().length() == 6) {
            return true;
        }
        Toast.makeText(this, "您的验证码位数不正确", Toast.LENGTH_LONG).show();
        this.inputCodeEt.requestFocus();
        return false;
    }

    /**
     * Returning true after BtnBack keeps the default back handling from also finishing the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        BtnBack();
        return true;
    }
}
