/*
 * A row view for one queued Music item. It shows the title, sends taps on the remove button to the
 * adapter's child click listener, and switches the title's selected state and a playing animation
 * for the current row.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayingBottomBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public class PlayingBottomHolder extends BaseQuickHolder<Music, HolderPlayingBottomBinding> {

    public PlayingBottomHolder(HolderPlayingBottomBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Music track) {
        super.setData(track);
        binding.tvTitle.setText(track.getShowTitle());
        // Registering the id sends taps on the remove icon to the adapter's
        // OnItemChildClickListener instead of the item click.
        addOnClickListener(binding.ivRemove.getId());
    }

    public void setPlayingState(boolean isCurrent, boolean isPlaying) {
        binding.tvTitle.setSelected(isCurrent);
        if (isCurrent) {
            // Each bind sets a new animation, and it runs only while playing, so a paused current
            // track shows a still frame.
            AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.anim_playing);
            binding.ivAnim.setImageDrawable(animationDrawable);
            if (isPlaying) {
                animationDrawable.start();
            }
            binding.ivAnim.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            binding.ivAnim.setVisibility(View.INVISIBLE);
        }
    }
}
