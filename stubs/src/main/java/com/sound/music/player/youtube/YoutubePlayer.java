// Plain stand-in for the maker's embedded YouTube player (com.sound.music.player.youtube.YoutubePlayer, not served
// by any registry): it shows no picture and plays no sound. For the track it is given it reports prepared, started,
// progress once a second and, after a 30 s preview, completed, so the service runs its flow.
package com.sound.music.player.youtube;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.sound.music.player.MusicPlayer;

public class YoutubePlayer extends MusicPlayer {

    private static final int DURATION = 30000;
    private static final int PROGRESS_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoId;
    private boolean prepared;
    private boolean playing;
    private int position;
    private long startedAt;

    private final Runnable preparedTask = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            notifyPrepared();
        }
    };

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (getPosition() >= DURATION) {
                position = DURATION;
                playing = false;
                notifyProgress();
                notifyCompleted();
            } else {
                notifyProgress();
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public YoutubePlayer(Context context) {
    }

    @Override
    public void setDataSource(String path) {
        stop();
        videoId = path;
    }

    @Override
    public void prepare() {
        if (videoId != null) {
            handler.post(preparedTask);
        }
    }

    @Override
    public void startPlayback() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        handler.post(progressTick);
        notifyStarted();
    }

    @Override
    public void pausePlayback() {
        pause();
    }

    @Override
    public void pause() {
        if (playing) {
            position = getPosition();
            playing = false;
            handler.removeCallbacks(progressTick);
        }
    }

    @Override
    public void stop() {
        pause();
        handler.removeCallbacks(preparedTask);
        prepared = false;
        position = 0;
    }

    @Override
    public void releasePlayer() {
        stop();
        videoId = null;
    }

    public void release() {
        releasePlayer();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(int millis) {
        position = Math.max(0, Math.min(millis, DURATION));
        startedAt = SystemClock.uptimeMillis() - position;
    }

    @Override
    public int getPosition() {
        return playing ? (int) Math.min(DURATION, SystemClock.uptimeMillis() - startedAt) : position;
    }

    @Override
    public int getDuration() {
        return prepared ? DURATION : 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void attachView(ViewGroup view, boolean isCurrent) {
    }
}
