/*
 * Lets the user pick the default download quality from the VideoQuality list and toggle whether
 * that quality is used without asking. The selection is read from and written to Preferences under
 * DEFAULT_VIDEO_RES_ID as an enum ordinal. The toggle is written through PrefsHelper, where
 * AppPreferences.isDefaultQualityEnabled reads it.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.android.business.prefs.Preferences;
import com.android.business.video.VideoQuality;
import com.chad.library.adapter.base.BaseQuickAdapter;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.AutoSwitchBinding;
import offline.music.downloader.songs.musici.iplayer.music.settings.adapter.LikeQualityAdapter;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/**
 * The default download quality ("DEFAULT_VIDEO_RES_ID") and whether downloads use it without asking.
 * Argument COMMON_KEY: shown over the dark theme (rows in light colours).
 */
public class LikeQualityFragment extends BaseFragment<AutoSwitchBinding> implements BaseQuickAdapter.OnItemClickListener {

    private LikeQualityAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_quality;
    }

    @Override
    protected void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Without arguments, or without COMMON_KEY, the rows use the light-theme style.
        // SettingsFragment passes true.
        boolean dark = getArguments() != null && getArguments().getBoolean("COMMON_KEY");
        adapter = new LikeQualityAdapter(VideoQuality.asList(), dark);
        // The stored value is an ordinal index into VideoQuality.values(), so its meaning depends
        // on the enum's declaration order. When nothing is stored, the default is STANDARD's
        // ordinal.
        adapter.setSelectedQuality(VideoQuality.values()[
                Preferences.getInt("DEFAULT_VIDEO_RES_ID", VideoQuality.STANDARD.ordinal())]);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.setOnItemClickListener(this);
        // The switch starts from the same key its listener writes, with a default of false.
        binding.autoSwitch.setChecked(AppPreferences.isDefaultQualityEnabled());
        binding.autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putBoolean("DEFAULT_QUALITY_ENABLE", isChecked);
            }
        });
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getRootView() {
        return binding.toolbar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VideoQuality quality = adapter.getItem(position);
        // The whole list is redrawn, not just the tapped row, so the previously selected row loses
        // its mark.
        adapter.setSelectedQuality(quality);
        adapter.notifyDataSetChanged();
        // apply() writes in the background. The choice is saved on every tap, with no confirm
        // step.
        Preferences.getSharedPreferences().edit().putInt("DEFAULT_VIDEO_RES_ID", quality.ordinal()).apply();
    }
}
