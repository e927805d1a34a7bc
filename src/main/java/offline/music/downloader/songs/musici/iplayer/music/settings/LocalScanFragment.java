/*
 * Starts a device-wide music scan and mirrors its progress on screen through the ScanListener
 * callbacks. The fragment registers as a listener before starting the scan and unregisters when
 * its view is destroyed. Leaving the page stops only the updates, not the scan. Once the loaded
 * songs arrive, the spinner gives way to a done icon and the song count.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings;

import android.view.View;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ScanProgressBinding;
import offline.music.downloader.songs.musici.iplayer.music.loader.LocalMusicScanner;
import offline.music.downloader.songs.musici.iplayer.music.loader.ScanListener;

/**
 * Scans the device for music: shows the file being read and the progress, then the number of songs
 * found. Leaving the page (back or the cancel text) lets the scan finish in the background.
 */
public class LocalScanFragment extends BaseFragment<ScanProgressBinding> implements ScanListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_scan;
    }

    @Override
    protected void initViews() {
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        };
        binding.toolbar.setNavigationOnClickListener(close);
        binding.cancelText.setOnClickListener(close);
        // With a maximum of 100, a count above 100 just shows a full bar.
        binding.progressBar.setMax(100);
        // The done icon is INVISIBLE, not GONE, so its space is kept and the layout does not shift
        // when it appears.
        binding.completeIcon.setVisibility(View.INVISIBLE);
        // The listener is added before the scan starts, so even the first callbacks reach this
        // page.
        LocalMusicScanner.getInstance().addListener(this);
        LocalMusicScanner.getInstance().startScan(getAppContext());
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
    public void onDestroyView() {
        // The listener is removed before the binding is torn down, so later scanner callbacks
        // never touch views that no longer exist.
        LocalMusicScanner.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onFileScanned(String path, int count) {
        binding.scanProgressText.setText(path);
        // The scan count goes straight into the bar as its progress value.
        binding.progressBar.setProgress(count);
        binding.progressText.setText(getString(R.string.scan_progress, count));
    }

    @Override
    public void onScanFinished() {
        binding.progressBar.setProgress(100);
    }

    @Override
    public void onMusicLoaded(List<Music> musics) {
        binding.progressAnim.setVisibility(View.INVISIBLE);
        binding.completeIcon.setVisibility(View.VISIBLE);
        // The bar is filled here as well, in case the music arrives without a finished callback
        // being shown first.
        binding.progressBar.setProgress(100);
        binding.scanProgressText.setText("");
        binding.progressText.setText(getString(R.string.scan_result, musics.size()));
        // Only the label changes, to OK. The click still runs the same close listener.
        binding.cancelText.setText(R.string.common_ok);
    }
}
