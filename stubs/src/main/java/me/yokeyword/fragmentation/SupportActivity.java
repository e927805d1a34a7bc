// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity (the library is not served
// by any registry): an AppCompatActivity that loads the root fragment, starts fragments from the top
// one, and routes the back key to the deepest visible fragment first (then its parents), then pops
// the support back stack, then finishes.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator fragmentAnimator;

    /** The default animator of the fragments of this activity. */
    public FragmentAnimator onCreateFragmentAnimator() {
        // All four resources are 0 here, so fragments of this activity do not animate by default;
        // Fragmentation's default animator slides them vertically.
        return new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, to, to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Starts toFragment above the top fragment (see SupportFragment.start). */
    public void start(ISupportFragment toFragment) {
        ((SupportFragment) getTopFragment()).start(toFragment);
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        ISupportFragment active = top(getSupportFragmentManager());
        while (active != null) {
            ISupportFragment child = top(((Fragment) active).getChildFragmentManager());
            if (child == null) {
                break;
            }
            active = child;
        }
        for (Fragment f = (Fragment) active; f instanceof ISupportFragment; f = f.getParentFragment()) {
            if (((ISupportFragment) f).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /** Back key not handled by a fragment: pop the back stack, or finish when it is empty. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public ISupportFragment getTopFragment() {
        return top(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return find(getSupportFragmentManager(), fragmentClass);
    }

    /** The last added fragment of fm that is shown. */
    static ISupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        Fragment f = fm.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(f)) {
            return fragmentClass.cast(f);
        }
        for (Fragment each : fm.getFragments()) {
            if (fragmentClass.isInstance(each)) {
                return fragmentClass.cast(each);
            }
        }
        return null;
    }
}
