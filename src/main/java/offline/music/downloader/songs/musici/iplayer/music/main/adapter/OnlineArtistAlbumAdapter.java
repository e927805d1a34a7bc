/*
 * Binds OnlineArtistAlbum rows with a cross-faded cover, a title, a "count / publish time" line
 * and a menu icon. The icon's selected state shows whether DaoManager already holds the album as
 * an online play list. A tap on the menu icon is forwarded to the adapter's child-click listener,
 * if one is set.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtistAlbum;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class OnlineArtistAlbumAdapter extends BaseQuickAdapter<OnlineArtistAlbum, BaseViewHolder> {

    public OnlineArtistAlbumAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineArtistAlbum item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, OnlineArtistAlbum item) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivMenu = holder.getView(R.id.iv_menu);
        ImageLoader.with(ivCover)
                .load(item.getDisPlayCover())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(ivCover);
        ivMenu.setSelected(DaoManager.getInstance().containsOnlinePlayList(item));
        holder.setText(R.id.tv_title, item.getDisPlayName());
        // The count string from play_list_count is followed by " / " and the album's publish time.
        String header = mContext.getString(R.string.play_list_count, item.getMusicCount())
                + " / " + item.getPubDateTime();
        holder.setText(R.id.tv_content, header);
        // A new listener replaces the old one at every bind. The position is read at click time
        // through getAdapterPosition, so it follows moves made after binding.
        holder.getView(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemChildClickListener listener = getOnItemChildClickListener();
                if (listener != null) {
                    listener.onItemChildClick(OnlineArtistAlbumAdapter.this,
                            v, holder.getAdapterPosition());
                }
            }
        });
    }

}
