/*
 * Runs the app's main screen: a MainFragment with tab navigation sits above a bottom sheet that
 * holds the player banner, and a floating like button is shown only on the home tab while the
 * sheet is collapsed. onCreate restores the dialog flags, may show the forced update dialog,
 * registers for preference changes and player-state updates, and routes the launch intent.
 * initViews wires the sheet, the navigation bar and the fragments. EventBus events (HomeData,
 * ToggleState, CustomizedPageClosedEvent, ResetEvent) and PlayerStateObservable updates then drive
 * navigation, and updateFloatLikeView decides whether the like button shows.
 * StoragePermissionHelper asks for storage access and reports the result back to this activity's
 * callbacks.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.activity;

import android.Manifest;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import com.android.business.event.SignatureFailureEvent;
import com.android.business.analytics.EventTracker;
import com.android.business.util.HashUtils;
import org.greenrobot.eventbus.EventBus;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ApplicationCleaner;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseActivity;
import offline.music.downloader.songs.musici.iplayer.music.base.CommonTitleFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.MainActivityBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.IOnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.enums.WindowMode;
import offline.music.downloader.songs.musici.iplayer.music.event.CustomizedPageClosedEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.LibraryTabOpenedEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.HomeData;
import offline.music.downloader.songs.musici.iplayer.music.event.RefreshEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.ResetEvent;
import offline.music.downloader.songs.musici.iplayer.music.event.ToggleState;
import offline.music.downloader.songs.musici.iplayer.music.loader.CustomPlayListLoader;
import offline.music.downloader.songs.musici.iplayer.music.loader.LocalMusicScanner;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.BottomSheetSlider;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.OnlineSectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.PlayerStateObservable;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikedMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.CustomizedMusicPresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PrefsCustomizedMusicRepository;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.CustomizedMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.HomeFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.MainFragment;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.play.PlayerBannerFragment;
import offline.music.downloader.songs.musici.iplayer.music.search.SearchEventGate;
import offline.music.downloader.songs.musici.iplayer.music.service.PreloadService;
import offline.music.downloader.songs.musici.iplayer.music.widget.FloatLikeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

/**
 * Serves as its own listener for preference changes, bottom navigation, pager pages, clicks and
 * player-state updates. The preference and observer registrations made in onCreate are removed in
 * onDestroy.
 */
public class MainActivity extends BaseActivity<MainActivityBinding>
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener,View.OnClickListener,Observer{

    /**
     * Wraps the navigation view together with the sheet behavior; initFragments and
     * setFloatViewsExpanded use it to hide and show the bar.
     */
    private BottomSheetSlider bottomNavigator;

    private MainFragment mainFragment;
    private PlayerBannerFragment playerBannerFragment;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Private and never reassigned in this class, so onCreate restores the dialog flags whenever a
     * saved Bundle exists.
     */
    private static boolean sSaveStateOnCreate = true;
    /**
     * Reused on every onSlide call to map the sheet's slide fraction to the bar's offset;
     * floatEvaluator does the same for the like button's alpha.
     */
    private IntEvaluator intEvaluator = new IntEvaluator();
    /**
     * True only when initViews opened the first-use customized page on this launch; closing that
     * page then triggers the storage permission request.
     */
    private boolean customizedPageShown;
    /**
     * Set while a ToggleState event is enabled; it vetoes the like button whatever the other
     * conditions are.
     */
    private boolean floatLikeHidden;
    /**
     * Holds the last intent's KEY_MAIN_PAGE extra and selects where a HomeData event navigates. It
     * may be null, which onEvent(HomeData) treats like empty.
     */
    private String currentPage = "";
    private FloatEvaluator floatEvaluator = new FloatEvaluator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate, so showForceUpdateDialog and showScoreIfNeeded already
        // see flags from the previous instance and skip dialogs that were shown before.
        if (sSaveStateOnCreate && savedInstanceState != null) {
            ActivityStateHelper.restoreState(this, savedInstanceState);
        }

        themeEnabled = true;
        super.onCreate(savedInstanceState);

        if (AppPreferences.isForceVersionReached()) {
            showForceUpdateDialog();
        }

        PrefsHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);
        // Handles the launch intent here; onNewIntent sends later intents through the same method,
        // so both paths update currentPage.
        handleIntent(getIntent());
        // Paired with deleteObserver in onDestroy; each player-state change re-evaluates the like
        // button through update.
        PlayerStateObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
    }

    @Override
    protected void initViews() {
        verifyAppSignature();
        overridePendingTransition(0, 0);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the banner view is a
        // CoordinatorLayout child with a bottom-sheet behavior attached in the layout.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.banner));
        bottomNavigator = new BottomSheetSlider(
                binding.navigation, bottomSheetBehavior);
        bottomNavigator.disableShiftMode(binding.navigation);

        // Must run before the callback and setBottomSheet below, because both use
        // playerBannerFragment, which initFragments assigns.
        initFragments();

        bottomSheetBehavior.setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (playerBannerFragment != null) {
                            playerBannerFragment.onSheetStateChanged(newState);
                        }
                        // onSlide disables the like button during any drag, so a return to the
                        // collapsed state is where it gets re-evaluated and possibly re-enabled.
                        if(newState == BottomSheetBehavior.STATE_COLLAPSED){
                            updateFloatLikeView(true);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        if (mainFragment != null && !mainFragment.isHidden()) {
                            // Moves the bar down by the slide fraction times its height, so it
                            // slides out as the sheet rises. For example, offset 0.5 with a 168 px
                            // bar gives 84 px, and offset 1 hides it fully.
                            int offset = intEvaluator.evaluate(slideOffset, 0, binding.navigation.getHeight());
                            binding.navigation.setTranslationY(offset);
                        }

                        if (playerBannerFragment != null) {
                            playerBannerFragment.applySlideOffset(slideOffset);
                        }

                        if(binding.likeFloatView.getVisibility() == View.VISIBLE){
                            // Fades the button from alpha 1 when collapsed to 0 when expanded;
                            // offset 0.25 gives 0.75. onClick ignores taps while alpha is 0.
                            float alpha = floatEvaluator.evaluate(slideOffset,1,0);
                            binding.likeFloatView.setAlpha(alpha);
                            binding.likeFloatView.setEnabled(false);
                        }
                    }
                });

        binding.navigation.setOnNavigationItemSelectedListener(this);

        if(playerBannerFragment != null){
            playerBannerFragment.setBottomSheet(bottomSheetBehavior);
        }

        // The first-use preference defaults to true and is written false straight away, so the
        // customized page appears on one launch only. On that launch the permission request waits
        // for CustomizedPageClosedEvent.
        if (!PrefsHelper.getBoolean("CUSTOMIZED_PAGE_FIRST_USE", true)) {
            requestStoragePermission();
        } else {
            PrefsHelper.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
            customizedPageShown = true;
            // Reuses a fragment that survived recreation rather than adding a second copy; isAdded
            // guards the add for the same reason.
            CustomizedMusicFragment fragment = findFragment(CustomizedMusicFragment.class);
            if (fragment == null) {
                fragment = new CustomizedMusicFragment();
            }
            CustomizedMusicPresenter customizedPresenter = new CustomizedMusicPresenter(fragment,
                    new PrefsCustomizedMusicRepository(this));

            if (!fragment.isAdded()) {
                addFragment(android.R.id.content, fragment);
            }
            // Made visible together with the customized page; onEvent(CustomizedPageClosedEvent)
            // removes it from the view tree.
            binding.clickView.setVisibility(View.VISIBLE);

        }

        binding.likeFloatView.setCloseLayout(binding.likeFloatClose);
        floatLikeHidden = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start; showScoreIfNeeded also checks scoreShown, so one activity
        // instance shows the rating dialog at most once.
        if (AppPreferences.shouldShowScoreDialog()) {
            showScoreIfNeeded();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFloatLikeView(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetEvent event) {
        showScoreIfNeeded();
    }

    public void showScoreIfNeeded() {
        // Skips the dialog while the main fragment is hidden or missing. scoreShown is set before
        // the dialog opens, so repeated ResetEvents cannot stack dialogs.
        if (mainFragment == null || mainFragment.isHidden() || scoreShown) {
            return;
        }

        scoreShown = true;
        DialogManager.showRateDialog(this);
    }

    // Shows or hides the floating like button
    private void updateFloatLikeView(boolean condition){
        // Shows the button only when all six conditions hold: the view is ready, the caller allows
        // it, the home tab (0) is current, downloads are shielded, the sheet is collapsed and
        // ToggleState has not hidden it. For example, the library tab (2) hides it. INVISIBLE
        // keeps the view's layout space.
        if(binding.likeFloatView.isReadyToShow() && condition && mainFragment.getCurrentTab()
                == 0 && AppPreferences.isDownloadShielded() && bottomSheetBehavior.getState()
                == BottomSheetBehavior.STATE_COLLAPSED && !floatLikeHidden) {
            binding.likeFloatView.setOnBtnClickListener(this);
            binding.likeFloatView.setVisibility(View.VISIBLE);
            binding.likeFloatView.setEnabled(true);
        }else{
            binding.likeFloatView.setEnabled(false);
            binding.likeFloatView.setVisibility(View.INVISIBLE);
        }
    }

    public FloatLikeView getFloatLikeView(){
        return binding.likeFloatView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeData event) {
        // Guards the switch, which would throw on a null string. currentPage is not cleared here,
        // so every HomeData event repeats the navigation while it is set.
        if (TextUtils.isEmpty(currentPage)) {
            return;
        }
        switch (currentPage) {
            case "MAIN_SOFT_RELAXING":
                Navigator.openOnlineSecondType(this, OnlineSectionUtils.
                        getMixedChoicesItem(event.getOnlineFirstTypes()));
                break;
            case "MAIN_DAILY":
                Navigator.openGenresSecondList(this, event.getGenresFirstType());
                break;
            case "MAIN_ARTISTS":
                Navigator.openOnlineSecondType(this, OnlineSectionUtils.
                        getMixedChoicesSection(event.getOnlineFirstTypes()));
                break;
            case "MAIN_HOT_SONGS":
                Navigator.openOnlineSecondList(this, OnlineSectionUtils.
                        getRecommendationItem(event.getOnlineFirstTypes()));
                break;
            case "MAIN_LIBRARY_OFFLINE":
                if(mainFragment != null && mainFragment.isAdded()){
                    // Tab 2 is the library tab, matching getSelectedIndex. The event is posted
                    // only after the tab switch.
                    mainFragment.selectTab(2);
                    EventBus.getDefault().post(new LibraryTabOpenedEvent());
                }
                break;
            case "MANI_CUSTOM":
                // Opens the local customized playlist, using the description string as its first
                // argument and LOCAL_CUSTOM_SERVICE_ID to mark it.
                PlayListData playListData = new PlayListData(getString(R.string.customized_music_playlist_des)
                ,null,IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID);
                Navigator.openPlayList(MainActivity.this,playListData);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(CustomizedPageClosedEvent empty) {
        // Only the first-use path defers the request to this point; otherwise initViews has
        // already asked.
        if (customizedPageShown) {
            requestStoragePermission();
        }
        // The view is removed from its parent rather than hidden, so a later event finds null and
        // skips this.
        View clickView = findViewById(R.id.click_view);
        if (clickView != null) {
            ((ViewGroup) clickView.getParent()).removeView(clickView);
        }
    }

    /**
     * Bottom margin in dp while the ToggleState is enabled; the disabled state uses 122 dp.
     * initFragments uses the same 66 dp margin.
     */
    private static final int DEFAULT_MARGING_OFFSET_CLOSE_SLIDE = 66;

    @Subscribe
    public void onEvent(ToggleState event){
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.fragment.getLayoutParams();
        if(event.isEnabled()){
            floatLikeHidden = true;
            layoutParams.setMargins(0,0,0,ScreenUtils.dpToPx(DEFAULT_MARGING_OFFSET_CLOSE_SLIDE));
            updateFloatLikeView(false);
        }else{
            floatLikeHidden = false;
            layoutParams.setMargins(0,0,0,ScreenUtils.dpToPx(122f));
            updateFloatLikeView(true);
        }
        // The margins are edited on the existing params object, and setting it back is what
        // applies the new margins to the layout.
        binding.fragment.setLayoutParams(layoutParams);
    }

    @Override
    public void handleBackPressed() {
        // Back first collapses an expanded player sheet; the activity's normal back handling runs
        // only when the sheet is not expanded.
        if (isBottomSheetExpanded()) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Switches the shared float window manager to FLOAT mode after finishing.
        FloatWindowManager.getInstance().setMode(WindowMode.FLOAT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PrefsHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // Glide's clearMemory must be called on the main thread, which onDestroy runs on.
        Glide.get(getApplicationContext()).clearMemory();
        ApplicationCleaner.clean();
        binding.likeFloatView.release();
        PlayerStateObservable.getInstance().deleteObserver(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The dialog flags are written before super.onSaveInstanceState, so the saved Bundle
        // includes them.
        ActivityStateHelper.saveState(this, outState);
        super.onSaveInstanceState(outState);
    }

    private void requestStoragePermission() {
        StoragePermissionHelper.requestStoragePermission(this);
    }

    public void showStoragePermissionRationale() {
        // Shows the explanation dialog, and its action re-enters requestStoragePermission, so the
        // helper's flow can run again.
        PermissionUtils.requestPermission(this, R.string.permission_dialog_storage_content,
                new Runnable() {
                    @Override
                    public void run() {
                        requestStoragePermission();
                    }
                });
    }

    public void onStoragePermissionGranted() {
    }

    public void onStoragePermissionDenied() {
        PermissionUtils.requestPermission(this, R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The helper acts only on its own request code. The scan and cache preload below run for
        // any request code whenever READ_EXTERNAL_STORAGE is held, which is not the WRITE
        // permission the helper asks for.
        StoragePermissionHelper.handleStoragePermissionResult(this, requestCode, grantResults);

        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            LocalMusicScanner.getInstance().refreshIfAllowed(getApplicationContext());
            PreloadService.startAction(getApplicationContext(), "INIT_FILE_CACHE");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSignatureFailureEvent(SignatureFailureEvent event) {
        runSafely(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * After recreation the fragment manager may still hold both fragments, so each is looked up
     * first and created only when missing.
     */
    private void initFragments() {
        playerBannerFragment = findFragment(PlayerBannerFragment.class);
        if (playerBannerFragment == null) {
            playerBannerFragment = PlayerBannerFragment.newInstance();
        }
        if (!playerBannerFragment.isAdded()) {
            // commitAllowingStateLoss does not throw when state has already been saved. It is
            // asynchronous, so isAdded can stay false for a while afterwards.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.banner, playerBannerFragment)
                    .commitAllowingStateLoss();
        }

        mainFragment = findFragment(MainFragment.class);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance(getIntent());
        } else {
            // A reused main fragment with another fragment on top means a secondary page was open.
            // The peek height becomes 56 dp, the margin 66 dp and the bar is hidden, posted to run
            // after this setup pass.
            Fragment fragment = (Fragment) getTopFragment();
            if (!(fragment instanceof MainFragment)) {
                binding.getRoot().post(new Runnable() {
                    @Override
                    public void run() {
                        bottomSheetBehavior.setPeekHeight(ScreenUtils.dpToPx(56));
                        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) binding.fragment.getLayoutParams();
                        lp.setMargins(0, 0, 0, ScreenUtils.dpToPx(66));
                        binding.fragment.setLayoutParams(lp);
                        bottomNavigator.hide(false);
                    }
                });
            }
        }
        if (!mainFragment.isAdded()) {
            addFragment(R.id.fragment, mainFragment);
        }
    }

    private void verifyAppSignature() {
        String signature = HashUtils.getAppSignature(AppUtils.getAppContext());
        String verify = getResources().getString(R.string.app_id);
        String hashed = HashUtils.hash(signature);
        if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(hashed)) {
            // The comparison result is not acted upon
            verify.equalsIgnoreCase(hashed);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Marks only the navigation child at the page index as selected; page 2 selects child 2
        // and clears the others. Child order must match page order.
        for (int index = 0; index < binding.navigation.getChildCount(); index++) {
            binding.navigation.getChildAt(index).setSelected(index == i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public void setFloatViewsExpanded(boolean expanded) {
        // An expanded state hides the navigation bar and a collapsed one shows it again; both
        // calls pass true.
        if (expanded) {
            bottomNavigator.hide(true);
        } else {
            bottomNavigator.show(true);
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals("hello.free.music.offline.trending.music.ACTION_OPEN_PLAY_ACTION", action)) {
            //Delay the PlayBanner exhibition
            if(playerBannerFragment != null && playerBannerFragment.isAdded()){
                EventBus.getDefault().post(new RefreshEvent());
            }else{
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                },500);
            }
        }

        String openFragment = intent.getStringExtra("FRAGMENT_OPEN");
        // Only HomeFragment's class name causes an effect, selecting tab 0, and only once the main
        // fragment is added.
        if (TextUtils.equals(HomeFragment.class.getName(), openFragment)
                && mainFragment != null && mainFragment.isAdded()) {
            mainFragment.selectTab(0);
        }
        // Overwritten on every intent, so a missing extra sets it to null and disables the
        // HomeData navigation.
        currentPage = intent.getStringExtra("KEY_MAIN_PAGE");
    }

    public boolean isBottomSheetExpanded() {
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * updateDialogShown survives recreation through ActivityStateHelper. updateDialogShowing
     * tracks a live dialog through the show and dismiss listeners.
     */
    protected boolean updateDialogShown = false;
    private boolean updateDialogShowing = false;

    private void showForceUpdateDialog() {
        // Guards run in order: already shown, then context not alive, then flag set, then a dialog
        // already showing. A dead context returns before the flag is set, so a later call can
        // still try.
        if (updateDialogShown) {
            return;
        }

        if (!DialogManager.isContextAlive(this)) {
            return;
        }

        updateDialogShown = true;

        if (updateDialogShowing) {
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.force_updata_dialog_layout, null);
        dialog.setView(view);
        TextView content = (TextView) view.findViewById(R.id.content);
        // The body text depends on whether downloads are shielded.
        content.setText(AppPreferences.isDownloadShielded() ? R.string.force_update_like_text : R.string.force_updata_text);
        view.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the package name stored in preferences, falling back to this app's own
                // package, as the target passed to Navigator.openUrl.
                String pn = PrefsHelper.getString("PACKAGE_NAME",
                        MainActivity.this.getApplication().getPackageName());
                Navigator.openUrl(MainActivity.this, pn);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updateDialogShowing = false;
                // When a forced update is required, any dismissal, including the install button,
                // closes the activity.
                if (AppPreferences.isForceUpdateRequired()) {
                    finish();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                updateDialogShowing = true;
            }
        });
        // Back can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.onBackPressed();
        if (!isDestroyed() && !isFinishing()) {
            dialog.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The width is 78% of the display width, so a 1080 px display gives (int) 842.4 = 842
            // px. It is set after show, once getWindow has its attributes.
            layoutParams.width = (int) (display.getWidth() * 0.78);
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Restored and saved with updateDialogShown through ActivityStateHelper.
     */
    protected boolean scoreShown = false;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to the customized-music key; setting the loader's static flag is the only
        // effect.
        if (TextUtils.equals(key, "PREFS_KEY_CHECKED_CUSTOMIZED_MUSIC")) {
            CustomPlayListLoader.skipFirstLoad = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // getSelectedIndex also updates the search gate for menu items. Returning true lets the
        // navigation view mark the item selected.
        int index = getSelectedIndex(item);
        mainFragment.selectTab(index);
        updateFloatLikeView(index == 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        int index = getSelectedIndex(v);
        if(v.getId() == R.id.like_float_btn){
            // Alpha 0 means the sheet has fully faded the button, so taps at that point are
            // tracked neither as events nor as navigation.
            if (binding.likeFloatView.getAlpha() != 0) {
                EventTracker.trackEvent(getApplicationContext(), "首页Like中心");
                Navigator.showFragment(this, CommonTitleFragment.class,
                        CommonTitleFragment.createArguments(LikedMusicFragment.class,
                                R.string.common_download));
            }
            return;
        }
        // -1 means the view is not a navigation entry, and the click is ignored.
        if (index != -1) {
            // Tapping search while the gate is already ready, that is, a repeat tap on search,
            // posts the gate's event. The gate is then ready only while the search tab is current.
            if (index == 1 && SearchEventGate.getInstance().isReady()) {
                SearchEventGate.getInstance().postIfReady();
            }

            SearchEventGate.getInstance().setReady(index == 1);

            mainFragment.selectTab(index);
            updateFloatLikeView(index == 0);
        }
    }

    // Maps a clicked view or a selected menu item to a tab index; -1 means no tab
    private int getSelectedIndex(Object object) {
        // Views map to tabs without touching the search gate, while menu items update it here. The
        // order is home 0, search 1, library 2, me 3. An unknown menu id falls back to 0, and any
        // other object gives -1.
        if (object instanceof View) {
            switch (((View) object).getId()) {
                case R.id.navigation_home:
                    return 0;
                case R.id.navigation_library:
                    return 2;
                case R.id.navigation_me:
                    return 3;
                case R.id.navigation_search:
                    return 1;
                default:
                    return -1;
            }
        }

        if (object instanceof MenuItem) {
            int id = ((MenuItem) object).getItemId();
            if (id == R.id.navigation_home) {
                SearchEventGate.getInstance().setReady(false);
                return 0;
            } else if (id == R.id.navigation_search) {
                if (SearchEventGate.getInstance().isReady()) {
                    SearchEventGate.getInstance().postIfReady();
                }
                SearchEventGate.getInstance().setReady(true);
                return 1;
            } else if (id == R.id.navigation_library) {
                SearchEventGate.getInstance().setReady(false);
                return 2;
            } else if(id == R.id.navigation_me){
                SearchEventGate.getInstance().setReady(false);
                return 3;
            }
            return 0;
        }

        return -1;
    }

    @Override
    public void update(Observable o, Object arg) {
        if(o != null && o instanceof PlayerStateObservable){
            // Any player-state change re-evaluates the like button with the caller's condition
            // allowed.
            updateFloatLikeView(true);
        }
    }
}
