/*
 * Binds Music search results to rows with cover, title, artist name and download and favourite
 * markers. Taps on favourite, like and more go to the adapter's child-click listener. convert
 * forwards to bindSong, which reads the download switch from AppPreferences and favourite state
 * from DaoManager on every bind.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class YoutubeSearchAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    public YoutubeSearchAdapter(int layoutResId, List<Music> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        bindSong(helper, item);
    }


    protected void bindSong(BaseViewHolder holder, Music item) {

        ImageView iv = ((ImageView) holder.getView(R.id.search_result_item_cover));
        // When the row layout has no cover view, the whole bind is skipped. That row then gets no
        // text, no marker states and no click registration.
        if (iv != null) {
            Object url = CoverUtils.getCoverImage(item);
            ImageLoader.with(iv)
                    .load(url)
                    .apply(ImageOptions.placeholderSmall)
                    .into(iv);


            // Visibility follows the download switch, while the selected state on the next line is
            // set either way from isDownloaded.
            holder.getView(R.id.search_result_item_like).setVisibility(AppPreferences.isDownloadEnabled() ? View.VISIBLE : View.GONE);
            holder.getView(R.id.search_result_item_like).setSelected(item.isDownloaded());

            holder.getView(R.id.search_result_item_favorite).setSelected(DaoManager.getInstance().containsMusic(item));
            holder.setText(R.id.search_result_item_title, item.getShowTitle());
            holder.setVisible(R.id.search_result_item_content, true)
                    .setText(R.id.search_result_item_content,item.getArtistName());

            holder.addOnClickListener(R.id.search_result_item_favorite);
            holder.addOnClickListener(R.id.search_result_item_like);
            holder.addOnClickListener(R.id.search_result_item_more);
        }
    }

}
