/*
 * Lists VideoQuality options, one HolderStreamQualityBinding row per StreamQualityHolder, and
 * keeps the chosen quality apart from the list so a dialog can change and read it.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.business.video.VideoQuality;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderStreamQualityBinding;
import offline.music.downloader.songs.musici.iplayer.music.like.holder.StreamQualityHolder;

public class StreamQualityAdapter extends BaseQuickAdapter<VideoQuality, BaseViewHolder> {

    /**
     * The chosen option, stored as a value rather than a position, so it stays meaningful if the
     * list changes; it starts as STANDARD.
     */
    private VideoQuality quality = VideoQuality.STANDARD;

    public StreamQualityAdapter(List<VideoQuality> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoQuality item) {
        bindQuality((StreamQualityHolder) holder, item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    protected StreamQualityHolder createHolder(ViewGroup parent, int viewType) {
        HolderStreamQualityBinding binding = HolderStreamQualityBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new StreamQualityHolder(binding);
    }

    protected void bindQuality(StreamQualityHolder holder, VideoQuality quality) {
        // Each row receives only its own quality.
        holder.setData(quality);
    }

    public void setQuality(VideoQuality quality) {
        // Changing the choice does not redraw rows, so callers call notifyDataSetChanged
        // afterwards, as the dialog does.
        this.quality = quality;
    }

    public VideoQuality getQuality() {
        return quality;
    }
}
