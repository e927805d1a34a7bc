/*
 * Runs the sleep-timer screen. Tapping an item in LiteTimerLayout starts a TimerManager countdown
 * for a preset, opens a dialog for a custom length, or cancels on -1. The fragment listens to
 * TimerManager while alive to show the countdown text and to clear or mark items at the end. The
 * switch stores PREFS_KEY_TIMER_CLOSE_END, which TimerManager reads when a countdown runs out.
 */
package offline.music.downloader.songs.musici.iplayer.music.timer;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseDialog;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.TimerBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.TimeUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ToastUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.timer.model.TimerTime;
import offline.music.downloader.songs.musici.iplayer.music.widget.timer.LiteTimerLayout;

public class TimerFragment extends BaseFragment<TimerBinding> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TimerManager.TimerListener, LiteTimerLayout.OnTimerItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
    }

    @Override
    protected void initViews() {
        // The switch is restored before its listener is attached, so restoring it does not write
        // the preference back.
        binding.timerSwitch.setChecked(PrefsHelper.getBoolean("PREFS_KEY_TIMER_CLOSE_END", false));
        binding.timerLayout.setOnItemClick(this);
        binding.timerSwitch.setOnCheckedChangeListener(this);
        binding.timerSwitchBg.setOnClickListener(this);
        // Added here and removed in onDestroy; the singleton would otherwise keep calling a
        // destroyed fragment.
        TimerManager.getInstance().addListener(this);
        // Despite the name, this holds the selected type (15, 30, 45 or 60 minutes, -2 for custom,
        // -1 when idle), which marks the matching item.
        int remainingSeconds = TimerManager.getInstance().getSelectedMinutes();
        binding.timerLayout.setChecked(remainingSeconds);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimerFragment.this.pop();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TimerManager.getInstance().removeListener(this);
    }

    @Override
    public void onTimerSelected(int type) {
        // Each preset passes its length in ms and its minutes as the type; for example, 15 gives
        // 15 * 60 * 1000 = 900000 ms. -2 opens the custom dialog, and -1 cancels.
        if (type != -1) {
            switch (type) {
                case 15:
                    TimerManager.getInstance().start(15 * 60 * 1000, 15);
                    showRemainingToast();
                    break;
                case 30:
                    TimerManager.getInstance().start(30 * 60 * 1000, 30);
                    showRemainingToast();
                    break;
                case 45:
                    TimerManager.getInstance().start(45 * 60 * 1000, 45);
                    showRemainingToast();
                    break;
                case 60:
                    TimerManager.getInstance().start(60 * 60 * 1000, 60);
                    showRemainingToast();
                    break;
                case -2:
                    DialogManager.showTimerDialog(getActivity(), null, new BaseDialog.ResultCallback() {
                        @Override
                        public void onResult(Object o) {
                            TimerTime tt = (TimerTime) o;
                            // The L literals make the products long; for example, 1 h 30 min gives
                            // 3600000 + 1800000 = 5400000 ms.
                            long millisecond = tt.getHours() * 60 * 60 * 1000L + tt.getMinutes() * 60 * 1000L;
                            TimerManager.getInstance().start(millisecond, -2);
                            binding.timerLayout.setChecked(-2);
                            showRemainingToast();
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            // Cancelling stops pending ticks, resets the selection to -1 and notifies listeners;
            // this fragment's onTimerFinished then clears the checked item.
            TimerManager.getInstance().stopTicking();
            TimerManager.getInstance().reset();
            TimerManager.getInstance().notifyFinished();
        }
    }

    @Override
    public void onTimerTick(long remainingMillis, int selectedMinutes) {
        // Ticks arrive every second from the main-thread Handler; for example, 900000 ms becomes
        // 900 s. Hours are folded into the minute count, so the text has only a minutes field and
        // a seconds field.
        long remainingSeconds = remainingMillis / 1000;
        int hours = TimeUtils.toHours(remainingSeconds);
        int minutes = TimeUtils.toMinutes(remainingSeconds);
        int totalMinutes = (hours * 60) + minutes;
        String tips = TimeUtils.twoDigits(totalMinutes) + ":";
        int seconds = TimeUtils.toSeconds(remainingSeconds);
        tips += TimeUtils.twoDigits(seconds);
        binding.timerLayout.setItemCountdownText(tips, selectedMinutes);
    }

    @Override
    public void onTimerFinished() {
        binding.timerLayout.setChecked(-1);
    }

    @Override
    public void onTimerSelected2(int value) {
        // Called when a countdown ends while closing at the end is on; it shows the end tips on
        // the item for that type.
        binding.timerLayout.showItemEndTips(value);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // TimerManager reads this key when the countdown runs out, to decide whether to close at
        // once or wait.
        PrefsHelper.putBoolean("PREFS_KEY_TIMER_CLOSE_END", isChecked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timer;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getRootView() {
        return binding.toolbar;
    }

    public void showRemainingToast() {
        // 计算出剩余的时间显示在Toast上面!
        long remainingSeconds = TimerManager.getInstance().getRemainingMillis() / 1000 - 1;
        int hours = TimeUtils.toHours(remainingSeconds);
        int minutes = TimeUtils.toMinutes(remainingSeconds);
        int totalMinutes = (hours * 60) + minutes;
        // The string is picked by count: one resource above one minute, the other for one minute
        // or less.
        if (totalMinutes > 1) {
            ToastUtils.showToast(getAppContext().getString(R.string.timer_toast_ms, totalMinutes));
        } else {
            ToastUtils.showToast(getAppContext().getString(R.string.timer_toast_m, totalMinutes));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.timer_switch_bg) {
            // The background acts as a larger touch target; toggling the switch fires
            // onCheckedChanged, which saves the preference.
            binding.timerSwitch.setChecked(!binding.timerSwitch.isChecked());
        }
    }
}
