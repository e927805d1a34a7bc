/*
 * Slides a view vertically off and back onto the screen, either at once or through a single reused
 * property animator. While an animation runs, a BottomSheetBehavior's peek height is kept in step
 * with the view's position. hide moves the view down by its own height and show returns it to zero
 * translation; both go through translateView. translateView either animates, or cancels any
 * running animation and jumps straight to the target. A separate helper turns off shifting mode on
 * a BottomNavigationView through reflection.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class BottomSheetSlider {
  private static final Interpolator interpolator = new LinearOutSlowInInterpolator();

  private View view;
  private BottomSheetBehavior behavior;
  /**
   * Created lazily on the first animated move and reused afterwards, so a new move cancels the
   * previous one instead of running alongside it.
   */
  private ViewPropertyAnimatorCompat animator;
  private int animDuration = 500;
  private boolean hidden = false;

  public BottomSheetSlider(View view, BottomSheetBehavior behavior) {
    this.view = view;
    this.behavior = behavior;
  }

  @SuppressLint("RestrictedApi")
  public void disableShiftMode(BottomNavigationView view) {
    // Assumes the first child of the navigation view is its menu view; any other child makes this
    // cast throw ClassCastException, which the catch blocks below do not handle.
    BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
    try {
      // The field is reached reflectively; if no field by this name exists, only an error is
      // logged and the items keep shifting.
      Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
      shiftingMode.setAccessible(true);
      shiftingMode.setBoolean(menuView, false);
      shiftingMode.setAccessible(false);
      for (int i = 0; i < menuView.getChildCount(); i++) {
        BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
        item.setShifting(false);
        // set once again checked value, so view will be updated
        item.setChecked(item.getItemData().isChecked());
      }
    } catch (NoSuchFieldException e) {
      Log.e("BNVHelper", "Unable to get shift mode field", e);
    } catch (IllegalAccessException e) {
      Log.e("BNVHelper", "Unable to change value of shift mode", e);
    }
  }

  public void hide(boolean isAnimate) {
    hidden = true;
    // Uses the view's current height, so before layout, when the height is 0, hide leaves the view
    // where it is.
    translateView(view.getHeight(), isAnimate);
  }

  public void show(boolean isAnimate) {
    hidden = false;
    translateView(0, isAnimate);
  }

  private void translateView(int translationY, boolean isAnimate) {
    if (isAnimate) {
      animateTranslation(translationY);
    } else {
      // Cancels any animation in flight so it cannot later overwrite the translation set directly
      // here.
      if (animator != null)
        animator.cancel();
      view.setTranslationY(translationY);
    }
  }

  private void animateTranslation(int translationY) {
    if (animator == null) {
      animator = ViewCompat.animate(view);
      animator.setDuration(animDuration);
      animator.setInterpolator(interpolator);
    } else {
      // Cancelling before retargeting lets a show issued in the middle of a hide start from the
      // view's current position.
      animator.cancel();
    }
    // On every frame the peek height becomes 66dp plus the screen height minus the view's top. For
    // example, if dpToPx(66) gives 198, the screen is 1920 px and the view's top is at 1800 px,
    // the peek is 198 + 120 = 318 px.
    animator.translationY(translationY)
        .setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(View view) {
            // This listener will need to make the BottomSheet aware of view's translations
            behavior.setPeekHeight(ScreenUtils.dpToPx(66.0F)
                + ScreenUtils.getScreenHeight() - (int) view.getY());
          }
        }).start();
  }
}
