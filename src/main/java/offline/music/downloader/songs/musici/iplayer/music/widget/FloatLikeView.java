/*
 * A draggable button overlay with three flags that shape its touches: hidden, set by hide(), makes
 * any touch just restore it; closed, set by dropping it on the close area, keeps it away until a
 * DownloadAddedEvent clears the flag; dragging decides between a click on the inner button and a
 * move. The view is registered on EventBus while attached and leaves it in release(), which
 * detaching also calls. Drags move it by translation relative to the finger's down point and
 * always spring back to rest.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.event.DownloadAddedEvent;

/**
 * The floating "like center" button. It can be dragged; dropped on the close area it stays away
 * until the next download is added. hide() tucks it half behind the screen edge; a touch brings it back.
 */
public class FloatLikeView extends FrameLayout {

    private final ImageView button;
    private View closeLayout;
    /**
     * Set only by a drop on the close area and cleared only by DownloadAddedEvent; read through
     * isReadyToShow().
     */
    private boolean closed;
    private boolean hidden;
    /**
     * Raw screen coordinates of the last down, recorded in onInterceptTouchEvent and read in
     * onTouchEvent to compute the drag offset.
     */
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatLikeView(Context context) {
        this(context, null);
    }

    public FloatLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new ImageView(context);
        button.setId(R.id.like_float_btn);
        button.setImageResource(R.drawable.ic_like);
        // The image fills the whole view, so every touch lands on it first and reaches this view's
        // own handling through interception.
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnBtnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /** The area the button is dropped on to close it; shown while the button is dragged. */
    public void setCloseLayout(View closeLayout) {
        this.closeLayout = closeLayout;
    }

    /** Not closed by the user since the last download was added. */
    public boolean isReadyToShow() {
        return !closed;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void hide() {
        hidden = true;
        // Slides right by half its width and dims to half opacity over 200 ms; showAgain reverses
        // both.
        animate().translationX(getWidth() / 2f).alpha(0.5f).setDuration(200).start();
    }

    private void showAgain() {
        hidden = false;
        animate().translationX(0).alpha(1f).setDuration(200).start();
    }

    public void release() {
        // Cancelling stops a running slide; the registration check makes a second release
        // harmless.
        animate().cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach keeps EventBus from holding a view that has left the window;
        // reattaching registers it again.
        release();
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadAddedEvent event) {
        // Only the flag changes: this class never makes a closed view VISIBLE again, so the owner
        // decides through isReadyToShow().
        closed = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                // When hidden, the gesture is taken at once, so the button never sees it and the
                // tap only brings the view back.
                return hidden;
            case MotionEvent.ACTION_MOVE:
                // A drag starts once the finger is more than 8 dp from the down point, 24 px at
                // density 3; returning true then sends the button a cancel so the press does not
                // become a click, and the rest of the gesture goes to onTouchEvent.
                dragging = Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > 8 * getResources().getDisplayMetrics().density;
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hidden) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                showAgain();
            }
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The offset from the down point becomes the translation, so the view follows the
                // finger from its rest position.
                setTranslationX(ev.getRawX() - downX);
                setTranslationY(ev.getRawY() - downY);
                if (closeLayout != null) {
                    closeLayout.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closeLayout != null) {
                    Rect close = new Rect();
                    // The rectangle is read before the area is set GONE, since a view that is gone
                    // has no visible rectangle.
                    closeLayout.getGlobalVisibleRect(close);
                    closeLayout.setVisibility(GONE);
                    if (close.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        // Dropped on the close area, the view stays GONE until the owner shows it
                        // again.
                        closed = true;
                        setVisibility(GONE);
                    }
                }
                // Returns to rest whether closed or not, so a later show starts from its normal
                // place.
                animate().translationX(0).translationY(0).setDuration(200).start();
                return true;
            default:
                return true;
        }
    }
}
