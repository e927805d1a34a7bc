/*
 * Plain mutable settings for the wheels: cyclic scrolling, shadows, ARGB text and line colours,
 * text size, and hour and minute labels that are empty by default.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel.config;

/**
 * Look of the time wheels.
 */
public class WheelConfig {
    public boolean cyclic;
    public boolean drawShadows = true;
    public int normalTextColor = 0xff999999;
    public int selectedTextColor = 0xff1d1e21;
    /** Item text size in sp. */
    public int textSize = 16;
    public String hourLabel = "";
    public String minuteLabel = "";
    public int lineColor = 0xffE60012;
}
