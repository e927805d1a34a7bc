/*
 * Shows the second-level types of one OnlineFirstType as a vertical list, using the toolbar title
 * from that type. The type is read from the "DATA" argument in onCreate, and initViews fills the
 * adapter from getContents. Tapping a row opens the first play list of the chosen type, with its
 * display cover set to the type's image.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ToolbarListBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineSecondListAdapter;

public class OnlineSecondListFragment extends BaseFragment<ToolbarListBinding>
        implements BaseQuickAdapter.OnItemClickListener {
    private OnlineSecondListAdapter adapter;

    private OnlineFirstType firstType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is set before the argument check, so it applies even when the fragment is
        // popped.
        wallpaperEnabled = true;
        Bundle bundle = getArguments();
        // Without arguments the fragment pops itself, and firstType stays null for initViews.
        if (bundle == null) {
            pop();
            return;
        }
        firstType = bundle.getParcelable("DATA");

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
        // initViews dereferences firstType directly, so it needs the "DATA" argument to have been
        // set.
        binding.toolbar.setTitle(firstType.getTitle());
        adapter = new OnlineSecondListAdapter();
        adapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAppContext());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setEmptyView(R.layout.empty_view);

        setData(firstType.getContents());
    }

    private void setData(List<OnlineSecondType> data) {
        adapter.replaceData(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each type needs at least one play list because the first one is taken. Its cover is
        // replaced with the type's image before it is opened.
        OnlineSecondType secondType = (OnlineSecondType) this.adapter.getData().get(position);
        PlayListData playListData = secondType.getPlayListData().get(0);
        playListData.setDisPlayCover(secondType.getImg());
        Navigator.openPlayList(getActivity(), playListData);
    }
}
