/*
 * Abstract fragment that shows one playlist's songs in a paged list, under a collapsing header
 * with a blurred cover, a play button and batch actions. onCreate reads the playlist from the
 * "FRAGMENT_BUNDLE" argument, leaving the screen if it is absent, and builds the data source
 * through createPresenter. initViews then builds the header and the list (through createAdapter)
 * and starts loadData(true); each request for more rows calls loadData(false). Playback callbacks
 * and page show/hide keep the play button matched to whether this list is the one playing.
 * Event-bus events either reload the list, repaint rows or refresh the header; subclasses supply
 * the source, adapter, item menu and optionally the cover.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.business.subscriber.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.BasePlayerFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.LoadMoreFooterView;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.databinding.CollapsingHeaderBinding;
import offline.music.downloader.songs.musici.iplayer.music.event.MusicEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.RefreshEvent;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikeAllFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListDataSource;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.BlurTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Super fragment that display music playlists with recyclerView ,
 * through {@link PlayListDataSource} load playlist data
 */
public abstract class BasePlayListFragment<D extends IPlayList> extends BasePlayerFragment<CollapsingHeaderBinding>
    implements View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

  /**
   * Created in onCreate only when a playlist arrived; supplies the pages for loadData and the
   * repository handed to the play service.
   */
  protected PlayListDataSource presenter;

  /**
   * Built in setupRecyclerView, so it is null until initViews has run, which is why the event
   * handlers and openLikeAll check it.
   */
  protected BaseQuickAdapter<Music, BaseViewHolder> adapter;
  protected D playList;
  // 当前跳转歌曲，用于保存权限处理后自动下载音乐
  private Music pendingMusic;
  /**
   * Set when refreshHeader had no cover and fell back to a colour; the completion of a first load
   * redraws the header once and clears it.
   */
  private boolean coverFallbackUsed;
  /**
   * Vertical distance from the menu container down to the play button, measured after the first
   * layout; the button is lifted by this much at full collapse.
   */
  private float titleOffset;
  /**
   * Horizontal shift of the play button at full collapse, measured together with titleOffset.
   */
  private float titleTranslationX;
  private FloatEvaluator floatEvaluator = new FloatEvaluator();
  private IntEvaluator intEvaluator = new IntEvaluator();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wallpaperEnabled = true;
    Bundle arguments = getArguments();
    if (arguments != null) {
      //noinspection unchecked
      playList = (D) arguments.getParcelable("FRAGMENT_BUNDLE");
    }
    // A missing argument closes the screen, and the return leaves presenter null.
    if (playList == null) {
      pop();
      return;
    }
    presenter = createPresenter(playList);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_play_list;
  }

  @Override protected void onPlayServiceConnected() {
    // Syncs the button as soon as the service is available, since playback may already be running.
    updatePlayButton(FloatWindowManager.getInstance().isPlaying());
  }

  @Override public void onPlayStarted() {
    onPlaybackChanged();
  }

  @Override public void onPlayPaused() {
    onPlaybackChanged();
  }

  @Override public void onPlayStopped() {
    onPlaybackChanged();
  }

  /**
   * The start, pause and stop callbacks all come here, so the button always reads the live state
   * rather than the callback type.
   */
  private void onPlaybackChanged() {
    updatePlayButton(FloatWindowManager.getInstance().isPlaying());
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_like_batch:
        PlayListPermissions.requestDownloadPermission(this);
        break;
      case R.id.play:
        // If this list is already the playing one, the button toggles pause and resume. Otherwise
        // it replaces the queue with the rows loaded so far, starting at index 0; pages not yet
        // fetched are not queued.
        if (TextUtils.equals(playList.getPlayingListId(), AppPreferences.getPlayingListId())) {
          if (FloatWindowManager.getInstance()
                                .isPlaying()) {
            playService.pause();
          } else {
            playService.resume();
          }
        } else {
          playService.setPlayListWithSource(presenter.getRepository(), adapter.getData(), 0);
        }
        break;
    }
  }

  /**
   * setupRecyclerView must run before loadData, because loadData fills the adapter created there.
   */
  @Override protected void initViews() {
    binding.ivEmpty.setOnClickListener(this);
    binding.tvEmpty.setOnClickListener(this);
    setupHeader();
    setupRecyclerView();
    refreshHeader();
    // 首次加载数据
    loadData(true);
  }

  /**
   * load more data
   */
  @Override public void onLoadMoreRequested() {
    loadData(false);
  }

  /**
   * A click past the loaded rows is ignored instead of indexing out of range.
   */
  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // 防止索引越界
    if (this.adapter.getData()
                    .size() <= position) {
      return;
    }
    // A playable song queues the whole loaded list at that position and posts a RefreshEvent; any
    // other song opens the web list screen with the same list and position.
    if (MusicHelper.canPlayMusic(this.adapter.getData()
                                             .get(position))) {
      playService.setPlayListWithSource(presenter.getRepository(), this.adapter.getData(), position);
      EventBus.getDefault().post(new RefreshEvent());
    } else {
      Navigator.openWebMusicList(getActivity(), position, this.adapter.getData());
    }
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    Music music = this.adapter.getItem(position);
    switch (view.getId()) {
      case R.id.iv_favorite:
        // Stored songs are removed and others added; the row is then rebound so its icon reflects
        // the new state.
        if (DaoManager.getInstance()
                      .containsMusic(music)) {
          DaoManager.getInstance()
                    .removeMusic(music);
        } else {
          DaoManager.getInstance()
                    .addMusic(music);
        }
        MusicHelper.toggleFavorite(music);
        this.adapter.notifyItemChanged(position);
        break;
      case R.id.iv_menu:
        showItemMenu(view, music);
        break;
      case R.id.iv_like:
        // Saves the song as pendingMusic before asking for permission, so bindPlayService can
        // start its download afterwards.
        requestDownloadPermission(music);
        break;
    }
  }

  @Override public void onPageShow() {
    super.onPageShow();
    // Showing the page passes the current playing state, and the button reads pause only if this
    // list is the playing one.
    updatePlayButton(FloatWindowManager.getInstance().isPlaying());
  }

  /**
   * Hiding the page always shows "play", whatever the service is doing, and rebinds rows with
   * payload 0.
   */
  @Override public void onPageHide() {
    super.onPageHide();
    updatePlayButton(false);
  }

  protected abstract PlayListDataSource createPresenter(D playList);

  protected abstract void showItemMenu(View view, Music music);

  /**
   * Starts the download of the song saved by requestDownloadPermission and does nothing if none
   * was saved; the field stays set after the call.
   */
  public void bindPlayService() {
    if (pendingMusic == null) {
      return;
    }
    LikeDownloadEngine.getInstance()
                      .requestDownload(getActivity(), pendingMusic);
  }

  /**
   * Opens the batch screen with the loaded rows only; an empty list or a missing adapter does
   * nothing.
   */
  public void openLikeAll() {
    if (adapter != null) {
      List<Music> musicList = adapter.getData();
      if (musicList.size() > 0) {
        start(LikeAllFragment.newInstance((ArrayList<Music>) musicList));
      }
    }
  }

  /**
   * Explains the storage need in a dialog, and the confirming action repeats the list permission
   * request.
   */
  public void requestStoragePermission() {
    PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content,
        new Runnable() {
          @Override public void run() {
            PlayListPermissions.requestListPermission(BasePlayListFragment.this);
          }
        });
  }

  public void showStoragePermissionHint() {
    PermissionUtils.requestPermission(getActivity(),
        R.string.permission_dialog_storage_content);
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission results go to PlayListPermissions together with their request code.
    PlayListPermissions.onPermissionResult(this, requestCode, grantResults);
  }

  /**
   * Sort, delete and add events rebuild the list from scratch. A favourite event rebinds every row
   * with payload 1. Any other non-empty name refreshes only the header, and an empty name is
   * ignored.
   */
  @Subscribe public void onEvent(DbChangedSubscriber event) {
    String eventName = event.getEventName();
    if (TextUtils.isEmpty(eventName)) {
      return;
    }
    switch (eventName) {
      case "MUSIC_SORT_CHANGED_EVENT":
      case "DELETE_MUSIC_EVENT":
      case "ADD_MUSIC_EVENT":
        // The presenter is released before the reload; loadData(true) still stops early if the
        // source then reports no more data.
        presenter.release();
        loadData(true);
        break;
      case "MUSIC_FAVORITE_EVENT":
        if (adapter != null && adapter.getData()
            .size() > 0) {
          adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 1);
        }
        break;
      default:
        refreshHeader();
        break;
    }
  }

  /**
   * Any MusicEvent redraws all rows.
   */
  @Subscribe public void onEvent(MusicEvent event) {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private void updatePlayButton(boolean isPlaying) {
    // The button reads "pause" only when this playlist's id matches the stored playing id and
    // playback is running; for any other list it reads "play".
    if (TextUtils.equals(playList.getPlayingListId(), AppPreferences.getPlayingListId())) {
      binding.play.setSelected(isPlaying);
      binding.tvPlay.setText(isPlaying? R.string.common_pause : R.string.common_play);
    } else {
      binding.play.setSelected(false);
      binding.tvPlay.setText(R.string.common_play);
    }
    if (adapter != null && adapter.getData()
        .size() > 0) {
      // Payload 0 marks a playback-state rebind, distinct from the favourite payload 1 used in
      // onEvent.
      adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 0);
    }
  }

  protected void setupHeader() {
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pop();
      }
    });
    // View positions are only valid after layout, so the offsets are measured in a global-layout
    // listener that removes itself and runs once.
    binding.play.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                  @Override public void onGlobalLayout() {
                    binding.play.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    // For example, play at y=400 and the menu at y=100 give titleOffset=300.
                    titleOffset = binding.play.getY() - binding.menuContainer.getY();
                    // For example, the menu at x=900 on a 1080 px screen with 36dp=108 px gives
                    // 900-540-108=252.
                    titleTranslationX = binding.menuContainer.getX()
                            - ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dpToPx(36F);
                  }
                });

    binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // percent is 1 when fully expanded and 0 when collapsed; an offset of -150 over a range of
        // 300 gives 0.5.
        float percent = 1F - Math.abs(verticalOffset * 1F) / appBarLayout.getTotalScrollRange();
        // NaN arises when both the offset and the scroll range are 0; an unchanged alpha means
        // nothing moved, so no work is done.
        if (Float.isNaN(percent) ||percent == binding.backdrop.getAlpha()) {
          return;
        }
        binding.backdrop.setAlpha(percent);
        // With the play button hidden, only the backdrop fades.
        if (binding.play.getVisibility() == View.GONE) {
          return;
        }
        // translationX: titleTranslationX ~ 0
        binding.play.setTranslationX(floatEvaluator.evaluate(percent, titleTranslationX, 0));
        // translationY: -titleOffset ~ 0
        binding.play.setTranslationY(floatEvaluator.evaluate(percent, -titleOffset, 0));
        // evaluate returns start + fraction*(end-start); at percent 0.5 with 8dp=24 px, the
        // vertical padding is 12 px. Padding and text size shrink to 0 as the header collapses.
        int paddingV = intEvaluator.evaluate(percent, 0, ScreenUtils.dpToPx(8F));
        int paddingH = intEvaluator.evaluate(percent, 0, ScreenUtils.dpToPx(24F));
        binding.tvPlay.setPadding(paddingH, paddingV, paddingH, paddingV);
        binding.tvPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                floatEvaluator.evaluate(percent, 0, ScreenUtils.dpToPx(18F)));
        // The play icon appears only in the last 5% of the collapse, where the text has shrunk to
        // almost nothing.
        if (percent <= 0.05f) {
          binding.ivPlay.setAlpha(1f);
        } else {
          binding.ivPlay.setAlpha(0f);
        }
      }
    });

    binding.play.setOnClickListener(this);
    binding.ivFavoritePlaylist.setVisibility(AppPreferences.isDownloadShielded() ? View.VISIBLE : View.GONE);
    binding.ivFavoritePlaylist.setOnClickListener(this);
    binding.ivLikeBatch.setOnClickListener(this);
    // When an external player is used, the play button is hidden, and the offset listener stops
    // after the backdrop fade.
    binding.play.setVisibility(MusicHelper.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
  }

  protected void setupRecyclerView() {
    adapter = createAdapter(playList);
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter.bindToRecyclerView(binding.recyclerView);
    adapter.disableLoadMoreIfNotFullPage();
    adapter.setLoadMoreView(new LoadMoreFooterView());
    adapter.setOnLoadMoreListener(this, binding.recyclerView);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    // Local playlists never page, so load-more is turned off for them.
    adapter.setEnableLoadMore(!playList.isLocalPlayList());
  }


  protected abstract BaseQuickAdapter<Music, BaseViewHolder> createAdapter(D playList);

  /**
   * 更新歌单ui，包括标题以及图片
   */
  protected void refreshHeader() {
    // Without a cover, a colour resource is loaded instead and flagged, so the header can be
    // redrawn once data arrives. The backdrop gets a radius-25 blur at a small 46x36dp size; the
    // cover view uses the medium placeholder.
    if (playList != null) {
      Object cover = getCoverImage();
      if (cover == null) {
        cover = R.color.black_10p_color;
        coverFallbackUsed = true;
      }
      ImageLoader.with(this)
                 .load(cover)
                 .apply(new RequestOptions()
                         .transform(new BlurTransformation(getAppContext(), 25))
                         .override(ScreenUtils.dpToPx(46F), ScreenUtils.dpToPx(36F)))
                 .transition(new DrawableTransitionOptions().crossFade())
                 .into(binding.backdrop);
      ImageLoader.with(this)
                 .load(cover)
                 .apply(ImageOptions.placeholderMedium)
                 .transition(new DrawableTransitionOptions().crossFade())
                 .into(binding.coverImage);
      setTitle(playList.getDisPlayName());
    }
  }

  protected void setTitle(String title) {
    binding.collapsingToolbar.setTitle(title);
  }

  protected void loadData(final boolean cleanOnStart) {
    if (playList == null) {
      return;
    }
    // When the source is exhausted, load-more ends at once; the flag passed is whether 5 or fewer
    // rows are shown.
    if (!presenter.hasMoreData()) {
      adapter.loadMoreEnd(adapter.getItemCount() <= 5);
      return;
    }
    // A fresh load drops the old rows and shows the loading view while the empty views are hidden.
    if (cleanOnStart) {
      adapter.getData()
             .clear();
      binding.commonLoading.loadingView.setVisibility(View.VISIBLE);
      binding.tvEmpty.setVisibility(View.GONE);
      binding.ivEmpty.setVisibility(View.GONE);
    }
    presenter.loadMusic()
             .subscribe(new SimpleSubscriber<List<Music>>() {
               @Override public void onNext(List<Music> musicList) {
                 super.onNext(musicList);
                 // A non-empty page is appended and the loading footer settled; a null or empty
                 // page ends paging.
                 if (musicList != null && musicList.size() > 0) {
                   adapter.addData(musicList);
                   if (adapter.isLoading()) {
                     adapter.loadMoreComplete();
                   }
                 } else {
                   adapter.loadMoreEnd();
                 }
               }

               // On failure the footer shows the error, all rows redraw, and onCompleted is called
               // by hand so the loading view hides and the toolbar flags update.
               @Override public void onError(Throwable throwable) {
                 super.onError(throwable);
                 if (adapter.isLoading()) {
                   adapter.loadMoreFail();
                 }
                 adapter.notifyDataSetChanged();
                 onCompleted();
               }

               @Override public void onCompleted() {
                 super.onCompleted();
                 // The fragment may have been detached before the result arrived, and the steps
                 // below touch its views.
                 if (!isAdded()) {
                   return;
                 }
                 binding.commonLoading.loadingView.setVisibility(View.GONE);
                 // 封面使用了占位图时，数据加载后重新刷新头部
                 if (coverFallbackUsed && cleanOnStart) {
                   refreshHeader();
                   coverFallbackUsed = false;
                 }
                 // An empty list pins the header; a non-empty one lets it collapse.
                 updateToolbarScrollFlags(adapter.getData().isEmpty());
               }
             });
  }

  /**
   * Flags 0 keep the header from scrolling; otherwise it scrolls, stays collapsed at its minimum
   * and snaps. Layout params are reassigned only when the state changes.
   */
  protected void updateToolbarScrollFlags(boolean isEmpty) {
    AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
    if (isEmpty) {
      if (toolbarParams.getScrollFlags() != 0) {
        toolbarParams.setScrollFlags(0);
        binding.collapsingToolbar.setLayoutParams(toolbarParams);
      }
    } else {
      if (toolbarParams.getScrollFlags() == 0) {
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        binding.collapsingToolbar.setLayoutParams(toolbarParams);
      }
    }
  }

  private void requestDownloadPermission(Music music) {
    pendingMusic = music;
    PlayListPermissions.requestListPermission(BasePlayListFragment.this);
  }

  protected void openPlayListSelect(Music music) {
    Navigator.showFragment(getActivity(), PlayListSelectFragment.class,
        PlayListSelectFragment.createArguments(music));
  }

  /**
   * Subclasses may override the cover; a null return triggers the colour fallback in
   * refreshHeader.
   */
  protected Object getCoverImage() {
    return playList.getDisPlayCover();
  }
}
