package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.widget.ImageView;

import com.bumptech.glide.c.d.c.c_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.android.business.rx.SimpleSubscriber;

import i.f_2;
import i.l;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;

public class SoundCloudSearchPlayListAdapter extends BaseQuickAdapter<IPlayList, BaseViewHolder> {
    public SoundCloudSearchPlayListAdapter(int layoutResId, List<IPlayList> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IPlayList item) {
        bindPlayList(helper, item);
    }

    /**
     * Binds a playlist row. Items must be IOnlinePlayList, because the favourite check casts to
     * it.
     */
    protected void bindPlayList(BaseViewHolder holder, IPlayList item) {
        ImageView iv_cover = ((ImageView) holder.getView(R.id.search_playlist_result_cover));
        ImageView fav = (ImageView) holder.getView(R.id.search_playlist_result_item_favorite);

        ImageLoader.a(iv_cover)
                .b(item.getDisPlayCover())
                .b(ImageOptions.placeholderSmall)
                .b(new c_2().c())
                .a(iv_cover);

        // count the playlist's songs off the main thread, then show it on the main thread
        f_2.a(new f_2.a_2<Integer>() {

            @Override
            public void call(l<? super Integer> subscriber) {
                subscriber.a(item.getMusicCount());
                subscriber.F_();
            }
        }).b(i.h.a_2.c())
                .a(i.a.b.a_2.a())
                .a(new SimpleSubscriber<Integer>() {
                    @Override
                    public void a(Integer count) {
                        super.a(count);
                        // A null count is shown as 0.
                        holder.setText(R.id.search_playlist_result_item_content,
                                mContext.getString(R.string.play_list_count, count == null ? 0 : count));
                    }
                });


        // Favourite state is read from DaoManager on every bind.
        fav.setSelected(DaoManager.getInstance().containsOnlinePlayList(((IOnlinePlayList) item)));
        holder.setText(R.id.search_playlist_result_item_title, item.getDisPlayName());
        holder.addOnClickListener(R.id.search_playlist_result_item_favorite);
    }
}
