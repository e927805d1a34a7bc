/*
 * Lists playlists so the user can pick a target for songs from the playlist whose id arrived in
 * the arguments. A tap opens AddSelectedMusicFragment with that source id and the target. The
 * target is the tapped playlist's id, or -1 for item type -4. The screen closes itself once an
 * "ADD_MUSIC_EVENT" DbChangedSubscriber reaches onEvent. Playlists come from
 * MainPlayListRepository on the io thread, and the single Subscription is cancelled before a
 * reload and on destroy.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.FragmentSelectPlayListBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.MainPlayListRepository;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.SelectPlayListAdapter;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择播放列表
 */
public class SelectPlayListFragment extends BasePlayerFragment<FragmentSelectPlayListBinding>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The key "playListId" must match readArguments, which falls back to 0 when the key is
     * missing.
     */
    public static Bundle createArguments(long playListId) {
        Bundle bundle = new Bundle();
        bundle.putLong("playListId", playListId);
        return bundle;
    }

    private SelectPlayListAdapter adapter;
    private PlayListSource playListSource;
    /**
     * Despite its name, this holds the Rx subscription of the current load so it can be cancelled.
     */
    private Subscription presenter;
    private long playListId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
        playListSource = new MainPlayListRepository();
    }

    @Override
    protected void initViews() {
        // Order matters here. playListId must be read before any click can use it, and the adapter
        // must exist before loadData's onNext calls replaceData on it.
        readArguments();
        setupRecyclerView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Passes the service's current song, but onMusicChanged only redraws all rows.
        onMusicChanged(playService.getCurrentMusic());
    }

    @Override
    public void onMusicChanged(Music music) {
        // Can be reached before the view or the service is ready, so both are checked before
        // redrawing.
        if (playService == null || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity entity = (MultiItemEntity) this.adapter.getItem(position);
        if (entity == null) {
            return;
        }
        // Types 0 and 1 are cast to PlayList to read their id. Type -4 passes -1L as the target
        // instead. Other types do nothing on tap.
        switch (entity.getItemType()) {
            case 0:
            case 1:
                Navigator.showFragment(getActivity(), AddSelectedMusicFragment.class, AddSelectedMusicFragment.newArguments(playListId, ((PlayList) entity).getPlayListId()));
                break;
            case -4:
                Navigator.showFragment(getActivity(), AddSelectedMusicFragment.class, AddSelectedMusicFragment.newArguments(playListId, -1L));
                break;
        }
    }

    @Override
    protected View getRootView() {
        return binding.toolbar;
    }

    private void setupRecyclerView() {
        //设置标题栏
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created and attached only once, and its click listener is set only then.
        if (adapter == null) {
            adapter = new SelectPlayListAdapter();
            adapter.setOnItemClickListener(this);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    private void loadData() {
        // Cancels any earlier load so two results cannot race into the adapter.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        presenter = playListSource.getPlayLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void onNext(List<MultiItemEntity> entities) {
                        super.onNext(entities);
                        // A null or empty result keeps whatever is already shown. Otherwise the
                        // data is replaced and every group is expanded.
                        if (entities != null && entities.size() > 0) {
                            adapter.replaceData(entities);
                            adapter.expandAll();
                        }
                    }
                });
    }

    //监听歌曲添加的事件
    @Subscribe
    public void onEvent(DbChangedSubscriber subscriber) {
        // Only this event name closes the screen; other database change events are ignored.
        if ("ADD_MUSIC_EVENT".equals(subscriber.getEventName())) {
            pop();
        }
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Stays 0 when the key is missing. Without arguments the field keeps its default of 0.
        playListId = bundle.getLong("playListId", 0L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_play_list;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }
}
