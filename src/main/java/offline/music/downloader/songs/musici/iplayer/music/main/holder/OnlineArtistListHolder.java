/*
 * Binds one entry of a sectioned artist list. A section is either a header with text only or an
 * artist with a cover and name. Each bind resets text size, color and cover visibility, so a
 * recycled view never keeps the other kind's styling.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.ArtistSection;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistListBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;

public class OnlineArtistListHolder extends BaseQuickHolder<ArtistSection, OnlineArtistListBinding> {
    public OnlineArtistListHolder(OnlineArtistListBinding binding) {
        super(binding);
        // Adds 24dp on both horizontal sides while keeping the layout's own top and bottom
        // padding.
        itemView.setPadding(ScreenUtils.dpToPx(24), itemView.getPaddingTop(), ScreenUtils.dpToPx(24), itemView.getPaddingBottom());
    }

    @Override
    public void setData(ArtistSection data) {
        super.setData(data);

        // Headers use 18sp in a translucent white and hide the cover. Artist rows switch back to
        // 14sp opaque white and show the cover. Both branches must set every style attribute,
        // because the same view can be reused for either kind.
        if (data.isHeader) {
            binding.titleText.setText(data.header);
            binding.coverImage.setVisibility(View.GONE);

            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.white_56p_color));
        } else {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            binding.titleText.setTextColor(0xFFFFFFFF);
            binding.coverImage.setVisibility(View.VISIBLE);
            // For non-header sections, the field t holds the artist, which supplies both the name
            // and the cover URL.
            binding.titleText.setText(this.data.t.getName());
            ImageLoader.with(binding.getRoot())
                    .load(this.data.t.getCoverUrl())
                    .apply(ImageOptions.defaultGrayOptions)
                    .into(binding.coverImage);
        }
    }
}
