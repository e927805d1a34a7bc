/*
 * Plain mutable holder; no field is range-checked or kept consistent.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.model;

/**
 * A position on date/time wheels.
 */
public class WheelPosition {
    public int year;
    public int month;
    public int day;
    public int hour;
}
