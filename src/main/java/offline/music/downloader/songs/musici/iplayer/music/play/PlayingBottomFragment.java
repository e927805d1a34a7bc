/*
 * A bottom sheet dialog that shows and edits the play service's queue. It binds PlayService in
 * onCreate, registers itself as player listener and load callback once connected, and unbinds in
 * onDestroy. Every list change goes through updateList, which replaces the adapter data and then
 * calls updateCurrent. updateCurrent writes the "current of total" caption and sets the
 * highlighted row from the service's current index. Tapping a row plays it, a row's remove button
 * drops it from the queue, the clear button empties the queue, and reaching the end of the list
 * asks the service for more online tracks.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseBottomDialog;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreFooterView;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayingQueueBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayMode;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayServiceListener;
import com.sound.music.player.MusicPlayer;

public class PlayingBottomFragment extends BaseBottomDialog<PlayingQueueBinding>
        implements ServiceConnection, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PlayListSource.LoadCallback, PlayServiceListener {
    private PlayingBottomAdapter adapter;
    /**
     * Null until onServiceConnected; each use is guarded because the binding arrives
     * asynchronously.
     */
    private PlayService playService;

    public static PlayingBottomFragment newInstance() {
        PlayingBottomFragment fragment = new PlayingBottomFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_playing_bottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPlayService();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playService != null) {
            // Refreshes the caption and highlight on return, since playback may have moved while
            // the dialog was in the background.
            updateCurrent(playService.getCurrentMusic());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playService != null) {
            // The listener and callback are removed before unbinding, so the service stops calling
            // into a destroyed dialog.
            playService.removeListener(this);
            playService.removePlayListCallback(this);
        }
        getContext().unbindService(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // The dialog is dismissed even when the service is not connected yet and nothing
                // was cleared.
                if (playService != null) playService.clearPlayList();
                dismiss();
                break;
        }
    }

    @Override
    public void initViews() {
        binding.ivClear.setOnClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PlayingBottomAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The adapter shows this while its data list is empty, for example after the last track is
        // removed.
        adapter.setEmptyView(R.layout.layout_playing_bottom_empty);
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Any other binder type is ignored, and playService stays null.
        if (service instanceof PlayService.PlayServiceBinder) {
            playService = ((PlayService.PlayServiceBinder) service).getService();
            if (playService != null) {
                playService.addListener(this);
                playService.setCallback(this);
                List<Music> tracks = playService.getPlayList();
                // A null or empty queue is not pushed, so the empty view stays in place.
                if (tracks != null && tracks.size() > 0) {
                    updateList(tracks);
                }
                // The load-more footer is active only while the service reports more online
                // tracks.
                adapter.setEnableLoadMore(playService.hasMoreOnline());
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onMusicChanged(Music track) {
        updateCurrent(track);
    }

    @Override
    public void onPlayStarted() {
        if (playService != null) {
            updateCurrent(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayPaused() {
        if (playService != null) {
            updateCurrent(playService.getCurrentMusic());
        }
    }

    public void onPlayerStop() {
    }

    public void onBufferingStart() {
    }

    @Override
    public void onPlayListChanged() {
        if (playService != null) {
            updateList(playService.getPlayList());
        }
    }

    @Override
    public void onPlayStopped() {
        // dismiss is only tried while the dialog is attached. The IllegalStateException thrown
        // when dismissing after the state is saved is printed and ignored.
        if (isAdded()) {
            try {
                dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPlayCompleted() {
    }

    @Override
    public void onBufferingUpdate(int bufferedPercent) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService != null) {
            Music current = playService.getCurrentMusic();
            Music track = this.adapter.getData().get(position);
            if (track != null && current != null) {
                // Tapping the track that is already playing or preparing does nothing, so it is
                // not restarted; a paused current track goes through playAt.
                if (track.equals(current) && (playService.isPlaying() || playService.isPreparing())) {
                    return;
                }
            }
            playService.playAt(position);
        }
    }

    public void onBufferingEnd() {

    }

    @Override
    public void onInfo(MusicPlayer playBackListener, int state, int netState) {

    }

    @Override
    public void onPlayModeChanged(PlayMode mode) {

    }

    public void onPlayError(int code) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The child click comes from the remove button that each holder registers; the bounds
        // check guards against a stale position.
        if (playService != null && position >= 0 && position < this.adapter.getItemCount()) {
            playService.removeFromQueue(this.adapter.getItem(position));
            // The list is redrawn at once from the service's updated queue.
            updateList(playService.getPlayList());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (playService != null) {
            // With no more online tracks, load more is switched off, and loadMoreEnd(true) ends it
            // with the footer hidden.
            if (playService.hasMoreOnline()) {
                playService.loadMoreOnline();
            } else {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onChanged(boolean hasMore) {
        // Called when an online load finishes. The loading footer is completed before the new
        // queue is shown.
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
        if (playService != null) {
            updateList(playService.getPlayList());
        }
    }

    private void bindPlayService() {
        Intent intent = new Intent(getContext(), PlayService.class);
        getContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    private void updateList(List<Music> tracks) {
        adapter.replaceData(tracks);
        adapter.notifyDataSetChanged();
        if (playService != null) {
            updateCurrent(playService.getCurrentMusic());
        }
    }

    private void updateCurrent(Music track) {
        if (playService != null && track != null) {
            int current = playService.getCurrentIndex();
            // The index is zero-based, so the caption adds one: index 0 in a queue of 5 shows 1
            // and 5.
            binding.tvPlaying.setText(getString(R.string.play_list_current_position, current + 1, playService.getPlayList().size()));
            // Preparing counts as playing, so the current row animates while its track is still
            // preparing.
            adapter.setPlaybackState(current, playService.isPlaying() || playService.isPreparing());
            adapter.notifyDataSetChanged();
        }
    }
}
