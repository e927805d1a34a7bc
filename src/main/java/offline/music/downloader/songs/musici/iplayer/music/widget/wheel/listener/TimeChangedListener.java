/*
 * Callback that passes a TimePickerDialog and its changed time, as a long, to a listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget.wheel.listener;

import offline.music.downloader.songs.musici.iplayer.music.widget.TimePickerDialog;

public interface TimeChangedListener {
    void onTimeChanged(TimePickerDialog view, long time);
}
