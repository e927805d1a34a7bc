package offline.music.downloader.songs.musici.iplayer.music.observer;

import com.android.business.event.SignatureFailureEvent;
import com.android.business.model.event.CodeEvent;
import com.android.business.subscriber.SimpleSubscriber;
import com.android.common.event.EventBus;

public class RefreshEventSubscriber<T> extends SimpleSubscriber<T> {

    @Override
    public void a(T t) {
        super.a(t);

        // Only a CodeEvent with code 103 dispatches a SignatureFailureEvent. Any other value does
        // nothing beyond super.a.
        if (t instanceof CodeEvent) {
            if (((CodeEvent) t).getCode() == 103) {
                EventBus.getDefault().dispatch(new SignatureFailureEvent());
            }
        }
    }
}
