/*
 * Builds the settings list from Row entries. A Row with a preference key shows a switch, and a tap
 * flips that boolean. A Row without a key opens something instead: the quality page, the language
 * dialog, or the scan page. The two download rows appear only after
 * AppPreferences.isDownloadShielded. The language dialog saves the choice through LanguageManager
 * and recreates the activity so the new locale takes effect.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.data.CountryItem;
import offline.music.downloader.songs.musici.iplayer.music.databinding.RecyclerToolbarBinding;
import offline.music.downloader.songs.musici.iplayer.music.settings.adapter.ChangeLanguageAdapter;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/**
 * Settings (Me tab): switches over the app's preferences, the language, the default download
 * quality and the local music scan.
 */
public class SettingsFragment extends BaseFragment<RecyclerToolbarBinding> implements BaseQuickAdapter.OnItemClickListener {

    /** A row: its title and, for a switch, the preference key and its default. */
    private static class Row {
        /**
         * The title is a string resource id. It also identifies the keyless rows in onItemClick.
         */
        final int title;
        /**
         * A null key marks a navigation row with no switch.
         */
        final String key;
        /**
         * Each default must match the one AppPreferences uses for the same key, or the switch and
         * the rest of the app would disagree about an unset value.
         */
        final boolean defValue;

        Row(int title, String key, boolean defValue) {
            this.title = title;
            this.key = key;
            this.defValue = defValue;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews() {
        binding.toolbar.setTitle(R.string.settings);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        List<Row> rows = new ArrayList<>();
        // The two download rows are added only once the download gate is open, so row positions
        // differ between the two states.
        if (AppPreferences.isDownloadShielded()) {
            rows.add(new Row(R.string.settings_wifi_download, "WIFI_DOWNLOAD_ONLY", true));
            rows.add(new Row(R.string.settings_download_quality, null, false));
        }
        rows.add(new Row(R.string.settings_video_wifi, "VIDEO_WIFI_ONLY", false));
        rows.add(new Row(R.string.settings_float_window, "FLOAT_WINDOW_ENABLE", true));
        rows.add(new Row(R.string.settings_locker, "LOCKER_ENABLE", false));
        rows.add(new Row(R.string.settings_language, null, false));
        rows.add(new Row(R.string.settings_scan_music, null, false));
        BaseQuickAdapter<Row, BaseViewHolder> adapter = new BaseQuickAdapter<Row, BaseViewHolder>(R.layout.item_settings, rows) {
            @Override
            protected void convert(BaseViewHolder helper, Row item) {
                ((TextView) helper.getView(R.id.settings_title)).setText(item.title);
                SwitchCompat switchView = helper.getView(R.id.settings_switch);
                // Views are recycled, so visibility is set both ways on every bind.
                switchView.setVisibility(item.key == null ? View.GONE : View.VISIBLE);
                // The row takes the tap.
                switchView.setClickable(false);
                if (item.key != null) {
                    // The switch reads the preference on every bind. This is why notifyItemChanged
                    // after a toggle is enough to refresh it.
                    switchView.setChecked(PrefsHelper.getBoolean(item.key, item.defValue));
                }
            }
        };
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A toggle reads the current value with the row's default and writes back the opposite.
        // For example, with FLOAT_WINDOW_ENABLE never set, the read gives true and the row stores
        // false.
        Row row = (Row) adapter.getItem(position);
        if (row.key != null) {
            PrefsHelper.putBoolean(row.key, !PrefsHelper.getBoolean(row.key, row.defValue));
            adapter.notifyItemChanged(position);
        } else if (row.title == R.string.settings_download_quality) {
            Bundle bundle = new Bundle();
            // COMMON_KEY true makes LikeQualityFragment draw its rows in the dark style.
            bundle.putBoolean("COMMON_KEY", true);
            Navigator.showFragment(getActivity(), LikeQualityFragment.class, bundle);
        } else if (row.title == R.string.settings_language) {
            showLanguageDialog();
        } else if (row.title == R.string.settings_scan_music) {
            Navigator.showFragment(getActivity(), LocalScanFragment.class, null);
        }
    }

    /** The languages, the one in use checked; picking one applies it and rebuilds the screen. */
    private void showLanguageDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // These are LanguageManager's shared items, so the checked flags set below stay on them
        // after the dialog closes.
        final List<CountryItem> languages = LanguageManager.getInstance().getLanguages();
        final ChangeLanguageAdapter adapter = new ChangeLanguageAdapter(R.layout.item_language, languages);
        CountryItem saved = LanguageManager.getSavedLanguage();
        for (CountryItem item : languages) {
            // When "Auto" is saved, only the Auto row is checked. Otherwise both the language and
            // the country must match, because zh-CN and zh-TW share a language code. For example,
            // a saved zh/TW checks only the 繁體中文 row.
            item.setChecked(saved.isAutoSystem() ? item.isAutoSystem()
                    : !item.isAutoSystem() && item.getShortLanguage().equals(saved.getShortLanguage())
                    && item.getShortName().equals(saved.getShortName()));
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The item is taken from the same list the adapter shows, so the position maps
                // directly onto it.
                CountryItem item = languages.get(position);
                adapter.selectItem(item);
                dialog.dismiss();
                // The locale is applied to the application context, so the rebuilt activity picks
                // it up.
                LanguageManager.getInstance().saveLanguage(getAppContext(), item);
                // The fragment may already be detached when the tap lands, in which case the
                // choice is saved but nothing is recreated.
                if (getActivity() != null) {
                    getActivity().recreate();
                }
            }
        });
        list.setAdapter(adapter);
        dialog.setContentView(list);
        dialog.show();
    }
}
