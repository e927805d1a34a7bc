/*
 * Binds Music rows for a numbered song list, showing cover, artist, title, a download marker, a
 * favourite marker and a row number. Several states come from outside the item: AppPreferences
 * supplies the download switch and the current track, and DaoManager supplies favourites. Changes
 * to those show only after a row is bound again.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class SearchTopSongsAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    public SearchTopSongsAdapter(int layoutResId, List<Music> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        bindSong(helper, item);
    }

    protected void bindSong(BaseViewHolder holder, Music item) {

        ImageView iv_cover = holder.getView(R.id.iv_cover);
        Object url = CoverUtils.getCoverImage(item);
        ImageLoader.with(iv_cover).load(url).apply(ImageOptions.placeholderSmall).into(iv_cover);


        View like = holder.getView(R.id.iv_like);
        // The download icon shows only when downloads are enabled and the track is not a local MP3
        // or MP4. It is then selected if the track is already downloaded.
        if (AppPreferences.isDownloadEnabled()) {
            if (item.getMusicType() == MusicType.LOCAL_MP3 || item.getMusicType() == MusicType.LOCAL_MP4) {
                like.setVisibility(View.GONE);
            } else {
                boolean download = item.isDownloaded();
                like.setVisibility(View.VISIBLE);
                like.setSelected(download);
            }
        } else {
            like.setVisibility(View.GONE);
        }
        // The favourite icon is selected when the DAO already stores this track, checked again on
        // every bind.
        holder.getView(R.id.iv_favorite).setSelected(DaoManager.getInstance().containsMusic(item));
        // Like, favourite and menu taps go to the adapter's child-click listener rather than the
        // row click.
        holder.setText(R.id.tv_author, item.getArtist())
                .setText(R.id.tv_name, item.getShowTitle())
                .addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.iv_favorite)
                .addOnClickListener(R.id.iv_menu);


        // A row is highlighted only when both its playing-list id and its primary key match the
        // ones saved as now playing. The same track sitting in another list stays unhighlighted.
        boolean playing =
                TextUtils.equals(item.getPlayingListId(), AppPreferences.getPlayingListId()) &&
                        TextUtils.equals(AppPreferences.getMusicPrimaryKey(), item.getPrimarykey());
        holder.itemView.setActivated(playing);

        // Shows the raw adapter position, so the row at position 0 reads "0", not "1".
        holder.setText(R.id.tv_number, "" + (holder.getAdapterPosition()));
    }
}
