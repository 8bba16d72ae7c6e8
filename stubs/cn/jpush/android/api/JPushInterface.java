// Stand-in for JPush (a push service, not served): posts a local notification through
// NotificationManager when its broadcast time comes.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {
    private static final String CHANNEL_ID = "jpush";

    public static void addLocalNotification(final Context context, final JPushLocalNotification notification) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
                Notification shown = new Notification.Builder(context, CHANNEL_ID)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getContent())
                        .build();
                manager.notify((int) notification.getNotificationId(), shown);
            }
        }, Math.max(0, notification.getBroadcastTime() - System.currentTimeMillis()));
    }
}
