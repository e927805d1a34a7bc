/*
 * Binds playlist search results to rows with a cross-faded cover, a title and a favourite marker.
 * The content line is hidden on every bind, and favourite taps reach the adapter's child-click
 * listener. Favourite state is read from DaoManager on each bind.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class YouTubeSearchPlayListAdapter extends BaseQuickAdapter<IPlayList, BaseViewHolder> {
    public YouTubeSearchPlayListAdapter(int layoutResId, List<IPlayList> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IPlayList item) {
        bindPlayList(helper, item);
    }

    protected void bindPlayList(BaseViewHolder holder, IPlayList item) {
        ImageView iv_cover = ((ImageView) holder.getView(R.id.search_playlist_result_cover));
        ImageLoader.with(iv_cover)
                .load(item.getDisPlayCover())
                .apply(ImageOptions.placeholderSmall)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(iv_cover);
        holder.setText(R.id.search_playlist_result_item_title, item.getDisPlayName());
        // Hidden each time, so the layout's content line never shows for these rows, even after
        // recycling.
        holder.getView(R.id.search_playlist_result_item_content).setVisibility(View.GONE);
        holder.addOnClickListener(R.id.search_playlist_result_item_favorite);
        // Items must also implement IOnlinePlayList for the DAO favourite lookup, or the cast
        // throws ClassCastException.
        holder.getView(R.id.search_playlist_result_item_favorite)
                .setSelected(DaoManager.getInstance().containsOnlinePlayList(((IOnlinePlayList) item)));
    }
}
