/*
 * Shows the music categories supplied by the presenter as selectable tags in a flow layout and
 * saves the user's choice back through it. showMusic marks the categories already selected as
 * presetTags and preselects them; onSelected tracks the current selection and enables the button
 * when anything is selected or presets existed. Pressing the button with an unchanged selection
 * just closes the screen; otherwise the selection is saved, a progress view replaces the tags,
 * presenter.checkEmpty runs and CUSTOMIZED_SAVED is set. showEmpty opens the local custom playlist
 * screen and showError closes this one.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.databinding.MusicTasteBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.CustomizedMusicPresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListContract;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PrefsCustomizedMusicRepository;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

public class MusicTasteFragment extends BaseFragment<MusicTasteBinding> implements View.OnClickListener, TagFlowLayout.OnSelectListener, PlayListContract.CustomizedView {
    private LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_taste;
    }

    @Override
    protected void initViews() {
        inflater = getLayoutInflater();
        // A presenter set through setPresenter before the views are built is kept; only when none
        // exists is one created here.
        if (presenter == null) {
            presenter = new CustomizedMusicPresenter(this,
                    new PrefsCustomizedMusicRepository(getActivity()));
        }
        presenter.start();
        tagAdapter = new TagAdapter<CustomClass>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, CustomClass bean) {
                TextView tv = (TextView) inflater.inflate(R.layout.music_taste_item,
                        binding.customizedFlowLayout, false);
                tv.setText(bean.getTitle());
                return tv;
            }
        };
        binding.customizedFlowLayout.setAdapter(tagAdapter);
        binding.customizedFlowLayout.setOnSelectListener(this);
        binding.customizedButtonWrapper.setEnabled(false);
        binding.customizedButton.setEnabled(false);
        binding.customizedButton.setOnClickListener(this);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the customize button is wired to this listener; the toolbar uses its own.
        if (v.getId() == R.id.customized_btn) {
            // An unchanged selection closes the screen without saving or setting CUSTOMIZED_SAVED.
            if (isSameSelection()) {
                pop();
                return;
            }
            presenter.saveChecked(tagList, selectedTags);
            binding.customizedLayout.setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.VISIBLE);
            presenter.checkEmpty();
            // MeFragment reads this flag to decide which of its rows clears EQUALIZER_NOTICE.
            PrefsHelper.putBoolean("CUSTOMIZED_SAVED", true);
        }
    }

    private boolean isSameSelection() {
        // Set equality on tag positions, so order does not matter: presets {0, 2} and selection
        // {2, 0} match, while presets {1} and an emptied selection {} do not, and that empty
        // choice is saved.
        return presetTags.containsAll(selectedTags) && selectedTags.containsAll(presetTags);
    }

    /**
     * Filled in place so the TagAdapter built over it sees new items after notifyDataChanged.
     */
    private List<CustomClass> tagList = new ArrayList<>();

    private PlayListContract.CustomizedPresenter presenter;
    private TagAdapter<CustomClass> tagAdapter;
    /**
     * Holds positions in tagList, not tag ids.
     */
    private Set<Integer> selectedTags = new HashSet<>();
    private Set<Integer> presetTags = new HashSet<>();
    /**
     * Stays true once any preset was found, so the button stays usable even after every tag is
     * deselected.
     */
    private boolean hasPresetTags;

    @Override
    protected View getRootView() {
        return binding.toolbar;
    }

    @Override
    public void setPresenter(PlayListContract.CustomizedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError() {
        pop();
    }

    @Override
    public void showMusic(List<CustomClass> result) {
        tagList.clear();
        tagList.addAll(result);
        // Positions i in result match tag positions because tagList was just refilled from result
        // in order.
        tagAdapter.notifyDataChanged();
        for (int i = 0; i < result.size(); i++) {
            CustomClass bean = result.get(i);
            if (bean.isSelected()) {
                presetTags.add(i);
                hasPresetTags = true;
            }
        }
        tagAdapter.setSelectedList(presetTags);
        if (!presetTags.isEmpty()) {
            binding.customizedButton.setEnabled(true);
            binding.customizedButtonWrapper.setEnabled(true);
            // The selection starts as the presets, so saving before touching any tag counts as
            // unchanged.
            selectedTags = presetTags;
        }
    }

    @Override
    public void showEmpty() {
        OnlinePlayListFragment onlinePlayListFragment = new OnlinePlayListFragment();
        Bundle bundle = new Bundle();

        // The playlist screen receives a description and the local custom service id under the
        // FRAGMENT_BUNDLE key.
        bundle.putParcelable("FRAGMENT_BUNDLE", new PlayListData(getString(R.string.customized_music_playlist_des),
                null, IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID));
        onlinePlayListFragment.setArguments(bundle);
        start(onlinePlayListFragment);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Null-checked because the presenter may never have been set or created before
            // destruction.
            presenter.stop();
        }
    }

    @Override
    public void onSelected(Set<Integer> selectedTags) {
        this.selectedTags = selectedTags;
        // Example: with presets {3}, deselecting every tag still leaves the button enabled so the
        // cleared choice can be saved; with no presets, an empty selection disables it.
        binding.customizedButtonWrapper.setEnabled(!selectedTags.isEmpty() || hasPresetTags);
        binding.customizedButton.setEnabled(!selectedTags.isEmpty() || hasPresetTags);
    }

}
