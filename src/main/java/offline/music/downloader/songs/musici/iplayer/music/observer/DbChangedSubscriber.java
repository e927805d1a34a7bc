package offline.music.downloader.songs.musici.iplayer.music.observer;

import com.android.business.subscriber.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;

/**
 * In onCompleted it posts the subscriber object itself rather than a string, so receivers tell events apart
 * by getEventName(). The default name is "DB_CHANGED_EVENT".
 */
public class DbChangedSubscriber<T> extends SimpleSubscriber<T> {

    private String eventName = "DB_CHANGED_EVENT";

    public DbChangedSubscriber() {

    }

    public DbChangedSubscriber(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void onCompleted() {
        super.onCompleted();

        EventBus.getDefault().post(this);
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
