/*
 * Lists VideoQuality options and builds a LikeQualityViewHolder for each row from a data-binding
 * layout. Each holder reads this adapter's selectedQuality to decide whether its checkbox is
 * checked. The darkBackground flag is fixed at construction and passed into every holder, where it
 * switches the colours.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.business.video.VideoQuality;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderStreamQualityBinding;
import offline.music.downloader.songs.musici.iplayer.music.settings.holder.LikeQualityViewHolder;

public class LikeQualityAdapter extends BaseQuickAdapter<VideoQuality, BaseViewHolder> {

    /**
     * Defaults to STANDARD until setSelectedQuality is called.
     */
    private VideoQuality selectedQuality = VideoQuality.STANDARD;
    private boolean darkBackground;

    @Override
    protected void convert(BaseViewHolder helper, VideoQuality item) {
        bindItem((LikeQualityViewHolder) helper, item);
    }

    /**
     * Overridden so that the base adapter creates the typed holder. The cast in convert depends on
     * every holder coming from here.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createQualityViewHolder(parent,viewType);
    }

    public LikeQualityAdapter(List<VideoQuality> data, boolean darkBackground) {
        super(data);
        this.darkBackground = darkBackground;
    }

    protected LikeQualityViewHolder createQualityViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LikeQualityViewHolder(HolderStreamQualityBinding.inflate(inflater, parent, false),darkBackground);
    }

    protected void bindItem(LikeQualityViewHolder helper, VideoQuality item) {
        helper.setData(item);
    }

    /**
     * Only stores the value. Rows that are already bound keep their checkbox state until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setSelectedQuality(VideoQuality quality) {
        selectedQuality = quality;
    }

    public VideoQuality getSelectedQuality() {
        return selectedQuality;
    }
}
