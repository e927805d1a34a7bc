package offline.music.downloader.songs.musici.iplayer.music.widget;

/**
 * The time picker dialog a TimeChangedListener is told about (the sleep timer's picker is shown by
 * DialogManager.showTimerDialog).
 */
public class TimePickerDialog {
}
