package offline.music.downloader.songs.musici.iplayer.music.observer;

import com.android.business.event.SignatureFailureEvent;
import com.android.business.model.event.CodeEvent;
import com.android.business.subscriber.SimpleSubscriber;
import org.greenrobot.eventbus.EventBus;

public class RefreshEventSubscriber<T> extends SimpleSubscriber<T> {

    @Override
    public void onNext(T t) {
        super.onNext(t);

        // Only a CodeEvent with code 103 dispatches a SignatureFailureEvent. Any other value does
        // nothing beyond super.onNext.
        if (t instanceof CodeEvent) {
            if (((CodeEvent) t).getCode() == 103) {
                EventBus.getDefault().postSticky(new SignatureFailureEvent());
            }
        }
    }
}
