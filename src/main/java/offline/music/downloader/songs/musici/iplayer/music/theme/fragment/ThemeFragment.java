/*
 * Runs the theme chooser screen, which shows a preview of the current background and a horizontal
 * list of themes whose header starts picking a custom image from storage. initViews creates a
 * ThemePresenter, builds the list and asks the presenter to load themes, which come back through
 * showThemes. A picked image reaches the presenter's crop step through onActivityResult, and
 * results with codes 1004 and 1006 reach its blur and add-custom-theme steps through
 * onFragmentResult. Picking or adding a theme posts the "THEME_CHANGED_EVENT" string, and onEvent
 * redraws the preview when it arrives.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ImageLoader;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayerBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ThemeHeaderHolderBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;
import offline.music.downloader.songs.musici.iplayer.music.util.transform.ThemeCutTransformation;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ImagePicker;
import offline.music.downloader.songs.musici.iplayer.music.theme.ThemeBackgrounds;
import offline.music.downloader.songs.musici.iplayer.music.theme.contract.ThemeContract;
import offline.music.downloader.songs.musici.iplayer.music.theme.contract.ThemePresenter;
import offline.music.downloader.songs.musici.iplayer.music.theme.adapter.ThemeSelectAdapter;

public class ThemeFragment extends BaseFragment<PlayerBinding> implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, ThemeContract.View {
    private ThemeContract.Presenter presenter;
    private ThemeSelectAdapter adapter;

    @Override
    protected void initViews() {
        // The presenter must exist before loadThemes runs, because loadThemes does nothing while
        // it is null.
        setPresenter(new ThemePresenter(getAppContext(), this));
        setupViews();
        loadThemes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1003 with RESULT_OK is handled, and a result without a data Uri is
        // dropped. The Uri goes to cropTheme together with this fragment.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK && presenter != null) {
            if (data.getData() != null) {
                presenter.cropTheme(this, data.getData());
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Clears any image load into the preview before the fragment leaves through the base back
        // handling.
        ImageLoader.with(binding.ivPreview).clear(binding.ivPreview);
        return super.onBackPressedSupport();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result to the storage gate, which acts only on request code 16.
        StoragePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both branches require result code 2001. blurTheme receives the bundle even when it is
        // null, while addCustomTheme runs only with a non-null bundle.
        if (requestCode == 1004 && resultCode == 2001) {
            if (presenter != null) {
                presenter.blurTheme(this, data);
            }
        } else if (requestCode == 1006 && resultCode == 2001) {
            if (data != null && presenter != null) {
                presenter.addCustomTheme(data);
            }
        }
    }

    @Override
    public void setPresenter(ThemeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showThemes(List<ThemeItem> items) {
        // A null or empty list leaves the current rows and preview unchanged.
        if (adapter != null && items != null && items.size() > 0) {
            adapter.replaceData(items);
            refreshBackground();
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getAppContext(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showAddedTheme(ThemeItem item) {
        if (item == null) {
            return;
        }
        // Edits the adapter's list in place. The entry named "CUSTOM_THEME_NAME" takes the new URL
        // and is removed, so at most one such entry is replaced, and the new item goes to index 0.
        // If the list is empty, nothing is inserted, but the event is still posted.
        List<ThemeItem> items = adapter.getData();
        if (items.size() > 0) {
            ThemeItem customTheme = null;
            for (ThemeItem adapterItem : items) {
                if (TextUtils.equals(adapterItem.getName(), "CUSTOM_THEME_NAME")) {
                    adapterItem.setUrl(item.getUrl());
                    customTheme = adapterItem;
                    break;
                }
            }

            if (customTheme != null) {
                items.remove(customTheme);
            }
            items.add(0, item);
            adapter.notifyDataSetChanged();
        }
        // Posted on the default EventBus; onEvent below reacts to this same string by redrawing
        // the preview.
        EventBus.getDefault().post("THEME_CHANGED_EVENT");
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ThemeItem item = (ThemeItem) adapter.getItem(position);
        // A null item is ignored, so nothing is saved or posted.
        if (item == null) {
            return;
        }

        // Each ThemeHolder decides its selection mark from AppPreferences.getCurrentThemeUrl, so
        // every row is rebound after a change.
        adapter.notifyDataSetChanged();
        AppPreferences.saveThemeCustomData(item);
        EventBus.getDefault().post("THEME_CHANGED_EVENT");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    protected View getRootView() {
        return binding.toolbar;
    }

    public void openThemePicker() {
        ImagePicker.open(this);
    }

    public void requestStoragePermission() {
        // Shows the storage explanation dialog with a runnable that re-enters requestStorage, so
        // confirming leads back into the permission request.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content, new Runnable() {
            @Override
            public void run() {
                StoragePermissions.requestStorage(ThemeFragment.this);
            }
        });
    }

    public void showPermissionDeniedDialog() {
        // Same dialog, but with no follow-up action; it is used when the system rationale is not
        // to be shown.
        PermissionUtils.requestPermission(getActivity(), R.string.permission_dialog_storage_content);
    }

    private void setupViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeFragment.this.pop();
            }
        });
        refreshBackground();

        // Starts with no data; the rows arrive later through showThemes.
        adapter = new ThemeSelectAdapter(null);
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter.bindToRecyclerView(binding.recyclerView);
        ThemeHeaderHolderBinding headerHolderBinding = ThemeHeaderHolderBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        headerHolderBinding.getRoot().setOnClickListener(this);
        // The header's clicks go to onClick, which acts only on the R.id.theme_header id.
        adapter.addHeaderView(headerHolderBinding.getRoot(), 0, 0);
    }

    private void loadThemes() {
        if (presenter != null) {
            presenter.loadThemes();
        }
    }

    private void refreshBackground() {
        Object customUrl = ThemeBackgrounds.createBackground(AppPreferences.getCurrentThemeUrl());
        // A Bitmap background skips the disk cache, and any other model uses AUTOMATIC caching;
        // ThemeHolder applies the same rule to its rows.
        boolean isBitmap = customUrl instanceof Bitmap;
        ImageLoader.with(getAppContext())
                .load(customUrl)
                .diskCacheStrategy(isBitmap ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .transform(new ThemeCutTransformation(2))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.ivPreview);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.theme_header) {
            // Wraps the storage request in the denied-permission check for READ_EXTERNAL_STORAGE.
            PermissionUtils.runAndCheckPermissionDenied(getActivity(), new Runnable() {
                @Override
                public void run() {
                    StoragePermissions.requestStorage(ThemeFragment.this);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onEvent(String event) {
        // Only the theme change string is handled here; every other event goes to the base class.
        if (TextUtils.equals("THEME_CHANGED_EVENT", event)) {
            refreshBackground();
        } else {
            super.onEvent(event);
        }
    }
}
