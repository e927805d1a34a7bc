/*
 * Online version of the play-list screen built on BasePlayListFragment. It supplies
 * OnlinePlayListWrapper as the data source and LocalMusicAdapter for the rows. It also customises
 * the empty-state header, the favourite star, the cover image and each song's popup menu. The
 * star's selected state comes from DaoManager.containsOnlinePlayList, and tapping it calls the
 * wrapper's onPlayListReady, asking for confirmation first when the list is already a favourite.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ShareUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.TextFormatUtils;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.OnlinePlayListWrapper;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListDataSource;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.LocalMusicAdapter;

public class OnlinePlayListFragment extends BasePlayListFragment<IOnlinePlayList> {
    @Override
    protected PlayListDataSource createPresenter(IOnlinePlayList playList) {
        // onClick casts presenter to OnlinePlayListWrapper, so it depends on this method returning
        // that type.
        return new OnlinePlayListWrapper(playList);
    }

    @Override
    protected BaseQuickAdapter<Music, BaseViewHolder> createAdapter(IOnlinePlayList playList) {
        return new LocalMusicAdapter(R.layout.local_music_item);
    }

    @Override
    protected void setupHeader() {
        super.setupHeader();
        // The replacement substring inside the empty message is drawn at 14dp in the primary
        // colour.
        String text = getString(R.string.play_list_online_empty);
        String target = getString(R.string.play_list_online_empty_replace);
        CharSequence textRecolor = TextFormatUtils.highlightText(
                text, target, ScreenUtils.dpToPx(14.0F), ContextCompat.getColor(getAppContext(), R.color.colorPrimary), 34);
        binding.tvEmpty.setText(textRecolor);
        // Only this subclass makes the favourite star visible.
        binding.ivFavoritePlaylist.setVisibility(View.VISIBLE);
    }


    @Override
    protected void refreshHeader() {
        super.refreshHeader();
        // The star's state is read from the database on each refresh and skipped while no play
        // list is set.
        if (playList != null) {
            binding.ivFavoritePlaylist.setSelected(DaoManager.getInstance().containsOnlinePlayList(playList));
        }
    }

    @Override
    protected void updateToolbarScrollFlags(boolean enabled) {
        super.updateToolbarScrollFlags(enabled);
        // When enabled, the empty image and text are shown; a network type of 0 picks the
        // no-network image, and any other value picks the no-songs image.
        if (enabled) {
            if (NetworkUtils.getNetworkType(getAppContext()) == 0) {
                binding.ivEmpty.setImageResource(R.drawable.ic_no_network);
            } else {
                binding.ivEmpty.setImageResource(R.drawable.ic_no_songs);
            }
            binding.ivEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.ivEmpty.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object getCoverImage() {
        // The fixed custom-mix artwork is used only when the list is LOCAL and its online address
        // equals LOCAL_CUSTOM_SERVICE_ID; every other list gets the base cover.
        if (playList.getOnlinePlayListType() == OnlinePlayListType.LOCAL &&
                TextUtils.equals(playList.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
            return R.mipmap.img_custom_mix;
        }
        return super.getCoverImage();
    }

    @Override
    protected void showItemMenu(View view, final Music music) {
        // "Play next" is added only when MusicHelper.canPlayMusic accepts the song, while "Add to
        // play list" and "Share" are always added. Each listener returns false.
        final PopupMenu menu = PopupMenuHelper.createPopupMenu(getActivity(), view);
        Menu menuList = menu.getMenu();
        if (MusicHelper.canPlayMusic(music)) {
            menuList.add(SongMenuAction.PLAY_NEXT.titleId).setIcon(SongMenuAction.PLAY_NEXT.iconId).
                    setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            playService.insertAfterCurrent(music);
                            return false;
                        }
                    });
        }
        menuList.add(SongMenuAction.ADD_PLAY_LIST.titleId).setIcon(SongMenuAction.ADD_PLAY_LIST.iconId).
                setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        openPlayListSelect(music);
                        return false;
                    }
                });
        menuList.add(SongMenuAction.SHARE.titleId).setIcon(SongMenuAction.SHARE.iconId).
                setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Shares the app's share text, not the song itself.
                        ShareUtils.shareText(getActivity(),
                                getString(R.string.app_share_content, "https://app-share.example/download"));
                        return false;
                    }
                });

        menu.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_empty:
            case R.id.tv_empty:
                // Retry loading the play list
                presenter.release();
                loadData(true);
                break;
            case R.id.iv_favorite_playlist:
                // Removing a favourite needs confirmation in a dialog, while adding one happens at
                // once. Both paths flip the star locally instead of asking DaoManager again.
                if (binding.ivFavoritePlaylist.isSelected()) {
                    // When the activity is no longer alive, no dialog is built and the click is
                    // dropped.
                    if (!DialogManager.isContextAlive(getActivity())) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.play_list_cancel_favorite_tips_title).setMessage(
                            R.string.play_list_cancel_favorite_tips_des).setNegativeButton(R.string.common_cancel, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((OnlinePlayListWrapper) presenter).onPlayListReady(playList);
                            // The star flips only when OK is pressed; Cancel just dismisses the
                            // dialog and leaves the state as it was.
                            binding.ivFavoritePlaylist.setSelected(!binding.ivFavoritePlaylist.isSelected());
                        }
                    }).show();
                } else {
                    ((OnlinePlayListWrapper) presenter).onPlayListReady(playList);
                    binding.ivFavoritePlaylist.setSelected(!binding.ivFavoritePlaylist.isSelected());
                }
                break;
            default:
                // Every other view id is handled by the base fragment.
                super.onClick(view);
        }
    }
}
