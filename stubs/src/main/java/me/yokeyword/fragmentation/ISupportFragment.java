// Stand-in for Fragmentation's me.yokeyword.fragmentation.ISupportFragment (the library is not
// served by any registry): what the navigation calls on a fragment it starts or pops.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** Result code of a fragment started for result that set no result. */
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    boolean onBackPressedSupport();
}
