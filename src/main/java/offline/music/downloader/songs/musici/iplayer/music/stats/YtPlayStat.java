/*
 * Update trigger configured with a play-count limit of 1, a play-count key and a start-time key.
 * The base class decides when to fire. When it calls onUpdateTriggered, a fixed analytics event is
 * logged through EventTracker with the application context.
 */
package offline.music.downloader.songs.musici.iplayer.music.stats;

import com.android.business.analytics.EventTracker;

import offline.music.downloader.songs.musici.iplayer.music.util.trigger.AbstractUpdateTrigger;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

/**
 * <h3>YtPlayStat</h3>
 * <p>
 * YouTube播放统计数据
 */
public class YtPlayStat extends AbstractUpdateTrigger {

    @Override
    public void onUpdateTriggered() {
        EventTracker.logEvent(AppUtils.getAppContext(), "YTP>=1");
    }

    @Override
    public int getMaxPlayCount() {
        return 1;
    }

    @Override
    public String getPlayCountKey() {
        return "YT_PLAY_FINISH_COUNT";
    }

    @Override
    public String getTimeKey() {
        return "REALUSER_PLAY_START_TIME";
    }
}
