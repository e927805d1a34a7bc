/*
 * Process-wide play queue that keeps its own copy of the tracks, a current index, and optionally
 * the PlayListSource the tracks came from. loadFrom copies a source's loaded list and keeps the
 * source so loadMore can append later pages. loadMusics replaces the tracks with a plain list and
 * drops the source. nextUrl and currentUrl build a YouTube watch-page URL from the path of the
 * track at position.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import java.util.ArrayList;
import java.util.List;

import com.android.business.subscriber.SimpleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

/**
 * 队列播放的资源队列，可以切换播放队列，并保持当前播放队列的部分状态，比如当前播放位置
 */
public class PlayQueue {

    private static PlayQueue instance;
    private List<Music> musics = new ArrayList<>();
    private PlayListSource source;
    private int position;

    private PlayQueue() {
    }

    public static PlayQueue getInstance() {
        if (instance == null) {
            synchronized (PlayQueue.class) {
                if (instance == null) {
                    instance = new PlayQueue();
                }
            }
        }
        return instance;
    }

    public void loadFrom(int pos, PlayListSource currentSource) {
        source = currentSource;
        position = pos;
        // The tracks are copied into this queue's own list, so pages the source loads later reach
        // the queue only through loadMore.
        musics.clear();
        if (source != null) {
            List<Music> playList = source.getMusicList();
            if (playList != null && playList.size() > 0) {
                musics.addAll(playList);
            }
        }
    }

    public void loadMusics(int pos, List<Music> musics) {
        source = null;
        position = pos;
        this.musics.clear();
        if (musics != null && musics.size() > 0) {
            this.musics.addAll(musics);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int index) {
        position = index;
    }

    public String nextUrl() {
        if (musics == null || musics.size() <= 0) {
            return null;
        }

        // Advancing past the last track wraps to the first: with 3 tracks, position 2 becomes 0.
        if (position < musics.size() - 1) {
            position++;
        } else {
            position = 0;
        }
        return "https://m.youtube.com/watch?v=" + musics.get(position).getPath();
    }

    public List<Music> getMusics() {
        return musics;
    }

    public String currentUrl() {
        if (musics.size() <= 0) {
            return null;
        }
        // An out-of-range position is corrected to 0 and stays corrected.
        if (position < 0 || musics.size() <= position) {
            position = 0;
        }
        return "https://m.youtube.com/watch?v=" + musics.get(position).getPath();
    }

    public boolean canLoadMore() {
        return source != null && source.isDirty();
    }

    public void loadMore(SimpleSubscriber<List<Music>> subscriber) {
        // Without a source, the subscriber gets onCompleted at once and no items.
        if (source == null) {
            subscriber.onCompleted();
            return;
        }

        source.loadMusic()
                .map(new Func1<List<Music>, List<Music>>() {
                    @Override
                    public List<Music> call(List<Music> musicList) {
                        // A source with nothing more emits null.
                        if (musicList != null) {
                            // Tracks are appended before the subscriber's onNext runs, so it
                            // already sees the enlarged queue.
                            musics.addAll(musicList);
                        }
                        return musicList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public boolean hasContent() {
        return source != null || musics.size() > 0;
    }

    public void removeAt(int position) {
        // Indexes past the end are ignored, and position is not adjusted. For example, removing
        // index 1 while at position 3 makes position point at the track that was at index 4.
        if (musics.size() > position) {
            musics.remove(position);
        }
    }
}
