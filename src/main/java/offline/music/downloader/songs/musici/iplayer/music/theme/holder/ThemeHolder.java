/*
 * Binds one theme row. It loads the theme's background into the cover image and shows a default
 * flag and a selected flag. Selection is found by comparing the item URL with the stored current
 * theme URL, so rows must be rebound after that value changes.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ThemeHolderBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.theme.ThemeBackgrounds;

public class ThemeHolder extends BaseQuickHolder<ThemeItem, ThemeHolderBinding> {
    public ThemeHolder(ThemeHolderBinding binding) {
        super(binding);
    }

    @Override
    public void setData(ThemeItem item) {
        super.setData(item);
        Object customUrl = ThemeBackgrounds.createBackground(item.getUrl());
        // Bitmap backgrounds are not disk-cached; other models use AUTOMATIC caching.
        boolean isBitmap = customUrl instanceof Bitmap;
        ImageLoader.with(binding.coverImage)
                .load(customUrl)
                .diskCacheStrategy(isBitmap ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .into(binding.coverImage);
        String currentUrl = AppPreferences.getCurrentThemeUrl();
        // Calls equals on the item URL itself, so a row needs a non-null URL. The default flag
        // comes from a match against the fixed URL string on the next line.
        boolean hasSelected = item.getUrl().equals(currentUrl);
        boolean isDefault = TextUtils.equals(item.getUrl(), "#2a5f8d,#1f2647");
        binding.defaultFlag.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        binding.selectFlag.setVisibility(hasSelected ? View.VISIBLE : View.GONE);
        // Marking the row view as selected lets selector drawables reflect the current theme.
        itemView.setSelected(hasSelected);
    }
}
