/*
 * Process-wide singleton that owns the overlay window for the floating video player. setService
 * must be called first: it creates the FloatPlayView and window params, and most public methods
 * return early while the service is null. setMode drives showing and removing the window. show
 * weighs the track type, the overlay permission and the service's flags. From these it decides
 * whether to lay out the float, pause, ask for permission or only reattach the player view. The
 * window is added or updated in applyLayout, which posts BooleanEvent(true) on first add;
 * removeFloatView posts false.
 */
package offline.music.downloader.songs.musici.iplayer.music.play;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.FloatPair;
import offline.music.downloader.songs.musici.iplayer.music.enums.WindowMode;
import offline.music.downloader.songs.musici.iplayer.music.event.BooleanEvent;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.OverlayPermissionHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.SystemUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.WindowTypeHelper;

import com.android.common.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class FloatWindowManager {
    private static FloatWindowManager instance;
    private PlayService service;
    private WindowManager.LayoutParams layoutParams;
    private FloatPlayView floatView;
    private WindowManager windowManager;
    /**
     * Starts at NONE, so nothing is shown until setMode receives another value.
     */
    private WindowMode mode = WindowMode.NONE;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance(){
        // Checked again inside the lock so two racing callers cannot both construct an instance.
        if (instance == null){
            synchronized (FloatWindowManager.class){
                if (instance == null){
                    instance = new FloatWindowManager();
                }
            }
        }

        return instance;
    }

    public void setService(PlayService service) {
        this.service = service;
        // Each call builds a new view and new layout params against the given service.
        createFloatView();
    }

    public void setMode(WindowMode newMode){
        if (newMode == null){
            return;
        }
        // Setting the current mode again is a no-op, so a repeated FLOAT does not re-run show.
        if (service == null || this.mode == newMode){
            return;
        }
        this.mode = newMode;
        if (newMode == WindowMode.NONE){
            removeFloatView();
        }else {
            show();
        }

        // Only active playback gets a float check scheduled.
        if (service.isPlaying() || service.isPreparing()){
            service.scheduleFloatCheck();
        }
    }

    public WindowMode getMode() {
        return mode;
    }

    public boolean isPlaying(){
        return service != null && (service.isPlaying() || service.isPreparing());
    }

    /**
     * 更新悬浮窗布局
     */
    private void updateFloatLayout() {
        if (service == null) {
            return;
        }
        // Rebuilds the view if it is missing; this needs the non-null service checked above.
        if (floatView == null) {
            createFloatView();
        }

        if (this.mode == WindowMode.FLOAT) {
            FloatPair pair = ScreenUtils.getSizeConfig();
            float height = pair.second;
            float width = pair.first;
            float x = floatView.getFloatX();
            float y = floatView.getFloatY();
            // Example: screen width 1080 with a size config of 480x270 and no saved position gives
            // x=600 and y=135, so the window sits against the right edge.
            x = x == -1 ? ScreenUtils.getScreenWidth() - width : x;
            y = y == -1 ? height / 2f : y;
            applyLayout(floatView, x, y, width, height);
        }
    }

    private void createFloatView() {
        // The service doubles as the Context for both the window manager and the view.
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowTypeHelper.getOverlayWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and the keyboard keep going to the app below. The screen stays on
        // while the window exists.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // With START|TOP gravity, x and y are offsets from the top-left corner, which matches the
        // 0-based clamping in FloatPlayView.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        floatView = new FloatPlayView(service, service);
        floatView.setWindow(windowManager, layoutParams);

        attachPlayView(floatView.getPlayView());
    }

    private void applyLayout(View view, float x, float y, float width, float height) {
        try {
            if (floatView != null) {
                layoutParams.width = (int) width;
                layoutParams.height = (int) height;
                layoutParams.x = (int) x;
                layoutParams.y = (int) y;
                if (view != null)
                    view.setLayoutParams(layoutParams);

                // In FLOAT mode a window that is already shown is removed at once. This makes
                // isFloatShowing false below, so the view is added again with the animation style
                // just set.
                if (this.mode == WindowMode.FLOAT) {
                    layoutParams.windowAnimations = R.style.FloatWindowAnim;
                    if (isFloatShowing())
                        windowManager.removeViewImmediate(floatView);
                }else {
                    layoutParams.windowAnimations = 0;
                }

                //Add float to WindowManager
                if(isFloatShowing()){
                    windowManager.updateViewLayout(floatView, layoutParams);
                }else {
                    windowManager.addView(floatView, layoutParams);
                    //hide view(only show thumb)
                    floatView.showThumb();
                    //after add view to window, move player view to music float view
                    attachPlayView(floatView.getPlayView());
                    // Posted only when the view is newly added, not on plain layout updates.
                    EventBus.getDefault().post(new BooleanEvent(true));
                }

                floatView.updateProgressVisibility(this.mode);
            }
        }catch (Exception e){
            // Any failure from the window manager, such as adding without overlay permission, is
            // only logged, and mode keeps its new value.
            Logger.error(e.toString());
        }
    }

    /**
     * 显示悬浮窗
     */
    public void show() {
        if (service == null) {
            return;
        }

        // The checks run in order: service veto, audio track, NONE mode, shielded or local video,
        // then the permission and playback cases.
        if (service.shouldHideFloat()) {
            removeFloatView();
            return;
        }
        Music music = service.getCurrentMusic();
        //播放mp3,强制关闭视频窗口
        if (music != null && music.getMusicType() != MusicType.YOUTUBE && music.getMusicType() != MusicType.LOCAL_MP4) {
            removeFloatView();
            return;
        }
        if (mode == WindowMode.NONE) {
            removeFloatView();
            return;
        }

        boolean hasPermission = OverlayPermissionHelper.getInstance().hasOverlayPermission(service);
        boolean canShowFloat = service.isNoVideoPlayback();
        //屏蔽下载
        if (AppPreferences.isDownloadShielded() || (music != null && music.getMusicType() == MusicType.LOCAL_MP4)) {
            // For these cases, the player view is handed back to the float's container but no
            // window is added.
            attachPlayView(floatView.getPlayView());
            return;
        }
        //小窗口查看视频
        if (hasPermission && canShowFloat) {
            // Only this path adds or updates the window.
            updateFloatLayout();
        } else if (service.isPlaying() || service.isPreparing()) {
            if (!hasPermission) {
                OverlayPermissionHelper.getInstance().showPermissionGuide(service);
            }else {
                //隐藏悬浮窗
                stopAndHide();
            }
            //如果不是因为锁屏堵塞后台播放
            if (!SystemUtils.isScreenOff(service)) {
                service.pause();
            }
        } else if(!canShowFloat) {
            if(isFloatShowing()){
                stopAndHide();
            }
        }
    }

    public void removeFloatView(){
        Logger.trace();
        try {
            // Only acts when the view currently has a window parent, so repeated calls are
            // harmless.
            if (isFloatShowing()) {
                if(floatView != null) {
                    windowManager.removeView(floatView);
                    floatView.updateProgressVisibility(mode);
                    EventBus.getDefault().post(new BooleanEvent(false));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopAndHide(){
        if(service == null){
            return;
        }
        // Stops the service's current player object directly, and only when it is playing or
        // paused.
        if(service.isPlaying() || service.isPaused()) {
            removeFloatView();
            service.getCurrentPlayer().stop();
        }
    }

    public void attachPlayView(ViewGroup view){
        if(service != null) {
            service.attachView(view);
        }
    }

    public boolean isFloatShowing(){
        // A non-null parent means the view is currently added to the window manager.
        return (floatView != null && floatView.getParent() != null );
    }
}
