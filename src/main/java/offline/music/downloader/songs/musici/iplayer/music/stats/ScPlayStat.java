/*
 * Update trigger configured with a play-count limit of 2, a play-count key and a start-time key.
 * The base class decides when to fire. When it calls onUpdateTriggered, a fixed analytics event is
 * logged through EventTracker with the application context.
 */
package offline.music.downloader.songs.musici.iplayer.music.stats;

import com.android.business.analytics.EventTracker;

import offline.music.downloader.songs.musici.iplayer.music.util.trigger.AbstractUpdateTrigger;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

/**
 * <h3>ScPlayStat</h3>
 * <p>
 * SoundCloud播放统计数据
 */
public class ScPlayStat extends AbstractUpdateTrigger {

    @Override
    public void onUpdateTriggered() {
        EventTracker.logEvent(AppUtils.getAppContext(), "SCA>=2");
    }

    @Override
    public int getMaxPlayCount() {
        return 2;
    }

    @Override
    public String getPlayCountKey() {
        return "SC_FINISH_COUNT";
    }

    @Override
    public String getTimeKey() {
        return "REALUSER_SOUND_START_TIME";
    }
}
