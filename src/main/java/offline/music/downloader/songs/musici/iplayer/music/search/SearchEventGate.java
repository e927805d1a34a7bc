/*
 * Holds one shared gate that decides whether a SearchDefaults event may go out on the default
 * EventBus. Callers set the two flags through setReady and setPosted, and postIfReady only reads
 * them.
 */
package offline.music.downloader.songs.musici.iplayer.music.search;

import org.greenrobot.eventbus.EventBus;

import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchDefaults;

/**
 * Process-wide gate. postIfReady posts a new SearchDefaults on the default EventBus only while ready is true
 * and posted is still false.
 */
public class SearchEventGate {
    /**
     * Created lazily by getInstance. The null check is repeated inside the class lock so that two
     * threads that both pass the first check still build only one gate.
     */
    private static SearchEventGate instance;
    private boolean posted;
    private boolean ready;

    private SearchEventGate() {
    }

    public static  SearchEventGate getInstance() {
        if (instance == null) {
            synchronized (SearchEventGate.class) {
                if (instance == null)
                    instance = new SearchEventGate();
            }
        }
        return instance;
    }

    public void postIfReady() {
        if (!ready)
            return;
        // postIfReady never sets posted itself, so repeated calls keep posting until some caller
        // invokes setPosted(true).
        if (posted)
            return;
        EventBus.getDefault().post(new SearchDefaults());
    }


    public void setPosted(boolean posted) {
        this.posted = posted;
    }


    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
