/*
 * Holds a custom sleep-timer length as whole hours and minutes, fixed at construction.
 */
package offline.music.downloader.songs.musici.iplayer.music.timer.model;

/**
 * A custom sleep-timer length picked in the timer dialog: hours and minutes.
 */
public class TimerTime {
    private int hours;
    private int minutes;

    public TimerTime(int hours, int minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }
}
