/*
 * Hosts five game web pages in stacked WebViews, one per bottom-bar tab, and exposes this activity
 * to every page's scripts under the name "jqsdk". Tab selection runs changeWebView, which shows
 * and resumes one view, pauses the others and may push a javascript: call into the shown page.
 * Page scripts call back in for the token, clipboard, ads, local notifications, sharing, saving
 * the share image, logout, other activities and tab jumps. Native code reaches the pages only
 * through javascript: URLs. State shared across these paths is mCurWebView, mCurWebIndex,
 * mOtherGoThis and static GameTool fields such as canShake.
 */
package com.dalvotor.dragonworldad.activity;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSONObject;
import com.jq.Constants;
import com.jq.Share.QQShareSdk;
import com.jq.Share.WbShareSdk;
import com.jq.ttsdk.TTSdk;
import com.ss.android.common.applog.TeaAgent;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalvotor.dragonworldad.R;
import com.dalvotor.dragonworldad.tools.GameTool;
import com.dalvotor.dragonworldad.tools.QRCodeUtil;
import com.dalvotor.dragonworldad.tools.SensorManagerHelper;
import com.dalvotor.dragonworldad.tools.StatusBarUtil;
import com.dalvotor.dragonworldad.wxapi.wxsdk;
import com.dalvotor.library.BottomBarItem;
import com.dalvotor.library.BottomBarLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameMainActivity extends AppCompatActivity {

    private BottomBarLayout mBottomBarLayout;
    /**
     * Filled by init with exactly five views, in tab order; a tab position is used directly as an
     * index into this list.
     */
    private List<WebView> mWebViewList = new ArrayList<>();
    /**
     * Set only by changeWebView, so it stays null until init has selected tab 0; the lifecycle
     * methods check for null for that reason.
     */
    private WebView mCurWebView;
    private int mCurWebIndex;
    /**
     * Pending jump inside the next shown page: -1 means none, and 0, 1 and 2 pick goRedbagPage,
     * goAuthPage and goConcernPage in changeWebView, which then resets it to -1.
     */
    private int mOtherGoThis = -1;

    /**
     * Time in milliseconds of the last first back press on tab 0, used for the two-second exit
     * window in onKeyDown.
     */
    private long exitTime = 0L;

    private FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_main);

        StatusBarUtil.immersive(this); //沉浸式状态栏
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        init();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the shown view is paused and resumed here; hidden views were already paused by
        // changeWebView when they lost focus.
        if (mCurWebView != null) {
            mCurWebView.onPause();
        }

        TeaAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCurWebView != null) {
            mCurWebView.onResume();
        }

        TeaAgent.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) { //微博应用返回的分享结果
        super.onNewIntent(intent);
        WbShareSdk.shareHandler.doResultIntent(intent, new WbShareSdk());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // sensorHelper is created in init, which onCreate always runs, so it is set by the time
        // the activity is destroyed.
        sensorHelper.stop();
    }

    private void init() {
        mBottomBarLayout = findViewById(R.id.bbl);
        mBannerContainer = findViewById(R.id.base_container);

        mWebViewList.add(findViewById(R.id.web_view_0));
        mWebViewList.add(findViewById(R.id.web_view_1));
        mWebViewList.add(findViewById(R.id.web_view_2));
        mWebViewList.add(findViewById(R.id.web_view_3));
        mWebViewList.add(findViewById(R.id.web_view_4));

        // Each view gets its page URL from GameTool.getPageUrl by tab index, so view i always
        // shows page i.
        for (int i = 0; i < mWebViewList.size(); i++) {
            setWebView(mWebViewList.get(i), GameTool.getPageUrl(i));
        }
        TTSdk.Init(this, mBannerContainer, mWebViewList.get(0));

        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {//底栏监听器
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                changeWebView(currentPosition);

            }
        });

        QQShareSdk.Init(this);
        WbShareSdk.Init(this);
        wxsdk.Init(this);
        GameTool.initShareData();
        // Width 0 with a weight lets the weight decide the width: weight 1 gives the media view a
        // share of the row, and weight 0 collapses it when GameTool.isOpenMedia is false.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        if (GameTool.isOpenMedia) {
            params.weight = 1;
        } else {
            params.weight = 0;
        }
        findViewById(R.id.media).setLayoutParams(params);

        // Runs after the list is filled and the views are set up, so mCurWebView is set before any
        // shake or back key can reach it.
        changeWebView(0); //初始化第一个网页
        GameTool.canShake = true;
        sensorHelper = new SensorManagerHelper(this);//注册摇一摇监听器
        sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            public void onShake() {
                // Shake only acts on tab 1 and only while canShake is true; clearing the flag
                // first ignores further shakes until a page calls shakeOver.
                if (mCurWebIndex == 1 && GameTool.canShake) {
                    GameTool.canShake = false;
                    mCurWebView.loadUrl("javascript:window.shouJiYaoYiYao()");
                    phoneVibrator();
                }

            }
        });
    }

    //手机振动一下
    private void phoneVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 1000 ms.
        vibrator.vibrate(1000);
    }

    private void setWebView(WebView webView, String url) {
        // This first load is started before the client below is attached; only later navigations
        // in the view pass through the host check.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                //游戏站点以外的页面交给系统打开，不在可调用jqsdk（读取token和openid）的网页里加载
                String host = Uri.parse(s).getHost();
                // Example: if protocolURL's host is game.example, a link to GAME.EXAMPLE/page
                // stays in the view because the match ignores case, while a link to other.example
                // or a URL with no host is sent to the system and the view loads nothing.
                if (host == null || !host.equalsIgnoreCase(Uri.parse(Constants.protocolURL).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from loading the URL even when no app could
                    // open it and the exception was only logged.
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Every public @JavascriptInterface method below becomes callable from scripts in all five
        // views.
        webView.addJavascriptInterface(this, "jqsdk");    //添加js交互接口类，并起别名
        //支持LocalStorage
        webView.getSettings().setDomStorageEnabled(true);
        String cacheDirPath = this.getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    /**
     * Shows the view at index and hides the rest; an index outside 0 to 4 would leave mCurWebView
     * on the previous view.
     */
    private void changeWebView(int index) {
        for (int i = 0; i < mWebViewList.size(); i++) {
            if (i == index) {
                mCurWebIndex = i;
                mCurWebView = mWebViewList.get(i);
                mCurWebView.setVisibility(View.VISIBLE);
            } else {
                mWebViewList.get(i).setVisibility(View.INVISIBLE);
                mWebViewList.get(i).onPause();
                mCurWebView.pauseTimers();
            }
        }
        mCurWebView.onResume();
        mCurWebView.resumeTimers();

        // A flag set by a JS callback before it switched tabs is handled here, on the next tab
        // change, and then cleared at the end.
        if (mOtherGoThis == 0) { //跳转到特定页面
            mCurWebView.loadUrl("javascript:window.goRedbagPage()");
        } else if (mOtherGoThis == 1) {
            mCurWebView.loadUrl("javascript:window.goAuthPage()");
        } else if (mOtherGoThis == 2) {
            mCurWebView.loadUrl("javascript:window.goConcernPage()");
        }
        // Since the list has five views, this refreshes tabs 2, 3 and 4 each time they are shown;
        // tabs 0 and 1 keep their state.
        if (mCurWebIndex > 1 && mCurWebIndex < 5) { //刷新网页
            mCurWebView.loadUrl("javascript:window.refreshPage()");
        }
        mOtherGoThis = -1;
    }

    ////////////监听返回键的操作///////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mCurWebIndex == 0) { //第一个页面返回键
                // Example: a press at 10000 ms shows the toast and stores 10000; a second press at
                // 11500 is 1500 ms later and finishes; a press at 12500 would be 2500 ms later and
                // shows the toast again.
                if (System.currentTimeMillis() - exitTime > 2000L) {
                    Toast toast = Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                    toast.show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            } else { //其他页面的返回键
                // The page's answer comes back as an alert: the client installed here catches the
                // alert raised by the javascript: URL below and reads its message.
                mCurWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        Log.e("info", message);
                        result.confirm();
                        // The message is the text form of pageCanGoBack(), so only the exact
                        // string "true" steps back inside the page; any other value goes to tab 0.
                        if (message.equals("true")) { //返回上一级页面
                            mCurWebView.loadUrl("javascript:window.pageGoBack()");
                        } else { //返回首页
                            mBottomBarLayout.setCurrentItem(0);
                        }
                        return true;
                    }
                });
                // The client has to be installed before this call so that the alert it triggers is
                // caught above.
                mCurWebView.loadUrl("javascript:alert(window.pageCanGoBack())");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    ////////////End监听返回键的操作///////////

    /////////////////////////////// 以下JS回调,页面动作的指定 /////////////////////////
    @JavascriptInterface
    public void openNew(String nextWeb) {
        // Example: "web_fenhong" gives 9; any name not listed leaves -1. The index is handed to
        // WebActivity through the static GameTool.openWebIndex, not through the Intent.
        int openWebIndex = -1; //第一页跳转页面的判断显示
        if (nextWeb.equals("web_huodong")) {
            openWebIndex = 7;
        } else if (nextWeb.equals("web_fenhong")) {
            openWebIndex = 9;
        } else if (nextWeb.equals("web_xiaoxi")) {
            openWebIndex = 8;
        } else if (nextWeb.equals("web_zenmewan")) {
            openWebIndex = 10;
        }
        GameTool.openWebIndex = openWebIndex;
        Intent intent = new Intent(GameMainActivity.this, WebActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public String getOpenid(String str) {
        return GameTool.openId;
    }

    @JavascriptInterface
    public String getToken(String str) {
        return GameTool.token;
    }

    @JavascriptInterface
    public void copyString(String str) {  //复制字符串
        // Any failure while writing the clipboard is swallowed, so the page gets no sign of
        // success or failure.
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("剪切板", str));
        } catch (Exception e) {
        }
    }

    ////////start 头条广告////////
    @JavascriptInterface
    public void ttSdkPost(String str, int width, int height) { //头条接口调用
        // width and height are used only for loadBannerAd; an unknown action string does nothing.
        if (str.equals("loadBannerAd")) {
            TTSdk.loadBannerAd(width, height);
        } else if (str.equals("closeBanner")) {
            TTSdk.closeBannerAd();
        } else if (str.equals("loadFullScreen")) {
            TTSdk.loadFullScreen();
        } else if (str.equals("showFullScreenAd")) {
            TTSdk.showFullScreenAd();
        } else if (str.equals("showRewardAd")) {
            TTSdk.showRewardAd();
        } else if (str.equals("loadRewardAd")) {
            TTSdk.loadRewardAd();
        } else if (str.equals("loadInterstitial")){
            TTSdk.loadInterstitial();
        }
    }

    @JavascriptInterface
    public void webLoadFinish(String str) {
    }
    ///////////// end/////////////


    @JavascriptInterface
    public void JPushLocation(String notifyText, String titlestr, int seconds) { //极光推送
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setContent(notifyText);
        ln.setTitle(titlestr);
        // The notification ID is fixed, so each scheduled notification uses the same ID.
        ln.setNotificationId(11111111);
        // seconds is turned into milliseconds and added to the current time; for example, 60
        // schedules the notification 60000 ms from now.
        ln.setBroadcastTime(System.currentTimeMillis() + (seconds * 1000));
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("name", "jpush");
        data.put("test", "111");
        JSONObject extrasJson = new JSONObject(data);
        ln.setExtras(extrasJson.toString());
        JPushInterface.addLocalNotification(this.getApplicationContext(), ln);
    }

    @JavascriptInterface
    public void shareGame(String shareActionName, String shareTo) { //游戏分享
        // shareTo "0" selects the "wx" or "qq" share data, and any other value selects the "_zone"
        // variant; shareTo is also passed on to the share call.
        if (shareActionName.equals("shareTextToWx")) {
            wxsdk.ShareText((String) GameTool.getShareData(shareTo.equals("0") ? "wx" : "wx_zone").get("context"),
                    shareTo);
        } else if (shareActionName.equals("shareLinkToWx")) {
            JSONObject data = GameTool.getShareData(shareTo.equals("0") ? "wx" : "wx_zone");
            wxsdk.ShareLink((String) data.get("url"),
                    (String) data.get("title"),
                    (String) data.get("context"),
                    shareTo);
        } else if (shareActionName.equals("sharePicToWx")) {
            JSONObject data = GameTool.getShareData(shareTo.equals("0") ? "wx" : "wx_zone");
            // The QR image is built from the share URL before SharePic is called.
            QRCodeUtil.creatorQR(GameMainActivity.this, (String) data.get("url"));
            wxsdk.SharePic(shareTo);
        } else if (shareActionName.equals("shareLinkToQQ") || shareActionName.equals("shareTextToQQ")) {
        } else if (shareActionName.equals("sharePicToQQ")) {
            String imagePath;
            JSONObject data = GameTool.getShareData(shareTo.equals("0") ? "qq" : "qq_zone");
            QRCodeUtil.creatorQR(GameMainActivity.this, (String) data.get("url"));
            // This is the same share.png path that savePicToPhotos reads.
            imagePath = Environment.getExternalStorageDirectory() + "/share.png";

            if (shareTo.equals("0")) {
                QQShareSdk.ShareImageMessageToQQ(imagePath);
            } else {
                ArrayList<String> imgList = new ArrayList<String>();
                imgList.add(imagePath);
                QQShareSdk.ShareTextImageToQQZone((String) data.get("title"),
                        (String) data.get("url"),
                        (String) data.get("context"),
                        imgList);
            }
        } else if (shareActionName.equals("shareToWb")) {
            JSONObject data = GameTool.getShareData("wb");
            // For the "wb" target, the returned QR bitmap is passed directly as the share image.
            Bitmap bp = QRCodeUtil.creatorQR(GameMainActivity.this, (String) data.get("url"));
            WbShareSdk.ShareUrlMessage((String) data.get("title"), (String) data.get("context"), bp, (String) data.get("url"));
        }
    }

    @JavascriptInterface
    public void logout() { //登出游戏
        // The current token and openid are written to "game_data" with commit, which writes
        // synchronously, before the restart.
        SharedPreferences sharedPreferences = getSharedPreferences("game_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", GameTool.token);
        editor.putString("openid", GameTool.openId);
        editor.commit();
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK starts StartActivity in a cleared task, so this
        // activity and its back stack are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(GameMainActivity.this, StartActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void savePicToPhotos() {
        // Copies share.png from external storage into a JPEG gallery file; if the source is
        // missing, a failure toast is shown and the method returns.
        File file = Environment.getExternalStorageDirectory();
        String photoPath = file + "/share.png";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(photoPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(fis);
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // mkdir creates only the "qrcode" folder itself, directly under the external storage root.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrcode";
        File appDir = new File(filePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Using the current time in milliseconds as the name gives each save its own file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File files = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(files)) {
            // The image is recompressed as JPEG at quality 80; isSuccess decides which toast is
            // shown.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(files);
            /**
             *  通知图库更新
             */
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                Toast toast = Toast.makeText(getApplicationContext(), "保存图片成功", Toast.LENGTH_SHORT);
                toast.show();
                Log.e("保存图片成功", "");
            } else {
                Log.e("保存图片失败", "");
                Toast toast = Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_SHORT);
                toast.show();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoGetMoney() { //跳转至提现页面
        // Setting the flag before posting the tab switch lets changeWebView, reached through the
        // selection listener, open the target page inside tab 4.
        mOtherGoThis = 0;
        runOnUiThread(new Runnable() {
            public void run() {
                mBottomBarLayout.setCurrentItem(4);
            }
        });
    }

    @JavascriptInterface
    public void gotoCertification() { //跳转至认证页面
        // Same flow as gotoGetMoney, with flag 1 for the auth page on tab 4.
        mOtherGoThis = 1;
        runOnUiThread(new Runnable() {
            public void run() {
                mBottomBarLayout.setCurrentItem(4);
            }
        });
    }

    @JavascriptInterface
    public void gotoWorkAndWX() { //跳转至任务界面（关注）
        // Same flow, with flag 2 for the concern page on tab 3.
        mOtherGoThis = 2;
        runOnUiThread(new Runnable() {
            public void run() {
                mBottomBarLayout.setCurrentItem(3);
            }
        });
    }

    @JavascriptInterface
    public void gotoWorkAndWXMain() { //跳转到第四个页面
        // Switches to tab 3 without setting a flag, so no jump runs there.
        runOnUiThread(new Runnable() {
            public void run() {
                mBottomBarLayout.setCurrentItem(3);
            }
        });
    }

    //开启其他游戏activity
    @JavascriptInterface
    public void openGame(String otherGameName,String otherGameUrl) { //开启其他游戏
        // Shaking is turned off while the other game runs; the flag stays off until a page calls
        // shakeOver.
        GameTool.canShake = false;
        GameTool.otherGameName = otherGameName;
        GameTool.otherGameUrl = otherGameUrl;
        Intent intent = new Intent(GameMainActivity.this, OtherGameActivity.class);
        startActivity(intent);
    }

    @JavascriptInterface
    public void shakeOver(){ //摇动手机结束
        // Re-enables the shake handler in init after a page has finished its shake round.
        GameTool.canShake = true;
    }

    private SensorManagerHelper sensorHelper;
    @JavascriptInterface
    public void phoneShakeBegin(){ //摇动手机开始
        // Starts the same shake round as a physical shake, but without the tab 1 check, and moves
        // the view call onto the UI thread.
        GameTool.canShake = false;
        runOnUiThread(new Runnable() {
            public void run() {
                mCurWebView.loadUrl("javascript:window.shouJiYaoYiYao()");
                phoneVibrator();
            }
        });
    }

}
