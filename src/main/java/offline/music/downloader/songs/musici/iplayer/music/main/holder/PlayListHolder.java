/*
 * Binds one local playlist row: cover, name, song count and, depending on the view type, play and
 * menu buttons. The count is read by resetting and re-reading the playlist's music tables on an io
 * thread and delivered on the main thread. Any earlier count request for this holder is cancelled
 * first. Payload rebinds only refresh the play button's selected state.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayListItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PlayListHolder extends BasePlayListHolder<PlayList, PlayListItemBinding> {

    /**
     * The pending count request, kept so that a rebind can cancel it before it writes a count for
     * the wrong playlist.
     */
    private Subscription subscription;

    public PlayListHolder(PlayListItemBinding bindingView, int viewType) {
        super(bindingView, viewType);
        // Non-zero view types get a 16 dp left margin, applied once when the holder is created.
        if (viewType != 0) {
            ((RecyclerView.LayoutParams) binding.getRoot().getLayoutParams()).leftMargin = ScreenUtils.dpToPx(16.0F);
        }
    }

    @Override public void setData(PlayList data, List<Object> payloads) {
        super.setData(data, payloads);
        if (payloads.isEmpty()) {
            setData(data);
        } else {
            updateSelectedState();
        }
    }

    @Override public void setData(PlayList data) {
        super.setData(data);
        // View type 1 replaces the play and menu buttons with a right arrow, and type 2 hides both
        // buttons. Every other type registers them as child click targets, which types 1 and 2
        // never do.
        if (viewType == 1) {
            binding.ivPlay.setVisibility(View.GONE);
            binding.ivRight.setVisibility(View.VISIBLE);
            binding.ivPlayListMenu.setVisibility(View.GONE);
        } else if (viewType == 2) {
            binding.ivPlay.setVisibility(View.GONE);
            binding.ivPlayListMenu.setVisibility(View.GONE);
        } else {

            addOnClickListener(binding.ivPlay.getId());
            addOnClickListener(binding.ivPlayListMenu.getId());
        }

        ImageLoader
                .with(context)
                .load(data.getCoverPath())
                .apply(ImageOptions.placeholderSmall)
                .into(binding.ivCover);

        binding.tvName.setText(data.getDisPlayName());

        binding.tvCount.setVisibility(View.VISIBLE);
        loadPlayMusicTables(data);

        updateSelectedState();
    }

    /**
     * Both resetPlayMusicTables and getPlayMusicTables run inside the io-thread work, off the main
     * thread. A null result is filtered out and leaves the count text unchanged.
     */
    private void loadPlayMusicTables(final PlayList playList) {
        // Cancelling first stops a slow result for a previously bound playlist from landing on
        // this row.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = Observable.create(new Observable.OnSubscribe<List<PlayMusicTable>>() {
            @Override public void call(Subscriber<? super List<PlayMusicTable>> subscriber) {
                playList.resetPlayMusicTables();
                subscriber.onNext(playList.getPlayMusicTables());
                subscriber.onCompleted();
            }
        }).filter(new Func1<List<PlayMusicTable>, Boolean>() {
            @Override public Boolean call(List<PlayMusicTable> playMusicTables) {
                return playMusicTables != null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<PlayMusicTable>>() {
            @Override public void onNext(List<PlayMusicTable> playMusicTables) {
                super.onNext(playMusicTables);
                binding.tvCount.setText(context.getString(R.string.play_list_count, playMusicTables.size()));
                // The play button shows only for view type 0, a non-empty list and in-app
                // playback; for example, 0 songs or view type 1 hides it.
                binding.ivPlay.setVisibility(playMusicTables.size() == 0
                        || MusicHelper.shouldUseExternalPlayer() || viewType != 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Selected only when the stored playing list id matches this playlist and playback is running;
     * it reads data, so it requires a prior bind.
     */
    private void updateSelectedState() {
        boolean selected = TextUtils.equals(AppPreferences.getPlayingListId(), data.getPlayingListId())
                && FloatWindowManager.getInstance().isPlaying();
        binding.ivPlay.setSelected(selected);
    }
}
