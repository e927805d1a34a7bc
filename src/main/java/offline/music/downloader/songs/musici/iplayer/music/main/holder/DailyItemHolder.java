/*
 * Binds one track row in the daily list. The holder receives the whole track list and picks the
 * entry at its own adapter position. It then fills the cover, title, artist, downloaded and
 * favorite states, and marks the row when it is the track now playing.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.DailyItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class DailyItemHolder extends BaseQuickHolder<List<Music>, DailyItemBinding> {

    public DailyItemHolder(DailyItemBinding binding) {
        super(binding);
    }

    @Override
    public void setData(List<Music> data, List<Object> payloads) {
        super.setData(data, payloads);
    }

    @Override
    public void setData(List<Music> data) {
        super.setData(data);
        int adapterPosition = getAdapterPosition();

        // Precondition: the list must hold an entry at this holder's adapter position, or get
        // throws.
        Music music = data.get(adapterPosition);
        //封面
        ImageLoader.with(binding.getRoot().getContext())
                .load(music.getCoverPath())
                .apply(ImageOptions.placeholderSmall)
                .into(binding.coverImage);

        // The like button is visible only while downloads are shielded, and it is selected when
        // the track has been downloaded.
        binding.likeButton.setVisibility(AppPreferences.isDownloadShielded() ? View.VISIBLE : View.GONE);
        binding.likeButton.setSelected(music.isDownloaded());

        //标题
        binding.titleText.setText(music.getShowTitle());
        //收藏
        binding.favoriteButton.setSelected(DaoManager.getInstance().containsMusic(music));
        //歌手
        binding.artistText.setText(music.getArtistName());

        addOnClickListener(binding.likeButton.getId());
        addOnClickListener(binding.menuButton.getId());
        addOnClickListener(binding.favoriteButton.getId());

        // The row is activated only when both the stored playing list id and the stored primary
        // key match this track, so the same song in another list is not highlighted.
        boolean activated = TextUtils.equals(music.getPlayingListId(), AppPreferences.getPlayingListId())
                && TextUtils.equals(AppPreferences.getMusicPrimaryKey(), music.getPrimarykey());
        itemView.setActivated(activated);


    }


}
