/*
 * Resolves the Activity behind a possibly wrapped Context and adjusts its window, and also scales
 * a color's alpha. Window changes include hiding the support action bar, setting fullscreen and
 * no-limits layout flags, and hiding the navigation bar. getActivity and getAppCompatActivity
 * unwrap context wrappers recursively until they reach an activity or a context that is not a
 * wrapper. Each window method resolves its activity through one of them first.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;

public class WindowUtils {
  public static void applyWindowOptions(Context context,
      boolean fullscreen, boolean landscape) {
    if (fullscreen) {
      // Only the support action bar is affected; disabling its show/hide animation first makes it
      // disappear immediately.
      AppCompatActivity activity = getAppCompatActivity(context);
      if (null != activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (null != actionBar) {
          actionBar.setShowHideAnimationEnabled(false);
          actionBar.hide();
        }
      }
    }

    // The landscape flag does not change orientation here; it only makes the window fullscreen and
    // lets it lay out beyond the screen decorations.
    if (landscape) {
      if (context instanceof FragmentActivity) {
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        fragmentActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fragmentActivity.getWindow().addFlags(WindowManager.
            LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      } else {
        // Non-FragmentActivity contexts are unwrapped to their Activity, once for each of the two
        // flag changes.
        getActivity(context).getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity(context).getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      }
    }
  }

  public static Activity getActivity(Context context) {
    Activity activity = null;

    if (null != context) {
      if (context instanceof Activity) {
        activity = (Activity) context;

      } else if (context instanceof ContextWrapper) {
        activity = getActivity(((ContextWrapper) context).getBaseContext());
      }
    }

    return activity;
  }

  public static void setLowProfile(Context context) {
    if (null == context) {
      return;
    }
    int lowProfileFlag;
    // Sticky immersive mode is used from KitKat on; on older versions only the navigation bar is
    // hidden, and it reappears on the next touch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      lowProfileFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    } else {
      lowProfileFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }
    Activity activity = getActivity(context);
    if (null == activity) {
      return;
    }
    // This replaces all previous system UI visibility flags on the decor view rather than adding
    // to them.
    activity.getWindow().getDecorView().setSystemUiVisibility(lowProfileFlag);
  }

  public static void setFullscreen(Context context) {
    if (null == context) {
      return;
    }
    Activity activity = getActivity(context);
    if (null == activity) {
      return;
    }
    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    // FLAG_FULLSCREEN is OR-ed into the existing flags, and setAttributes applies the change to
    // the window.
    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    activity.getWindow().setAttributes(params);
  }

  public static AppCompatActivity getAppCompatActivity(Context context) {
    if (context == null) {
      return null;
    } else if (context instanceof AppCompatActivity) {
      return (AppCompatActivity) context;
    } else if (context instanceof ContextThemeWrapper) {
      return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
    }
    return null;
  }

  public static int withAlpha(int color, float alpha) {
    int baseAlpha = Color.alpha(color);
    // Scales the existing alpha rather than replacing it, truncating toward zero. For example,
    // base alpha 255 with factor 0.5 gives 127.5, stored as 127.
    int alphaBlend = (int) (baseAlpha * alpha);
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    return Color.argb(alphaBlend, red, green, blue);
  }
}
