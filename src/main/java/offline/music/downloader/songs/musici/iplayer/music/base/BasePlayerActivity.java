/*
 * Activities extend BaseActivity with a bound PlayService. The bind starts in onCreate; when the
 * connection arrives, the binder yields the service, this activity registers as its listener, and
 * onPlayServiceConnected() fires. onDestroy removes the listener, then unbinds.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayServiceListener;

/**
 * A BaseActivity bound to PlayService: playService is set and the PlayServiceListener callbacks arrive
 * once onPlayServiceConnected() has been called.
 */
public abstract class BasePlayerActivity<B extends ViewDataBinding> extends BaseActivity<B> implements PlayServiceListener, ServiceConnection {

    /**
     * Null before the connection arrives and after onServiceDisconnected, so uses outside
     * onPlayServiceConnected need a null check.
     */
    protected PlayService playService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection is delivered
        // later, on the main thread.
        bindService(new Intent(this, PlayService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for the binder PlayService returns from its own process.
        playService = ((PlayService.PlayServiceBinder) service).getService();
        // Registered before the hook, so callbacks can already arrive when subclasses read state
        // in onPlayServiceConnected().
        playService.addListener(this);
        onPlayServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Called when the service's process dies; the listener is not removed because the service
        // object is gone.
        playService = null;
    }

    /** PlayService is bound: playService is set. */
    protected void onPlayServiceConnected() {
    }

    @Override
    protected void onDestroy() {
        // Null when the connection never arrived or was lost, which is why the check is needed.
        if (playService != null) {
            playService.removeListener(this);
        }
        // Called unconditionally, because bindService was called in every onCreate.
        unbindService(this);
        super.onDestroy();
    }
}
