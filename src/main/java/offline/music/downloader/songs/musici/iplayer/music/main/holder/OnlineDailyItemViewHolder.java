/*
 * Shows one home-screen card with a short song list taken from the first playlist in the bound
 * item's first content entry. The first full setData picks that playlist, builds the inner adapter
 * over the shared musicList and starts loading; later calls only redraw rows and the play button.
 * While loading, the card switches between a spinner, a retry icon and the list, and any earlier
 * request is cancelled first. Row and child taps are passed to the listeners of the outer adapter
 * captured in setAdapter and then reported as an event, so taps do nothing until setAdapter has
 * run.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.android.business.analytics.EventTracker;
import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import rx.functions.Func1;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineDailyBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.loader.OnlinePlayListLoader2;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineDailyItemAdapter;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;

public class OnlineDailyItemViewHolder extends BaseQuickHolder<OnlineFirstType, OnlineDailyBinding> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

  /**
   * Inner list adapter, created once on the first full bind; it stays null until then, which the
   * payload setData checks.
   */
  private OnlineDailyItemAdapter dailyItemAdapter;
  private OnlinePlayListLoader2 musicLoader;
  private Subscription subscription;
  /**
   * Backing list handed to the inner adapter; each load clears and refills it in place instead of
   * replacing it.
   */
  private List<Music> musicList = new ArrayList<>();
  /**
   * Also acts as a once-only flag: while it is null, each full setData tries again to extract it
   * and rebuilds the inner list.
   */
  private PlayListData playListData;
  private OnlineSecondType secondType;
  /**
   * Outer adapter this holder sits in; its item listeners receive the inner list's taps.
   */
  private BaseQuickAdapter baseAdapter;

  public OnlineDailyItemViewHolder(OnlineDailyBinding bindingView) {
    super(bindingView);
    bindClickListeners();
  }

  /**
   * Keeps the outer adapter before delegating, so the tap forwarding below can reach its
   * listeners.
   */
  @Override protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
    this.baseAdapter = adapter;
    return super.setAdapter(adapter);
  }

  private void bindClickListeners() {
    binding.refreshImage.setOnClickListener(this);
    binding.seeMoreText.setOnClickListener(this);
    binding.dailyTitleLayout.setOnClickListener(this);
    // The play button is hidden when an external player is in use; this is decided once, at
    // construction.
    binding.playImage.setVisibility(MusicHelper.shouldUseExternalPlayer() ? View.GONE : View.VISIBLE);
  }

  /**
   * Payload rebind: asks every inner row to redraw with payload 1 instead of rebuilding the list,
   * then refreshes the play button.
   */
  @Override public void setData(OnlineFirstType data, List<Object> payloads) {
    super.setData(data, payloads);
    if (dailyItemAdapter != null && dailyItemAdapter.getItemCount() > 0) {
      dailyItemAdapter.notifyItemRangeChanged(0, dailyItemAdapter.getItemCount(), 1);
    }
    updateSelectedState();
  }

  @Override public void setData(OnlineFirstType data) {
    super.setData(data);
    if (playListData == null) {
      try {
        // If the first entry or its first playlist is missing or of another type, the exception is
        // caught and playListData stays null, so the branch below shows the retry icon instead of
        // loading.
        playListData =
            (PlayListData) ((OnlineSecondType) data.getContents().get(0)).getPlayListData().get(0);
        secondType = (OnlineSecondType) data.getContents().get(0);
        playListData.setDisPlayCover(secondType.getImg());
      } catch (Exception e) {
        e.printStackTrace();
      }

      dailyItemAdapter = new OnlineDailyItemAdapter(null);
      dailyItemAdapter.setOnItemClickListener(this);
      dailyItemAdapter.setOnItemChildClickListener(this);
      dailyItemAdapter.replaceData(musicList);

      // Vertical, non-reversed layout with auto-measure, so the inner list sizes itself to its
      // rows inside the outer list.
      LinearLayoutManager llmManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
      llmManager.setAutoMeasureEnabled(true);
      binding.recyclerView.setLayoutManager(llmManager);
      binding.recyclerView.setAdapter(dailyItemAdapter);
      if (secondType != null) binding.titleText.setText(secondType.getTitle());

      if (playListData != null) {
        loadDailySongs();
      } else {
        binding.refreshImage.setVisibility(View.VISIBLE);
        binding.refreshProgress.setVisibility(View.GONE);
      }
    }

    // Runs on every full bind, including those after the first, to redraw the rows from musicList.
    if (dailyItemAdapter != null) dailyItemAdapter.notifyDataSetChanged();

    // The play button reuses the child-click path with position 0, so the outer listener sees it
    // as a child tap on the first inner row and the event is reported.
    binding.playImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onItemChildClick(dailyItemAdapter, binding.playImage, 0);
      }
    });

    updateSelectedState();
  }

  private void showContent() {
    if (dailyItemAdapter != null) {
      dailyItemAdapter.replaceData(musicList);
      dailyItemAdapter.notifyDataSetChanged();
    }
    binding.seeMoreText.setVisibility(View.VISIBLE);
    binding.refreshLayout.setVisibility(View.GONE);
    binding.refreshImage.setVisibility(View.GONE);
    binding.refreshProgress.setVisibility(View.GONE);

    binding.refreshImage.setOnClickListener(null);
  }

  /**
   * If the spinner is still showing, the swap back to the retry icon waits 1000 ms, so a fast
   * failure still shows the spinner briefly; otherwise it swaps at once.
   */
  private void showEmptyState() {
    binding.refreshLayout.setVisibility(View.VISIBLE);
    binding.seeMoreText.setVisibility(View.GONE);
    if (binding.refreshProgress.getVisibility() == View.VISIBLE) {
      binding.refreshImage.postDelayed(new Runnable() {
        @Override public void run() {
          binding.refreshImage.setVisibility(View.VISIBLE);
          binding.refreshProgress.setVisibility(View.GONE);
        }
      }, 1000L);
    } else {
      binding.refreshImage.setVisibility(View.VISIBLE);
      binding.refreshProgress.setVisibility(View.GONE);
    }
  }

  /**
   * playListData is only set in the same setData block that creates dailyItemAdapter, so once the
   * null check passes, the adapter exists when setPlayListSource is called.
   */
  private void loadDailySongs() {
    if(playListData == null){
      return;
    }
    binding.refreshImage.setVisibility(View.GONE);
    binding.refreshProgress.setVisibility(View.VISIBLE);

    // One loader per holder, created on the first load and repointed at the current playlist on
    // each later load or retry.
    if (musicLoader == null) {
      musicLoader = new OnlinePlayListLoader2(playListData);
    } else {
      musicLoader.setData(playListData);
    }

    dailyItemAdapter.setPlayListSource(musicLoader);

    // Cancels an earlier load, so a late result from it cannot overwrite the list after a retry.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }

    subscription = musicLoader.loadMusic().map(new Func1<List<Music>, List<Music>>() {
      @Override public List<Music> call(List<Music> songs) {
        return cacheMusicList(songs);
      }

      // Copies the result into musicList. For a null result it returns the now-empty musicList, so
      // onNext sees an empty list and shows the empty state. For example, with 10 songs musicList
      // holds 10 and the same 10 go on downstream.
      public List<Music> cacheMusicList(final List<Music> list) {
        musicList.clear();
        if (list == null) return musicList;
        musicList.addAll(list);
        return list;
      }
    }).subscribe(new SimpleSubscriber<List<Music>>() {
      @Override public void onNext(List<Music> songs) {
        super.onNext(songs);
        if (!songs.isEmpty()) {
          showContent();
        } else {
          showEmptyState();
        }
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        showEmptyState();
      }
    });
  }

  /**
   * Passes the inner adapter and position to the outer adapter's item listener, then reports.
   * Before setAdapter has run it does nothing at all, not even the report.
   */
  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (baseAdapter == null) return;
    BaseQuickAdapter.OnItemClickListener listener = baseAdapter.getOnItemClickListener();
    if (listener != null) {
      listener.onItemClick(adapter, view, position);
    }
    reportClick();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    if (baseAdapter == null) return;
    BaseQuickAdapter.OnItemChildClickListener listener = baseAdapter.getOnItemChildClickListener();
    if (listener != null) {
      listener.onItemChildClick(adapter, view, position);
    }
    reportClick();
  }

  /**
   * Title and see-more open the playlist screen only once playListData exists. The refresh icon
   * reloads, but showContent removes its listener once songs appear.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.daily_title:
        reportClick();
        // 标题点击同样打开歌单
      case R.id.tv_see_more:
        if(playListData != null){
          Navigator.openPlayList(context, playListData);
        }
        break;
      case R.id.iv_refresh:
        loadDailySongs();
        break;
    }
  }

  /**
   * The play button is selected only when the stored playing list id equals this playlist's id and
   * the float window manager reports playback.
   */
  private void updateSelectedState() {
    if (playListData == null) {
      return;
    }
    boolean selected = TextUtils.equals(AppPreferences.getPlayingListId(), playListData.getPlayingListId())
        && FloatWindowManager.getInstance().isPlaying();
    binding.playImage.setSelected(selected);
  }

  /**
   * Shared analytics event for title, row, child and play-button taps; refresh and see-more taps
   * do not report it.
   */
  private void reportClick() {
    EventTracker.onEvent(context, "首页每日歌曲");
  }

}
