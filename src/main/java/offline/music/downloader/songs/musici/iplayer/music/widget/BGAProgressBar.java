/*
 * A ProgressBar whose constructors default to the platform's horizontal style.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar (progress and secondary progress) for the player bar and the local scan.
 */
public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        // Inflated from XML without a style, it gets progressBarStyleHorizontal and draws a bar
        // instead of a spinner; the three-argument constructor accepts another default style.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public BGAProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
