// Stand-in for AppLog's TeaAgent (an analytics service, not served): logs the screen.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    public static void onResume(Context context) {
        Log.i("TeaAgent", "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("TeaAgent", "pause " + context.getClass().getSimpleName());
    }
}
