/*
 * Shows one Music row in a download list and keeps its status label and progress bar in step with
 * the download. setData picks the first look from three checks: LikeDownloadEngine's pending test,
 * the DownloadManager status, and whether the final or temp file exists. The DownloadTaskListener
 * callbacks then redraw the same views. updateProgress, showFailure, showCompleted and
 * showPendingStatus each decide whether the progress container or the status text is visible.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.holder;

import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.View;

import com.file.downloader.DownloadManager;
import com.file.downloader.DownloadTask;
import com.file.downloader.util.DownloadPathHelper;

import java.io.File;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.LikingBinding;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.DownloadTaskListener;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;

public class LikingMusicHolder
        extends BaseQuickHolder<Music, LikingBinding>
        implements DownloadTaskListener {

    public LikingMusicHolder(LikingBinding binding) {
        super(binding);
    }

    @Override
    public void setData(Music music) {
        super.setData(music);
        binding.nameText.setText(data.getShowTitle());
        ImageLoader.with(context)
                .load(CoverUtils.getCoverImage(data))
                .apply(ImageOptions.placeholderSmall)
                .into(binding.coverImage);

        // Registers the menu button's id through the base holder's addOnClickListener, so taps on
        // it are reported for this row.
        addOnClickListener(binding.menuButton.getId());

        // The video badge depends only on the music type: only YOUTUBE items show it. It is set on
        // every bind, so a reused row doesn't keep an old badge.
        boolean isVideo = music.getMusicType() == MusicType.YOUTUBE;
        binding.videoImage.setVisibility(isVideo ? View.VISIBLE : View.GONE);

        // A YOUTUBE item that LikeDownloadEngine reports as pending skips the DownloadManager
        // query and shows only the pending label.
        if (data.getMusicType() == MusicType.YOUTUBE && LikeDownloadEngine.getInstance().isPending(data)) {
            showPendingStatus();
        } else {
            final int status = DownloadManager.getInstance().getStatus(data.getDownloadId(), data.getDownloadPath());
            // The status is looked up by download id and path. Values 1, 6 and 2 go to
            // updateProgress, which reveals the progress container only for status 3, so these
            // rows keep the status text shown.
            switch (status) {
                case 1:
                case 6:
                case 2: {
                    updateProgress(status,
                            DownloadManager.getInstance().getDownloadedBytes(data.getDownloadId()),
                            DownloadManager.getInstance().getTotalBytes(data.getDownloadId()));
                    break;
                }

                default: {
                    // Either the finished file or its DownloadPathHelper temp file counts as
                    // present. With neither on disk, the row is drawn as a failure with zero
                    // bytes, which leaves the bar at 0 of 1.
                    if (new File(data.getDownloadPath()).exists() || new File(DownloadPathHelper.getTempPath(data.getDownloadPath())).exists()) {
                        // A file on disk is not enough: only items flagged downloaded show
                        // completed. Status 3 keeps live progress, and any other status is drawn
                        // as a failure with the bytes received so far.
                        if (data.isDownloaded()) {
                            showCompleted();
                        } else {
                            if (status == 3) {
                                updateProgress(status,
                                        DownloadManager.getInstance().getDownloadedBytes(data.getDownloadId()),
                                        DownloadManager.getInstance().getTotalBytes(data.getDownloadId()));
                            } else {
                                showFailure(status,
                                        DownloadManager.getInstance().getDownloadedBytes(data.getDownloadId()),
                                        DownloadManager.getInstance().getTotalBytes(data.getDownloadId()));
                            }
                        }
                    } else {
                        showFailure(status, 0, 0);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Draws the percentage on a 0-100 bar, e.g. 512 of 2048 bytes gives (512/2048f)*100 = 25, and
     * writes a downloaded/total size line with Formatter.formatFileSize. Only status 3 swaps the
     * status text for the progress container.
     */
    public void updateProgress(int status, long downloadBytes, long totalBytes) {
        binding.taskProgress.setMax(100);
        binding.taskProgress.setProgress((int) ((downloadBytes / (float) totalBytes) * 100f));

        if (status == 1) {
            binding.statusText.setText(R.string.download_status_pending);
        } else {
            binding.statusText.setText(R.string.download_status_pending);
        }
        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
        binding.progressText.setText(String.valueOf(Formatter.formatFileSize(context, downloadBytes) + "/" + Formatter.formatFileSize(context, totalBytes)));

        boolean isDownloading = status == 3;
        binding.progressContainer.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        binding.statusText.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
    }

    public void showPendingStatus() {
        binding.statusText.setText(R.string.download_status_pending);
        binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
        binding.progressContainer.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    public void showFailure(int status, long downloadBytes, long totalBytes) {
        // Both counts must be positive before a percentage is computed, which also keeps the
        // division away from a zero total. Otherwise the bar is forced to an empty 0-of-1 state.
        if (downloadBytes > 0 && totalBytes > 0) {
            binding.taskProgress.setMax(100);
            binding.taskProgress.setProgress((int) ((downloadBytes / (float) totalBytes) * 100f));
        } else {
            binding.taskProgress.setMax(1);
            binding.taskProgress.setProgress(0);
        }

        // Status -1 is the value onError passes. For any other status, a Wi-Fi-only preference
        // combined with DownloadPathHelper.isDownloadBlocked shows an error; otherwise the row
        // reads as paused in the normal color.
        if (status != -1) {
            if (AppPreferences.isWifiOnlyDownload()
                    && DownloadPathHelper.isDownloadBlocked()) {
                binding.statusText.setText(R.string.download_status_error);
                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_error_text_color));
            } else {
                binding.statusText.setText(R.string.download_status_paused);
                binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_normal_text_color));
            }
        } else {
            // For -1, with Wi-Fi-only downloads on and NetworkUtils reporting type 4, the
            // Wi-Fi-off tip replaces the generic error. Both cases use the error color.
            if (AppPreferences.isWifiOnlyDownload() &&
                    NetworkUtils.getNetworkType(context) == 4) {
                binding.statusText.setText(R.string.download_only_wifi_off_tips);
            } else {
                binding.statusText.setText(R.string.download_status_error);
            }
            binding.statusText.setTextColor(ContextCompat.getColor(context, R.color.download_error_text_color));
        }

        binding.progressContainer.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    public void showCompleted() {
        binding.taskProgress.setMax(1);
        binding.taskProgress.setProgress(1);
        binding.statusText.setText(R.string.download_status_completed);
        binding.progressContainer.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart(DownloadTask task) {
        binding.statusText.setText(R.string.download_status_pending);
    }

    @Override
    public void onFileReady(DownloadTask task,
                            String filePath,
                            boolean willDownload,
                            int downloadedBytes,
                            int totalBytes) {
        // The int sizes widen to long. Status 2 keeps the status text visible and the progress
        // container hidden.
        updateProgress(2, downloadedBytes, totalBytes);
        binding.statusText.setText(R.string.download_status_pending);
    }

    @Override
    public void onProgress(DownloadTask task, int downloadedBytes, int totalBytes) {
        updateProgress(1, downloadedBytes, totalBytes);
        binding.statusText.setText(R.string.download_status_pending);
    }

    @Override
    public void onSpeedUpdate(DownloadTask task, int downloadedBytes, int totalBytes) {
        // Status 3 is the only value that reveals the progress container and hides the status
        // text, so speed updates switch the row into its live-progress look.
        updateProgress(3, downloadedBytes, totalBytes);
    }

    @Override
    public void onBlockProgress(DownloadTask task, int progress, int maxSize) {
        // Goes through showFailure with -2, which takes the non-error branch. The label is then
        // forced to paused, while the text color stays whatever that branch chose.
        showFailure(-2, progress, maxSize);
        binding.statusText.setText(R.string.download_status_paused);
    }

    @Override
    public void onError(DownloadTask task, Throwable error) {
        // Passes -1 so showFailure takes its error branch, using the task's own downloaded and
        // total sizes for the bar.
        showFailure(-1,
                task.getDownloadedSize(),
                task.getTotalSize());
    }

    @Override
    public void onStop(DownloadTask task) {

    }
}
