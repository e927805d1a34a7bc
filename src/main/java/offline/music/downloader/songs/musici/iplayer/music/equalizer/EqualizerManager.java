/*
 * Keeps one process-wide instance that owns the current EqualizerSettings and pushes them to the
 * four effect helpers. load must run before getSettings returns anything but null. load reads the
 * JSON saved under the preferences key, or creates and saves a default with effects enabled, and
 * then turns effects off when record-audio permission is missing. release frees all four effects.
 */
package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import com.sound.music.player.MusicPlayer;
import offline.music.downloader.songs.musici.iplayer.music.equalizer.model.EqualizerSettings;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/**
 * Loads, applies and releases the stored audio effect settings.
 */
public class EqualizerManager {
    private static EqualizerManager instance;

    private Context context;
    private EqualizerSettings settings;

    private EqualizerManager() {
        context = AppUtils.getAppContext();
    }

    /**
     * Creates the instance lazily on the first call; the lock makes concurrent first calls share a
     * single instance.
     */
    public static EqualizerManager getInstance() {
        if (instance == null) {
          synchronized (EqualizerManager.class) {
            if (instance == null) {
              instance = new EqualizerManager();
            }
          }
        }
        return instance;
    }

    public void load(MusicPlayer musicPlayer) {
      String settingsData = PrefsHelper.getString("PREFS_KEY_EQUALIZER_DATA", "");

      if (!TextUtils.isEmpty(settingsData)) {
          settings = new GsonBuilder().create().fromJson(settingsData, EqualizerSettings.class);
      } else {
          settings = new EqualizerSettings();
          settings.setEqualizerEnabled(true);

          PrefsHelper.putString("PREFS_KEY_EQUALIZER_DATA", new GsonBuilder().create().toJson(settings));
      }

      // The enabled flag stays true only while permission is held, so a stored true without
      // permission becomes false, and this is the value the fragment's switch shows.
      settings.setEqualizerEnabled((settings.isEqualizerEnabled()
          && PermissionUtils.hasPermission(context, "android.permission.RECORD_AUDIO")));

      // All four helpers receive the same session id; an exception from any one of them skips the
      // remaining helpers and the volume reset.
      try {
          EqualizerHelper.apply(musicPlayer.getAudioSessionId(), settings);
          BassBoostEffect.apply(musicPlayer.getAudioSessionId(), settings);
          ReverbHelper.apply(musicPlayer.getAudioSessionId(), settings);
          VirtualizerHelper.apply(musicPlayer.getAudioSessionId(), settings);
          musicPlayer.setVolume(1.0F);
      } catch (Exception e) {
      }
    }

    public EqualizerSettings getSettings() {
        return settings;
    }

    public void release() {
        BassBoostEffect.release();
        EqualizerHelper.release();
        ReverbHelper.release();
        VirtualizerHelper.release();
    }
}
