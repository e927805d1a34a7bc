/*
 * Lists the play queue's Music items and marks the row whose data index equals the stored selected
 * position, passing the playing flag to that row's holder. setPlaybackState only stores the
 * values, so the caller must notify the adapter to redraw.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayingBottomBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;

public class PlayingBottomAdapter extends BaseQuickAdapter<Music, PlayingBottomHolder> {
    private int selectedPosition;
    private boolean isPlaying;

    public PlayingBottomAdapter() {
        // Starts with no data; items arrive later through replaceData.
        super(null);
    }

    @Override
    protected PlayingBottomHolder onCreateDefViewHolder(ViewGroup parent,
                                                        int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        HolderPlayingBottomBinding binding = HolderPlayingBottomBinding.inflate(inflater,
                parent, false);
        return new PlayingBottomHolder(binding);
    }

    @Override
    protected void convert(PlayingBottomHolder holder, Music item) {
        holder.setData(item);
        // Header rows are subtracted so the comparison uses the data index: with one header,
        // adapter position 3 is item 2.
        holder.setPlayingState(holder.getAdapterPosition() - getHeaderLayoutCount() == selectedPosition, isPlaying);
    }

    public void setPlaybackState(int selectedPosition, boolean isPlaying) {
        this.selectedPosition = selectedPosition;
        this.isPlaying = isPlaying;
    }
}
