/*
 * Builds a collapsed home-feed row that fills itself with a three-column grid of artists. The
 * constructor shrinks the row to zero height and starts a background request. When a non-empty
 * list arrives on the main thread, `expand` gives the row its real height and wires the grid and
 * click listeners. Artist taps open that artist, and title or "see more" taps open the full artist
 * list. Clicks on views inside an artist cell are passed on to the listener of the outer adapter
 * that owns this row.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.business.network.model.ApiResponse;
import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineArtistAdapter;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class OnlineArtistHolder extends BaseQuickHolder<OnlineFirstType, OnlineArtistBinding>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Outer feed adapter, captured in setAdapter, so that inner child clicks can be relayed to its
     * listener.
     */
    private BaseQuickAdapter recyclerAdapter;
    /**
     * Inner grid adapter; it starts with no data and is filled only from the network result.
     */
    private OnlineArtistAdapter artistAdapter;

    public OnlineArtistHolder(OnlineArtistBinding binding) {
        super(binding);
        // Stays collapsed until the artist list has been loaded
        itemView.getLayoutParams().height = 0;
        // Created before loading starts so that the subscriber's onNext always has an adapter to
        // fill.
        artistAdapter = new OnlineArtistAdapter(null);
        // The request is fired from the constructor, so each holder instance loads the list once,
        // whatever data it is later bound to.
        loadArtists();
    }

    /**
     * Records the owning adapter before delegating, because onItemChildClick has no other way to
     * reach it.
     */
    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        recyclerAdapter = adapter;
        return super.setAdapter(adapter);
    }

    /**
     * Turns the zero-height placeholder into a visible grid and attaches adapters and listeners.
     */
    private void expand() {
        // The zero height doubles as a "not yet expanded" flag. After it becomes WRAP_CONTENT,
        // later calls skip the setup, so listeners and the layout manager are attached at most
        // once.
        if (itemView.getLayoutParams().height == 0) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            binding.recyclerView.setFocusableInTouchMode(false);
            binding.recyclerView.requestFocus();
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            binding.titleLayout.setPadding(0, ScreenUtils.dpToPx(16), 0, 0);
            binding.recyclerView.setAdapter(artistAdapter);
            artistAdapter.setOnItemClickListener(this);
            artistAdapter.setOnItemChildClickListener(this);

            binding.titleLayout.setOnClickListener(this);
            binding.seeMoreText.setOnClickListener(this);
        }
    }

    private void loadArtists() {
        // The raw ApiResponse is unwrapped to its data list. The call runs on the io scheduler and
        // is observed on the main thread, because expand and replaceData touch views.
        ApiClients.getContextCachedApi(context.getApplicationContext())
                .fetchSingerList(1, 3)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toList((ApiResponse) o);
                    }

                    public List<OnlineArtist> toList(ApiResponse<ArrayList<OnlineArtist>> o) {
                        return  o.getData();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<OnlineArtist>>(){
                    @Override
                    public void onNext(List<OnlineArtist> onlinePLs) {
                        super.onNext(onlinePLs);
                        // A null or empty result skips expand, so the row stays at height zero and
                        // takes no space in the feed.
                        if (onlinePLs != null && onlinePLs.size() > 0) {
                            expand();
                            artistAdapter.replaceData(onlinePLs);
                        }
                    }
                });

    }

    /**
     * A non-empty payload list is treated as a partial refresh. Payload 1 is pushed to every
     * artist cell, so cell holders that check payloads, such as OnlineArtistItemHolder, refresh
     * only their play state instead of reloading covers.
     */
    @Override
    public void setData(OnlineFirstType data, List<Object> payloads) {
        super.setData(data, payloads);
        if (payloads.isEmpty()) {
            setData(data);
        } else {
            // This is skipped while nothing has loaded yet, since an empty grid has no range to
            // notify.
            if (artistAdapter.getItemCount() > 0) {
                artistAdapter.notifyItemRangeChanged(0, artistAdapter.getItemCount(), 1);
            }
        }
    }

    /**
     * Only the title comes from the bound data; the artists themselves come from loadArtists.
     */
    @Override
    public void setData(OnlineFirstType data) {
        super.setData(data);
        if (this.data.getTitle() != null) {
            binding.titleText.setText(this.data.getTitle());
        }
    }
    
    /**
     * The title bar and the "see more" text lead to the same full artist list.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.title_layout || vid == R.id.tv_see_more) {
            Navigator.openOnlineArtistList(context);
        }
    }

    /**
     * The position indexes the inner adapter's data, so it maps directly to the tapped artist.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OnlineArtist playListData = artistAdapter.getData().get(position);
        if (playListData != null) {
            Navigator.openOnlineArtist(context, playListData);
        }
    }

    /**
     * Forwards the inner adapter and the inner position unchanged. The outer listener must
     * therefore read the item from the adapter it is given, not from its own data.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (recyclerAdapter == null) return;

        BaseQuickAdapter.OnItemChildClickListener listener = recyclerAdapter.getOnItemChildClickListener();
        if (listener != null) {
            listener.onItemChildClick(adapter, view, position);
        }
    }
}
