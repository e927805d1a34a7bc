/*
 * Shows the current date and time on a locker view binding. The constructor makes the root view
 * non-clickable, updateTime writes a localized day-month string and the formatted current time
 * into two text views, and updateTextSize sets fixed sp sizes. The text only changes when a caller
 * invokes updateTime again.
 */
package offline.music.downloader.songs.musici.iplayer.music.locker;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

import offline.music.downloader.songs.musici.iplayer.music.databinding.LockerViewBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DateUtils;

public class LockerClockPresenter {

    private LockerViewBinding binding;

    LockerClockPresenter(LockerViewBinding binding) {
        this.binding = binding;
        disableClick();
    }

    /**
     * Java runs field initializers before the constructor body, whatever their position in the
     * class, so this context is already set when updateTime first runs.
     */
    private Context context = AppUtils.getAppContext();

    private void disableClick() {
        binding.getRoot().setClickable(false);
    }

    public void updateTime() {
        binding.tvMonth.setText(DateUtils.getLocalizedDayMonth(context));
        binding.tvTime.setText(DateUtils.formatTime(context, System.currentTimeMillis()));
    }

    public void updateTextSize() {
        // Sizes are set only above KITKAT. On KITKAT and below, the text keeps the sizes from the
        // layout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            binding.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 66);
            binding.tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

}
