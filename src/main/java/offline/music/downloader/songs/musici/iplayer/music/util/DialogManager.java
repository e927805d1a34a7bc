/*
 * Builds and shows the app's small dialogs in title-less Dialog windows. Each static builder first
 * checks that the activity can still host a window, inflates a view binding, wires the buttons so
 * that the dialog is dismissed before the caller's callback runs, and then shows it. The one
 * singleton instance holds the Wi-Fi-only dialog and a main-thread Handler. showWifiOnlyDialog
 * records that dialog, and scheduleDismissCheck clears it once it is gone, so that repeated
 * triggers from the player service show at most one copy.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseDialog;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.databinding.CustomTimerDialogBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PermissionDialogBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SettingsScoreBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.YoutubeImportDialogBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.DialogYoutubeImportAdapter;
import offline.music.downloader.songs.musici.iplayer.music.timer.model.TimerTime;
import offline.music.downloader.songs.musici.iplayer.music.widget.timer.WheelTimePicker;

/**
 * The app's small dialogs: text confirmations, network choices, rate, sleep-timer length and the
 * YouTube playlist chooser.
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();
    /**
     * Bound to the main looper, so posted checks run on the UI thread whatever thread calls
     * scheduleDismissCheck.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The Wi-Fi-only dialog while it shows, so that a second one is not stacked on it. */
    private Dialog wifiOnlyDialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** A dialog may be shown on context: it is no finishing or destroyed activity. */
    public static boolean isContextAlive(Context context) {
        // Null can never host a dialog, so it is reported as not alive.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Contexts that are not activities (application, service) cannot be finishing, so they
        // pass; callers still need an activity to build a window.
        return true;
    }

    private static Dialog newDialog(Activity activity, View content) {
        Dialog dialog = new Dialog(activity);
        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        return dialog;
    }

    /**
     * A text (textRes) with Cancel and OK: OK calls ok.onResult(null), Cancel calls cancel.onClick.
     */
    public static void showTextResourceDialog(Activity activity, final View.OnClickListener cancel,
                                              final BaseDialog.ResultCallback ok, int textRes) {
        if (!isContextAlive(activity)) {
            return;
        }
        PermissionDialogBinding binding = PermissionDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = newDialog(activity, binding.getRoot());
        binding.contentText.setText(textRes);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means that a callback that opens another dialog or screen does
                // not run with this one still on top.
                dialog.dismiss();
                if (cancel != null) {
                    cancel.onClick(v);
                }
            }
        });
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ok != null) {
                    ok.onResult(null);
                }
            }
        });
        dialog.show();
    }

    /**
     * Shared body of the mobile-data dialogs: Cancel only closes it, and OK closes it and then
     * calls ok with BUTTON_POSITIVE. ok is called without a null check, so callers must pass one.
     */
    private static void showConfirmDialog(Activity activity, int textRes, final DialogInterface.OnClickListener ok,
                                          boolean cancelable) {
        if (!isContextAlive(activity)) {
            return;
        }
        PermissionDialogBinding binding = PermissionDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = newDialog(activity, binding.getRoot());
        // When cancelable is false, Back and outside touches do not close the dialog, and only the
        // two buttons can.
        dialog.setCancelable(cancelable);
        binding.contentText.setText(textRes);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ok.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        dialog.show();
    }

    /** Downloads are set to Wi-Fi only and the phone is on mobile data: OK downloads anyway. */
    public static void showMobileDataDialog(Activity activity, DialogInterface.OnClickListener ok) {
        showConfirmDialog(activity, R.string.dialog_mobile_data_tips, ok, true);
    }

    /** As showMobileDataDialog, for one download; with mustWifi the dialog waits for an answer. */
    public static void showDownloadWifiDialog(Activity activity, DialogInterface.OnClickListener ok, boolean mustWifi) {
        // mustWifi true makes the dialog not cancelable, e.g. showDownloadWifiDialog(a, ok, true)
        // can only be closed by Cancel or OK.
        showConfirmDialog(activity, R.string.dialog_mobile_data_tips, ok, !mustWifi);
    }

    /** Videos play on Wi-Fi only and the phone is on mobile data (shown from the player service). */
    public void showWifiOnlyDialog(Context context) {
        // The dialog is attached to the app's current foreground activity, not to context, because
        // the caller may be a service.
        Activity activity = HelloFreeMusicApplication.getInstance().getCurrentActivity();
        if (!isContextAlive(activity)) {
            // With no live activity, a long toast with the same text is shown instead, using the
            // application context so that no finished activity is held.
            Toast.makeText(context.getApplicationContext(), R.string.dialog_video_wifi_only_tips, Toast.LENGTH_LONG).show();
            return;
        }
        // A dialog already on screen is kept, so repeated calls do not stack copies.
        if (wifiOnlyDialog != null && wifiOnlyDialog.isShowing()) {
            return;
        }
        PermissionDialogBinding binding = PermissionDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = newDialog(activity, binding.getRoot());
        binding.contentText.setText(R.string.dialog_video_wifi_only_tips);
        // Only an OK button is left, since there is nothing to choose.
        binding.cancelButton.setVisibility(View.GONE);
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Stored on the singleton so later calls and scheduleDismissCheck can see it.
        wifiOnlyDialog = dialog;
        dialog.show();
    }

    /** After a dialog is dismissed: forget the Wi-Fi-only dialog once it no longer shows. */
    public void scheduleDismissCheck() {
        // The check is posted, not run at once, so that it runs after the main-thread work already
        // queued, such as the dismissal that triggered it, and isShowing is then up to date.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (wifiOnlyDialog != null && !wifiOnlyDialog.isShowing()) {
                    wifiOnlyDialog = null;
                }
            }
        });
    }

    /** "Rate us": the encourage button opens the store page (and is remembered), feedback opens mail. */
    public static void showRateDialog(final Activity activity) {
        if (!isContextAlive(activity)) {
            return;
        }
        SettingsScoreBinding binding = SettingsScoreBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = newDialog(activity, binding.getRoot());
        binding.scoreClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.scoreEncourage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both answers set the ALREADY_SCORE flag before leaving; closing with scoreClose
                // does not set it.
                PrefsHelper.putBoolean("ALREADY_SCORE", true);
                dialog.dismiss();
                Navigator.openMarketPage(activity, activity.getPackageName());
            }
        });
        binding.scoreFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.putBoolean("ALREADY_SCORE", true);
                dialog.dismiss();
                EmailHelper.sendEmail(activity, "feedback@mail.example");
            }
        });
        dialog.show();
    }

    /** Hours and minutes wheels; OK gives callback.onResult(TimerTime). */
    public static void showTimerDialog(Activity activity, TimerTime time, final BaseDialog.ResultCallback callback) {
        if (!isContextAlive(activity)) {
            return;
        }
        CustomTimerDialogBinding binding = CustomTimerDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = newDialog(activity, binding.getRoot());
        // Hour and minute live in an array because the anonymous listeners can only capture
        // effectively final locals; index 0 is hours and 1 is minutes.
        final int[] selected = new int[2];
        // The colours and flags are passed straight to WheelTimePicker, which builds its wheels
        // inside the dialog's root view.
        WheelTimePicker picker = new WheelTimePicker(binding.getRoot(), 0x80FFFFFF, 0xFFFFFFFF, true, true, true);
        picker.setOnTimeChangedListener(new WheelTimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(int hour, int minute) {
                selected[0] = hour;
                selected[1] = minute;
            }
        });
        // Seeding selected from time makes OK return the given time when no wheel was moved;
        // without a time both values stay 0 until a wheel changes.
        if (time != null) {
            selected[0] = time.getHours();
            selected[1] = time.getMinutes();
            picker.setTime(time.getHours(), time.getMinutes());
        }
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onResult(new TimerTime(selected[0], selected[1]));
                }
            }
        });
        dialog.show();
    }

    /**
     * The user's YouTube playlists, all checked at first, with an "All" row; OK (with at least one
     * checked) calls ok, Cancel calls cancel. The choice is left in each playlist's checked flag.
     */
    public static void showYoutubeImportDialog(final Activity activity, List<OnlinePlayList> playLists,
                                               final View.OnClickListener ok, final View.OnClickListener cancel) {
        if (!isContextAlive(activity)) {
            return;
        }
        final YoutubeImportDialogBinding binding = YoutubeImportDialogBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = newDialog(activity, binding.getRoot());
        dialog.setCancelable(false);
        // A synthetic "All" row is put at position 0, so adapter positions are one ahead of the
        // indexes in playLists.
        final OnlinePlayList all = new OnlinePlayList();
        all.isAll = true;
        all.setPlayListName(activity.getString(R.string.dialog_youtube_import_all));
        List<OnlinePlayList> rows = new ArrayList<>();
        rows.add(all);
        rows.addAll(playLists);
        final DialogYoutubeImportAdapter adapter = new DialogYoutubeImportAdapter(R.layout.dialog_youtube_import_item, rows);
        // Everything starts checked, and the count text is set to match before the first tap.
        adapter.selectAll();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(adapter);
        binding.countText.setText(activity.getString(R.string.dialog_youtube_import_count, adapter.countChecked()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                OnlinePlayList item = adapter.getItem(position);
                // Tapping "All" clears every row when all are checked and otherwise checks every
                // row.
                if (item.isAll) {
                    if (adapter.isAllChecked()) {
                        adapter.deselectAll();
                    } else {
                        adapter.selectAll();
                    }
                } else {
                    item.checked = !item.checked;
                    // After a single toggle the "All" row's flag is recomputed, so it reads
                    // checked only when every row is.
                    all.checked = adapter.isAllChecked();
                }
                // The whole list is redrawn because a tap on "All" changes every row.
                adapter.notifyDataSetChanged();
                binding.countText.setText(activity.getString(R.string.dialog_youtube_import_count, adapter.countChecked()));
            }
        });
        binding.okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK with nothing checked is ignored, and since the dialog is not cancelable only
                // a checked OK or Cancel closes it; ok and cancel are called without null checks.
                if (adapter.countChecked() == 0) {
                    return;
                }
                dialog.dismiss();
                ok.onClick(v);
            }
        });
        binding.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancel.onClick(v);
            }
        });
        dialog.show();
    }
}
