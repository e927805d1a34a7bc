/*
 * Gives activities a common start-up order: window setup, the content view as the data binding of
 * getLayoutId(), the optional theme background, EventBus registration, then initViews(). Fragments
 * are placed either through Fragmentation's start() on the top SupportFragment or added straight
 * into the content area, each tagged with its class name. Work that would touch fragments after
 * the state is saved can go through runSafely(); it is queued in pending and run once
 * onResumeFragments() comes. The activity unregisters from EventBus in onDestroy().
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.theme.ThemeBackgrounds;

/**
 * Activity whose content is the data binding of getLayoutId(); registered on the default EventBus while it
 * lives. The back key goes through handleBackPressed().
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends SupportActivity {

    /**
     * Null until onCreate has set the content view, so subclasses can use it from initViews() on.
     */
    protected B binding;
    /** Set before super.onCreate: when true the root gets the theme background. */
    protected boolean themeEnabled;
    /**
     * Runnables held back by runSafely() while the state is saved; only the main thread touches
     * it, so a plain list is enough.
     */
    private final List<Runnable> pending = new ArrayList<>();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because some window features can no longer be requested once
        // content exists.
        setupWindow();
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        if (themeEnabled) {
            // The background loads asynchronously, so the root keeps its layout background until
            // Glide calls back.
            updateTheme(binding.getRoot());
        }
        // EventBus throws when the same subscriber registers twice, so a subclass that already
        // registered causes no crash.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Last, so binding is set and the theme is applied before subclasses wire their views.
        initViews();
    }

    /** Window flags before the content is set. */
    protected void setupWindow() {
    }

    /** Puts the theme background (or the default wallpaper) behind rootView. */
    public void updateTheme(final View rootView) {
        ThemeBackgrounds.loadBackground(getApplicationContext(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                rootView.setBackgroundResource(R.drawable.wallpaper);
                // Returning false lets Glide go on with its usual target handling after this
                // listener.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                rootView.setBackground(resource);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /** Back key: the shown fragments first, then the back stack, then finish. */
    public void handleBackPressed() {
        // Delegates to SupportActivity, which pops Fragmentation's stack or finishes; subclasses
        // override this instead of onBackPressed().
        super.onBackPressed();
    }

    public void addFragment(int containerId, Fragment fragment) {
        // The class name as tag lets later lookups find the fragment with findFragmentByTag;
        // commitAllowingStateLoss avoids the exception after onSaveInstanceState, at the cost of
        // the transaction being lost if the activity is then killed.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Shows fragment above the top fragment (back returns to it). */
    public void showFragment(BaseFragment fragment) {
        Fragment top = (Fragment) getTopFragment();
        if (top instanceof SupportFragment) {
            ((SupportFragment) top).start(fragment);
        } else {
            // With no SupportFragment on top, the fragment goes straight into the window's content
            // container.
            addFragment(android.R.id.content, fragment);
        }
    }

    public boolean isInstanceStateSaved() {
        // True between onSaveInstanceState and the next resume, when fragment transactions would
        // throw.
        return getSupportFragmentManager().isStateSaved();
    }

    /** Runs now, or once the activity is resumed again when its state is saved. */
    public void runSafely(Runnable runnable) {
        // For example, a callback arriving while the app is in the background is queued and then
        // runs when the user returns.
        if (isInstanceStateSaved()) {
            pending.add(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs the queue in arrival order; each runnable is removed before it runs, so one that
        // throws is not run again.
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
    }

    @Override
    protected void onDestroy() {
        // Before super so that no event arrives while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** String events posted on the default EventBus. */
    @Subscribe
    public void onEvent(String event) {
    }
}
