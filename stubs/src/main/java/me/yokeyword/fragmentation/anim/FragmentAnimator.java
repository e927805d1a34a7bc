// Stand-in for Fragmentation's me.yokeyword.fragmentation.anim.FragmentAnimator (the library is not
// served by any registry): the four animation resources of a fragment. enter: the fragment is
// started; exit: it is popped; popEnter: it shows again when the fragment above it is popped;
// popExit: it is covered by a newly started fragment. 0 means no animation.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public FragmentAnimator setEnter(int enter) {
        this.enter = enter;
        return this;
    }

    public int getExit() {
        return exit;
    }

    public FragmentAnimator setExit(int exit) {
        this.exit = exit;
        return this;
    }

    public int getPopEnter() {
        return popEnter;
    }

    /**
     * popEnter and popExit have no setters here, unlike Fragmentation's class; set them through
     * the constructor or a subclass.
     */
    public int getPopExit() {
        return popExit;
    }

}
