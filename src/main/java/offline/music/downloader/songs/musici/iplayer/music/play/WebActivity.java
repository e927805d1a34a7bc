/*
 * Shows a web page for the play queue's current url, or for the intent's "KEY_YOUTUBE_PLAYLIST"
 * url when the queue has none. The page sits in a WebView with pull-to-refresh, a progress bar and
 * an offline layout. The app's own player is paused when the service connects and on every resume.
 * The list and next buttons step through PlayQueue urls, and each change goes through onRefresh.
 * An UpdateTrigger is given a four-minute Music while its timer runs, and an interstitial ad may
 * be preloaded on open and shown on back. On destroy the trigger is reset and PlayQueue is
 * reloaded from index 0 with a null source.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.File;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.ads.manager.InterstitialManager;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerActivity;
import offline.music.downloader.songs.musici.iplayer.music.databinding.WebPageBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayQueue;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.UpdateTrigger;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.UpdateTriggerFactory;
import offline.music.downloader.songs.musici.iplayer.music.widget.CompatWebView;

public class WebActivity extends BasePlayerActivity<WebPageBinding> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, OnlineBottomFragment.UrlCallback {

    private String currentUrl;                          /* Web page url */
    private boolean adEnabled;                          /* Ad enabled state */

    private Music currentMusic;
    private UpdateTrigger webHelper;
    /**
     * Holds the trigger's shouldShowUpdate answer; while it is false the trigger is never told
     * about playback.
     */
    private boolean isTimerRunning = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeEnabled = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        loadPlaylistUrl();
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
        // Pauses the player each time the page comes back to the front, so it does not play over
        // the page.
        if (playService != null)
            playService.pause();
        if (isTimerRunning && webHelper != null)
            webHelper.setPlayStartTime(System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webView.onPause();
    }

    @Override
    public void onDestroy() {
        // The trigger is reset and dropped before teardown, and isTimerRunning is cleared so later
        // calls skip it.
        if (webHelper != null) {
            isTimerRunning = false;
            webHelper.resetState();
            webHelper = null;
        }
        super.onDestroy();
        binding.webView.destroy();
        PlayQueue.getInstance().loadFrom(0, (PlayListSource) null);
    }

    @Override
    public void handleBackPressed() {
        // When ads are enabled this runs on every back press, including presses that only step
        // back through the page history.
        if (adEnabled)
            InterstitialManager.getInstance().showIfReady(R.array.play_back_intervatial_ad_ids);
        // Back first walks the WebView history. Only when no history is left does the activity
        // close and the trigger get told that nothing is playing.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.handleBackPressed();
            bindPlayService();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_list: {
                // The sheet is shown only when DialogManager reports the activity alive.
                if (DialogManager.isContextAlive(this)) {
                    OnlineBottomFragment onlineFragment = OnlineBottomFragment.newInstance();
                    onlineFragment.setUrlCallback(this);
                    onlineFragment.show(getSupportFragmentManager(), "");
                }
                break;
            }
            case R.id.iv_next: {
                String url = PlayQueue.getInstance().nextUrl();
                // A null url means there is no next entry; the page stays as it is and a toast
                // says so.
                if (url != null) {
                    currentUrl = url;
                    onRefresh();
                } else
                    Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Pauses playback as soon as the service binds, in case it was already playing when the
        // page opened.
        playService.pause();
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        binding.webView.onPause();
        binding.webView.onResume();
    }

    @Override
    public void onRefresh() {
        refreshWebView();
        // The refresh spinner is hidden after a fixed 500 ms, whatever the load state; the
        // progress bar shows the actual loading.
        binding.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void onUrlSelected(String url) {
        currentUrl = url;
        onRefresh();
    }

    /**
     * Tells the trigger that no music is playing any more.
     */
    private void bindPlayService() {
        if (currentMusic != null && isTimerRunning && webHelper != null)
            webHelper.onPlayerChanged(null, getApplicationContext());
    }

    /**
     * Loads the play list url.
     */
    private void loadPlaylistUrl() {
        Intent intent = getIntent();
        // A url from the play queue takes priority over the intent extra.
        String playlistUrl = PlayQueue.getInstance().currentUrl();
        if (playlistUrl != null)
            currentUrl = playlistUrl;
        else
            currentUrl = intent.getStringExtra("KEY_YOUTUBE_PLAYLIST");
        initMusicHelper();
        initAdSettings();
    }

    /**
     * Initializes the music helper instances.
     */
    private void initMusicHelper() {
        currentMusic = new Music();
        // 4 * 60 * 1000 = 240000 ms, a four-minute duration for the Music handed to the trigger.
        currentMusic.setDuration(4 * 60 * 1000L);
        webHelper = UpdateTriggerFactory.getDefaultTrigger();
        // The trigger decides whether timing starts, and only then is it given the Music.
        isTimerRunning = webHelper.shouldShowUpdate(getApplicationContext());
        if (currentMusic != null && isTimerRunning && webHelper != null)
            webHelper.onPlayerChanged(currentMusic, getApplicationContext());
    }

    /**
     * Initializes the webview.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar button informs the trigger and then finishes directly, without the
                // back-press ad.
                bindPlayService();
                finish();
            }
        });
        binding.webView.setOnScrollChangedCallback(new CompatWebView.OnScrollChangedCallback() {
            @Override
            public void onScrollChanged(int dx, int dy) {
                // The refresh gesture is allowed only when the callback reports a dy of zero and
                // is disabled for any other value.
                if (dy == 0) {
                    binding.refreshLayout.setEnabled(true);
                } else {
                    binding.refreshLayout.setEnabled(false);
                }
            }
        });

        // Set web page settings and configurations
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        // The app cache is set up only when the cache directory is available.
        File outputDir = getCacheDir();
        if (outputDir != null) {
            settings.setAppCachePath(outputDir.getAbsolutePath());
            settings.setAppCacheEnabled(true);
        }
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        // File and content access are turned off, so pages cannot read local files or content
        // providers through this WebView.
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(false);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100. At 100 the bar is hidden; below that it shows the
                // value, so 45 shows a bar at 45.
                if (newProgress > 99) {
                    binding.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    binding.progressBar.setProgress(newProgress);
                    if (binding.progressBar.getVisibility() ==
                            View.INVISIBLE) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Falls back to "YouTube" when the page reports no title.
                binding.toolbar.setTitle(title == null ? "YouTube" : title);
            }
        };
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser app.
        WebViewClient webViewClient = new WebViewClient();
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        refreshWebView();
        binding.refreshLayout.setOnRefreshListener(this);
        binding.listButton.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);
        // Without queue content there is nothing to list or step to, so both buttons are hidden.
        if (!PlayQueue.getInstance().hasContent()) {
            binding.listButton.setVisibility(View.GONE);
            binding.nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the web view.
     */
    private void refreshWebView() {
        // When offline, the offline layout is shown and nothing is loaded, so the current page
        // stays as it is.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            binding.unloadLayout.setVisibility(View.GONE);
            if (binding.webView != null) {
                binding.webView.loadUrl(currentUrl);
            }
        } else
            binding.unloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the ad settings.
     */
    private void initAdSettings() {
        // The rate comes from the "play_inner_times_rate" preference. It defaults to 1 when
        // downloads are shielded and to 0 otherwise.
        double result = PrefsHelper.getFloat("play_inner_times_rate",
                AppPreferences.isDownloadShielded() ? 1f : 0f);
        // Math.random returns values in [0, 1), so a rate of 0 never enables ads, 1 always does,
        // and 0.3 enables them on about 30% of openings.
        adEnabled = (Math.random()) < result;
        if (adEnabled)
            showInterstitialAd();
    }

    private void showInterstitialAd() {
        // Only loads the ad; handleBackPressed shows it later through showIfReady.
        InterstitialManager.getInstance().loadAd(getApplicationContext(),
                R.array.play_back_intervatial_ad_ids, 1);
    }
}
