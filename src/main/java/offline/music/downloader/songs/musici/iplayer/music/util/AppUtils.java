/*
 * Gives static access to the application singleton from HelloFreeMusicApplication.getInstance()
 * and to that application's context.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.content.Context;

import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;

public class AppUtils {
  public static Context getAppContext() {
    return getApplication().getApplicationContext();
  }

  public static HelloFreeMusicApplication getApplication() {
    return HelloFreeMusicApplication.getInstance();
  }
}
