package offline.music.downloader.songs.musici.iplayer.music.base.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * Notification管理器的配置接口，要创建自己的Notification时需要实现此接口
 */
public interface NotificationConfig {
    /**
     * context
     *
     * @return context
     */
    Context getContext();

    /**
     * 获取小图标
     *
     * @return 资源id
     */
    int getSmallIcon();

    /**
     * 得到notification普通状态的layout layout
     *
     * @return layout的id
     */
    int getNormalLayoutId();

    /**
     * 获取展开状态的layout
     *
     * @return 展开状态的layout id
     */
    int getBigLayoutId();

    /**
     * RemoteView自定义操作，里面可以设置自定义操作，比如设置显示文本，播放按钮，等等
     *
     * @param remoteViews 远端remoteViews
     */
    void customizeRemoteViews(RemoteViews remoteViews);

    /**
     * 点击notification的pendingIntent
     *
     * @param context context
     * @return pendingIntent
     */
    PendingIntent getContentIntent(Context context);

    /**
     * notification被用户删除的动作
     *
     * @param context context
     * @return pendingIntent
     */
    PendingIntent getDeleteIntent(Context context);

    /**
     * NotificationSender reads these flags on every build and passes them straight to the builder.
     */
    boolean isAutoCancel();

    boolean isOngoing();

    boolean isShowWhen();

    /**
     * The value goes to setDefaults, so it holds Notification.DEFAULT_* bits.
     */
    int getDefaults();

    /**
     * When true, the sender asks the builder for full-screen display.
     */
    boolean isFullScreen();
}
