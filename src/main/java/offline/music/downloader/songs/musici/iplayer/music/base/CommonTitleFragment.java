/*
 * A page with a toolbar and a back arrow hosts one child fragment. Both the title and the child
 * class come from the arguments built by createArguments(). initViews() sets the title, makes
 * navigation pop this page, and loads the child unless the child fragment manager already holds
 * one under the child's class name.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import me.yokeyword.fragmentation.ISupportFragment;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.databinding.FragmentContainerBinding;

/**
 * A toolbar with a title over one child fragment; both come from createArguments().
 */
public class CommonTitleFragment extends BaseFragment<FragmentContainerBinding> {

    /**
     * Bundle keys shared by createArguments and initViews.
     */
    private static final String KEY_CHILD = "COMMON_TITLE_CHILD";
    private static final String KEY_TITLE = "COMMON_TITLE_TITLE";

    /**
     * titleRes is a string resource id, not text.
     */
    public static Bundle createArguments(Class<? extends Fragment> child, int titleRes) {
        Bundle bundle = new Bundle();
        // A Class is Serializable, so the child type travels in the arguments and survives
        // recreation.
        bundle.putSerializable(KEY_CHILD, child);
        bundle.putInt(KEY_TITLE, titleRes);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_title;
    }

    @Override
    protected void initViews() {
        // Assumes the arguments came from createArguments; without them getArguments() is null and
        // this throws.
        binding.toolbar.setTitle(getArguments().getInt(KEY_TITLE));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        Class<?> child = (Class<?>) getArguments().getSerializable(KEY_CHILD);
        // After recreation the child manager may already restore the child under its class-name
        // tag, and then no second copy is loaded.
        if (getChildFragmentManager().findFragmentByTag(child.getName()) == null) {
            try {
                // newInstance needs a public no-argument constructor, and the class must implement
                // ISupportFragment for the cast.
                loadRootFragment(R.id.fragment, (ISupportFragment) child.newInstance());
            } catch (Exception e) {
                // Any failure to build the child becomes an unchecked exception, so a wrong class
                // fails at once.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Closes this page (asked by the child fragment). */
    public void close() {
        pop();
    }

    @Override
    protected boolean usesStatusBarPadding() {
        // The toolbar gets the status bar padding so its background extends under the status bar.
        return true;
    }

    @Override
    protected View getRootView() {
        // Padding only the toolbar keeps the child container at its normal position.
        return binding.toolbar;
    }
}
