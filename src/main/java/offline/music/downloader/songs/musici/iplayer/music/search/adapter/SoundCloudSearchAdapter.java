/*
 * Binds Music search results to rows with cover, title, artist name, an optional play count and
 * download and favourite markers. convert hands each row to bindTrack. bindTrack reads the count
 * from the item, the download switch from AppPreferences and the favourite state from DaoManager.
 * It also registers the favourite, like and more buttons for the adapter's child-click listener.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import offline.music.downloader.songs.musici.iplayer.music.util.TextFormatUtils;

public class SoundCloudSearchAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    public SoundCloudSearchAdapter(int layoutResId, List<Music> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        bindTrack(helper, item);
    }



    protected void bindTrack(BaseViewHolder holder, Music item) {
        ImageView iv = ((ImageView) holder.getView(R.id.search_result_item_cover));
        Object url = CoverUtils.getCoverImage(item);
        ImageLoader.with(iv)
                .load(url)
                .apply(ImageOptions.placeholderSmall)
                .into(iv);

        TextView playCount = ((TextView) holder.getView(R.id.search_result_item_play_count));
        holder.setText(R.id.search_result_item_title, item.getShowTitle())
                .setText(R.id.search_result_item_content, item.getArtistName());
        long vCount = item.getViewCount();
        // A view count of zero hides both the count text and its icon. Any other value shows both,
        // with the number formatted by TextFormatUtils. Visibility is set in both branches, so a
        // recycled row never keeps the previous item's state.
        if (vCount == 0) {
            playCount.setVisibility(View.GONE);
            holder.getView(R.id.search_result_item_play_count_img).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.search_result_item_play_count_img).setVisibility(View.VISIBLE);
            playCount.setVisibility(View.VISIBLE);
            holder.setText(R.id.search_result_item_play_count,
                    TextFormatUtils.formatCount(mContext, item.getViewCount()));
        }

        // The like button's visibility follows the download switch, but its selected state is set
        // either way from isDownloaded.
        holder.getView(R.id.search_result_item_like).setVisibility(AppPreferences.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        holder.getView(R.id.search_result_item_like).setSelected(item.isDownloaded());
        // Favourite state is a fresh DAO lookup on each bind.
        holder.getView(R.id.search_result_item_favorite).setSelected(DaoManager.getInstance().containsMusic(item));
        holder.addOnClickListener(R.id.search_result_item_favorite);
        holder.addOnClickListener(R.id.search_result_item_like);
        holder.addOnClickListener(R.id.search_result_item_more);
    }
}
