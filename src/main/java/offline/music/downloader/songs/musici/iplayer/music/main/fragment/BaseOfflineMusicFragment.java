/*
 * Shows a music collection as a recycler list with a play-all toggle and a popup menu on each row.
 * Subclasses supply the play-list name, how data is loaded (bindPlayService) and how a song is
 * deleted. Loading runs once from initViews and again after a database-change event: right away if
 * the page is visible, otherwise deferred through needsRefresh until onStart or setUserVisibleHint
 * sees it shown. Play-service callbacks feed updateAdapter, which redraws rows and syncs the
 * play-all icon.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import rx.Subscription;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.CommonTitleFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.LocalMusicBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.event.RefreshEvent;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ShareUtils;
import offline.music.downloader.songs.musici.iplayer.music.like.adapter.LikeMusicAdapter;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;

public abstract class BaseOfflineMusicFragment extends BasePlayerFragment<LocalMusicBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in initViews, so it is null until the views are built; updateAdapter checks for that
     * before redrawing.
     */
    protected BaseQuickAdapter<Music, BaseViewHolder> adapter;
    /**
     * Assigned by subclasses; released in onDestroy only when one was set.
     */
    protected Subscription presenter;
    /**
     * Set by onEvent when a database change arrives while the page is hidden. Nothing in this
     * class clears it, so once set, every later onStart or show rebinds.
     */
    protected boolean needsRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liked_music;
    }

    /**
     * Loading hook called from initViews, onStart, setUserVisibleHint and onEvent, so it must cope
     * with being run many times.
     */
    protected abstract void bindPlayService();

    @Override
    public void onStart() {
        super.onStart();
        if (needsRefresh) {
            bindPlayService();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible can trigger a reload; hiding the page never does.
        if (isVisibleToUser && needsRefresh) {
            bindPlayService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play_all:
                // Play-all acts as a pause/resume toggle only when this fragment's list is the one
                // now playing, found by comparing its name with the stored playing-list id.
                // Otherwise it replaces the queue with every row, starting at index 0.
                if (TextUtils.equals(getPlayListName(), AppPreferences.getPlayingListId())) {
                    // Play state is read from the FloatWindowManager singleton, not from the
                    // service.
                    if (FloatWindowManager.getInstance().isPlaying()) {
                        playService.pause();
                    } else {
                        playService.resume();
                    }
                } else {
                    playService.setPlayListWithSource(null, adapter.getData(), 0);
                }
                break;

            case R.id.empty_layout:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // SINGLE_TOP lets a MainActivity already on top take this intent instead of
                // stacking a copy; the extra names HomeFragment as the page to open.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("FRAGMENT_OPEN", HomeFragment.class.getName());
                getActivity().startActivity(intent);
                Fragment fragment = getParentFragment();
                // The hosting title fragment is closed only when this page is nested inside one.
                if (fragment instanceof CommonTitleFragment) {
                    ((CommonTitleFragment) fragment).close();
                }
                break;
        }
    }

    /**
     * Runs only after the user confirms the delete dialog; cancelling just dismisses it.
     */
    protected abstract void deleteMusic(Music music);

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's Music is captured as final, so each menu listener acts on the row that was
        // tapped even when it runs later.
        final Music music = (Music) adapter.getData().get(position);
        PopupMenu popup = PopupMenuHelper.createPopupMenu(getActivity(), view);
        Menu menu = popup.getMenu();
        menu.add(SongMenuAction.PLAY_NEXT.titleId).setIcon(SongMenuAction.PLAY_NEXT.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Without a connected service, "play next" does nothing.
                if (playService != null) {
                    playService.insertAfterCurrent(music);
                }
                return false;
            }
        });
        menu.add(SongMenuAction.ADD_PLAY_LIST.titleId).setIcon(SongMenuAction.ADD_PLAY_LIST.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Navigator.showFragment(getActivity(), PlayListSelectFragment.class, PlayListSelectFragment.createArguments(music));
                return false;
            }
        });
        menu.add(SongMenuAction.SHARE.titleId).setIcon(SongMenuAction.SHARE.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ShareUtils.shareText(getActivity(), getString(R.string.app_share_content, "https://share.example/app"));
                return false;
            }
        });
        menu.add(SongMenuAction.DELETE.titleId).setIcon(SongMenuAction.DELETE.iconId).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // No dialog is built when DialogManager reports the activity context is no longer
                // alive.
                if (!DialogManager.isContextAlive(getActivity())) {
                    return false;
                }
                new AlertDialog.Builder(getActivity()).setTitle(R.string.play_music_delete_title).setMessage(R.string.play_music_delete_content).setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton(R.string.common_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteMusic(music);
                    }
                }).show();
                return false;
            }
        });
        popup.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService != null) {
            List<Music> data = this.adapter.getData();
            // An empty list posts no event and starts nothing.
            if (data.size() <= 0) {
                return;
            }
            // The refresh event is posted before the queue is replaced. Tapping row 3 of 10 queues
            // all 10 songs and starts at index 3.
            EventBus.getDefault().post(new RefreshEvent());

            playService.setPlayListAt(data, position);
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // The service can connect before the views exist, so the redraw waits until binding is
        // set.
        if (binding != null) {
            updateAdapter(playService.getCurrentMusic());
        }
    }

    @Override
    protected void initViews() {
        adapter = new LikeMusicAdapter(R.layout.like_music_item);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // State before any data arrives: a count of 0 and play-all disabled.
        binding.countText.setText(getString(R.string.play_list_play_all, 0));
        binding.playAllIcon.setEnabled(false);
        binding.playAllIcon.setOnClickListener(this);
        binding.managerIcon.setOnClickListener(this);

        binding.emptyLayout.setOnClickListener(this);
        binding.scanIcon.setOnClickListener(this);

        // First load at view creation; later reloads come from onEvent, onStart and visibility
        // changes.
        bindPlayService();
    }

    @Override
    public void onPlayingChanged() {
        if (playService != null) {
            updateAdapter(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayListChanged() {
        if (playService != null) {
            updateAdapter(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayListUpdated() {
        // Redraws the rows only; the play-all icon is left as it is.
        adapter.notifyDataSetChanged();
    }

    // Refreshes right away when visible, otherwise defers until the fragment is shown again
    @Subscribe
    public void onEvent(DbChangedSubscriber event) {
        if (getUserVisibleHint()) {
            bindPlayService();
        } else {
            needsRefresh = true;
        }
    }

    private void updateAdapter(Music music) {
        // With no current song, the list and icon stay as they are.
        if (playService == null || music == null) {
            return;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The icon state follows the global play state through updatePlayAllState.
        updatePlayAllState(FloatWindowManager.getInstance().isPlaying());
    }

    protected abstract String getPlayListName();

    private void updatePlayAllState(boolean isPlaying) {
        // The icon shows selected only while this list is the playing one and music is playing.
        // When another list is playing, it stays unselected whatever the play state.
        if (TextUtils.equals(getPlayListName(), AppPreferences.getPlayingListId())) {
            binding.playAllIcon.setSelected(isPlaying);
        } else {
            binding.playAllIcon.setSelected(false);
        }
    }
}
