/*
 * Drives the player's bottom sheet: a collapsed banner strip with a swipeable pager, play button
 * and thin progress bar, and an expanded full player with cover, seek bar, mode, favorite, like
 * and locker controls. Playback callbacks from BasePlayerFragment and PlayerStateObservable
 * notifications funnel into updateMusicInfo, loadCover and the progress handlers, which keep both
 * layouts' widgets in step with the shared playService. The host feeds sheet drag offsets and
 * states into applySlideOffset and onSheetStateChanged, which resize the cover and video container
 * and cross-fade the two layouts. setBottomSheet must run before any click or RefreshEvent that
 * expands or collapses the sheet. Expanding and collapsing also drive interstitial and banner ad
 * decisions.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.animation.IntEvaluator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.ads.AdManager;
import offline.music.downloader.songs.musici.iplayer.music.ads.base.AdCallback;
import offline.music.downloader.songs.musici.iplayer.music.ads.manager.BannerManager;
import offline.music.downloader.songs.musici.iplayer.music.ads.manager.InterstitialManager;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayFullscreenBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayMode;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayerState;
import offline.music.downloader.songs.musici.iplayer.music.enums.SongMenuAction;
import offline.music.downloader.songs.musici.iplayer.music.enums.WindowMode;
import offline.music.downloader.songs.musici.iplayer.music.equalizer.EqualizerFragment;
import offline.music.downloader.songs.musici.iplayer.music.event.RefreshEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.ToggleState;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.PlayListSelectFragment;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.ui.PopupMenuHelper;
import offline.music.downloader.songs.musici.iplayer.music.locker.LockerActivity;
import offline.music.downloader.songs.musici.iplayer.music.timer.TimerFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.DrawableUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ShareUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.TimeUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.PlayerStateObservable;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.BlurTransformation;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import com.android.business.analytics.EventTracker;
import com.sound.music.player.MusicPlayer;

/**
 * Listens to pager swipes, clicks, seek-bar drags and the shared player-state observable;
 * initViews registers all four listener roles.
 */
public class PlayerBannerFragment extends BasePlayerFragment<PlayFullscreenBinding>
        implements ViewPager.OnPageChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, Observer {
    /**
     * Background of the expanded layout while a blurred cover fades in; each onResourceReady
     * builds a new one, starting from the last layer of the old one.
     */
    private TransitionDrawable coverTransition;

    /**
     * Blur options for the background cover, built on the first loadCover call and reused
     * afterwards.
     */
    private RequestOptions bannerRequest;

    /**
     * Base options for every foreground cover load; buildCoverOptions sets size and placeholders
     * on this one instance each call.
     */
    private RequestOptions placeholderOptions;

    /**
     * Pending background-cover load; loadCover cancels it before starting another, so an older
     * song's blur cannot finish after a newer one.
     */
    private FutureTarget<Drawable> coverRequest;

    /**
     * True while the user drags the full-layout seek bar, so onProgress stops moving the thumb
     * under the finger.
     */
    private boolean isSeeking;

    /**
     * Progress at which the elapsed-time text was last refreshed; updateMusicInfo resets it to 0
     * for each song.
     */
    private int lastProgress;

    /**
     * Rolled at random on each expand by maybeShowBackAd and read on the next collapse to decide
     * whether the interstitial is shown.
     */
    private boolean isBackAdShown;

    /**
     * Set when the video dialog pauses playback before opening the video; onActivityResult resumes
     * playback and clears it.
     */
    private boolean pendingReturnAd;

    /**
     * Interpolates cover size and margins between collapsed and expanded values in
     * applySlideOffset.
     */
    private IntEvaluator evaluator = new IntEvaluator();

    private int screenWidth = ScreenUtils.getScreenWidth();

    private int screenHeight = ScreenUtils.getScreenHeight();

    /**
     * Cover size inside the collapsed banner; applySlideOffset grows it towards endWidth by
     * endHeight.
     */
    private int startWidth = ScreenUtils.dpToPx(117f);

    private int startHeight = ScreenUtils.dpToPx(66f);

    /**
     * Expanded cover width leaves 16dp on each side: with a 1080px screen and dpToPx(32f)
     * returning 96, it is 984px, and endHeight is (int)(984 / 1.78) = 552.
     */
    private int endWidth = screenWidth - ScreenUtils.dpToPx(32f);

    private int endHeight = (int) (endWidth * 1.f / 1.78f);

    private int endMargin = ScreenUtils.dpToPx(16f);

    /**
     * Expanded cover top margin: for a 1920px screen and a 72px status bar it is (int)(1920 *
     * 0.188) + 36 = 360 + 36 = 396. ToggleState events recompute it with the full or half
     * status-bar height.
     */
    private int endTopMargin = (int) (screenHeight * 0.188) +
            ScreenUtils.getStatusBarHeight() / 2;

    private PlayPagerAdapter pagerAdapter;

    /**
     * Behavior of the host's sheet, supplied through setBottomSheet; the click paths and
     * expandBottomSheet read it directly.
     */
    private BottomSheetBehavior bottomSheet;

    public static PlayerBannerFragment newInstance() {
        PlayerBannerFragment fragment = new PlayerBannerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wallpaperEnabled = false;
    }

    @Override
    protected void initViews() {
        // Starts in the collapsed look, banner fully shown and full layout transparent, matching
        // what onSheetStateChanged sets for STATE_COLLAPSED.
        binding.playBanner.getRoot().setAlpha(1.f);
        binding.playLayout.getRoot().setAlpha(0.f);
        // Top padding keeps the full layout's controls below the status bar.
        binding.playLayout.getRoot().setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        binding.playLayout.ivMode.setOnClickListener(this);
        binding.playLayout.ivPrev.setOnClickListener(this);
        binding.playLayout.ivPlay.setOnClickListener(this);
        binding.playLayout.ivNext.setOnClickListener(this);
        binding.playLayout.ivLike.setOnClickListener(this);
        binding.playLayout.playFavorite.setOnClickListener(this);
        binding.playLayout.playLocker.setOnClickListener(this);
        binding.playLayout.playYoutubeLayout.setOnClickListener(this);
        binding.playLayout.playDown.setOnClickListener(this);
        // playMore and playPlaylist are not wired here; onSheetStateChanged attaches their click
        // listener only while the sheet is expanded.
        binding.fullscreen.setOnClickListener(this);

        binding.playLayout.seekBar.setOnSeekBarChangeListener(this);

        binding.playBanner.playBannerClickView.setOnClickListener(this);
        binding.playBanner.ivPlayContainer.setOnClickListener(this);
        binding.playBanner.ivBannerFavorite.setOnClickListener(this);
        binding.playBanner.bannerPager.addOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one alive, so swiping to a
        // neighbouring song doesn't rebuild it.
        binding.playBanner.bannerPager.setOffscreenPageLimit(3);

        // Posted so the margins are set after the views are laid out. virtualView gets half the
        // status-bar height, like the disabled ToggleState branch, and the credit text is indented
        // by half the width left beside endHeight: for a 1080px screen and endHeight 552 that is
        // (1080 - 552) / 2 = 264px.
        binding.virtualView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) binding.virtualView.getLayoutParams();
                coverParams.setMargins(0, ScreenUtils.getStatusBarHeight() / 2, 0, 0);
                binding.virtualView.setLayoutParams(coverParams);
                coverParams = (ConstraintLayout.LayoutParams) binding.playLayout.developedText.getLayoutParams();
                coverParams.setMargins((ScreenUtils.getScreenWidth() - endHeight) / 2, 0,
                        0, ScreenUtils.dpToPx(12f));
                binding.playLayout.developedText.setLayoutParams(coverParams);
            }
        });

        // Removed again in onDestroy; update() refreshes the song info whenever the shared player
        // state notifies.
        PlayerStateObservable.getInstance().addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume takes the player view back from any floating window mode and reattaches it
        // to playerContainer.
        FloatWindowManager.getInstance().setMode(WindowMode.NONE);
        bindBannerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver in initViews so the singleton observable stops calling back
        // into this fragment.
        PlayerStateObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches every control wired in initViews, onSheetStateChanged and the pager; unlisted
        // ids reach default and do nothing.
        switch (view.getId()) {
            case R.id.play_down:
                // Only an expanded sheet is collapsed; any other state, such as dragging, is left
                // alone.
                if (bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.play_playlist:
                // Skips opening the playlist sheet when DialogManager reports the activity is not
                // alive.
                if (!DialogManager.isContextAlive(getActivity())) {
                    return;
                }
                PlayingBottomFragment.newInstance().show(getFragmentManager());
                break;
            case R.id.play_fullscreen:
                Navigator.startActivity(FullScreenActivity.class, getActivity());
                break;
            case R.id.play_favorite:
                toggleFavorite();
                break;
            case R.id.iv_banner_favorite:
                // The analytics event is logged before toggling, and only when playback is neither
                // running nor preparing.
                showPlayingTip();
                toggleFavorite();
                break;
            case R.id.play_more:
                // Builds the overflow menu anew on every click with three items; each listener
                // returns false so the menu's default handling still runs.
                PopupMenu popupMenu = PopupMenuHelper.createPopupMenu(getActivity(), view);
                Menu menu = popupMenu.getMenu();
                menu.add(SongMenuAction.ADD_PLAY_LIST.titleId).setIcon(SongMenuAction.ADD_PLAY_LIST.iconId)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                Navigator.showFragment(getActivity(), PlayListSelectFragment.class,
                                        PlayListSelectFragment.createArguments(playService.getCurrentMusic()));
                                return false;
                            }
                        });
                menu.add(SongMenuAction.SHARE.titleId).setIcon(SongMenuAction.SHARE.iconId)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                ShareUtils.shareText(getActivity(),
                                        getString(R.string.app_share_content, "https://link.example/app"));
                                return false;
                            }
                        });
                menu.add(SongMenuAction.TIMER.titleId).setIcon(SongMenuAction.TIMER.iconId)
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                Navigator.showFragmentInBanner(getActivity(), TimerFragment.class, null);
                                return false;
                            }
                        });
                popupMenu.show();
                break;
            case R.id.iv_play_container:
                showPlayingTip();
                // falls through to toggle playback
            case R.id.iv_play:
                togglePlay();
                break;
            case R.id.iv_prev:
                playPrevious();
                break;
            case R.id.iv_next:
                playNext();
                break;
            case R.id.iv_mode:
                if (playService != null) {
                    playService.switchPlayMode();
                }
                break;
            case R.id.play_youtube_layout:
                // Same alive check as the playlist button before building the confirmation dialog.
                if (!DialogManager.isContextAlive(getActivity())) {
                    return;
                }
                new AlertDialog.Builder(getActivity()).setTitle(R.string.play_goto_youtube)
                        .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only MusicType.YOUTUBE songs are opened externally; for any other song
                        // OK does nothing further.
                        if (playService != null) {
                            Music music = playService.getCurrentMusic();
                            if (music != null && music.getMusicType() == MusicType.YOUTUBE) {
                                // Pauses only when playback is running or preparing, and records
                                // that, so onActivityResult resumes only what this dialog paused.
                                if (playService.isPlaying() || playService.isPreparing()) {
                                    playService.playOrPause(true);
                                    pendingReturnAd = true;
                                }
                                Navigator.openYoutubeVideo(getActivity(), music.getPath());
                            }
                        }
                    }
                }).create().show();
                break;
            case R.id.play_locker:
                // The locker icon level chooses the action: level 0 opens the equalizer, and any
                // other level opens the locker screen. updateMusicInfo sets level 1 for video songs
                // and 0 for audio songs.
                if (binding.playLayout.playLocker.getDrawable().getLevel() == 0) {
                    Navigator.showFragment(getActivity(), EqualizerFragment.class, null);
                } else {
                    LockerActivity.start(getActivity(), true);
                }
                break;
            case R.id.play_banner_click_view:
                expandBottomSheet();
                break;
            case R.id.iv_like:
                // Three outcomes: a song that is not likeable (including null) shares the app, a
                // likeable song not yet downloaded asks for storage permission, and a downloaded
                // one does nothing.
                Music music = playService.getCurrentMusic();
                if (!isLikeable(music)) {
                    ShareUtils.shareText(getActivity(),
                            getString(R.string.app_share_content, "https://link.example/app"));
                } else if (!music.isDownloaded()) {
                    PermissionHelper.requestStoragePermission(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs an analytics event for banner taps made while nothing is playing; the tap's own action
     * still runs in onClick.
     */
    private void showPlayingTip() {
        if (!isPlaying()) {
            EventTracker.logEvent(getActivity(), "(\u672a)\u64ad\u653ebanner");
        }
    }

    /**
     * Treats STATE_PREPARING as playing, so a tap while a song is buffering is not logged.
     */
    private boolean isPlaying() {
        return playService != null && (playService.getPlayState() == PlayerState.STATE_PLAYING
                || playService.getPlayState() == PlayerState.STATE_PREPARING);
    }

    private void playPrevious() {
        if (playService != null) {
            // The true argument is passed on every skip from this fragment, whether from the
            // buttons or from pager swipes.
            playService.playPreviousWithMode(true);
        }
    }

    private void playNext() {
        if (playService != null) {
            playService.playNextWithMode(true);
        }
    }

    private void togglePlay() {
        if (playService != null) {
            playService.playOrPause(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 1009 are handled; the flag clears for that code whether
        // or not playback resumed, so a later result cannot resume it twice.
        if (requestCode == 1009) {
            // Resumes only if the dialog paused playback and it is still not playing; playOrPause
            // toggles, so calling it while playing would pause instead.
            if (pendingReturnAd && playService != null && !playService.isPlaying()) {
                playService.playOrPause(true);
            }
            pendingReturnAd = false;
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Runs once the service is bound. The adapter must exist before the onMusicChanged call
        // below, which refreshes it.
        pagerAdapter = new PlayPagerAdapter(playService);
        binding.playBanner.bannerPager.setAdapter(pagerAdapter);
        pagerAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expandBottomSheet();
            }
        });
        onMusicChanged(playService.getCurrentMusic());
        // The mode icon's level is the PlayMode ordinal, so the level-list drawable order must
        // follow the enum order.
        binding.playLayout.ivMode.setImageLevel(playService.getPlayMode().ordinal());
    }

    @Override
    public void onMusicChanged(Music music) {
        // Ignores its argument and reads the service's current song, so the UI shows what the
        // service holds. The pager then snaps back to page 1, the current song, without animation.
        updateMusicInfo(playService.getCurrentMusic());
        pagerAdapter.refresh();
        binding.playBanner.bannerPager.setCurrentItem(1, false);
    }

    @Override
    public void onPlayStarted() {
        // Both bars take max and position from the service here, so they follow the duration of
        // the song that just started.
        binding.playLayout.seekBar.setMax(playService.getDuration());
        binding.playLayout.seekBar.setProgress(playService.getCurrentPosition());
        binding.playBanner.bannerProgressBar.setMax(playService.getDuration());
        binding.playBanner.bannerProgressBar.setProgress(playService.getCurrentPosition());
        binding.playLayout.currentTimeText.setText(R.string.play_time_start);
        binding.playLayout.durationText.setText(TimeUtils.formatMinutesSeconds(playService.getDuration()));
        binding.playLayout.loadingView.setVisibility(View.INVISIBLE);
        binding.bannerProgress.setVisibility(View.INVISIBLE);
        // Audio songs keep the cover visible; video songs hide it over playerContainer, which
        // shares its layout params.
        binding.albumImg.setVisibility(isAudioOnly() ? View.VISIBLE : View.INVISIBLE);
        binding.playLayout.ivPlay.setImageLevel(PlayerState.STATE_PLAYING.ordinal());
        binding.playBanner.bannerPlayState.setSelected(true);
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            // Keeps the screen on only for the two video types; onPlayPaused, onPlayCompleted and
            // updateMusicInfo clear the flag.
            if (music != null && (music.getMusicType() == MusicType.YOUTUBE
                    || music.getMusicType() == MusicType.LOCAL_MP4)) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void onPlayPaused() {
        // Uses the STATE_PAUSE ordinal as the icon level, the same enum-to-level rule as elsewhere
        // for ivPlay.
        binding.playLayout.ivPlay.setImageLevel(PlayerState.STATE_PAUSE.ordinal());
        binding.playBanner.bannerPlayState.setSelected(false);
        binding.playLayout.loadingView.setVisibility(View.GONE);
        binding.bannerProgress.setVisibility(View.GONE);
        // Video songs show their cover while paused; audio songs already keep it visible.
        if (!isAudioOnly()) {
            binding.albumImg.setVisibility(View.VISIBLE);
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Each pause may show an interstitial: the ad id array and the default value passed with
        // the percent key both depend on the shielded flag, 1f when set and 0f otherwise.
        AdManager.getInstance().showAdIfEligible("play_pause_ad_percent",
                AppPreferences.isDownloadShielded() ? R.array.play_pause_intervatial_like_ad_ids
                        : R.array.play_pause_intervatial_nonlike_ad_ids,
                AppPreferences.isDownloadShielded() ? 1f : 0f, true);
    }

    @Override
    public void onProgress(int position) {
        // Skipped while dragging so the service's position doesn't pull the thumb away from the
        // finger.
        if (!isSeeking) {
            // A max of 0 or less means the duration was not set when play started; the first
            // progress tick that finds it fills in both maxima and the duration text.
            if (binding.playLayout.seekBar.getMax() <= 0) {
                binding.playLayout.seekBar.setMax(playService.getDuration());
                binding.playBanner.bannerProgressBar.setMax(playService.getDuration());
                binding.playLayout.durationText.setText(TimeUtils.formatMinutesSeconds(playService.getDuration()));
            }

            binding.playLayout.seekBar.setProgress(position);
            binding.playBanner.bannerProgressBar.setProgress(position);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the full-layout bar updates the elapsed text, and only after a move of at least
        // 1000 from lastProgress in either direction: with lastProgress 5000, 5600 leaves the text
        // alone, while 6000 updates it and becomes the new lastProgress.
        if (seekBar == binding.playLayout.seekBar && Math.abs(progress - lastProgress) >= 1000) {
            binding.playLayout.currentTimeText.setText(TimeUtils.formatMinutesSeconds(progress));
            lastProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The banner progress bar is never given this listener, so only the full-layout bar can
        // start a seek.
        if (seekBar == binding.playLayout.seekBar) {
            isSeeking = true;
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Buffer percent is scaled to the full bar's max and copied to the banner bar: max 200000
        // and 25 percent give 50000. Zero updates are ignored, so resets rely on updateMusicInfo
        // and onPlayStopped.
        if (percent > 0) {
            binding.playLayout.seekBar.setSecondaryProgress(binding.playLayout.seekBar.getMax() * percent / 100);
            binding.playBanner.bannerProgressBar.setSecondaryProgress(binding.playLayout.seekBar.getMax() * percent / 100);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (playService == null) {
            return;
        }
        if (seekBar == binding.playLayout.seekBar) {
            isSeeking = false;
            // Seeks only when a song is playing or paused; otherwise the thumb snaps back to 0.
            if (playService.isPlaying() || playService.isPaused()) {
                int progress = seekBar.getProgress();
                playService.seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    public void onPlayListChanged() {
        super.onPlayListChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only once a swipe settles: index 2 plays the next song, index 0 the previous one,
        // and the following onMusicChanged puts the pager back on page 1.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // page 1 is the current song; swiping past it skips forward or back
            int index = binding.playBanner.bannerPager.getCurrentItem();
            if (index > 1) {
                playNext();
            } else if (index < 1) {
                playPrevious();
            }
        }
    }

    @Override
    public void onPlayStopped() {
        // Clears every song-bound widget in both layouts and falls back to the placeholder cover;
        // pagerAdapter is still null if the service never connected.
        binding.playLayout.playFavorite.setSelected(false);
        binding.playBanner.bannerPlayState.setSelected(false);
        binding.playBanner.ivBannerFavorite.setSelected(false);
        binding.playLayout.artistText.setText("");
        binding.playLayout.titleText.setText("");
        binding.playLayout.seekBar.setProgress(0);
        binding.playLayout.seekBar.setSecondaryProgress(0);
        binding.playBanner.bannerProgressBar.setProgress(0);
        binding.playBanner.bannerProgressBar.setSecondaryProgress(0);
        showDefaultCover();
        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }
    }

    @Override
    public void onInfo(MusicPlayer mediaPlayer, int state, int extra) {
        // Buffering start shows both spinners and the cover and sets the play icon to the
        // STATE_PREPARING level; buffering end restores them from the current play state and song
        // type.
        switch (state) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                binding.playLayout.loadingView.setVisibility(View.VISIBLE);
                binding.bannerProgress.setVisibility(View.VISIBLE);
                binding.albumImg.setVisibility(View.VISIBLE);
                binding.playLayout.ivPlay.setImageLevel(PlayerState.STATE_PREPARING.ordinal());
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                binding.playLayout.loadingView.setVisibility(View.INVISIBLE);
                binding.bannerProgress.setVisibility(View.INVISIBLE);
                binding.albumImg.setVisibility(isAudioOnly() ? View.VISIBLE : View.INVISIBLE);
                binding.playLayout.ivPlay.setImageLevel(playService.getPlayState().ordinal());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {
        // Same ordinal-to-level mapping as in onPlayServiceConnected.
        binding.playLayout.ivMode.setImageLevel(playMode.ordinal());
    }

    private void bindBannerView() {
        // Called on every resume so playerContainer hosts the player view again.
        FloatWindowManager.getInstance().attachPlayView(binding.playerContainer);
    }

    @Override
    public void onPlayCompleted() {
        // Completion drops keep-screen-on whatever the song type, then refreshes the pager if it
        // exists.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }
    }

    @Subscribe
    public void onEvent(DbChangedSubscriber event) {
        // Every database change re-reads the downloaded state of a likeable song; favorite icons
        // are re-queried only for MUSIC_FAVORITE_EVENT.
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music != null && isLikeable(music)) {
                binding.playLayout.ivLike.setSelected(music.isDownloaded());
            }
            if (TextUtils.equals(event.getEventName(), "MUSIC_FAVORITE_EVENT")) {
                binding.playLayout.playFavorite.setSelected(DaoManager.getInstance().containsMusic(music));
                binding.playBanner.ivBannerFavorite.setSelected(DaoManager.getInstance().containsMusic(music));
            }
        }
    }

    @Subscribe
    public void onEvent(ToggleState event) {
        // The enabled branch uses the full status-bar height and the disabled branch half of it,
        // for both the virtualView top margin and endTopMargin; the new endTopMargin reaches the
        // cover on the next applySlideOffset call.
        ConstraintLayout.LayoutParams coverParams = (ConstraintLayout.LayoutParams) binding.virtualView.getLayoutParams();
        if (event.isEnabled()) {
            endTopMargin = (int) (screenHeight * 0.188) + ScreenUtils.getStatusBarHeight();
            coverParams.setMargins(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        } else {
            endTopMargin = (int) (screenHeight * 0.188) + ScreenUtils.getStatusBarHeight() / 2;
            coverParams.setMargins(0, ScreenUtils.getStatusBarHeight() / 2, 0, 0);
        }
        binding.virtualView.setLayoutParams(coverParams);
    }

    @Override
    public void onEvent(String event) {
        // With a song loaded, loadCover's blurred cover sets the full layout's background, so the
        // theme wallpaper is applied only when there is no song; every other string event goes to
        // the base class.
        if (TextUtils.equals(event, "THEME_CHANGED_EVENT")) {
            if (playService == null || playService.getCurrentMusic() == null) {
                applyWallpaper(binding.playLayout.getRoot());
            }
        } else {
            super.onEvent(event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_player_banner;
    }

    private void toggleFavorite() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            // With no current song it only shows a toast. Otherwise it toggles storage and flips
            // both favorite icons locally instead of re-reading DaoManager; a later
            // MUSIC_FAVORITE_EVENT re-syncs them from the database.
            if (music == null) {
                Toast.makeText(getAppContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
            } else {
                MusicHelper.toggleFavorite(music);
                binding.playLayout.playFavorite.setSelected(!binding.playLayout.playFavorite.isSelected());
                binding.playBanner.ivBannerFavorite.setSelected(!binding.playBanner.ivBannerFavorite.isSelected());
            }
        }
    }

    private void updateMusicInfo(Music music) {
        // Without a service or song only the placeholder cover is shown; the other widgets keep
        // their old values.
        if (playService == null || music == null) {
            showDefaultCover();
            return;
        }
        // Likeable songs show the like icon, selected when downloaded or when the song is
        // LOCAL_MP4; others show the share icon, matching what an iv_like tap does.
        if (isLikeable(music)) {
            binding.playLayout.ivLike.setImageResource(R.drawable.ic_like);
            binding.playLayout.ivLike.setSelected(music.isDownloaded()
                    || music.getMusicType() == MusicType.LOCAL_MP4);
        } else {
            binding.playLayout.ivLike.setImageResource(R.drawable.ic_my_share);
        }
        binding.playLayout.titleText.setText(music.getShowTitle());
        binding.playLayout.artistText.setText(music.getArtistName());
        // Resetting lastProgress lets the next change of 1000 or more refresh the elapsed text for
        // the new song.
        lastProgress = 0;
        binding.playLayout.currentTimeText.setText(R.string.play_time_start);
        binding.playLayout.seekBar.setMax(playService.getDuration());
        binding.playLayout.seekBar.setProgress(playService.getCurrentPosition());
        binding.playLayout.seekBar.setSecondaryProgress(0);
        binding.playBanner.bannerProgressBar.setMax(playService.getDuration());
        binding.playBanner.bannerProgressBar.setProgress(playService.getCurrentPosition());
        binding.playBanner.bannerProgressBar.setSecondaryProgress(0);
        // Duration text is shown only once the song is playing or paused; before that it shows the
        // start string.
        if (playService.isPlaying() || playService.isPaused()) {
            binding.playLayout.durationText.setText(TimeUtils.formatMinutesSeconds(playService.getDuration()));
        } else {
            binding.playLayout.durationText.setText(R.string.play_time_start);
        }

        // Hidden only while playing; the non-video branch below makes it visible again, so only
        // playing video songs end up without the cover.
        if (playService.isPlaying()) {
            binding.albumImg.setVisibility(View.INVISIBLE);
        } else {
            binding.albumImg.setVisibility(View.VISIBLE);
        }

        // Preparing shows both loading spinners; any other state hides them with GONE.
        if (playService.isPreparing()) {
            binding.bannerProgress.setVisibility(View.VISIBLE);
            binding.playLayout.loadingView.setVisibility(View.VISIBLE);
        } else {
            binding.bannerProgress.setVisibility(View.GONE);
            binding.playLayout.loadingView.setVisibility(View.GONE);
        }

        binding.playBanner.bannerPlayState.setSelected(playService.isPlaying() || playService.isPreparing());

        // Same ordinal-to-level rule as the other ivPlay updates.
        binding.playLayout.ivPlay.setImageLevel(playService.getPlayState().ordinal());

        binding.playLayout.playFavorite.setSelected(DaoManager.getInstance().containsMusic(music));

        binding.playBanner.ivBannerFavorite.setSelected(DaoManager.getInstance().containsMusic(music));

        MusicType musicType = music.getMusicType();

        loadCover(music);

        // Video types get the fullscreen button and keep-screen-on while playing or preparing, and
        // only MusicType.YOUTUBE shows the external-video row. The locker level set here (1) and
        // in the else branch (0) decides what a play_locker tap opens.
        if (musicType == MusicType.YOUTUBE || musicType == MusicType.LOCAL_MP4) {
            binding.fullscreen.setVisibility(View.VISIBLE);
            binding.playLayout.playYoutubeLayout.setVisibility(musicType == MusicType.LOCAL_MP4 ?
                    View.INVISIBLE : View.VISIBLE);
            if (playService.isPlaying() || playService.isPreparing()) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // When the shielded flag is set, the locker button is hidden for video songs.
            if (AppPreferences.isDownloadShielded()) {
                binding.playLayout.playLocker.setVisibility(View.GONE);
            } else {
                binding.playLayout.playLocker.setVisibility(View.VISIBLE);
            }
            binding.playLayout.playLocker.setImageLevel(1);
        } else {
            binding.playLayout.playLocker.setVisibility(View.VISIBLE);
            binding.fullscreen.setVisibility(View.INVISIBLE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            binding.albumImg.setVisibility(View.VISIBLE);
            binding.playLayout.playYoutubeLayout.setVisibility(View.INVISIBLE);
            binding.playLayout.playLocker.setImageLevel(0);
        }

        // The credit line is built for every song but shown only for MusicType.SOUND_CLOUD;
        // INVISIBLE keeps its space in the layout.
        String developed = getString(R.string.play_developed_with) + " SoundCloud";
        binding.playLayout.developedText.setText(developed);
        binding.playLayout.developedText.setVisibility(musicType == MusicType.SOUND_CLOUD ?
                View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Loads the foreground cover into albumImg and, separately, a small blurred copy that
     * cross-fades in as the full layout's background; a null song does nothing.
     */
    private void loadCover(Music music) {
        if (music != null) {
            Object cover = CoverUtils.getCoverImage(music);
            boolean isVideo = music.getMusicType() == MusicType.YOUTUBE
                    || music.getMusicType() == MusicType.LOCAL_MP4;
            RequestOptions options;
            // Video covers are sized to the expanded cover box and cropped; audio covers are
            // requested at 300dp square and fitted inside.
            if (isVideo) {
                options = buildCoverOptions(true, endWidth, endHeight);
                binding.albumImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                int size = ScreenUtils.dpToPx(300f);
                options = buildCoverOptions(false, size, size);
                binding.albumImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            ImageLoader.with(this).load(cover).apply(options).into(binding.albumImg);

            if (bannerRequest == null) {
                // Decodes at 90dp by 160dp in RGB_565 with low priority and no memory cache, then
                // blurs; the default background serves as placeholder and error image.
                bannerRequest = new RequestOptions()
                        .override(ScreenUtils.dpToPx(90f), ScreenUtils.dpToPx(160f))
                        .dontAnimate()
                        .priority(Priority.LOW)
                        .skipMemoryCache(true)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transform(new BlurTransformation(getAppContext(), 50, 2, 0.3f))
                        .error(R.drawable.play_default_bg)
                        .placeholder(R.drawable.play_default_bg);
            }

            if (coverRequest != null) {
                // Cancelling here means only the latest song's blur reaches the listener below.
                coverRequest.cancel(true);
            }

            // blurred cover fades in as the background of the expanded player
            coverRequest = ImageLoader.with(this).load(cover)
                    .listener(new RequestListener<Drawable>() {
                        // On failure the background becomes a flat colorPrimaryDark; returning
                        // false lets Glide go on with its normal error handling.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            binding.playLayout.getRoot().setBackgroundColor(getResources()
                                    .getColor(R.color.colorPrimaryDark));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Drawable from = binding.playLayout.getRoot().getBackground();
                            // A previous cross-fade passes on only its final layer, the last cover.
                            if (from instanceof TransitionDrawable) {
                                TransitionDrawable previous = (TransitionDrawable) from;
                                from = previous.getDrawable(previous.getNumberOfLayers() - 1);
                            }
                            // An empty previous background counts as none and is replaced by
                            // colorPrimaryDark, so the fade always starts from a real drawable.
                            from = DrawableUtils.isEmptyDrawable(from) ? null : from;

                            if (from == null) {
                                from = getResources().getDrawable(R.color.colorPrimaryDark);
                            }
                            // Two layers, old then new, cross-faded over 1000 ms; returning false
                            // leaves the submitted target to receive the resource as well.
                            coverTransition = new TransitionDrawable(new Drawable[]{from, resource});
                            binding.playLayout.getRoot().setBackground(coverTransition);
                            coverTransition.startTransition(1000);
                            return false;
                        }
                    })
                    .apply(bannerRequest)
                    .transition(new DrawableTransitionOptions().crossFade()).submit();
        }
    }

    /**
     * Mutates and returns the single placeholderOptions instance, so each call's size and
     * placeholders replace the previous ones. loadCover passes true for both video types, which
     * picks the video placeholder.
     */
    private RequestOptions buildCoverOptions(boolean isYoutube, int width, int height) {
        if (placeholderOptions == null) {
            placeholderOptions = new RequestOptions().dontAnimate().format(DecodeFormat.PREFER_RGB_565);
        }
        return placeholderOptions.override(width, height).placeholder(isYoutube ? R.mipmap.ic_video_default_place_holder_large :
                R.mipmap.ic_music_default_place_holder_large).error(isYoutube ?
                R.mipmap.ic_video_default_place_holder_large :
                R.mipmap.ic_music_default_place_holder_large);
    }

    private boolean isLikeable(Music music) {
        // Needs the shielded flag and a non-null song that is not LOCAL_MP3; LOCAL_MP4, YOUTUBE
        // and SOUND_CLOUD songs all qualify.
        return AppPreferences.isDownloadShielded() && music != null
                && music.getMusicType() != MusicType.LOCAL_MP3;
    }

    private void showDefaultCover() {
        // Uses the same audio rule as isAudioOnly; with no service or song it falls back to the
        // video placeholder at the expanded size, while audio placeholders are 200dp square.
        boolean isAudio = playService != null && playService.getCurrentMusic() != null &&
                (playService.getCurrentMusic().getMusicType() == MusicType.LOCAL_MP3
                        || playService.getCurrentMusic().getMusicType() == MusicType.SOUND_CLOUD);
        int width = isAudio ? ScreenUtils.dpToPx(200f) : endWidth;
        int height = isAudio ? ScreenUtils.dpToPx(200f) : endHeight;
        ImageLoader.with(getAppContext()).load(Integer.valueOf(isAudio ? R.mipmap.ic_music_default_place_holder_large :
                R.mipmap.ic_video_default_place_holder_large)).apply(new RequestOptions()
                .placeholder(isAudio ? R.mipmap.ic_music_default_place_holder_large :
                        R.mipmap.ic_video_default_place_holder_large).transform(new CenterCrop())
        ).override(width, height)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.albumImg);
        // Also resets the full layout's background to the wallpaper, replacing any blurred cover.
        applyWallpaper(binding.playLayout.getRoot());
    }

    /**
     * True only for SOUND_CLOUD and LOCAL_MP3 songs; false with no service or song.
     */
    public boolean isAudioOnly() {
        if (playService != null) {
            Music music = playService.getCurrentMusic();
            if (music != null && (music.getMusicType() == MusicType.SOUND_CLOUD ||
                    music.getMusicType() == MusicType.LOCAL_MP3)) {
                return true;
            }
        }
        return false;
    }

    public void toggleLike() {
        // Returns without action when there is no current song; otherwise the download engine
        // receives the song with the activity as context.
        if (playService.getCurrentMusic() == null) {
            return;
        }
        LikeDownloadEngine.getInstance().requestDownload(getActivity(), playService.getCurrentMusic());
    }

    public void requestStoragePermission() {
        // The Runnable repeats PermissionHelper's storage request on this fragment when
        // PermissionUtils runs it.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content,
                new Runnable() {
                    @Override
                    public void run() {
                        PermissionHelper.requestStoragePermission(PlayerBannerFragment.this);
                    }
                });
    }

    public void showStoragePermissionDenied() {
        // Same dialog text as requestStoragePermission, but with no follow-up action.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    public void setBottomSheet(BottomSheetBehavior bottomSheet) {
        // Must be set before banner clicks, play_down or a RefreshEvent, since those read the
        // behavior directly.
        this.bottomSheet = bottomSheet;
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Any RefreshEvent opens the full player if the sheet is collapsed.
        expandBottomSheet();
    }

    private void expandBottomSheet() {
        // Only a collapsed sheet is expanded; hidden, dragging or settling states are left as they
        // are.
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Maps a drag fraction from 0 (collapsed) to 1 (expanded) onto the cover box: if dpToPx(117f)
     * is 351 and endWidth is 984, offset 0.5 gives 351 + 0.5 * 633 = 667. The top margin runs from
     * minus the status-bar height up to endTopMargin.
     */
    public void applySlideOffset(float slideOffset) {
        int width = evaluator.evaluate(slideOffset, startWidth, endWidth);
        int height = evaluator.evaluate(slideOffset, startHeight, endHeight);
        int margin = evaluator.evaluate(slideOffset, 0, endMargin);
        int topMargin = evaluator.evaluate(slideOffset, -ScreenUtils.getStatusBarHeight(), endTopMargin);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.albumImg.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMargins(margin, topMargin, margin, 0);
        binding.albumImg.setLayoutParams(params);
        // The same params object goes to playerContainer, so the video area always matches the
        // cover's size and position.
        binding.playerContainer.setLayoutParams(params);
        // The first half fades the banner out (offset 0.25 gives alpha 0.5) and the second half
        // fades the full layout in (offset 0.75 gives 0.5); at exactly 0.5 both blocks run and
        // both layouts are transparent.
        if (slideOffset <= 0.5f) {
            final View targetView = binding.playBanner.getRoot();
            float alpha = 1.f - slideOffset * 2.f;
            targetView.setAlpha(alpha);
            binding.bannerProgressLayout.setAlpha(alpha);
            binding.fullscreen.setAlpha(0.f);
            binding.playLayout.getRoot().setAlpha(0.f);
        }

        if (slideOffset >= 0.5f) {
            binding.playBanner.getRoot().setAlpha(0.f);
            binding.bannerProgressLayout.setAlpha(0.f);
            View targetView = binding.playLayout.getRoot();
            float alpha = (slideOffset - 0.5f) * 2.f;
            targetView.setAlpha(alpha);
            binding.fullscreen.setAlpha(alpha);
        }
    }

    public void onSheetStateChanged(int state) {
        // Expanded wires the top-bar buttons, snaps alphas to their end values, rolls the back-ad
        // chance and may load a banner ad. Collapsed removes that wiring, so taps on the hidden
        // layout do nothing.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.playLayout.playMore.setOnClickListener(this);
            binding.playLayout.playPlaylist.setOnClickListener(this);
            binding.playLayout.playPlaylist.setClickable(true);
            binding.playLayout.playMore.setClickable(true);
            binding.playLayout.getRoot().setAlpha(1.f);
            binding.playBanner.getRoot().setAlpha(0.f);
            binding.bannerProgressLayout.setAlpha(0.f);
            binding.fullscreen.setAlpha(1.f);
            maybeShowBackAd();
            showBannerAd();
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            binding.playBanner.getRoot().setAlpha(1.f);
            binding.bannerProgressLayout.setAlpha(1.f);
            binding.fullscreen.setAlpha(0.f);
            binding.playLayout.getRoot().setAlpha(0.f);
            binding.playLayout.playMore.setOnClickListener(null);
            binding.playLayout.playPlaylist.setOnClickListener(null);
            binding.playLayout.playPlaylist.setClickable(false);
            binding.playLayout.playMore.setClickable(false);
            // Shows the interstitial only if the roll on the last expand chose it.
            if (isBackAdShown) {
                InterstitialManager.getInstance().showIfReady(R.array.play_back_intervatial_ad_ids);
            }
            // Drops the banner ad while collapsed so the next expand loads a fresh one.
            BannerManager.getInstance().destroyBanner(R.array.play_banner_ad_ids);
        }
    }

    private void maybeShowBackAd() {
        // The rate comes from prefs, defaulting to 1 when the shielded flag is set and 0
        // otherwise. Math.random() is in [0, 1), so 1 always loads, 0 never does, and 0.3 loads on
        // about 30% of expands.
        double ratio = PrefsHelper.getFloat("play_inner_times_rate",
                AppPreferences.isDownloadShielded() ? 1f : 0f);
        isBackAdShown = Math.random() < ratio;
        if (isBackAdShown) {
            showBackAd();
        }
    }

    private void showBackAd() {
        // Only loads the ad; it is shown on the next collapse in onSheetStateChanged.
        InterstitialManager.getInstance().loadAd(getAppContext(),
                R.array.play_back_intervatial_ad_ids, 1);
    }

    private void showBannerAd() {
        // Same roll as maybeShowBackAd with its own key, but the shielded flag must also be set,
        // so a stored rate has no effect without it.
        double ratio = PrefsHelper.getFloat("play_banner_times_rate",
                AppPreferences.isDownloadShielded() ? 1f : 0f);
        boolean isCanLoadBannerAd = Math.random() < ratio;
        if (AppPreferences.isDownloadShielded() && isCanLoadBannerAd) {
            BannerManager.getInstance().loadBanner(getAppContext(),
                    R.array.play_banner_ad_ids, new AdCallback.AdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Replaces any earlier banner in adContainer before showing the newly
                            // loaded one.
                            AdCallback adCallback = BannerManager.getInstance().
                                    getBanner(R.array.play_banner_ad_ids);
                            if (adCallback != null) {
                                if (binding.playLayout.adContainer.getChildCount() > 0) {
                                    binding.playLayout.adContainer.removeAllViews();
                                }
                                binding.playLayout.adContainer.setVisibility(View.VISIBLE);
                                adCallback.showInContainer(binding.playLayout.adContainer);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                        }
                    }, 1);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only PlayerStateObservable notifications matter, and only with a current song; the
        // instanceof test already rules out null.
        if (o != null && o instanceof PlayerStateObservable) {
            if (playService != null && playService.getCurrentMusic() != null) {
                updateMusicInfo(playService.getCurrentMusic());
            }
        }
    }
}
