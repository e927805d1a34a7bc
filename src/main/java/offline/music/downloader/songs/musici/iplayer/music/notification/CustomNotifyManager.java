/*
 * Builds and posts the player's ongoing notification from two RemoteViews, filling the cover image
 * and the title/artist text separately and asynchronously. Each showNotification call creates a
 * fresh NotifyState. It sets the cover through a Glide load or the default icon, and the text
 * through an Rx chain observed on the main thread. Each path marks its half ready and then calls
 * updateNotification. That method posts only when both halves are ready and the state's track
 * still equals the music field set by the latest call, so a stale result from an earlier track is
 * dropped. The first post promotes the service to foreground; later ones update notification id 1.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.android.business.subscriber.SimpleSubscriber;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.util.BitmapUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

public class CustomNotifyManager extends CustomNotifyManagerBase {
    /**
     * Called once by the cover path and once by the text path of the same call, so normally only
     * the second of the two actually posts.
     */
    private void updateNotification(NotifyState notifyState, NotificationCompat.Builder mBuilder) {
        // Returns early once unregister has nulled service, or while either half of this call is
        // still pending.
        if (service == null || !notifyState.isCoverReady() || !notifyState.isInfoReady()) {
            return;
        }
        // Each showNotification call overwrites music. A state holding an older track fails equals
        // and is discarded, for example a slow cover for song A arriving after song B was shown. A
        // state with null music skips this check.
        if (notifyState.getMusic() != null && !notifyState.getMusic().equals(music)) {
            return;
        }
        // The flag is set before startForeground, so even if that throws, later posts go through
        // notify. cancel resets it.
        if (!foreground) {
            foreground = true;
            try {
                // Uses the same id 1 as notify and cancel, so every update replaces the one
                // notification.
                service.startForeground(1, mBuilder.build());
            } catch (RuntimeException ignored) {
            }
        } else {
            try {
                notificationManager.notify(1, mBuilder.build());
            } catch (IllegalStateException ignored) {
            }
        }
    }

    @Override
    public void showNotification(Context context, final Music music, final boolean play, boolean state, boolean
            info, boolean cover) {
        // updateNotification and bindActions read these fields, so they are set first. That way
        // the stale check compares against this call's track, and the play/pause icon reflects
        // play.
        this.music = music;
        this.playing = play;

        // 拆分更新通知的逻辑，预防切歌时显示的是上一首的信息
        final NotifyState notifyState = new NotifyState();
        notifyState.setMusic(music);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("hello.free.music.offline.trending.music.ACTION_OPEN_PLAY_ACTION");
        // Request code 1 with FLAG_UPDATE_CURRENT reuses and refreshes a single PendingIntent for
        // opening the player on every call.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Both views inflate the same layout and get the same button actions. One fills the
        // collapsed slot and the other the expanded slot.
        final RemoteViews remoteExpandPlayer = createContentView(context);
        final RemoteViews remoteView = createBigContentView(context);

        // The channel id must match the channel that attach creates on Android O and later.
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setContentIntent(pIntent)
                .setSmallIcon(R.mipmap.ic_notification).setOngoing(true).setCustomBigContentView
                        (remoteView).setCustomContentView(remoteExpandPlayer).setChannelId(
                        "offline.music.downloader.songs.musici.iplayer.music.MUSIC_CHANNEL_ID").setPriority(4);
        // 当前音频为空，说明当前尚未开始播放音频。设置默认的图标即可
        if (music == null) {
            remoteExpandPlayer.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service
                    .getResources(), R.mipmap.img_notification_default_large_icon));
            remoteView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources
                    (), R.mipmap.img_notification_default_large_icon));
            // With no track the text half below also completes synchronously, so the empty
            // notification is posted within this call.
            notifyState.setCoverReady(true);
            updateNotification(notifyState, mBuilder);
        } else {
            // With cover set, the default image is placed and the cover half is marked ready now.
            // The notification can then post as soon as the text is ready, instead of waiting for
            // the image; the load below still replaces the image and posts again.
            if (cover) {
                remoteExpandPlayer.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource
                        (service.getResources(), R.mipmap.img_notification_default_large_icon));
                remoteView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service
                        .getResources(), R.mipmap.img_notification_default_large_icon));
                notifyState.setCoverReady(true);
                updateNotification(notifyState, mBuilder);
            }
            final Context appContext = context.getApplicationContext();
            // Loads the track's cover through the application context as a 92dp-square RGB_565
            // bitmap, skipping the memory cache, at low priority. The callbacks may run after a
            // newer call has replaced music.
            ImageLoader.with(appContext).asBitmap().load(music != null ? CoverUtils.getCoverImage(music) : R.mipmap.img_notification_default_large_icon)
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565).skipMemoryCache(true).override(ScreenUtils.dpToPx(92.0F), ScreenUtils.dpToPx(92.0F)).priority(Priority.LOW)).into(new
                    SimpleTarget<Bitmap>(ScreenUtils.dpToPx(92.0F), ScreenUtils.dpToPx(92.0F)) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // An invalid bitmap leaves the image already set, but the cover is
                            // still marked ready so the text half is not held back.
                            if (!BitmapUtils.isInvalid(bitmap)) {
                                remoteExpandPlayer.setImageViewBitmap(R.id.play_notify_cover, bitmap);
                                remoteView.setImageViewBitmap(R.id.play_notify_cover, Bitmap.createBitmap(bitmap));
                            }
                            notifyState.setCoverReady(true);
                            updateNotification(notifyState, mBuilder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load falls back to the default image and still marks the
                            // cover ready, so the notification is not blocked forever.
                            super.onLoadFailed(errorDrawable);
                            remoteExpandPlayer.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory
                                    .decodeResource(service.getResources(), R.mipmap
                                            .img_notification_default_large_icon));
                            remoteView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource
                                    (service.getResources(), R.mipmap.img_notification_default_large_icon));
                            notifyState.setCoverReady(true);
                            updateNotification(notifyState, mBuilder);
                        }
                    });
        }
        // Unsubscribing the previous text chain keeps an older track's title from landing after
        // this one. The per-call NotifyState check guards the cover path in the same way.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // With no track, the name shows the empty-content string, the artist line is blanked, and
        // the info half is ready at once.
        if (music == null) {
            remoteExpandPlayer.setTextViewText(R.id.play_notify_name, context.getString(R.string
                    .notification_empty_content));
            remoteExpandPlayer.setTextViewText(R.id.play_notify_arts, "");
            remoteView.setTextViewText(R.id.play_notify_name, context.getString(R.string
                    .notification_empty_content));
            remoteView.setTextViewText(R.id.play_notify_arts, "");

            notifyState.setInfoReady(true);
            updateNotification(notifyState, mBuilder);
        } else {
            final NotifyState state2 = notifyState;
            // The chain only moves the text work to a later main-thread pass. The subscription is
            // stored so that the next call can unsubscribe it.
            subscription = Observable.just(music).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Music>() {
                @Override
                public void onNext(final Music music) {
                    super.onNext(music);
                    String title = music.getShowTitle();
                    String artist = null;
                    // The album, when present, is passed to formatArtistAlbum with the artist
                    // name; with no album, null is passed.
                    if (music.getAlbum() != null) {
                        artist = music.getAlbum();
                    }
                    artist = CoverPathResolver.formatArtistAlbum(music.getArtistName(), artist);
                    // Drops one leading space, so " Song" becomes "Song". A title of just " " is
                    // kept because its length is 1.
                    if (!TextUtils.isEmpty(title) && title.startsWith(" ") && title.length() >= 2) {
                        title = title.substring(1);
                    }

                    remoteExpandPlayer.setTextViewText(R.id.play_notify_name, title);
                    remoteExpandPlayer.setTextViewText(R.id.play_notify_arts, artist);
                    remoteView.setTextViewText(R.id.play_notify_name, title);
                    remoteView.setTextViewText(R.id.play_notify_arts, artist);
                    // Uses the state captured for this call, so the match check in
                    // updateNotification compares this call's track.
                    state2.setInfoReady(true);
                    updateNotification(state2, mBuilder);
                }
            });
        }
    }

    /**
     * All three buttons use request code 1 but different actions, so each gets its own
     * PendingIntent. The broadcasts reach CustomNotifyManagerBase.onReceive, which attach
     * registers for these actions.
     */
    private void bindActions(Context context, RemoteViews remoteView) {
        remoteView.setOnClickPendingIntent(R.id.play_notify_play, PendingIntent.getBroadcast(context, 1, new
                Intent("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_PLAY_PAUSE"),
                PendingIntent.FLAG_UPDATE_CURRENT));
        remoteView.setOnClickPendingIntent(R.id.play_notify_next, PendingIntent.getBroadcast(context, 1, new
                Intent("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_NEXT"),
                PendingIntent.FLAG_UPDATE_CURRENT));
        remoteView.setOnClickPendingIntent(R.id.play_notify_close, PendingIntent.getBroadcast(context, 1, new
                Intent("offline.music.downloader.songs.musici.iplayer.music.notification.ACTION_CANCEL"),
                PendingIntent.FLAG_UPDATE_CURRENT));

        // Reads the playing field, which showNotification sets before building the views. True
        // shows the pause icon.
        remoteView.setImageViewResource(R.id.play_notify_play, playing ? R.mipmap
                .ic_notification_pause : R.mipmap.ic_notification_play);
        remoteView.setImageViewResource(R.id.play_notify_next, R.mipmap.ic_notification_play_next);
        remoteView.setImageViewResource(R.id.play_notify_close, R.mipmap.ic_notification_close);
    }

    private RemoteViews createContentView(Context context) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_contentview);
        bindActions(context, view);
        return view;
    }

    /**
     * Inflates the same layout as createContentView; the two views differ only in which builder
     * slot receives them.
     */
    private RemoteViews createBigContentView(Context context) {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_contentview);
        bindActions(context, view);
        return view;
    }
}
