/*
 * Keeps one process-wide sleep-timer countdown. start records the selected type and posts
 * tickRunnable on a main-looper Handler, which takes one second off per run, reports a tick to
 * every listener and reposts itself. When the count drops below zero, it sends ACTION_TIMER_CLOSE
 * to PlayService with the stored close-at-end preference. With that preference on, it keeps the
 * selection, sets closeAtEnd and calls onTimerSelected2; otherwise it resets and calls
 * onTimerFinished. stopTicking removes a pending run, and reset alone does not stop ticking.
 */
package offline.music.downloader.songs.musici.iplayer.music.timer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

public class TimerManager {

    private static TimerManager instance;
    /**
     * -1 means no timer is selected; reset restores it.
     */
    private int selectedMinutes = -1;
    private long remainingMillis;
    private Handler handler;
    private boolean closeAtEnd = false;
    private List<TimerListener> listeners;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            remainingMillis -= 1000;
            // start adds 1000 ms, so the first run reports the full length. For example, 900000
            // becomes 901000, the first tick shows 900000, the last shows 0, and the next run
            // reaches -1000 and ends.
            if (remainingMillis >= 0) {
                for (TimerListener listener : listeners) {
                    if (listener != null) {
                        listener.onTimerTick(remainingMillis, selectedMinutes);
                    }
                }
                // The one-second repost is what keeps the countdown going; removing tickRunnable
                // from the handler ends it.
                handler.postDelayed(this, 1000);
            } else {
                boolean dontClose = PrefsHelper.getBoolean("PREFS_KEY_TIMER_CLOSE_END", false);
                Context context = AppUtils.getAppContext();
                Intent intent = new Intent(context, PlayService.class);
                intent.setAction("offline.music.downloader.songs.musici.iplayer.music.ACTION_TIMER_CLOSE");
                intent.putExtra("KEY_TIMER_CLOSE_END", dontClose);
                PlayService.startServiceByIntent(context, intent);
                // With the preference on, selectedMinutes and the listeners stay as they are, so
                // the screen can show end tips instead of clearing the item.
                if (dontClose) {
                    closeAtEnd = true;
                    for (TimerListener listener : listeners) {
                        if (listener != null) {
                            listener.onTimerSelected2(selectedMinutes);
                        }
                    }
                } else {
                    TimerManager.this.reset();
                    TimerManager.this.notifyFinished();
                }
            }
        }
    };

    private TimerManager() {
        this.listeners = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static TimerManager getInstance() {
        // The instance is created on the first call and reused afterward.
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    public void start(long millis, int selectedMinutes) {
        restartService();
        // Removes any pending run from an earlier countdown, so that only one chain of ticks is
        // ever active.
        stopTicking();
        setSelectedMinutes(selectedMinutes);
        closeAtEnd = false;
        if (millis > 0) {
            this.remainingMillis = millis + 1000;
            handler.post(tickRunnable);
        } else {
            this.remainingMillis = 0;
            for (TimerListener listener : this.listeners) {
                if (listener != null) {
                    listener.onTimerTick(remainingMillis, selectedMinutes);
                }
            }
        }
    }

    public void setSelectedMinutes(int minutes) {
        this.selectedMinutes = minutes;
    }

    public int getSelectedMinutes() {
        return selectedMinutes;
    }

    public boolean isCloseAtEnd() {
        return closeAtEnd;
    }

    public void addListener(TimerListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(TimerListener listener) {
        // Removing a listener that is not registered does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void restartService() {
        PlayService.startWithActionCompat(AppUtils.getAppContext(), "offline.music.downloader.songs.musici.iplayer.music.ACTION_TIMER_RESTART");
    }

    public void stopTicking() {
        this.handler.removeCallbacks(tickRunnable);
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }

    public void reset() {
        this.selectedMinutes = -1;
        closeAtEnd = false;
    }

    public void notifyFinished() {
        for (TimerListener listener : this.listeners) {
            if (listener != null) {
                listener.onTimerFinished();
            }
        }
    }

    public interface TimerListener {
        void onTimerSelected2(int timerType);

        void onTimerTick(long remainingMillis, int timerType);

        void onTimerFinished();
    }
}
