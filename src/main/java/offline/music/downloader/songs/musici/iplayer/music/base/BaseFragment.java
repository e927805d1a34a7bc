/*
 * Fragments get their view from getLayoutId() as a data binding and are on the default EventBus
 * from onCreate to onDestroy. After the view exists, onViewCreated can add the status bar height
 * to getRootView()'s top padding and load the theme background, then calls initViews().
 * onPageShow/onPageHide fire when the fragment is both resumed and user-visible: onResume/onPause
 * cover lifecycle changes, and setUserVisibleHint covers pager page switches while resumed. Screen
 * transitions use AnimConfig.DEFAULT_ANIMATOR, and updateArguments merges new arguments into a
 * fragment that is already shown.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import offline.music.downloader.songs.musici.iplayer.music.theme.ThemeBackgrounds;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.widget.AutoClearFocusEditText;

/**
 * Fragment whose view is the data binding of getLayoutId(); registered on the default EventBus while it
 * lives. Navigation (start, startForResult, setFragmentResult, pop, hideSoftInput) comes from SupportFragment.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends SupportFragment {

    /**
     * Set in onCreateView and replaced each time the view is recreated.
     */
    protected B binding;
    /** When true the theme background is drawn behind the fragment's view. */
    protected boolean wallpaperEnabled;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids the exception EventBus throws on a second register of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, a top padding of 8 px with a 24 px status bar becomes 32 px, so the view's
        // content starts below the status bar.
        if (usesStatusBarPadding()) {
            View root = getRootView();
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + ScreenUtils.getStatusBarHeight(),
                    root.getPaddingRight(), root.getPaddingBottom());
        }
        if (wallpaperEnabled) {
            // Applied to the binding's root, not getRootView(), so it stays on the whole page even
            // when the padding goes elsewhere.
            applyWallpaper(binding.getRoot());
        }
        initViews();
    }

    /** Paints the current theme background on view. */
    protected void applyWallpaper(final View view) {
        // Unlike the activity, a failed load leaves the view's background as it was.
        ThemeBackgrounds.loadBackground(getAppContext(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                view.setBackground(resource);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when the user can see it: a pager page that is off screen is resumed but its hint
        // is false.
        if (getUserVisibleHint()) {
            onPageShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so each onPageShow is paired with an onPageHide.
        if (getUserVisibleHint()) {
            onPageHide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before super changes the hint. Example: a pager selects this page, so the hint goes
        // from false to true while the fragment is resumed and onPageShow fires. If it is not
        // resumed, onResume fires it later.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed()) {
            if (isVisibleToUser) {
                onPageShow();
            } else {
                onPageHide();
            }
        }
    }

    /** The fragment became the visible page (resumed and, in a pager, the selected page). */
    public void onPageShow() {
    }

    /** The fragment stopped being the visible page. */
    public void onPageHide() {
    }

    @Override
    public void onDestroy() {
        // Unregistered in onDestroy, not onDestroyView, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Every subclass uses the same transition unless it overrides this.
        return AnimConfig.DEFAULT_ANIMATOR;
    }

    /** Whether getRootView() gets the status bar height added to its top padding. */
    protected boolean usesStatusBarPadding() {
        // Off by default; pages that draw under the status bar, such as CommonTitleFragment,
        // return true.
        return false;
    }

    /** The view that takes the status bar padding; the binding's root by default. */
    protected View getRootView() {
        // Subclasses return a view such as a toolbar so that only it takes the padding.
        return binding.getRoot();
    }

    public Context getAppContext() {
        return AppUtils.getAppContext();
    }

    /** The input gives up its focus and the keyboard when the back key closes the keyboard. */
    protected void setupInputView(AutoClearFocusEditText input) {
        input.setOnBackPressedListener(new AutoClearFocusEditText.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                // Hides the keyboard through SupportFragment when the input reports the back key.
                hideSoftInput();
            }
        });
    }

    /** New arguments for a fragment that is already shown (Navigator.showFragment). */
    public void updateArguments(Bundle bundle) {
        // Existing arguments are merged in place; keys in bundle overwrite those already present.
        if (getArguments() != null) {
            getArguments().putAll(bundle);
        } else if (!isStateSaved()) {
            setArguments(bundle);
        }
    }

    /** String events posted on the default EventBus. */
    @Subscribe
    public void onEvent(String event) {
    }
}
