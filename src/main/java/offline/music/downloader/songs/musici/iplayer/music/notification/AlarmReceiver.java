/*
 * Turns an alarm broadcast into one of six timed notifications. For the alarm-open action it reads
 * the NOTIFY_TYPE extra and calls show() on the matching NotificationTypes entry.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("offline.music.downloader.songs.musici.iplayer.music.ACTION_ALARM_OPEN")) {
            // A missing extra yields -1, and any value outside 3 to 8 falls through the switch, so
            // no notification is shown. For example, type 7 shows nextDay.
            int type = intent.getIntExtra("NOTIFY_TYPE", -1);
            switch (type) {
                case 3:
                    NotificationTypes.morning.show();
                    break;
                case 4:
                    NotificationTypes.afternoon.show();
                    break;
                case 5:
                    NotificationTypes.evening.show();
                    break;
                case 6:
                    NotificationTypes.night.show();
                    break;
                case 7:
                    NotificationTypes.nextDay.show();
                    break;
                case 8:
                    NotificationTypes.twoDays.show();
                    break;

            }
        }
    }
}
