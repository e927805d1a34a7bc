/*
 * Lets the user crop an image given by Uri, rotate it, and save the result. Saving crops on an I/O
 * thread, writes a compressed JPEG to the location from getOutputUri, then returns that Uri as
 * fragment result 2001 under "DATA" and closes. The "THEME_CROP" action crops to the screen's
 * aspect ratio and saves as a theme image; any other action crops a square and saves to the
 * gallery.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import rx.Subscription;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.CropWallpaperBinding;
import offline.music.downloader.songs.musici.iplayer.music.util.StorageUtils;
import offline.music.downloader.songs.musici.iplayer.music.widget.simplecropview.CropImageView;
import rx.functions.Func1;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CropImageFragment extends BaseFragment<CropWallpaperBinding>
    implements View.OnClickListener {

  /*
   * Compression format
   */
  private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

  /*
   * Uri
   */
  private Uri imageUri;
  /*
   * Crop action
   */
  private String action = "";

  /**
   * The action is stored only when non-empty, so a fragment built without one later reads action
   * as null.
   */
  public static CropImageFragment newInstance(Uri imageUri, String action) {
    CropImageFragment cropImageFragment = new CropImageFragment();
    Bundle args = new Bundle();
    args.putParcelable("DATA", imageUri);
    if (!TextUtils.isEmpty(action)) {
      args.putString("ACTION", action);
    }
    cropImageFragment.setArguments(args);
    return cropImageFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wallpaperEnabled = true;
  }

  /**
   * Without arguments the method returns before any listener is set; a missing Uri closes the
   * screen.
   */
  @Override protected void initViews() {
    Bundle args = getArguments();
    if (args == null) {
      return;
    }
    imageUri = args.getParcelable("DATA");
    if (imageUri == null) {
      pop();
      return;
    }
    // Replaces the "" default and may leave action null, hence the null checks in getOutputUri.
    action = args.getString("ACTION");
    setupClickListeners();
    setupCropView();
    loadCropImage();
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_crop_image;
  }

  private void setupClickListeners() {
    binding.ivBack.setOnClickListener(this);
  }

  private void setupCropView() {
    binding.turnRight.setOnClickListener(this);
    binding.setWallpaper.setOnClickListener(this);
    // The real display size includes the system bars; for example, a 1080x2340 screen gives a
    // 1080:2340 frame. If the window service is unavailable, no ratio is set.
    if (TextUtils.equals("THEME_CROP", action)) {
      Point point = new Point();
      WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
      if (wm != null) {
        wm.getDefaultDisplay().getRealSize(point);
        binding.cropImageView.setCustomRatio(point.x, point.y, 0);
      }
    } else {
      // Every action other than THEME_CROP gets a square frame.
      binding.cropImageView.setCustomRatio(1, 1, 0);
    }
  }

  /**
   * Loads a thumbnail on an I/O thread and switches back to the main thread before the callbacks
   * run.
   */
  private void loadCropImage() {
    binding.cropImageView.load(imageUri)
                         .useThumbnail(true)
                         .initialFrameRect(null)
                         .executeAsCompletable()
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Action0() {
                           @Override
                           public void call() {
                           }
                         }, new Action1<Throwable>() {
                           @Override
                           public void call(Throwable throwable) {
                           }
                         });
  }

  /**
   * Runs inside the save step of cropAndSave and chooses the storage helper by action.
   */
  public Uri getOutputUri() {
    if (action != null && action.equals("THEME_CROP")) {
      return StorageUtils.saveCustomThemeImage(getAppContext(), compressFormat);
    }
    return StorageUtils.saveImageToGallery(getAppContext(), compressFormat);
  }

  /**
   * Crop, then save the bitmap, then deliver on the main thread. On success the Uri goes back with
   * code 2001 and the screen closes; on failure the progress view hides and the screen stays open.
   */
  private Subscription cropAndSave() {
    /* Show loading and start cropping */
    showProgress();

    return binding.cropImageView.crop(imageUri)
                                .executeAsSingle()
                                .flatMap(new Func1() {
                                  @Override public Object call(Object bitmap) {
                                    return binding.cropImageView.save((Bitmap) bitmap)
                                                                .compressFormat(compressFormat)
                                                                .executeAsSingle(getOutputUri());
                                  }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1() {
                                  @Override public void call(Object result) {
                                    onCropSuccess((Uri) result);
                                  }

                                  private void onCropSuccess(Uri uri) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("DATA", uri);
                                    setFragmentResult(2001, bundle);
                                    pop();
                                  }
                                }, new Action1() {
                                  @Override public void call(Object throwable) {
                                    onCropError((Throwable) throwable);
                                  }

                                  private void onCropError(Throwable e) {
                                    hideProgress();
                                  }
                                });
  }

  public void showProgress() {
    binding.progressBarLayout.setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    // INVISIBLE hides the progress view but keeps its place in the layout.
    binding.progressBarLayout.setVisibility(View.INVISIBLE);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.turn_right:
        // Each tap turns the image a further 90 degrees.
        binding.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D, 200);
        break;
      case R.id.set_wallpaper:
        cropAndSave();
        break;
      case R.id.iv_back:
        pop();
        break;
    }
  }

  @Override protected boolean usesStatusBarPadding() {
    return true;
  }
}
