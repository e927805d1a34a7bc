package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import com.bumptech.glide.c.d.a.g_2;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.databinding.BannerItemBinding;

/**
 * Reuses the banner layout but binds only the cover image; tvTitle is never set here.
 */
public class ChatItemHolder extends BaseQuickHolder<OnlineSecondType, BannerItemBinding>{

    public ChatItemHolder(BannerItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindData(OnlineSecondType data) {
        super.bindData(data);
        ImageLoader.with(context).b(data.getImg()).b(new com.bumptech.glide.f.g_2().a(new g_2())).a(binding.ivCover);
    }

    /**
     * Empty; this holder keeps nothing that needs freeing.
     */
    public void release() {
    }

}
