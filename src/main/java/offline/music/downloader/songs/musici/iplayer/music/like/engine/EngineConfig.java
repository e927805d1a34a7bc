/*
 * Holds what a download manager subclass supplies: its store and the ids of its progress and
 * completed notifications.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.engine;

public class EngineConfig {
    public LikeStore repository;
    public int downloadNotificationId;
    public int completedNotificationId;

    EngineConfig(LikeStore repository, int dId, int cId) {
        this.repository = repository;
        downloadNotificationId = dId;
        this.completedNotificationId = cId;
    }
}
