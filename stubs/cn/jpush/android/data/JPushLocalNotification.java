// Stand-in for JPush's local notification (a push service, not served); see JPushInterface.
package cn.jpush.android.data;

public class JPushLocalNotification {
    private String content;
    private String title;
    private long notificationId;
    private long broadcastTime;

    /**
     * The builder id is dropped here; JPush uses it to pick a registered notification style.
     */
    public void setBuilderId(long builderId) {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public void setExtras(String extras) {
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }
}
