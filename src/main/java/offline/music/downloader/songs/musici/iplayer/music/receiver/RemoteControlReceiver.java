/*
 * Maps media-button key events to play-service actions for play/pause, next and previous.
 */
package offline.music.downloader.songs.musici.iplayer.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A press arrives as a key-down followed by a key-up, so acting only on the key-up
        // triggers each press once; intents without a key event are ignored.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        // Pause, headset hook, play-pause and play all send the same toggle action, so a pause key
        // can also resume playback; other key codes are ignored.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                PlayService.startWithActionCompat(context, "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PLAY_PAUSE");
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                PlayService.startWithActionCompat(context, "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_NEXT");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                PlayService.startWithActionCompat(context, "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PREVIOUS");
                break;
        }
    }
}
