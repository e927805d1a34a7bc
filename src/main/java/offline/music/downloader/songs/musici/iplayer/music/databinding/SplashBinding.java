/*
 * Binds the fragment_splash_first layout, a ConstraintLayout root with two TextViews exposed as
 * public fields. The constructor maps three slots in one pass, stores both text views, tags the
 * root and requests a first rebind. Dirty state is one bit that executeBindings clears, and it
 * writes nothing into the views because the layout has no variables.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;

/**
 * Binding for fragment_splash_first.
 */
public class SplashBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * splash_first_btn gets slot 1 and splash_private_txt gets slot 2, while the root holds slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_first_btn, 1);
        sViewsWithIds.put(R.id.splash_private_txt, 2);
    }

    private final ConstraintLayout mboundView0;
    public final TextView splashFirstBtn;
    public final TextView splashPrivateTxt;
    /**
     * -1 sets every bit, so bindings stay pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public SplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 covers the root and the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root tag is cleared once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Both views are cast to TextView, so the layout must use TextView or a subclass at these
        // ids.
        this.splashFirstBtn = (TextView) bindings[1];
        this.splashPrivateTxt = (TextView) bindings[2];
        // Records this binding on the root for a later DataBindingUtil.getBinding lookup.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set, and requestRebind then queues executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so this returns false for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SplashBinding>inflate(inflater, R.layout.fragment_splash_first, root, attachToRoot, bindingComponent);
    }
}
