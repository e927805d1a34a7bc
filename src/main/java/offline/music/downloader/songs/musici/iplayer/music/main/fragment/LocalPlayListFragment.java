/*
 * Shows one local playlist, such as a custom, favorite, recently played or download list. The base
 * class drives loading through the presenter and adapter this class creates. The type returned by
 * getLocalPlayListType decides the adapter flags, the play button label, which menu entries appear
 * and which database events reload the page. The per-song menu can play a song next, add it to a
 * playlist, share the app or remove the song. The header menu offers batch management and, for
 * some list types, adding songs, deleting the list or editing it. Operations that need a stored
 * playlist cast the list to PlayList.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.Subscribe;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.databinding.CollapsingHeaderBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.ILocalPlayList;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.event.PlayListEvent;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.LocalMusicAdapter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.LocalPlayListPresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListDataSource;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ShareUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class LocalPlayListFragment extends BasePlayListFragment<ILocalPlayList> {

    /**
     * Called by the base class; the presenter is built around the list this page shows.
     */
    @Override
    protected PlayListDataSource createPresenter(ILocalPlayList playList) {
        return new LocalPlayListPresenter(playList);
    }

    @Override
    protected BaseQuickAdapter<Music, BaseViewHolder> createAdapter(ILocalPlayList playList) {
        LocalMusicAdapter adapter = new LocalMusicAdapter(R.layout.local_music_item);

        // Reads the type from the playList field rather than the parameter, so that field must
        // already be set when the base class calls this.
        LocalPlayListType localPlayListType = this.playList.getLocalPlayListType();

        // Each flag is true only for its matching type; every other type leaves both false.
        adapter.setForceActive(localPlayListType == LocalPlayListType.RECENT_PLAY);
        adapter.setHideFavorite(localPlayListType == LocalPlayListType.FAVORITE);
        return adapter;
    }

    @Override
    protected void setupHeader() {
        super.setupHeader();
        // The header button is reused as a menu opener. Its click reaches onClick through the
        // iv_favorite_playlist id and opens showPlayListMenu.
        binding.ivFavoritePlaylist.setImageResource(R.drawable.ic_vertical_menu_white);
    }

    @Override
    protected void updateToolbarScrollFlags(boolean visible) {
        super.updateToolbarScrollFlags(visible);
        // When the flag is true, the empty text shows, and custom and favorite lists relabel the
        // play button as Add. When it is false, the label goes back to Play.
        binding.tvEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        if(visible) {
            if(playList.getLocalPlayListType() == LocalPlayListType.CUSTOM || playList.getLocalPlayListType() == LocalPlayListType.FAVORITE) {
                binding.tvPlay.setText(R.string.common_add);
            }
        }else if (TextUtils.equals(binding.tvPlay.getText(),getString(R.string.common_add))){
            binding.tvPlay.setText(R.string.common_play);
        }
    }

    @Override
    protected void showItemMenu(View v, final Music music) {
        PopupMenu popup = PopupMenuHelper.createPopupMenu(getActivity(), v);

        Menu menu = popup.getMenu();
        // Play next is offered only for songs MusicHelper says can be played.
        if (MusicHelper.canPlayMusic(music)) {
            menu.add(SongMenuAction.PLAY_NEXT.titleId).setIcon(SongMenuAction.PLAY_NEXT.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returning false from these listeners leaves the menu item unconsumed.
                    playService.insertAfterCurrent(music);
                    return false;
                }
            });
        }

        menu.add(SongMenuAction.ADD_PLAY_LIST.titleId).setIcon(SongMenuAction.ADD_PLAY_LIST.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                openPlayListSelect(music);
                return false;
            }
        });

        menu.add(SongMenuAction.SHARE.titleId).setIcon(SongMenuAction.SHARE.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Shares the app's share text, not the chosen song.
                ShareUtils.shareText(getActivity(), getString(R.string.app_share_content,"https://link.example/app"));
                return false;
            }
        });

        menu.add(SongMenuAction.REMOVE.titleId).setIcon(SongMenuAction.REMOVE.iconId)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // indexOf uses equals on Music and gives -1 if the row is already gone; in
                        // that case only the stored list is changed.
                        int position = adapter.getData().indexOf(music);
                        if(position >= 0) {
                            adapter.remove(position);
                        }
                        // The row leaves the screen first. In the favorites list, removal means
                        // toggling the song's favorite flag. Any other type is treated as a
                        // PlayList and the song is removed from it.
                        if (playList.getLocalPlayListType() == LocalPlayListType.FAVORITE) {
                            MusicHelper.toggleFavorite(music);
                        } else {
                            MusicHelper.removeMusicFromPlayList((PlayList) playList, music, getAppContext());
                        }
                        return false;
                    }
                });

        popup.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play) {
            // An empty list of any type but DOWNLOAD sends Play to the song picker for this list's
            // id instead of playing. A non-empty list, or a download list, uses the base class
            // behaviour.
            if(adapter.getData().isEmpty() && this.playList.getLocalPlayListType() != LocalPlayListType.DOWNLOAD) {
                Navigator.showFragment(getActivity(), SelectPlayListFragment.class,
                        SelectPlayListFragment.createArguments(((PlayList)this.playList).getPlayListId()));
            }else {
                super.onClick(v);
            }
        }else if(v.getId() == R.id.iv_favorite_playlist) {
            showPlayListMenu(v);
        }else{
            super.onClick(v);
        }
    }

    /**
     * Batch manage is shown for every type. Add song is shown for custom and favorite lists, and
     * delete and edit only for custom lists. A favorite list, for example, shows two entries and a
     * custom list four.
     */
    private void showPlayListMenu(View anchor) {
        PopupMenu popup = PopupMenuHelper.createPopupMenu(getActivity(), anchor);

        Menu menu = popup.getMenu();
        menu.add(SongMenuAction.BATCH_MANAGER.titleId).setIcon(SongMenuAction.BATCH_MANAGER.iconId)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Navigator.showFragment(getActivity(), PlayMusicManagerFragment.class,
                                PlayMusicManagerFragment.createArguments(((PlayList)playList)));
                        return false;
                    }
                });
        if(playList.getLocalPlayListType() == LocalPlayListType.CUSTOM || playList.getLocalPlayListType() == LocalPlayListType.FAVORITE) {
            menu.add(SongMenuAction.ADD_SONG.titleId).setIcon(SongMenuAction.ADD_SONG.iconId)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            Navigator.showFragment(getActivity(), SelectPlayListFragment.class,
                                    SelectPlayListFragment.createArguments(((PlayList)playList).getPlayListId()));
                            return false;
                        }
                    });
        }
        if (playList.getLocalPlayListType() == LocalPlayListType.CUSTOM) {
            menu.add(SongMenuAction.DELETE.titleId).setIcon(SongMenuAction.DELETE.iconId)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            FragmentActivity activity = getActivity();
                            // The dialog is skipped once the activity is gone or finishing.
                            if(activity == null || activity.isFinishing()) {
                                return false;
                            }
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(R.string.play_list_delete_title)
                                    .setMessage(R.string.play_list_delete_content)
                                    .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            // The delete runs on an IO thread, and the page closes
                                            // right away without waiting for it to finish.
                                            MusicHelper.deletePlayLists(new PlayList[]{(PlayList)playList})
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new DbChangedSubscriber());
                                            // This list is gone, so its page closes.
                                            pop();
                                        }
                                    })
                                    .show();
                            return false;
                        }
                    });
            menu.add(SongMenuAction.EDIT.titleId).setIcon(SongMenuAction.EDIT.iconId)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            Navigator.showFragment(getActivity(), PlayListEditFragment.class,
                                    PlayListEditFragment.createArguments((PlayList)playList));
                            return false;
                        }
                    });
        }
        popup.show();
    }

    @Override
    @Subscribe
    public void onEvent(DbChangedSubscriber event) {
        String eventName = event.getEventName();
        // Events without a name are ignored.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if(playList.getLocalPlayListType() == LocalPlayListType.RECENT_PLAY) {
            // recent-play additions and updates do not reload this list
            switch (eventName) {
                case "RECENT_PLAY_ADD_EVENT":
                case "RECENT_PLAY_UPDATE_EVENT":
                    return;
            }
        }else if(playList.getLocalPlayListType() == LocalPlayListType.FAVORITE) {
            if(TextUtils.equals("MUSIC_FAVORITE_EVENT", eventName)) {
                // A favorite change reloads the favorites list directly, with the presenter
                // released first. The event is then consumed and the base handler is not called.
                presenter.release();
                loadData(true);
                return;
            }
        }
        // Any event not filtered out above falls through to the base handling.
        super.onEvent(event);
    }

    @Subscribe
    public void onEvent(PlayListEvent event) {
        // Only events for the playlist shown here refresh the header; matches are checked by
        // playing-list id, and events with no list are dropped.
        if(event.playList == null) {
            return;
        }
        if(!TextUtils.equals(event.playList.getPlayingListId(), playList.getPlayingListId())) {
            return;
        }

        refreshHeader();
    }
}
