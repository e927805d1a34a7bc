/*
 * Binds one playlist preview row inside the recommendation block. The cover comes from the parent
 * adapter's tag list at this row's position, the title from the PlayListData, and the first three
 * song titles from an OnlinePlayListLoader2 load. The loader is created once per holder and
 * pointed at new data on later binds. Songs load on a new thread, and the results are applied on
 * the main thread.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import rx.schedulers.Schedulers;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.databinding.RecommendationItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.loader.OnlinePlayListLoader2;
import offline.music.downloader.songs.musici.iplayer.music.observer.RefreshEventSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.RecommendationItemAdapter;
import rx.android.schedulers.AndroidSchedulers;

public class RecommendationItemHolder extends BaseOnlinePlayHolder<PlayListData, RecommendationItemBinding> {

    /**
     * Reused across binds; setData swaps its playlist instead of building a new loader.
     */
    private OnlinePlayListLoader2 songsLoader;
    public RecommendationItemHolder(RecommendationItemBinding binding) {
        super(binding);
        // This row type hides the play/pause control and leaves it without a listener.
        this.binding.playlistPlayPause.setVisibility(View.GONE);
        this.binding.playlistPlayPause.setOnClickListener(null);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // The cast requires that this holder is used only with a RecommendationItemAdapter, whose
        // tag list setData reads.
        this.itemAdapter = (RecommendationItemAdapter)adapter;
        return super.setAdapter(adapter);
    }

    private RecommendationItemAdapter itemAdapter;
    @Override
    public void setData(PlayListData t, List<Object> payloads) {
        super.setData(t, payloads);
        // A non-empty payload skips the full rebind, so the cover, title and song previews are
        // neither reloaded nor reset.
        if (payloads.isEmpty()) {
            setData(t);
        }else {
            if(songsLoader != null) {
                Object current = this.data;
            }
        }
    }

    @Override
    public void setData(PlayListData data) {
        super.setData(data);
        // getAdapterPosition must be a valid index into getSelectedTags; for example, row 1 loads
        // the second image string collected by the parent holder.
        ImageLoader.with(binding.getRoot()).load((String) itemAdapter.getSelectedTags()
                .get(getAdapterPosition()))
                .apply(ImageOptions.placeholderLight).into(binding.ivCover);

        binding.tvTitle.setText(data.getTitle());

        if(songsLoader == null){
            songsLoader = new OnlinePlayListLoader2(data);
        }else{
            songsLoader.setData(data);
        }
        songsLoader.loadMusic().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new RefreshEventSubscriber<List<Music>>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<Music> list) {
                super.onNext(list);
                // Index 0 also writes the first song's cover path into the PlayListData as its
                // display cover. Indexes 1 and 2 fill the second and third lines, and index 3
                // returns, so at most three songs are read. With fewer songs, the remaining lines
                // keep their earlier text.
                if(list != null && list.size() > 0){
                    for(int i = 0; i < list.size(); i ++){
                        if(i == 0) {
                            Music music = list.get(i);
                            RecommendationItemHolder.this.data.setDisPlayCover(music.getCoverPath());
                            RecommendationItemHolder.this.binding.previewFirst.setText(String.format("1.%1$s", new Object[]{music.getShowTitle()}));
                        }else if(i == 1){
                            Music music = list.get(i);
                            RecommendationItemHolder.this.binding.previewSecond.setText(String.format("2.%1$s", new Object[]{music.getShowTitle()}));
                        }else if(i == 2){
                            Music music = list.get(i);
                            RecommendationItemHolder.this.binding.previewThird.setText(String.format("3.%1$s", new Object[]{music.getShowTitle()}));
                        }else{
                            return;
                        }
                    }
                }
            }
        });
    }
}
