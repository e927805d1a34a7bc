/*
 * Binds one menu entry: the task's end field supplies the icon and its start field the label. The
 * label resource also decides which badges and extra text appear. The equalizer and
 * customized-music rows share one notice flag, and the timer row can show a close-at-end tip while
 * running.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.data.BaseTask;
import offline.music.downloader.songs.musici.iplayer.music.databinding.MenuItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.timer.TimerManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

public class MenuViewHolder extends BaseQuickHolder<BaseTask, MenuItemBinding> {


    public MenuViewHolder(MenuItemBinding binding) {
        super(binding);
    }

    @Override
    public void setData(BaseTask data) {
        super.setData(data);

        binding.img.setImageResource(data.end);
        binding.tv.setText(data.start);

        switch (data.start) {
            case R.string.equalizer_title:
                // With the notice flag on, the badge sits on the equalizer row once a customized
                // setting is saved, and on the customized-music row before that. At most one of
                // the two rows shows it.
                binding.ivNew.setVisibility(PrefsHelper.getBoolean("EQUALIZER_NOTICE", true)
                        && PrefsHelper.getBoolean("CUSTOMIZED_SAVED", false) ? View.VISIBLE : View.GONE);
                binding.tvNew.setVisibility(View.GONE);
                break;
            case R.string.customized_music:
                binding.ivNew.setVisibility(PrefsHelper.getBoolean("EQUALIZER_NOTICE", true)
                        && !PrefsHelper.getBoolean("CUSTOMIZED_SAVED", false) ? View.VISIBLE : View.GONE);
                binding.tvNew.setVisibility(View.GONE);
                break;
            case R.string.timer_title:
                binding.ivNew.setVisibility(View.GONE);
                binding.tvNew.setVisibility(View.GONE);
                // The extra text is cleared first so a recycled row does not keep an earlier tip.
                // It is set again only when the task is running and TimerManager reports
                // close-at-end.
                binding.tvExtra.setText("");
                if (data.running && TimerManager.getInstance().isCloseAtEnd()) {
                    binding.tvExtra.setText(R.string.timer_end_close_tips);
                    binding.tvExtra.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.colorAccent));
                }
                break;
            default:
                binding.tvNew.setVisibility(View.GONE);
                binding.ivNew.setVisibility(View.GONE);
                break;
        }
        // Applies to every entry: the extra text shows only while the task is running.
        binding.tvExtra.setVisibility(data.running ? View.VISIBLE : View.GONE);
    }
}
