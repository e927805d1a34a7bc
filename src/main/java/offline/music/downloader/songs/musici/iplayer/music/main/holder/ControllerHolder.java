/*
 * Binds the header row of an expandable play-list group. It chooses which header buttons show for
 * the row type and group, writes a title formatted with the entry count, and rotates the arrow to
 * match the expanded state.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.data.ExpandableHeader;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayListControllerBinding;

public class ControllerHolder extends BasePlayListHolder<ExpandableHeader, HolderPlayListControllerBinding> {

    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public ControllerHolder(HolderPlayListControllerBinding binding, int viewType) {
        super(binding, viewType);
    }

    @Override
    public void setData(ExpandableHeader data) {
        super.setData(data);

        List<MultiItemEntity> subItems = data.getSubItems();

        // Any non-zero view type hides all three controls. Type 0 hides the add button but keeps
        // its space for the online group; for other groups it shows the button and routes its taps
        // to the adapter.
        if (viewType != 0) {
            binding.addPlaylistBtn.setVisibility(View.GONE);
            binding.playlistSortBtn.setVisibility(View.GONE);
            binding.ivArrow.setVisibility(View.GONE);
        } else if (data.groupIndex == R.string.play_list_online_title) {
            binding.addPlaylistBtn.setVisibility(View.INVISIBLE);
        } else {
            binding.addPlaylistBtn.setVisibility(View.VISIBLE);
            addOnClickListener(binding.addPlaylistBtn.getId());
        }

        addOnClickListener(binding.playlistSortBtn.getId());
        // groupIndex is a string resource used as a format with a count. The count is the sub-item
        // size minus childCount: 7 sub-items with childCount 2 shows 5, and null sub-items show 0.
        binding.tvPlaylist.setText(context.getString(data.groupIndex,
                subItems == null ? 0 : subItems.size() - data.childCount));

        // The arrow sits at 0 degrees when expanded and -90 when collapsed. The 400 ms animation
        // starts only if the arrow is not already there, so a rebind does not replay it.
        float rotation = binding.ivArrow.getRotation();
        if (data.isExpanded()) {
            if (rotation != 0) {
                binding.ivArrow.animate().rotation(0)
                        .setDuration(400)
                        .setInterpolator(interpolator)
                        .start();
            }
        } else {
            if (rotation != -90) {
                binding.ivArrow.animate().rotation(-90)
                        .setDuration(400)
                        .setInterpolator(interpolator)
                        .start();
            }
        }
    }
}
