/*
 * Lets the user pick a playlist, or create one, to receive the songs passed in the arguments.
 * onCreate reads the song list and builds a MainPlayListRepository, whose history observable fills
 * the adapter in initViews. Tapping a playlist, or confirming a new name in the create dialog,
 * calls addMusicsToPlayList. That method posts a fragment result, closes the page, then runs an Rx
 * chain on the io scheduler. The chain saves each song, skips songs already in the playlist, turns
 * the rest into PlayMusicTable rows and inserts them in batches. On completion it reloads
 * favorites, refreshes an empty cover and records additions to the favorite list.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.business.subscriber.SimpleSubscriber;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import rx.functions.Func1;
import rx.Observable;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseDialog;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.MusicDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.databinding.RecyclerToolbarPageBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.MainPlayListRepository;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.PlayListSelectAdapter;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.ui.AddPlaylistDialog;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PlayListSelectFragment extends BaseFragment<RecyclerToolbarPageBinding>
    implements BaseQuickAdapter.OnItemClickListener {

  private PlayListSource dataSource;
  private PlayListSelectAdapter adapter;
  /**
   * Songs to add, read from the arguments. The single-song overload of createArguments wraps one
   * song in a one-element list, so both overloads store a list under "DATA".
   */
  private ArrayList<Music> musics;

  public static Bundle createArguments(Music sub) {
    ArrayList<Music> list = new ArrayList<>();
    list.add(sub);
    return createArguments(list);
  }

  public static Bundle createArguments(ArrayList<Music> list) {
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("DATA", list);
    return bundle;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.wallpaperEnabled = true;
    Bundle bundle = getArguments();
    // Without arguments the page closes, and musics and dataSource stay null.
    if (bundle == null) {
      pop();
      return;
    }

    musics = bundle.getParcelableArrayList("DATA");
    dataSource = new MainPlayListRepository();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_playlist_select;
  }

  @Override
  protected boolean usesStatusBarPadding() {
    return true;
  }

  @Override
  protected void initViews() {
    binding.toolbar.setNavigationOnClickListener(v -> PlayListSelectFragment.this.pop());
    adapter = new PlayListSelectAdapter();
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    binding.recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);

    // The history is fetched on io, and its list replaces the adapter's data on the main thread.
    dataSource.getHistory()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleSubscriber<List<MultiItemEntity>>() {
          @Override
          public void onNext(List<MultiItemEntity> playLists) {
            super.onNext(playLists);
            adapter.replaceData(playLists);
          }
        });
  }

  @Override
  protected View getRootView() {
    return binding.toolbar;
  }

  private void addMusicsToPlayList(final PlayList subMusicIds) {
    // The result under 1005 is posted and the page popped before any database work begins. The
    // chain below then runs on its own and reports through toasts.
    setFragmentResult(1005, null);
    pop();
    final DaoSession daoSession = DaoManager.getInstance().getDaoSession();
    final PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
    final MusicDao musicDao = daoSession.getMusicDao();
    // Each song is passed to MusicHelper.saveMusic before the membership check. Surviving rows are
    // grouped by buffer(100), so each insertInTx writes up to 100 rows: 250 new songs give batches
    // of 100, 100 and 50.
    Observable.from(musics)
        .onBackpressureBuffer()
        .map(SaveMusic())
        .filter(isNotInPlayList(playMusicTableDao, subMusicIds))
        .flatMap(toPlayMusicTables(subMusicIds, musicDao))
        .buffer(100).map(insertPlayMusicTables(playMusicTableDao))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new DbChangedSubscriber<Void>() {
          // Runs once per inserted batch, so 250 new songs show the success toast three times. A
          // favorite list is named with the favorite string, and any other list with its own name.
          @Override
          public void onNext(Void aVoid) {
            super.onNext(aVoid);
            //添加成功
            Resources res = getAppContext().getResources();
            String success = res.getString(R.string.play_list_add_success,
                res.getString(R.string.play_list_favorite));
            String addSuccess = res.getString(R.string.play_list_add_success,
                subMusicIds.getPlayListName());
            String s = subMusicIds.getLocalPlayListType() == LocalPlayListType.FAVORITE ?
                success : addSuccess;
            Toast.makeText(getAppContext(), s, Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
            DaoManager.getInstance().reloadFavorites();
            if (TextUtils.isEmpty(subMusicIds.getCoverPath())) {
              MusicHelper.refreshCoverPath(subMusicIds);
            }
            if (subMusicIds.getLocalPlayListType() == LocalPlayListType.FAVORITE) {
              AppPreferences.recordFavoriteForScore();
            }
          }
        });
  }

  /**
   * Keeps a song only when no PlayMusicTable row already links this playlist id to its music id. A
   * song that is already in the list therefore gets no second row from this call.
   */
  private Func1<Music, Boolean> isNotInPlayList(final PlayMusicTableDao playMusicTableDao,
      final PlayList subMusicIds) {
    return new Func1<Music, Boolean>() {
      @Override
      public Boolean call(Music id) {
        List<PlayMusicTable> list = playMusicTableDao
            .queryBuilder()
            .where(PlayMusicTableDao.Properties.PlayListId.eq(subMusicIds.getPlayListId()))
            .where(PlayMusicTableDao.Properties.MusicId.eq(id.getMusicId())).list();
        return list == null || list.size() <= 0;
      }
    };
  }

  /**
   * A song that is not LOCAL_MP3 and is going into a favorite or custom playlist gets needCache
   * set and saved at once through musicDao. Every song then yields one row with a null id, this
   * playlist's id, 0L, the current time and its music id.
   */
  private Func1<Music, Observable<PlayMusicTable>> toPlayMusicTables(final PlayList subMusicIds,
      final MusicDao musicDao) {
    return new Func1<Music, Observable<PlayMusicTable>>() {
      @Override
      public Observable<PlayMusicTable> call(Music sub) {
        if (sub.getMusicType() != MusicType.LOCAL_MP3
            && (subMusicIds.getLocalPlayListType() == LocalPlayListType.FAVORITE
            || subMusicIds.getLocalPlayListType() == LocalPlayListType.CUSTOM)
          ) {
          sub.setNeedCache(true);
          musicDao.update(sub);
        }
        return Observable.just(
            new PlayMusicTable(null,
                subMusicIds.getPlayListId(),
                0L,
                System.currentTimeMillis(),
                sub.getMusicId()));
      }
    };
  }

  /**
   * Writes one buffered batch in a single transaction and emits null, which is the value onNext
   * receives.
   */
  private Func1<List<PlayMusicTable>, Void> insertPlayMusicTables(
      final PlayMusicTableDao playMusicTableDao) {
    return new Func1<List<PlayMusicTable>, Void>() {
      @Override
      public Void call(List<PlayMusicTable> list) {
        playMusicTableDao.insertInTx(list);
        return null;
      }
    };
  }

  /**
   * Returns each song unchanged after MusicHelper.saveMusic has been called on it.
   */
  private Func1<Music, Music> SaveMusic() {
    return new Func1<Music, Music>() {
      @Override
      public Music call(Music sub) {
        MusicHelper.saveMusic(sub);
        return sub;
      }
    };
  }

  private void createPlayList() {
    if (!DialogManager.isContextAlive(getActivity())) {
      return;
    }

    new AddPlaylistDialog(getActivity())
        .setOnResultListener(new BaseDialog.ResultCallback() {
          @Override
          public void onResult(Object result) {
            Context context = getAppContext();
            String newName = String.valueOf(result);
            // Uses the same rules as renaming. Empty or whitespace-only names are refused, and a
            // name exactly matching any custom or favorite playlist is refused with the
            // already-existed toast.
            if (TextUtils.isEmpty(newName) || TextUtils.isEmpty(newName.trim())) {
              Toast.makeText(context, R.string.play_list_name_null, Toast.LENGTH_SHORT)
                  .show();
            } else {
              PlayList old = DaoManager.getInstance().getDaoSession().getPlayListDao()
                  .queryBuilder()
                  .whereOr(
                      PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.CUSTOM.ordinal()),
                      PlayListDao.Properties.LocalPlayListType
                          .eq(LocalPlayListType.FAVORITE.ordinal()))
                  .where(PlayListDao.Properties.PlayListName.eq(newName)).unique();
              if (old != null) {
                Toast.makeText(context, context
                        .getString(R.string.play_list_already_existed, newName),
                    Toast.LENGTH_SHORT).show();
              } else {
                // New custom playlist with a null id, two current timestamps, an empty cover path
                // and 0L as the last value.
                PlayList playList = new PlayList(null,
                    newName,
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    "",
                    LocalPlayListType.CUSTOM,
                    0L);

                // insert returns the generated row id. Storing it on the entity lets
                // addMusicsToPlayList link the new rows to the right playlist.
                Long id = DaoManager.getInstance().getDaoSession().getPlayListDao()
                    .insert(playList);
                playList.setPlayListId(id);

                // Adds the new playlist to the shown list before addMusicsToPlayList pops the
                // page.
                adapter.addData(playList);
                adapter.notifyDataSetChanged();

                //顺带添加至列表
                addMusicsToPlayList(playList);
              }
            }
          }
        }).setCancelable(true).show(getActivity());
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (this.adapter.getData().size() <= 0) {
      return;
    }
    MultiItemEntity entity = (MultiItemEntity) this.adapter.getData().get(position);
    // An entry of item type -1 opens the create dialog, and a PlayList entry receives the songs.
    // Any other entry is ignored.
    if (entity.getItemType() == -1) {
      //新建歌单
      createPlayList();
    } else if (entity instanceof PlayList) {
      addMusicsToPlayList((PlayList) entity);
    }
  }
}
