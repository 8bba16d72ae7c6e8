/*
 * Starts the X5 web core and the ad manager when the process starts. GameTool.canUseX5 is set
 * false first and updated only when X5 reports its view initialisation result. Until then TTSdk
 * treats X5 as unavailable: it skips banners and replaces interstitials with full-screen ads.
 */
package com.dalvotor.dragonworldad;

import android.app.Application;
import android.util.Log;

import com.jq.ttsdk.TTAdManagerHolder;
import com.tencent.smtt.sdk.QbSdk;
import com.dalvotor.dragonworldad.tools.GameTool;

public class mainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameTool.canUseX5 = false;
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean canUseX5) {
                Log.e("app", " onViewInitFinished is " + canUseX5);
                GameTool.canUseX5 = canUseX5;
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), callback);
        TTAdManagerHolder.init(this);
    }
}
