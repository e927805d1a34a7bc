/*
 * Renders one VideoQuality row: a title, a description, and a checkbox that is checked when the
 * row equals the adapter's selected quality. setAdapter captures the owning LikeQualityAdapter and
 * setData reads from it, so the adapter must be attached before data is bound. STANDARD gets a
 * coloured recommendation suffix, and dark-background mode switches to light text and a white
 * checkbox.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings.holder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.android.business.video.VideoQuality;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderStreamQualityBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.settings.adapter.LikeQualityAdapter;

public class LikeQualityViewHolder extends BaseQuickHolder<VideoQuality, HolderStreamQualityBinding> {
    /**
     * Assigned in setAdapter and null before that, so setData depends on setAdapter having run
     * first.
     */
    private LikeQualityAdapter qualityAdapter;
    private boolean darkBackground;


    public LikeQualityViewHolder(HolderStreamQualityBinding binding,boolean darkBackground) {
        super(binding);
        this.darkBackground = darkBackground;
    }

    @Override
    public void setData(VideoQuality data) {
        super.setData(data);
        // Sets 16dp of padding on all four sides, converted to pixels for the current screen
        // density.
        int padding = ScreenUtils.dpToPx(16.0F);
        this.binding.getRoot().setPadding(padding, padding, padding, padding);
        // Identity comparison with the value currently stored in the adapter.
        binding.cbSmooth.setChecked(qualityAdapter.getSelectedQuality() == data);
        binding.des.setVisibility(View.VISIBLE);
        binding.des.setText(data.des);
        if (data == VideoQuality.STANDARD) {
            // 标准画质标题后追加“推荐”并着色
            String recommendStr = " *" + context.getResources().getString(R.string.common_recommend);
            String totalStr = context.getResources().getString(data.title) + recommendStr;
            SpannableString style = new SpannableString(totalStr);
            // indexOf finds where the suffix starts. For example, a 7-character title gives a
            // start of 7, and the colour span then covers " *" plus the recommendation text up to
            // the end of the string.
            int recommentStart = totalStr.indexOf(recommendStr);
            style.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)),
                    recommentStart, recommentStart + recommendStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvTitle.setText(style);
        } else {
            binding.tvTitle.setText(data.title);
        }

        // Only the dark case sets colours. Light rows keep the colours defined in the layout, and
        // since the flag is fixed per adapter, recycled holders never mix the two styles.
        if (darkBackground) {
            binding.tvTitle.setTextColor(Color.WHITE);
            binding.des.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.white_50p_color));
            binding.cbSmooth.setButtonDrawable(AppUtils.getAppContext().getResources().getDrawable(R.drawable.white_checkbox_selector));
        }
    }

    /**
     * Keeps a typed reference to the adapter before delegating, so that setData can query the
     * current selection.
     */
    @Override
    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        qualityAdapter = (LikeQualityAdapter) adapter;
        return super.setAdapter(adapter);
    }
}
