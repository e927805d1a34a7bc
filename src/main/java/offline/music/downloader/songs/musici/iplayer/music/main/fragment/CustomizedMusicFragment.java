/*
 * Shows music tags in a flow layout, lets the user pick some, and passes the picks to a
 * CustomizedMusicPresenter backed by preferences. The presenter answers through the view
 * callbacks: showMusic fills the tag list that the adapter reads, showError closes the page, and
 * showEmpty marks the data as loaded. After a save, the page swaps to a progress view. It removes
 * itself only once both showEmpty and a ClearEvent have arrived, in either order. Skipping removes
 * it at once, and every detach posts CustomizedPageClosedEvent.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.CustomizedDialogBinding;
import offline.music.downloader.songs.musici.iplayer.music.event.ClearEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.CustomizedPageClosedEvent;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.CustomizedMusicPresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListContract;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PrefsCustomizedMusicRepository;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class CustomizedMusicFragment extends BaseFragment<CustomizedDialogBinding>
        implements View.OnClickListener, TagFlowLayout.OnSelectListener, PlayListContract.CustomizedView {

    private PlayListContract.CustomizedPresenter presenter;
    private List<CustomClass> tagList = new ArrayList<>();
    private TagAdapter<CustomClass> tagAdapter;
    private LayoutInflater inflater;
    /**
     * Positions into tagList, as reported by the flow layout. It is null until the first
     * selection, and the confirm button starts disabled until then.
     */
    private Set<Integer> selectedTags;

    /**
     * These are the two halves of the close condition. Each is set once by its own callback and
     * never reset.
     */
    private boolean dataLoaded, eventReceived;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customized_music;
    }

    @Override
    protected void initViews() {
        inflater = getLayoutInflater();
        binding.customizedSkipTxt.setOnClickListener(this);
        binding.customizedBtn.setOnClickListener(this);
        // setFlags replaces the paint's whole flag set with the underline flag alone.
        binding.customizedSkipTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A presenter already given through setPresenter is kept; only a missing one is built
        // here.
        if (presenter == null)
            presenter = new CustomizedMusicPresenter(
                    this,
                    new PrefsCustomizedMusicRepository(getActivity())
            );
        presenter.start();
        // The adapter holds the same tagList instance, so showMusic refills it in place and calls
        // notifyDataChanged instead of replacing the list.
        tagAdapter = new TagAdapter<CustomClass>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, CustomClass o) {
                TextView tv = (TextView) inflater.inflate(R.layout.customized_item, binding.customizedFlowLayout, false);
                tv.setText(o.getTitle());
                return tv;
            }
        };
        binding.customizedFlowLayout.setAdapter(tagAdapter);
        binding.customizedFlowLayout.setOnSelectListener(this);
        // The wrapper and the button both stay disabled until onSelected reports a non-empty
        // selection.
        binding.customizedBtnWrapper.setEnabled(false);
        binding.customizedBtn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customized_btn:
                // The confirm button can only be enabled with a non-empty selection, so
                // selectedTags is set when these steps run. The progress layout stays up until
                // finishIfReady sees both signals.
                presenter.checkEmpty();
                presenter.saveChecked(tagList, selectedTags);
                binding.customizedLayout.setVisibility(View.GONE);
                binding.progressLayout.setVisibility(View.VISIBLE);
                PrefsHelper.putBoolean("CUSTOMIZED_SAVED", true);
                break;
            case R.id.customized_skip_txt:
                goBack();
                break;
        }
    }

    @Override
    public void setPresenter(PlayListContract.CustomizedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError() {
        goBack();
    }

    @Override
    public void showMusic(List<CustomClass> checkList) {
        tagList.clear();
        tagList.addAll(checkList);
        tagAdapter.notifyDataChanged();
    }

    @Override
    public void showEmpty() {
        dataLoaded = true;
        finishIfReady();
    }

    // Closes only once both the presenter callback and the event have arrived.
    public void finishIfReady() {
        if (dataLoaded && eventReceived) {
            goBack();
        }
    }

    // MainActivity adds this page with a plain addFragment (no back stack), so closing removes it.
    private void goBack() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * This is an EventBus subscriber. Arrival order against showEmpty does not matter, because
     * each side sets its own flag and then tries finishIfReady.
     */
    @Subscribe
    public void onEvent(ClearEvent clearEvent) {
        eventReceived = true;
        finishIfReady();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This is posted on every detach, so listeners hear of the closing whether it came from
        // skip, error or a finished save.
        EventBus.getDefault().post(new CustomizedPageClosedEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if neither initViews nor setPresenter ran.
        if (presenter != null)
            presenter.stop();

    }

    @Override
    public void onSelected(Set<Integer> selectPosSet) {
        // The listener's set is kept as given. An empty set disables the confirm controls again.
        selectedTags = selectPosSet;
        binding.customizedBtnWrapper.setEnabled(!selectPosSet.isEmpty());
        binding.customizedBtn.setEnabled(!selectPosSet.isEmpty());
    }
}
