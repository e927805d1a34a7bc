/*
 * Lets the user rename a playlist and change its cover, working on the PlayList entity passed in
 * the fragment arguments. initViews reads that entity, fills the name field and cover, and wires
 * the toolbar, name field, picture container and clear button to this fragment's listeners. A name
 * is saved when the keyboard action fires, or when the fragment is destroyed if the text differs
 * from the stored name. A cover arrives through a pick-then-crop chain of results. Both edits
 * change the shared playList field and then update its row on the io scheduler through a
 * DbChangedSubscriber tagged "EDIT_PLAY_LIST_EVENT".
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.databinding.EditPlaylistBinding;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;
import offline.music.downloader.songs.musici.iplayer.music.util.ImageOptions;
import offline.music.downloader.songs.musici.iplayer.music.util.ImagePicker;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PlayListEditFragment extends BaseFragment<EditPlaylistBinding>
    implements OnClickListener,
    android.view.View.OnFocusChangeListener, OnEditorActionListener {

  /**
   * Entity being edited. It is null when the arguments carried none, and in that case every helper
   * below returns without acting.
   */
  private PlayList playList;

  /**
   * Stores the playlist under "PLAY_LIST_DATA", the key that loadPlayList reads back.
   */
  public static Bundle createArguments(PlayList data) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("PLAY_LIST_DATA", data);
    return bundle;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.wallpaperEnabled = true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_playlist_edit;
  }

  @Override
  protected boolean usesStatusBarPadding() {
    return true;
  }

  @Override
  protected void initViews() {
    setupInputView(binding.editName);
    binding.toolbar.setTitle(R.string.play_list_edit_info);
    binding.toolbar.setNavigationOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        PlayListEditFragment.this.pop();
      }
    });
    // loadPlayList must run first because showPlayListName and loadCover read the field it sets.
    // If it pops the page for missing data, both of them see null and do nothing.
    loadPlayList();
    showPlayListName();
    loadCover();
    binding.editName.setOnFocusChangeListener(this);
    binding.editName.setOnEditorActionListener(this);
    binding.editPicContainer.setOnClickListener(this);
    binding.ivClear.setOnClickListener(this);
  }

  @Override
  protected View getRootView() {
    return binding.toolbar;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // ImagePicker.open is handed this fragment, so its result comes back through
      // onActivityResult.
      case R.id.edit_pic:
        ImagePicker.open(this);
        break;
      case R.id.iv_clear:
        binding.editName.setText("");
        break;
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    binding.editName.setCursorVisible(hasFocus);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Both the Done action and an unspecified action save the current text. Any other action
    // returns false and is left to the default handling.
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
      savePlayListName(v.getText());
      return true;
    }
    return false;
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // Only a result under request code 1004 with result code 2001 and a non-null bundle updates
    // the cover.
    if (requestCode == 1004 && resultCode == 2001 && data != null) {
      //更新封面
      updateCover(data);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result under request code 1003 must be RESULT_OK and carry a Uri. That Uri goes to
    // CropImageFragment, whose result returns under 1004 to onFragmentResult.
    if (requestCode == 1003 && resultCode == Activity.RESULT_OK && data != null
        && data.getData() != null) {
      startForResult(CropImageFragment.newInstance(data.getData(), null), 1004);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    hideSoftInput();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Saves an edit the user left without confirming. For example, a stored name "Chill" with
    // "Chill 2" still in the field is written here, while an unchanged field skips the save and
    // its duplicate check.
    if (playList != null &&
        !TextUtils.equals(playList.getDisPlayName(), binding.editName.getText())) {
      savePlayListName(binding.editName.getText());
    }
  }

  private void loadCover() {
    if (playList != null) {
      ImageLoader.with(this).load(playList.getCoverPath()).apply(ImageOptions.placeholderSmall)
          .into(binding.ivPic);
    }
  }

  private void showPlayListName() {
    if (playList != null) {
      String playListName = playList.getDisPlayName();
      if (!TextUtils.isEmpty(playListName)) {
        binding.editName.setText(playListName);
        binding.editName.requestFocus();
        // Puts the cursor at the end of the name but never past 20 characters: a 16-character name
        // puts it at 16, and a 25-character name puts it at 20.
        binding.editName.setSelection(playListName.length() < 20 ? playListName.length() : 20);
      }
    }
  }

  private void loadPlayList() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      playList = bundle.getParcelable("PLAY_LIST_DATA");
    }

    if (playList == null) {
      //数据无效
      pop();
    } else {
      // Rebinds the unparceled entity to the app's current DaoSession before it is edited and
      // updated.
      playList.__setDaoSession(DaoManager.getInstance().getDaoSession());
    }
  }

  private void savePlayListName(CharSequence input) {
    if (playList == null) {
      return;
    }

    String playListName = String.valueOf(input);
    // Rejects empty and whitespace-only input, so "   " shows the empty-name toast and nothing is
    // written.
    if (TextUtils.isEmpty(playListName) || TextUtils.isEmpty(playListName.trim())) {
      Toast.makeText(getAppContext(), R.string.play_list_name_null, Toast.LENGTH_SHORT).show();
    } else {
      // Looks for any custom or favorite playlist that already uses this exact name. The playlist
      // being edited is included in the search, so submitting its current name unchanged shows the
      // already-existed toast.
      PlayList old = DaoManager.getInstance().getDaoSession().getPlayListDao().queryBuilder()
          .whereOr(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.CUSTOM.ordinal()),
              PlayListDao.Properties.LocalPlayListType
                  .eq(LocalPlayListType.FAVORITE.ordinal()))
          .where(PlayListDao.Properties.PlayListName.eq(playListName)).unique();
      if (old != null) {
        Toast.makeText(getAppContext(),
            getString(R.string.play_list_already_existed, playListName),
            Toast.LENGTH_SHORT).show();
      } else {
        // The entity and the field change right away, while the database write runs later on the
        // io scheduler.
        playList.setPlayListName(playListName);
        showPlayListName();
        Toast.makeText(getAppContext(), playListName, Toast.LENGTH_SHORT).show();

        DaoManager.getInstance().getDaoSession().getPlayListDao().rx()
            .update(playList)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new DbChangedSubscriber<PlayList>("EDIT_PLAY_LIST_EVENT"));
      }
      // Focus and keyboard are released in both the duplicate and the saved cases, but not after
      // the empty-name toast.
      binding.editName.clearFocus();
      hideSoftInput();
    }
  }

  private void updateCover(Bundle bundle) {
    if (playList != null) {
      // The crop result carries the image Uri under "DATA". Without it, the cover stays as it was.
      Uri uri = bundle.getParcelable("DATA");
      if (uri == null) {
        return;
      }
      // CoverPathResolver turns the Uri into a stored path, which loadCover shows at once before
      // the row is updated.
      playList.setCoverPath(CoverPathResolver.getPath(getAppContext(), uri));
      loadCover();
      DaoManager.getInstance().getDaoSession().getPlayListDao().rx().update(playList)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DbChangedSubscriber<PlayList>("EDIT_PLAY_LIST_EVENT"));
    }
  }
}
