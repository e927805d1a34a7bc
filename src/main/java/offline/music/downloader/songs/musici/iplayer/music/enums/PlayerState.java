/*
 * Lists the player's four states: idle, preparing, playing and paused.
 */
package offline.music.downloader.songs.musici.iplayer.music.enums;

public enum  PlayerState {
    STATE_IDLE,
    STATE_PREPARING,
    STATE_PLAYING,
    STATE_PAUSE
}
