/*
 * Builds the "Me" screen: a vertical list of menu rows under a header view, where each row is a
 * BaseTask that pairs a label and icon with the action its run() performs. A tapped row is looked
 * up in menuItems and run; the rows open other screens, send feedback email, or start the
 * account-permission flow for playlist import. Permission and activity results are passed on to
 * MePermissions and YouTubeImportManager, which call back into startMusicScan,
 * requestImportPermission or showAccountDialog. The fragment also listens to the TimerManager
 * singleton and writes the countdown into the timer row's extra text.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.RecyclerViewBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.BaseTask;
import offline.music.downloader.songs.musici.iplayer.music.equalizer.EqualizerFragment;
import offline.music.downloader.songs.musici.iplayer.music.event.ToggleState;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.CustomizedMusicPresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PrefsCustomizedMusicRepository;
import offline.music.downloader.songs.musici.iplayer.music.util.EmailHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.TimeUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.permission.YouTubeImportManager;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.MusicMenuAdapter;
import offline.music.downloader.songs.musici.iplayer.music.settings.AboutFragment;
import offline.music.downloader.songs.musici.iplayer.music.settings.SettingsFragment;
import offline.music.downloader.songs.musici.iplayer.music.theme.fragment.ThemeFragment;
import offline.music.downloader.songs.musici.iplayer.music.timer.TimerFragment;
import offline.music.downloader.songs.musici.iplayer.music.timer.TimerManager;

import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseFragment<RecyclerViewBinding> implements BaseQuickAdapter.OnItemClickListener, TimerManager.TimerListener {

    private MusicMenuAdapter menuAdapter;

    /**
     * Built once per initViews and used both as the adapter's data and to find the task for a
     * clicked position, so list order decides which row runs which task.
     */
    private List<BaseTask> menuItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;

    }

    @Override
    protected void initViews() {
        // Must fill the list before the adapter is built over it.
        initMenuItems();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        menuAdapter = new MusicMenuAdapter(menuItems);
        binding.recyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this);
        View headerView = View.inflate(getActivity(), R.layout.me_header_view, null);
        menuAdapter.addHeaderView(headerView);

        // The import manager is a shared singleton, so its state is reset each time this screen
        // builds its views.
        YouTubeImportManager.getInstance().reset();
        // Paired with removeListener in onDestroy; without it the singleton would keep calling
        // back into a destroyed fragment.
        TimerManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TimerManager.getInstance().removeListener(this);
    }

    private void initMenuItems() {
        // Clearing first keeps a second initViews from adding every row again.
        menuItems.clear();
        menuItems.add(new BaseTask(R.string.customized_music, R.drawable.ic_my_musictaste) {
            @Override
            public void run() {
                MusicTasteFragment musicTasteFragment = new MusicTasteFragment();
                // The presenter is not kept here; MusicTasteFragment uses one given through
                // setPresenter or builds its own when none is set.
                new CustomizedMusicPresenter(musicTasteFragment,
                        new PrefsCustomizedMusicRepository(getActivity()));
                ((MainActivity) getActivity()).showFragment(musicTasteFragment);
                // This row clears EQUALIZER_NOTICE only while CUSTOMIZED_SAVED is unset, and the
                // equalizer row below only once it is set, so in each state just one of the two
                // rows clears it.
                if (!PrefsHelper.getBoolean("CUSTOMIZED_SAVED", false)) {
                    PrefsHelper.putBoolean("EQUALIZER_NOTICE", false);
                }
            }
        });
        menuItems.add(new BaseTask(R.string.equalizer_title, R.drawable.ic_my_equalizer) {
            @Override
            public void run() {
                Navigator.showFragment(getActivity(), EqualizerFragment.class, null);
                if (PrefsHelper.getBoolean("CUSTOMIZED_SAVED", false)) {
                    PrefsHelper.putBoolean("EQUALIZER_NOTICE", false);
                }
            }
        });
        menuItems.add(new BaseTask(R.string.settings_import_playlist, R.drawable.ic_my_import) {
            @Override
            public void run() {
                // Import does not start here; the permission result goes through
                // onRequestPermissionsResult to MePermissions first.
                MePermissions.requestAccountsPermission(MeFragment.this);
            }
        });
        // Fourth row (index 3); getTimerTextView finds it at adapter position 4 because the header
        // takes position 0, so moving or adding rows above it breaks the timer text.
        menuItems.add(new BaseTask(R.string.timer_title, R.mipmap.ic_dialog_timer) {
            @Override
            public void run() {
                Navigator.showFragmentInBanner(getActivity(), TimerFragment.class, null);
            }
        });

        menuItems.add(new BaseTask(R.string.theme, R.drawable.ic_my_theme) {
            @Override
            public void run() {
                Navigator.showFragmentInBanner(getActivity(), ThemeFragment.class, null);
            }
        });
        menuItems.add(new BaseTask(R.string.settings, R.drawable.ic_my_settings) {
            @Override
            public void run() {
                Navigator.showFragment(getActivity(), SettingsFragment.class, null);
            }
        });

        menuItems.add(new BaseTask(R.string.me_feedback, R.drawable.ic_my_feedback) {
            @Override
            public void run() {
                EmailHelper.sendEmail(getActivity(), "feedback@mail.example");
            }
        });

        menuItems.add(new BaseTask(R.string.me_about, R.drawable.ic_my_about) {
            @Override
            public void run() {
                Navigator.showFragment(getActivity(), AboutFragment.class, null);
            }
        });
    }

    @Subscribe
    public void onEvent(ToggleState state) {
        // Only a switch to disabled refreshes the rows; an enabled state is ignored, as are events
        // that arrive before the adapter exists.
        if (menuAdapter != null && !state.isEnabled()) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YouTubeImportManager.getInstance().onActivityResult(requestCode, resultCode, data,MeFragment.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        MePermissions.onPermissionResult(this, requestCode, grantResults);
    }

    public void startMusicScan() {
        // The import flag guards against starting a second import while one is running;
        // authorization is reset to false before each new import.
        if (!YouTubeImportManager.getInstance().isImporting()) {
            YouTubeImportManager.getInstance().setImporting(true);
            YouTubeImportManager.getInstance().setAuthorized(false);
            YouTubeImportManager.getInstance().startImport(MeFragment.this);
        }
    }

    public void requestImportPermission() {
        // Shows the account-permission explanation and, through the callback, asks for the
        // permission again.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account, new Runnable() {
            @Override
            public void run() {
                MePermissions.requestAccountsPermission(MeFragment.this);
            }
        });
    }

    public void showAccountDialog() {
        // Same explanation dialog but with no follow-up action.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_account);
    }

    @Override
    public void onTimerTick(long millis, int totalSongs) {

        // Every timer callback goes through getTimerTextView and does nothing when the row is not
        // on screen.
        TextView tvTimer = getTimerTextView();
        if (tvTimer == null) {
            return;
        }
        tvTimer.setVisibility(View.VISIBLE);

        // shown as minutes:seconds, with hours folded into the minutes
        long seconds = millis / 1000;
        // With hour, minute and second parts of 1, 2 and 5 (3725 seconds), this builds 1*60 + 2 =
        // 62 and then "62:05".
        String times = TimeUtils.twoDigits(TimeUtils.toHours(seconds) * 60
                + TimeUtils.toMinutes(seconds)) + ":";
        times += (TimeUtils.twoDigits(TimeUtils.toSeconds(seconds)));
        tvTimer.setText(times);
    }

    @Override
    public void onTimerFinished() {
        TextView tvTimer = getTimerTextView();
        if (tvTimer == null) {
            return;
        }
        tvTimer.setText("");
    }

    @Override
    public void onTimerSelected2(int minutes) {
        TextView tvTimer = getTimerTextView();
        if (tvTimer == null) {
            return;
        }
        tvTimer.setText(R.string.timer_end_close_tips);

    }

    // extra text of the menu row at adapter position 4
    public TextView getTimerTextView() {
        // findViewByPosition returns null when that row is not laid out, for example when scrolled
        // away, so callers must handle null.
        View timerView = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findViewByPosition(4);
        if (timerView == null) {
            return null;
        }
        return (TextView) timerView.findViewById(R.id.tv_extra);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is used directly as an index into menuItems.
        menuItems.get(position).run();
    }
}
