/*
 * Bottom sheet for picking a video stream quality, which reports the pick through
 * OnQualitySelectListener only when the action button is tapped. initViews builds the list from
 * VideoQuality.asList, selects the quality stored under DEFAULT_VIDEO_RES_ID, and then the index
 * from setSelectedIndex if it is in range. While the fragment exists it follows changes to that
 * stored value, and the header row opens LikeQualityFragment instead.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.common.log.Logger;
import com.android.business.prefs.Preferences;
import com.android.business.video.VideoQuality;
import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseBottomDialog;
import offline.music.downloader.songs.musici.iplayer.music.databinding.TitleRecyclerBinding;
import offline.music.downloader.songs.musici.iplayer.music.like.adapter.StreamQualityAdapter;
import offline.music.downloader.songs.musici.iplayer.music.settings.LikeQualityFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;

public class StreamQualityDialog extends BaseBottomDialog<TitleRecyclerBinding>
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {

    private StreamQualityAdapter adapter;
    private OnQualitySelectListener listener;

    /**
     * -1 means no override, and it must be set before the views are built because initViews reads
     * it only once.
     */
    private int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so preference callbacks stop once the fragment
        // is destroyed.
        Preferences.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Preferences.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stream_quality_header:
                Bundle bundle = new Bundle();
                bundle.putBoolean("COMMON_KEY", true);
                Navigator.showFragment(getActivity(), LikeQualityFragment.class, bundle);
                dismiss();
                break;
            case R.id.action:
                if (listener != null) {
                    // The listener gets the adapter's current choice, not the stored preference,
                    // and the dialog closes even with no listener.
                    listener.onQualitySelected(adapter.getQuality());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes can arrive before initViews has created the adapter and are ignored then.
        if (adapter == null) {
            return;
        }
        if (TextUtils.equals(key, "DEFAULT_VIDEO_RES_ID")) {
            // The stored int indexes VideoQuality.values(), so it must be a valid ordinal, and a
            // missing key falls back to STANDARD. The new value replaces any choice made in the
            // list.
            adapter.setQuality(VideoQuality.values()[
                    Preferences.getInt("DEFAULT_VIDEO_RES_ID", VideoQuality.STANDARD.ordinal())]
            );
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stream_quality_dialog;
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StreamQualityAdapter(VideoQuality.asList());
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setQuality(VideoQuality.values()[
                Preferences.getInt("DEFAULT_VIDEO_RES_ID", VideoQuality.STANDARD.ordinal())]
        );
        // With three qualities, index 2 selects the last one, while 5 or the default -1 leaves the
        // stored default in place.
        if (selectedIndex >= 0 && selectedIndex < adapter.getData().size()) {
            adapter.setQuality(adapter.getItem(selectedIndex));
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.stream_quality_header, null);
        adapter.addHeaderView(view);

        view.setOnClickListener(this);
        binding.action.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap only changes the pending choice; nothing is stored or reported until the action
        // button, and all rows are rebound.
        this.adapter.setQuality(this.adapter.getItem(position));

        this.adapter.notifyDataSetChanged();
    }

    public interface OnQualitySelectListener {
        void onQualitySelected(VideoQuality quality);
    }

    public void setOnQualitySelectListener(OnQualitySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager) {
        try {
            // Running pending transactions first makes isAdded accurate, so repeated show calls do
            // not add the dialog twice. commitAllowingStateLoss lets it show after the state is
            // saved, and an IllegalStateException is only logged.
            manager.executePendingTransactions();
            if (!this.isAdded()) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, getClass().getName());
                transaction.commitAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            Logger.e("TAG", e.toString());
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
