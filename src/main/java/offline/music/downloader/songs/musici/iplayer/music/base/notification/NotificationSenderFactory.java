/*
 * Lazily created singleton, guarded by double-checked locking on the class. Its only job is to
 * return a new NotificationSender for each config passed in; senders are not cached or shared.
 */
package offline.music.downloader.songs.musici.iplayer.music.base.notification;

public class NotificationSenderFactory {
    private static NotificationSenderFactory instance;

    private NotificationSenderFactory() {

    }

    public static NotificationSenderFactory getInstance() {
        if (instance == null) {
            synchronized (NotificationSenderFactory.class) {
                if (instance == null) {
                    instance = new NotificationSenderFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 创建Notification发送器
     *
     * @param notificationConfig 配置项
     * @return 发送器
     */
    public NotificationSender createSender(NotificationConfig notificationConfig) {
        return new NotificationSender(notificationConfig);
    }
}
