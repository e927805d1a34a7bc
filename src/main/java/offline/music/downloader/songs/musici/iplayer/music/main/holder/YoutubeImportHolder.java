/*
 * A static library row for the YouTube import entry: it forces its root view visible and registers
 * the import view for child clicks once, at construction, and overrides no binding method.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.LibraryYoutubeImportBinding;

public class YoutubeImportHolder extends BaseQuickHolder<MultiItemEntity, LibraryYoutubeImportBinding> {
    public YoutubeImportHolder(LibraryYoutubeImportBinding binding) {
        super(binding);
        this.binding.getRoot().setVisibility(View.VISIBLE);
        addOnClickListener(this.binding.libraryYoutubeImport.getId());
    }
}
