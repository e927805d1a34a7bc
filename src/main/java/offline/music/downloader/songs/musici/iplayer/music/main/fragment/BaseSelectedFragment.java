/*
 * Abstract selection screen with a toolbar and a list: onCreate prepares an empty item list, and
 * initViews wires the toolbar's back navigation, then calls the subclass's initSelection and
 * initList in that order.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlaylistSelectBinding;

public abstract class BaseSelectedFragment<T> extends BaseFragment<PlaylistSelectBinding>
    implements View.OnClickListener {

  /**
   * Created empty in onCreate before any view setup, so subclasses can fill it from initSelection
   * or initList.
   */
  protected List<T> items;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wallpaperEnabled = true;
    items = new ArrayList<>();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_like_manager;
  }

  @Override protected void initViews() {
    setupToolbar();
    initSelection();
    initList();
  }

  /**
   * The toolbar serves as the root view, which goes with the status bar padding enabled below.
   */
  @Override protected View getRootView() {
    return binding.toolbar;
  }

  protected void setTitle(String title) {
    binding.toolbar.setTitle(title);
  }

  private void setupToolbar() {
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pop();
      }
    });
  }

  protected abstract void initSelection();

  protected abstract void initList();

  @Override protected boolean usesStatusBarPadding() {
    return true;
  }
}
