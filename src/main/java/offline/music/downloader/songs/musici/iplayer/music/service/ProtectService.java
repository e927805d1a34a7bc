package offline.music.downloader.songs.musici.iplayer.music.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.common.log.Logger;

import offline.music.downloader.songs.musici.iplayer.music.IPlayAidlInterface;

/**
 * Pre-API 24 keep-alive. It holds an important binding to PlayService and restarts and rebinds it
 * when that connection drops.
 */
public class ProtectService extends Service implements ServiceConnection {

    private ProtectBinder binder;
    private Intent serviceIntent;

    public static void startProtect(Context context) {
        // Exceptions from startService are swallowed, so a refused start leaves this service off
        // without notice.
        try {
            context.startService(new Intent(context, ProtectService.class));
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder's only method does nothing; binding here serves only to keep the process
        // attached.
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.binder = new ProtectBinder();
        this.serviceIntent = new Intent(this, PlayService.class);
        serviceIntent.setAction("offline.music.downloader.songs.musici.iplayer.music.ACTION_PROTECT_SERVICE");
        Logger.log(ProtectService.class.getSimpleName(), " ProtectService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log(ProtectService.class.getSimpleName(), " ProtectService onStartCommand");
        // Each start command binds again. START_STICKY asks the system to recreate the service
        // after it is killed.
        bindService(serviceIntent, this, BIND_AUTO_CREATE | BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.log(ProtectService.class.getSimpleName(), " ProtectService onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.log(ProtectService.class.getSimpleName(), " ProtectService onServiceDisconnected");
        //重启service
        try {
            // Starting before binding keeps PlayService running on its own, not just for the
            // lifetime of this binding.
            startService(serviceIntent);
            bindService(serviceIntent, this, BIND_AUTO_CREATE | BIND_IMPORTANT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(ProtectService.class.getSimpleName(), " ProtectService onDestroy");
        unbindService(this);
    }

    class ProtectBinder extends IPlayAidlInterface.Stub {

        @Override
        public void play(int theme, long color, boolean positon, float cancelable, double isFullscreen, String isTransparent) {

        }
    }
}
