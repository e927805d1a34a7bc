/*
 * Binds a Music item to a row built from the layout id passed to the constructor: cover image,
 * video and downloaded badges, artist, title and formatted file size, plus a click hook on the
 * menu icon. A row is marked activated when its track is the one stored as playing and it belongs
 * to the playing list stored in AppPreferences.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.adapter;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class LikeMusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    public LikeMusicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        bindMusic(helper, item);
    }

    protected void bindMusic(BaseViewHolder helper, Music music) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        // getCoverImage returns a plain Object, so the loader decides how to read it, and the
        // small placeholder shows while it loads.
        Object cover = CoverUtils.getCoverImage(music);
        ImageLoader.with(ivCover).load(cover)
                .apply(ImageOptions.placeholderSmall)
                .into(ivCover);

        View ivVideo = helper.getView(R.id.iv_video);
        View downloadComplete = helper.getView(R.id.iv_download_complete);
        // GONE rather than INVISIBLE means a missing badge takes no space, and both badges are set
        // on every bind because rows are recycled.
        ivVideo.setVisibility(music.isVideo() ? View.VISIBLE : View.GONE);
        downloadComplete.setVisibility(music.isDownloaded() ? View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_author, music.getArtist())
                .setText(R.id.tv_name, music.getShowTitle())
                .setText(R.id.tv_file_size, Formatter.formatFileSize(mContext, music.getFileSize()))
                .addOnClickListener(R.id.iv_menu);
        // Both ids must match, so the same track in another playing list is not highlighted, and
        // TextUtils.equals counts two nulls as equal.
        boolean activated =
                TextUtils.equals(music.getPlayingListId(), AppPreferences.getPlayingListId())
                        && TextUtils.equals(AppPreferences.getMusicPrimaryKey(), music.getPrimarykey());
        helper.itemView.setActivated(activated);
    }
}
