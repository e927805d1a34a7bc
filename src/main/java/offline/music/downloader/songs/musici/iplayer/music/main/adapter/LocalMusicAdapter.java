/*
 * Binds Music rows: cover image, artist, title, a download-state icon and a favorite icon, plus
 * click hooks on the like, favorite and menu views that report through the base adapter's
 * child-click listener. The download icon shows only when AppPreferences.isDownloadShielded() is
 * true and the song is neither LOCAL_MP3 nor LOCAL_MP4. The caller sets two flags, and they take
 * effect on the next bind: hideFavorite hides the favorite icon, and forceActive lets the
 * playing-row highlight skip the play-list id check.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class LocalMusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    /**
     * When true, binding hides the favorite icon. When false, binding leaves its visibility as it
     * is.
     */
    private boolean hideFavorite = false;
    /**
     * When true, a row is highlighted by primary key alone, whatever list it came from.
     */
    private boolean forceActive;

    public LocalMusicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, Music item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageLoader.with(ivCover)
                .load(CoverUtils.getCoverImage(item))
                .apply(ImageOptions.placeholderSmall)
                .into(ivCover);
        View ivLike = helper.getView(R.id.iv_like);
        if (AppPreferences.isDownloadShielded()) {
            if (item.getMusicType() == MusicType.LOCAL_MP3 || item.getMusicType() == MusicType.LOCAL_MP4) {
                ivLike.setVisibility(View.GONE);
            } else {
                boolean downloaded = item.isDownloaded();
                ivLike.setVisibility(View.VISIBLE);
                // The selected state mirrors isDownloaded, so the icon's drawable can show
                // downloaded and not-downloaded apart.
                ivLike.setSelected(downloaded);
            }
        } else {
            ivLike.setVisibility(View.GONE);
        }
        View ivFavorite = helper.getView(R.id.iv_favorite);
        // The icon is selected when DaoManager.containsMusic finds the song.
        ivFavorite.setSelected(DaoManager.getInstance().containsMusic(item));
        if (hideFavorite) {
            ivFavorite.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_author, item.getArtist())
                .setText(R.id.tv_name, item.getShowTitle())
                .addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.iv_favorite)
                .addOnClickListener(R.id.iv_menu);
        // Highlight the song that is currently playing
        boolean match = forceActive ||
                TextUtils.equals(item.getPlayingListId(), AppPreferences.getPlayingListId());
        // The row is activated only when the stored primary key matches and either forceActive is
        // set or the play-list ids match. For example, the same song in two lists is highlighted
        // only in the playing list, unless forceActive is true.
        boolean activated = match && TextUtils
                .equals(AppPreferences.getMusicPrimaryKey(), item.getPrimarykey());
        helper.itemView.setActivated(activated);
    }

    public void setForceActive(boolean forceActive) {
        this.forceActive = forceActive;
    }

    public void setHideFavorite(boolean hide) {
        this.hideFavorite = hide;
    }
}
