/*
 * A RecyclerView that handles its own scrolling without sharing it with an enclosing view.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The home list: it scrolls its rows itself, and the rows' own horizontal lists keep their sideways
 * swipes.
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With nested scrolling off, scrolls are not passed to a nested-scrolling parent such as a
        // collapsing app bar, so this list handles its own drags and flings.
        setNestedScrollingEnabled(false);
    }
}
