/*
 * Binds one VideoQuality option in a list of stream qualities. The STANDARD entry gets a colored
 * recommendation suffix. Each row's checkbox is ticked when it equals the quality held by the
 * owning StreamQualityAdapter, which setAdapter stores for setData to read.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.holder;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.android.business.video.VideoQuality;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderStreamQualityBinding;
import offline.music.downloader.songs.musici.iplayer.music.like.adapter.StreamQualityAdapter;

public class StreamQualityHolder extends BaseQuickHolder<VideoQuality, HolderStreamQualityBinding> {

    private StreamQualityAdapter adapter;

    public StreamQualityHolder(HolderStreamQualityBinding binding) {
        super(binding);
    }

    @Override
    public void setData(VideoQuality data) {
        super.setData(data);
        if (data == VideoQuality.STANDARD) {
            // The suffix is " *" plus the recommend string, and the span covers only that suffix;
            // e.g. a 4-char title and a 3-char recommend text give a span from 4 to 9.
            String text = " *" + context.getResources().getString(R.string.common_recommend);
            String title = context.getResources().getString(data.title) + text;
            SpannableString spannable = new SpannableString(title);

            int index = title.indexOf(text);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    index, index + text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.tvTitle.setText(spannable);
        } else {
            binding.tvTitle.setText(data.title);
        }
        binding.cbSmooth.setChecked(adapter.getQuality() == data);
    }

    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        // Must run before setData, which reads adapter without a null check. The cast fails for
        // any adapter that is not a StreamQualityAdapter.
        this.adapter = (StreamQualityAdapter) adapter;
        return super.setAdapter(adapter);
    }
}
