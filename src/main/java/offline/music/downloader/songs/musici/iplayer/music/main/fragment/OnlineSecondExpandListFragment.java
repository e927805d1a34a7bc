/*
 * Shows the play lists of one OnlineSecondType as a two-column grid. The title and the type come
 * from the fragment arguments, and tapping a card opens that play list. Tapping a card's child
 * button pauses playback, resumes it, or starts that list through playService, depending on
 * whether the card's list is the one currently playing. The start, pause and stop callbacks
 * refresh the adapter's playing highlight.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ToolbarListBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.loader.OnlinePlayListLoader2;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineSecondExpandListAdapter;

public class OnlineSecondExpandListFragment extends BasePlayerFragment<ToolbarListBinding>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    private OnlineSecondExpandListAdapter adapter;

    private String title;
    private OnlineSecondType secondType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is set before the argument check, so it applies even when the fragment is
        // popped.
        wallpaperEnabled = true;
        Bundle bundle = getArguments();
        // Without arguments the fragment pops itself and leaves title and secondType unset.
        if (bundle == null) {
            pop();
            return;
        }

        title = bundle.getString("KEY_TITLE_CONTENT_ACTIVITY");
        secondType = bundle.getParcelable("KEY_LIST_CONTENT_ACTIVITY");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_sencond_list;
    }

    @Override
    protected void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        binding.toolbar.setTitle(title);
        // When no type was passed, a "CUSTOM" type is created so that getPlayListData can still be
        // called.
        if (secondType == null) {
            secondType = new OnlineSecondType("CUSTOM");
        }
        // The adapter starts with no data and is filled by setData after binding; the empty view
        // appears when the list is empty.
        adapter = new OnlineSecondExpandListAdapter(null);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setEmptyView(R.layout.empty_view);

        setData(secondType.getPlayListData());
    }

    @Override
    protected void onPlayServiceConnected() {

    }

    @Override
    public void onPlayStarted() {
        bindPlayService();
    }

    @Override
    public void onPlayPaused() {
        bindPlayService();
    }

    @Override
    public void onMusicChanged(Music playing) {
    }

    @Override
    public void onPlayListUpdated() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayStopped() {
        super.onPlayStopped();
        bindPlayService();
    }

    private void setData(List<PlayListData> data) {
        adapter.replaceData(data);
    }

    private void bindPlayService() {
        if (adapter != null) {
            adapter.refreshPlayingItem();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This indexes secondType's list rather than the adapter's data, so it relies on both
        // holding the same items in the same order.
        Navigator.openPlayList(getActivity(), secondType.getPlayListData().get(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are ignored until the play service is bound.
        if (playService == null) {
            return;
        }
        PlayListData data = (PlayListData) this.adapter.getData().get(position);
        // A selected button means its card is playing, so the tap pauses. Otherwise the saved
        // playing-list id is compared with the card's id: if they match, FloatWindowManager's
        // playing state decides between pause and resume; if they differ, a new
        // OnlinePlayListLoader2 for that card replaces the play list.
        if (view.isSelected()) {
            stopPlayback();
        } else {
            String playingsId = AppPreferences.getPlayingListId();
            if (data != null) {
                // Same list: toggle playback, otherwise start playing the selected list
                if (TextUtils.equals(playingsId, data.getPlayingListId())) {
                    if (FloatWindowManager.getInstance().isPlaying()) {
                        stopPlayback();
                    } else {
                        playService.resume();
                    }
                } else {
                    playService.setPlayListWithSource(new OnlinePlayListLoader2(data), null, 0);
                }
            }
        }
    }

    /**
     * Playback is paused, not stopped, so resume can continue the same list.
     */
    private void stopPlayback() {
        if (playService != null) {
            playService.pause();
        }
    }
}
