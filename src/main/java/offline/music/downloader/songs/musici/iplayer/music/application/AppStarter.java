/*
 * Tracks the app's activities through lifecycle callbacks. This tells whether the app is in front
 * and which activity is on top, and it switches the playback UI when the user leaves. Created
 * activities go into one of two newest-first lists, one for ad screens (matched by component class
 * name) and one for all others, and stay there until destroyed. resumedClassNames holds the class
 * names of resumed activities, newest first. When the last resumed activity stops, PlayService
 * gets the exit-notify action and the float window mode becomes FLOAT; resuming a regular screen
 * sets the mode back to NONE.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.enums.WindowMode;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.settings.PermissionsActivity;
import offline.music.downloader.songs.musici.iplayer.music.splash.SplashActivity;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class AppStarter implements Application.ActivityLifecycleCallbacks {
    /**
     * A one-shot flag. When it is set, the next onActivityStopped only clears it and returns, so
     * that one stop is not treated as leaving the app.
     */
    public static boolean skipStop = false;
    private String[] adActivityNames = new String[]{
            "com.google.android.gms.ads.AdActivity",
            "com.pingstart.adsdk.InterstitialAdActivity",
            "com.facebook.ads.InterstitialAdActivity",
            "com.facebook.ads.AudienceNetworkActivity",
            "online.oflline.music.player.local.player.ads.AdsNativeActivity"
    };

    private final List<Activity> normalActivities;
    private final List<String> resumedClassNames;
    private final List<Activity> adActivities;

    AppStarter() {
        normalActivities = new ArrayList<>();
        resumedClassNames = new ArrayList<>();
        adActivities = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isAdActivity(activity)) {
            // Inserting at index 0 keeps the most recently created activity of each kind at the
            // front.
            adActivities.add(0, activity);
        } else {
            normalActivities.add(0, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Android resumes the next activity before it stops the previous one. When the user moves
        // between screens, this list is therefore not empty when onActivityStopped runs for the
        // old screen.
        resumedClassNames.add(0, activity.getComponentName().getClassName());
        // Permission and splash screens leave the window mode unchanged.
        if (TextUtils.equals(activity.getClass().getName(), PermissionsActivity.class.getName())
                || TextUtils.equals(SplashActivity.class.getName(), activity.getClass().getName())) {

        } else if (!isAdActivity(activity)) {
            if (resumedClassNames.size() > 0) {
                FloatWindowManager.getInstance().setMode(WindowMode.NONE);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // remove(Object) drops only the first matching name, so two resumed instances of the same
        // class leave one entry.
        resumedClassNames.remove(activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (skipStop) {
            skipStop = false;
            return;
        }
        // Example: pressing Home pauses the last activity, which empties the list, and then stops
        // it, so this branch runs. Opening a second screen resumes it before the first one stops,
        // so this branch does not run.
        if (resumedClassNames.size() <= 0 && !isAdActivity(activity)) {
            PlayService.startWithAction(AppUtils.getAppContext(), "offline.music.downloader.songs.musici.iplayer.music.ACTION_START_EXIT_NOTIFY");
            FloatWindowManager.getInstance().setMode(WindowMode.FLOAT);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isAdActivity(activity)) {
            adActivities.remove(activity);
        } else {
            normalActivities.remove(activity);
        }
    }

    /**
     * Returns false when nothing is resumed or when the newest resumed entry is
     * PermissionsActivity.
     */
    public boolean isForeground() {
        if (resumedClassNames.size() > 0) {
            return !TextUtils.equals(resumedClassNames.get(0), PermissionsActivity.class.getName());
        }
        return false;
    }

    public int getActivityCount() {
        return normalActivities.size();
    }

    /**
     * Maps the newest resumed class name back to a live instance. It searches regular activities
     * first, then ad activities; when several instances share a class, it returns the most
     * recently created one.
     */
    public Activity getTopActivity() {
        if (resumedClassNames.size() <= 0) {
            return null;
        }
        String resumedClassName = resumedClassNames.get(0);
        if (TextUtils.isEmpty(resumedClassName)) {
            return null;
        }
        if (normalActivities.size() > 0) {
            for (Activity activity : normalActivities) {
                if (TextUtils.equals(activity.getClass().getName(), resumedClassName)) {
                    return activity;
                }
            }
        }
        if (adActivities.size() > 0) {
            for (Activity activity : adActivities) {
                if (TextUtils.equals(activity.getClass().getName(), resumedClassName)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * The most recently created regular activity that is still alive, whether or not it is
     * resumed.
     */
    public Activity getCurrentActivity() {
        if (normalActivities.size() <= 0) {
            return null;
        }
        return normalActivities.get(0);
    }

    private boolean isAdActivity(Activity activity) {
        for (String name : adActivityNames) {
            ComponentName componentName = activity.getComponentName();
            if (componentName != null && name.equals(componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void finishAdActivities() {
        // Each entry leaves the list later, in onActivityDestroyed, not inside this loop.
        for (int i = 0; i < adActivities.size(); i++) {
            adActivities.get(i).finish();
        }
    }
}
