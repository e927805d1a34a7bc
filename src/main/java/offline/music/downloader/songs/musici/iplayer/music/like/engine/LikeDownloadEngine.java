/*
 * Singleton download engine that turns liked songs into download jobs. Every public override only
 * delegates to BaseDownloadManager, so queueing, listeners, network reaction and the
 * downloaded-state lookup all live in that base class. This class supplies three things: the
 * engine configuration, the app-wide context, and the conversion of a Downloadable into a
 * MusicEvent job. Callers reach it only through getInstance, since the constructor is private.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import android.content.Context;

import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;
import offline.music.downloader.songs.musici.iplayer.music.event.DataEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.MusicEvent;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

/**
 * Adds no state beyond the shared instance; its behaviour differs from the base only in
 * createEngine and createDownloadItem.
 */
public final class LikeDownloadEngine extends BaseDownloadManager {


    /**
     * Holds the one engine built by getInstance; it stays null until the first call.
     */
    private static LikeDownloadEngine instance;

    @Override
    public void addQueueListener(LikeEngineListener listener) {
        super.addQueueListener(listener);
    }

    @Override
    public void addListener(DownloadTaskListener listener) {
        super.addListener(listener);
    }

    @Override
    public void cancelAll(boolean sticky) {
        super.cancelAll(sticky);
    }

    @Override
    public boolean hasPendingWork() {
        return super.hasPendingWork();
    }

    @Override
    public boolean isDownloaded(String url) {
        return super.isDownloaded(url);
    }

    @Override
    public void toggleDownloads() {
        super.toggleDownloads();
    }

    @Override
    public void removeQueueListener(LikeEngineListener listener) {
        super.removeQueueListener(listener);
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        super.onNetworkChanged(connected);
    }

    @Override
    public void removeListener(DownloadTaskListener listener) {
        super.removeListener(listener);
    }

    @Override
    public String getCurrentTitle() {
        return super.getCurrentTitle();
    }

    @Override
    public Set getPendingDownloads() {
        return super.getPendingDownloads();
    }

    @Override
    public int getPrimaryKeyCount() {
        return super.getPrimaryKeyCount();
    }

    @Override
    public void loadDownloadedItems() {
        super.loadDownloadedItems();
    }

    /**
     * Casts without a check, so any Downloadable that is not a Music fails here with a
     * ClassCastException before a job is built.
     */
    @Override
    protected DataEvent createDownloadItem(Downloadable downloadable) {
        return createMusicJob((Music) downloadable);
    }

    private LikeDownloadEngine(Context context) {
        super(context);
    }

    /**
     * Checks for null once without the lock and again inside it, so two first callers racing
     * cannot each build an engine. The engine is built with the application context from AppUtils
     * rather than any caller's context.
     */
    public static LikeDownloadEngine getInstance() {
        if (instance == null) {
            synchronized (LikeDownloadEngine.class) {
                if (instance == null) {
                    instance = new LikeDownloadEngine(AppUtils.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Passes a DownloadMusicRepository and the values 3 and 2 to EngineConfig; their meaning is
     * defined by EngineConfig.
     */
    @Override
    protected EngineConfig createEngine() {
        return new EngineConfig(new DownloadMusicRepository(), 3, 2);
    }

    /**
     * Wraps the song in a MusicEvent; createDownloadItem routes every item through here.
     */
    protected DataEvent<Music> createMusicJob(Music music) {
        return new MusicEvent(music);
    }
}
