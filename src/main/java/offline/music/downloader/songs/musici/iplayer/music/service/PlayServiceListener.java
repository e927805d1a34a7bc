/*
 * Defines the callbacks PlayService raises as playback changes. Every method is a no-op default,
 * so a listener overrides only the events it reacts to.
 */
package offline.music.downloader.songs.musici.iplayer.music.service;

import com.sound.music.player.MusicPlayer;

import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayMode;

/**
 * Player-state callbacks fired by PlayService; receivers override only the ones they use.
 */
public interface PlayServiceListener {
    default void onInfo(MusicPlayer player, int what, int extra) {}

    default void onPlayingChanged() {}

    default void onBufferingUpdate(int percent) {}

    default void onPlayStopped() {}

    default void onPlayStarted() {}

    default void onPlayCompleted() {}

    default void onProgress(int position) {}

    default void onPlayModeChanged(PlayMode playMode) {}

    default void onPlayPaused() {}

    default void onPlayListCleared() {}

    default void onPlayListUpdated() {}

    default void onMusicChanged(Music music) {}

    default void onRecentLoaded() {}

    default void onPlayListChanged() {}
}
