/*
 * Binds playlist search results to rows with a cross-faded cover, a title, a favourite marker and
 * a song count. The count comes from getMusicCount, run on the io scheduler and delivered on the
 * main thread. Each row's subscription is kept in the count view's tag, so rebinding a recycled
 * row can cancel the previous lookup before starting a new one.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.android.business.subscriber.SimpleSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class SoundCloudSearchPlayListAdapter extends BaseQuickAdapter<IPlayList, BaseViewHolder> {
    public SoundCloudSearchPlayListAdapter(int layoutResId, List<IPlayList> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IPlayList item) {
        bindPlayList(helper, item);
    }

    protected void bindPlayList(BaseViewHolder holder, IPlayList item) {
        ImageView iv_cover = ((ImageView) holder.getView(R.id.search_playlist_result_cover));
        ImageView fav = (ImageView) holder.getView(R.id.search_playlist_result_item_favorite);

        ImageLoader.with(iv_cover)
                .load(item.getDisPlayCover())
                .apply(ImageOptions.placeholderSmall)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(iv_cover);

        // count the playlist's songs off the main thread, then show it on the main thread
        View countView = holder.getView(R.id.search_playlist_result_item_content);
        Object previousCount = countView.getTag();
        // Without this cancel, a slow count for the item the recycled row showed before could
        // arrive later and overwrite the new item's count.
        if (previousCount instanceof Subscription) {
            ((Subscription) previousCount).unsubscribe();
        }
        Subscription countSubscription = Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // getMusicCount runs here on an io thread. One value is emitted and then the
                // stream completes.
                subscriber.onNext(item.getMusicCount());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        super.onNext(count);
                        // A null count is shown as 0. The captured holder writes to whatever row
                        // it now shows, and the unsubscribe above keeps that row matched to the
                        // current item.
                        holder.setText(R.id.search_playlist_result_item_content,
                                mContext.getString(R.string.play_list_count, count == null ? 0 : count));
                    }
                });
        // Stored only after subscribing, so the next bind of this view finds and cancels it.
        countView.setTag(countSubscription);


        // Every item must also be an IOnlinePlayList, because it is cast for the DAO favourite
        // lookup. Any other IPlayList here throws ClassCastException.
        fav.setSelected(DaoManager.getInstance().containsOnlinePlayList(((IOnlinePlayList) item)));
        holder.setText(R.id.search_playlist_result_item_title, item.getDisPlayName());
        holder.addOnClickListener(R.id.search_playlist_result_item_favorite);
    }
}
