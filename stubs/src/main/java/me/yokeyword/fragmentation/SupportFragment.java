// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportFragment (the library is not served
// by any registry): a support Fragment with stack navigation on its FragmentManager. start() adds the
// new fragment in this fragment's container and hides this one (one back-stack entry), pop() pops the
// back stack, startForResult()/setFragmentResult() hand a result back to the starter through
// onFragmentResult() when the started fragment is popped, and each fragment animates itself with its
// FragmentAnimator.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    private FragmentAnimator fragmentAnimator;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    /** The animator of this fragment; by default the activity's one. */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        if (getActivity() instanceof SupportActivity) {
            return ((SupportActivity) getActivity()).getFragmentAnimator();
        }
        return new FragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        int anim;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            anim = enter ? getFragmentAnimator().getEnter() : getFragmentAnimator().getPopExit();
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            anim = enter ? getFragmentAnimator().getPopEnter() : getFragmentAnimator().getExit();
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        return anim == 0 || getActivity() == null ? null : AnimationUtils.loadAnimation(getActivity(), anim);
    }

    /** Shows toFragment above this one, in the same container; back (or pop()) returns here. */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Like start(); when toFragment is popped, onFragmentResult(requestCode, ...) is called here. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        ((Fragment) toFragment).setTargetFragment(this, requestCode);
        start(toFragment);
    }

    /** Sets the result handed to the starter of this fragment when it is popped. */
    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    /** Called with the result of a fragment started by startForResult, once it has been popped. */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Fragment target = getTargetFragment();
        if (isRemoving() && target instanceof ISupportFragment) {
            ((ISupportFragment) target).onFragmentResult(getTargetRequestCode(), resultCode, resultData);
        }
    }

    /** Pops the top of the back stack this fragment is in. */
    public void pop() {
        getFragmentManager().popBackStack();
    }

    /** Back key: return true when handled; false lets the parent fragment or the activity handle it. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Puts the first fragment into a container of this fragment's view (child fragment); no-op when it is there already. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        getChildFragmentManager().beginTransaction()
                .replace(containerId, to, to.getClass().getName())
                .commitAllowingStateLoss();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportActivity.find(getFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportActivity.find(getChildFragmentManager(), fragmentClass);
    }

    public void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        View view = getActivity().getCurrentFocus() != null ? getActivity().getCurrentFocus() : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(final View view) {
        if (view == null || getActivity() == null) {
            return;
        }
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
