/*
 * Starts the play service when the device finishes booting, choosing the start action by platform
 * level.
 */
package offline.music.downloader.songs.musici.iplayer.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.common.log.Logger;

import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(Intent.ACTION_BOOT_COMPLETED, intent.getAction())) {
            // On Android N and later the service is started with an empty action; older versions
            // pass the protect-service action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                PlayService.startWithAction(context, "");
            } else {
                PlayService.startWithAction(context, "offline.music.downloader.songs.musici.iplayer.music.ACTION_PROTECT_SERVICE");
            }
            Logger.log(BootCompletedReceiver.class.getSimpleName(), "boot completed");
        }
    }
}
