/*
 * Bottom sheet dialogs inflate their content from getLayoutId() as a data binding, then call
 * initViews() once the view exists. show(FragmentManager) tags the dialog with its class name.
 */
package offline.music.downloader.songs.musici.iplayer.music.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom sheet dialog whose view is the data binding of getLayoutId().
 */
public abstract class BaseBottomDialog<B extends ViewDataBinding> extends BottomSheetDialogFragment {

    protected B binding;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding was set in onCreateView, so initViews() can use it.
        initViews();
    }

    public void show(FragmentManager manager) {
        // One tag per class, so findFragmentByTag with the class name finds a shown dialog.
        show(manager, getClass().getName());
    }
}
