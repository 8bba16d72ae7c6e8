/*
 * Robolectric tests that call GameMainActivity.shareGame with a share method name and a target,
 * then inspect the intent it starts for WeChat, QQ or Weibo. setUp installs a com.tencent.mm
 * package signed with the WeChat SDK's expected certificate, read by reflection, so the SDK sends
 * its requests. lastStarted drains the activity's queue of started intents and returns the last
 * one. The Weibo test also feeds result codes back through new intents and checks the toasts they
 * give.
 */
package com.jq.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dalvotor.dragonworldad.activity.GameMainActivity;
import com.dalvotor.dragonworldad.tools.GameTool;
import com.jq.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;
    /**
     * The shared picture file, which the QQ and Weibo tests expect to be written before the share.
     */
    private final File png = new File(Environment.getExternalStorageDirectory(), "share.png");

    @Before
    public void setUp() throws Exception {
        // WeChat as installed: the SDK sends only to a com.tencent.mm signed with WeChat's certificate
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The certificate is a private static field, so it is opened with reflection and read with
        // get(null).
        cert.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        controller = Robolectric.buildActivity(GameMainActivity.class);
        // The package is installed on the built but not yet created activity, before setup() runs
        // onCreate, so any check the activity makes at start already finds WeChat.
        shadowOf(controller.get().getPackageManager()).installPackage(wechat);
        activity = controller.setup().get();
    }

    private Intent lastStarted() {
        Intent next, last = null;
        // Emptying the queue means the next share's intents are not mixed with these, and only the
        // last intent of a share counts.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    @Test
    public void wechatSharesReachWechat() {
        // Target "0" sends to a chat and "1" to the timeline.
        for (String to : new String[]{"0", "1"}) {
            activity.shareGame("shareLinkToWx", to);
            Intent sent = lastStarted();
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            // The SDK addresses the message with the app id.
            assertEquals("weixin://sendreq?appid=" + Constants.WX_APP_ID, sent.getStringExtra("_mmessage_content"));
            // The request is rebuilt from the extras as WeChat would read it, so scene and link
            // are checked after the round trip.
            SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
            assertEquals(to.equals("0") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals(GameTool.getShareData("wx").get("url"), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
        activity.shareGame("sharePicToWx", "1");
        // A picture share carries an image object, not a web page.
        assertTrue(new SendMessageToWX.Req(lastStarted().getExtras()).message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void qqPictureToFriendAndQzone() {
        activity.shareGame("sharePicToQQ", "0");
        assertTrue(png.length() > 0);
        Intent sent = lastStarted();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // Target "0" shares to a QQ friend and "1" to Qzone, which takes the file path in a list
        // extra.
        assertEquals("qq", sent.getStringExtra("share_to"));
        assertEquals(png.getPath(), sent.getStringExtra("image_local_url"));
        activity.shareGame("sharePicToQQ", "1");
        sent = lastStarted();
        assertEquals("qzone", sent.getStringExtra("share_to"));
        assertEquals(png.getPath(), sent.getStringArrayListExtra("imageUrl").get(0));
    }

    @Test
    public void weiboLinkWithQrThumbnailAndResultToasts() {
        activity.shareGame("shareToWb", "0");
        Intent sent = lastStarted();
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals(GameTool.getShareData("wb").get("url"), sent.getStringExtra("action_url"));
        // The thumbnail is a 400-pixel-wide bitmap.
        assertEquals(400, ((Bitmap) sent.getParcelableExtra("thumb")).getWidth());
        assertTrue(png.length() > 0);

        String[] toasts = {"微博分享成功", "微博分享取消", "微博分享失败"};
        for (int code = 0; code < 3; code++) {
            // Result codes 0, 1 and 2 arrive through newIntent and map in order to the success,
            // cancel and failure toasts.
            controller.newIntent(new Intent().putExtra("_weibo_resp_errcode", code));
            assertEquals(toasts[code], ShadowToast.getTextOfLatestToast());
        }
    }
}
