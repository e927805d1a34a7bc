/*
 * Shows a paged list of music search results from either YouTube or SoundCloud, chosen by the
 * isYoutube flag, and serves as the view that a MusicSearchContract.View2 controller drives.
 * search and onLoadMoreRequested ask the controller for a first or next page. The controller
 * answers through showMusics, appendMusics and the load-more and visibility setters, which map
 * onto the adapter and layouts here. Item taps play or queue a track, toggle favourites, start a
 * permission-gated like download, or open a menu. The list is redrawn on player state changes,
 * database change events and favourite toggles.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.business.analytics.EventTracker;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.event.RefreshEvent;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.PlayListSelectFragment;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.SoundCloudSearchAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.adapter.YoutubeSearchAdapter;
import offline.music.downloader.songs.musici.iplayer.music.search.contract.MusicSearchContract;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ShareUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.PlayerStateObservable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMusicResultFragment extends SearchResultBaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        Observer, MusicSearchContract.Presenter {
    /**
     * Track picked with the like button, kept so likeSelectedMusic can act on it once the
     * permission flow returns.
     */
    private Music selectedMusic;
    /**
     * Backing list passed to whichever adapter bindPlayService creates.
     */
    private List<Music> musicList = new ArrayList<>();
    /**
     * Set by the controller's constructor through setPresenter; search, load more and onDestroy
     * all rely on it.
     */
    private MusicSearchContract.View2 presenter;

    /**
     * Stores the source choice under KEY_IS_YOUTUBE in the fragment arguments.
     */
    public static SearchMusicResultFragment newInstance(boolean isYoutube) {
        Bundle args = new Bundle();
        args.putBoolean("KEY_IS_YOUTUBE", isYoutube);
        SearchMusicResultFragment fragment = new SearchMusicResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registers for player state changes; onDestroy removes this observer again.
        PlayerStateObservable.getInstance().addObserver(this);
    }

    @Override
    protected BaseQuickAdapter bindPlayService() {
        // The flag alone picks the adapter class; both adapters get the same row layout and the
        // same list.
        if (isYoutube) {
            return new YoutubeSearchAdapter(R.layout.search_result_item, musicList);
        }
        return new SoundCloudSearchAdapter(R.layout.search_result_item, musicList);
    }

    @Override
    public void search(boolean isRefresh, String keyword) {
        // An empty or null keyword is ignored, so the stored keyword and the list stay as they
        // were.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        this.keyword = keyword;
        // A refresh clears the old rows at once, so stale results are not shown while the new page
        // loads.
        if (isRefresh) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        presenter.showResult(isRefresh, keyword);

        if (isYoutube) {
            EventTracker.logEvent(getAppContext(), "搜索YT");
        } else {
            EventTracker.logEvent(getAppContext(), "搜索SC");
        }
    }

    @Override
    protected void refresh2() {
        // Repeats the first-page search with the stored keyword; nothing happens if no keyword has
        // been searched yet.
        search(true, keyword);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page for the stored keyword; the controller answers with showMusics
        // plus loadMore, or with refresh or release.
        presenter.showResult(false, keyword);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored until the play service is bound.
        if (playService != null) {
            hideSoftInput();
            Music music = (Music) this.adapter.getData().get(position);
            // Playable tracks are inserted before the current one and a RefreshEvent is posted;
            // other tracks open a YouTube watch page built from the track's path.
            if (MusicHelper.canPlayMusic(music)) {
                playService.insertBeforeCurrent(music);
                EventBus.getDefault().post(new RefreshEvent());
            } else {
                Navigator.openYoutubePlaylist(getActivity(), "https://m.youtube.com/watch?v=" + music.getPath());
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final Music music = (Music) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.search_result_item_favorite:
                // Flips the track's database membership, then its favourite flag, and redraws the
                // list to show the new state.
                if (DaoManager.getInstance().containsMusic(music)) {
                    DaoManager.getInstance().removeMusic(music);
                } else {
                    DaoManager.getInstance().addMusic(music);
                }
                MusicHelper.toggleFavorite(music);
                this.adapter.notifyDataSetChanged();
                break;
            case R.id.search_result_item_like:
                // The permission request is asynchronous, so the track is kept in selectedMusic
                // until the result arrives.
                selectedMusic = music;
                SearchMusicPermissions.requestPermission(this);
                break;
            case R.id.search_result_item_more:
                PopupMenu popupMenu = PopupMenuHelper.createPopupMenu(getActivity(), view);
                Menu menu = popupMenu.getMenu();
                // Play next is offered only for tracks that can be played here; add-to-playlist
                // and share are always offered.
                if (MusicHelper.canPlayMusic(music)) {
                    menu.add(SongMenuAction.PLAY_NEXT.titleId)
                            .setIcon(SongMenuAction.PLAY_NEXT.iconId)
                            .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {
                                    playService.insertAfterCurrent(music);
                                    // Returning false leaves the click unconsumed by this
                                    // listener, so the menu's default handling still runs.
                                    return false;
                                }
                            });
                }

                menu.add(SongMenuAction.ADD_PLAY_LIST.titleId)
                        .setIcon(SongMenuAction.ADD_PLAY_LIST.iconId)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                Navigator.showFragment(getActivity(), PlayListSelectFragment.class,
                                        PlayListSelectFragment.createArguments(music));
                                return false;
                            }
                        });

                menu.add(SongMenuAction.SHARE.titleId)
                        .setIcon(SongMenuAction.SHARE.iconId)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                ShareUtils.shareText(getActivity(),
                                        getString(R.string.app_share_content,
                                                "https://app.example/share"));
                                return false;
                            }
                        });
                popupMenu.show();
                break;
        }
    }

    /**
     * Starts the like download for the stored track; does nothing if the like button has not been
     * pressed yet.
     */
    public void likeSelectedMusic() {
        if (selectedMusic == null) {
            return;
        }
        LikeDownloadEngine.getInstance().requestDownload(getActivity(), selectedMusic);
    }

    /**
     * Shows the storage permission dialog; its callback runs the permission request again.
     */
    public void requestStoragePermission() {
        PermissionUtils.requestPermission(getActivity(),
                R.string.permission_dialog_storage_content, new Runnable() {
                    @Override
                    public void run() {
                        SearchMusicPermissions.requestPermission(SearchMusicResultFragment.this);
                    }
                });
    }

    public void showPermissionRationale() {
        PermissionUtils.requestPermission(getActivity(),
                R.string.permission_dialog_storage_content);
    }

    /**
     * Forwards the result so that SearchMusicPermissions can finish the request started from the
     * like button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SearchMusicPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void setPresenter(MusicSearchContract.View2 presenter) {
        this.presenter = presenter;
    }

    /**
     * Called for a later page: addData appends to the current rows.
     */
    @Override
    public void showMusics(List<Music> musics) {
        adapter.addData(musics);
    }

    /**
     * Called for a first page: replaceData swaps out every row.
     */
    @Override
    public void appendMusics(List<Music> musics) {
        adapter.replaceData(musics);
    }

    /**
     * A failed later page marks load-more as failed.
     */
    @Override
    public void release() {
        adapter.loadMoreFail();
    }

    /**
     * Marks the current load-more as done, so another can be requested.
     */
    @Override
    public void loadMore() {
        adapter.loadMoreComplete();
    }

    /**
     * An empty later page ends load-more.
     */
    @Override
    public void refresh() {
        adapter.loadMoreEnd();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // True shows the no-network layout; the controller sets it when offline or when a first
        // page fails.
        binding.commonNoNetwork.getRoot().setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmpty(boolean empty) {
        // True shows the loading view.
        binding.commonLoadingLayout.loadingView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // True shows the no-songs layout, which the controller sets when a first page comes back
        // empty.
        binding.noSongsLayout.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DbChangedSubscriber event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerStateObservable.getInstance().deleteObserver(this);
        // Stopping the controller clears its subscriptions, so results stop arriving after
        // destruction; setPresenter must have run before this point.
        presenter.stop();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only PlayerStateObservable notifications trigger a redraw, and only once the adapter
        // exists.
        if (o != null && o instanceof PlayerStateObservable) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
