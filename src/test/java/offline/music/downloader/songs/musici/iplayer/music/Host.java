/*
 * Plays the operating system's part around an app run by Robolectric. Its statics, one
 * StandInServer and one service instance per class, outlive single tests, so freshProcess belongs
 * in each test's setup and offerServices resets the services. Time passes through run, which idles
 * the main looper in 50 ms slices, hands started services their intents and sleeps so other
 * threads can progress. launch and follow build each activity the app starts, and the view
 * searches look only at shown views unless noted.
 */
package offline.music.downloader.songs.musici.iplayer.music;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.JobIntentService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offline.music.downloader.songs.musici.iplayer.music.application.AppStarter;
import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.service.PreloadService;
import offline.music.downloader.songs.musici.iplayer.music.service.ProtectService;
import offline.music.downloader.songs.musici.iplayer.music.splash.SplashActivity;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host system's part for the start and the tests (nothing of the app's): the stand-in server, the
 * services the app starts and binds, the main looper, and the activities the app starts.
 */
public final class Host {
    /**
     * Started lazily by server() and never stopped here, so every test in the JVM talks to the
     * same instance.
     */
    private static StandInServer server;
    /**
     * One instance per service class, shared by binding, started intents and delivered job work,
     * so all of them reach the same object; only offerServices empties it.
     */
    private static final Map<Class<?>, Service> services = new HashMap<>();

    private Host() {
    }

    /** Starts the stand-in server once and points the app's base-URL properties at it. */
    public static StandInServer server() throws Exception {
        // The null check keeps a single server, but applySystemProperties runs on every call, so
        // each caller gets the properties set again.
        if (server == null) {
            server = StandInServer.start();
        }
        server.applySystemProperties();
        return server;
    }

    /**
     * Each test is a fresh app process: the process-wide statics an earlier test's app left (the cached preferences
     * of PrefsHelper, the default EventBus with its subscribers, the activities AppStarter counts) are dropped.
     */
    public static void freshProcess() throws Exception {
        // These reflective lookups name private statics of the app; renaming any of them makes
        // NoSuchFieldException fail every test's setup.
        Field preferences = PrefsHelper.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance null, EventBus.getDefault() creates a new bus, so subscribers
        // registered during a previous test receive no events.
        bus.set(null, null);
        Field starter = HelloFreeMusicApplication.class.getDeclaredField("appStarter");
        starter.setAccessible(true);
        // The AppStarter instance is kept and only its three lists are emptied; a null appStarter
        // throws NullPointerException here.
        for (String name : new String[]{"normalActivities", "resumedClassNames", "adActivities"}) {
            Field list = AppStarter.class.getDeclaredField(name);
            list.setAccessible(true);
            ((List<?>) list.get(starter.get(null))).clear();
        }
    }

    /** The system runs PreloadService's queued JobIntentService work with these actions (JobScheduler drops it). */
    public static void runPreloadWork(String... actions) throws Exception {
        // A new PreloadService is built for each call, outside the services map. onHandleWork runs
        // synchronously on the caller's thread in argument order, so ("INIT_APPLICATION",
        // "INIT_SPLASH") returns from the first action before starting the second.
        PreloadService service = Robolectric.buildService(PreloadService.class).create().get();
        Method work = PreloadService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        for (String action : actions) {
            // Each Intent carries only its action; a throw inside onHandleWork reaches the caller
            // wrapped in InvocationTargetException.
            work.invoke(service, new Intent(action));
        }
    }

    /**
     * For tests that let the app's own enqueueWork reach the service: the work item Robolectric's JobScheduler drops
     * is handed to the service here, on the main looper.
     */
    @Implements(JobIntentService.class)
    public static class DeliverJobWork {
        /**
         * Takes effect only for tests that list this shadow in their Robolectric config; jobId is
         * not used.
         */
        @Implementation
        protected static void enqueueWork(Context context, ComponentName component, int jobId, final Intent work) {
            final Class<? extends Service> type;
            try {
                // The component names the target service; asSubclass throws ClassCastException if
                // that class is not a Service.
                type = Class.forName(component.getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Posting defers the work until the main looper is idled, for example by run(), so
            // enqueueWork returns before onHandleWork starts.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getDeclaredMethod searches only the named class, so onHandleWork must be
                        // declared there, not inherited; any failure surfaces as
                        // IllegalStateException while the looper runs.
                        Method handle = type.getDeclaredMethod("onHandleWork", Intent.class);
                        handle.setAccessible(true);
                        handle.invoke(service(type), work);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }

    /**
     * The device's wallpaper, a plain colour: Robolectric's own shadow of WallpaperManager needs
     * android.app.wallpaper.WallpaperDescription, which its Android 15 image lacks.
     */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        /**
         * Returns a new WallpaperManager on every call, built through its no-argument constructor.
         */
        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            return ReflectionHelpers.callConstructor(WallpaperManager.class);
        }

        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(Color.DKGRAY);
        }
    }

    /** The services the app binds are created by the host, as the system would. */
    public static void offerServices() {
        services.clear();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Class<? extends Service> type : new Class[]{PlayService.class, ProtectService.class}) {
            Service service = service(type);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // Robolectric hands this binder to a bindService call whose intent matches this
            // explicit component intent.
            app.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service> T service(Class<T> type) {
        Service service = services.get(type);
        if (service == null) {
            service = Robolectric.buildService(type).create().get();
            services.put(type, service);
        }
        return (T) service;
    }

    /** Runs the main looper and lets background work go on for about the given time; delivers started services. */
    public static void run(long millis) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        // The loop runs millis / 50 + 1 slices: run(100) covers waited 0, 50 and 100, giving 150
        // ms of looper time and about 150 ms of sleep; run(0) still runs one slice.
        for (long waited = 0; waited <= millis; waited += 50) {
            // Runs the main-looper tasks that fall due in the next 50 ms of Robolectric's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started;
            // Drains every pending started-service intent, including ones that onStartCommand
            // itself started, before the next slice.
            while ((started = shadowOf(application).getNextStartedService()) != null) {
                if (started.getComponent() == null) {
                    continue;
                }
                try {
                    Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                    // flags 0 and startId 1 every time; the returned value is ignored.
                    service(type).onStartCommand(started, 0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Real sleep lets threads outside the looper, such as background work, make progress;
            // idleFor alone moves only the looper's clock.
            Thread.sleep(50);
        }
    }

    /** Starts the app at its launcher and follows the activities it starts until MainActivity is up. */
    public static Activity launch() throws Exception {
        server();
        offerServices();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 200 steps of run(100), roughly 30 s of wall time. If MainActivity never appears,
        // the last activity reached is returned without failing, so callers check its type.
        for (int step = 0; step < 200 && !(activity instanceof MainActivity); step++) {
            run(100);
            // the first run shows the consent page: the user taps its button
            View consent = activity.findViewById(R.id.splash_first_btn);
            // isShown keeps the click off a consent button that exists but is hidden.
            if (consent != null && consent.isShown()) {
                consent.performClick();
            }
            Activity next = follow(activity);
            activity = next == null ? activity : next;
        }
        run(2000);
        return activity;
    }

    /** Builds the activity the given one started last, as the system would; null if it started none. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off its queue, so a second follow does not
        // rebuild the same activity; the application's queue is checked before the activity's own.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        // Intents without a component, such as implicit ones, give null just as no intent does.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The started intent is passed through, so its extras reach the new activity; the previous
        // activity is left as it is, not finished.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks ancestors, so a hidden view prunes its whole subtree. Empty texts
        // are skipped, and TextView subclasses such as Button count.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The clickable view (or its clickable parent) that shows the given text, as a user finds a row to tap. */
    public static View clickableWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            // Walks up to the nearest ancestor with a click listener. With none, null comes back
            // and the search goes on through later siblings for another match.
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment of this type under the manager, its children included. */
    public static <T> T find(FragmentManager manager, Class<T> type) {
        // Depth-first: a fragment is tested before its children, and null entries in the list are
        // skipped; whether a fragment is added or visible is not checked.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The first view of this type under the given one. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Unlike the other searches, this one ignores visibility, and the given view itself may be
        // the result.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id under the given one. */
    public static View findShown(View view, int id) {
        // A hidden view with the id is skipped along with its subtree, so a shown duplicate later
        // in the tree is found instead.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lays the activity's window out at a phone's size, so that its views can be touched; once more after the looper
     * ran, since a layout pass that a view asked for meanwhile (the home banner turning) lays it out at the window's size.
     */
    public static void layout(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            // Exact specs of 1080 by 1920 pixels force that size whatever the views ask for.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            if (pass == 0) {
                // Only after the first pass: run(100) idles three 50 ms slices so pending layout
                // requests fire before the second pass applies the phone size again.
                run(100);
            }
        }
    }

    /** A finger swipe up the list, from 80 % to 20 % of its height, through the window as a touch arrives. */
    public static void swipeUp(View list) throws InterruptedException {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Example: a list at window y 200 with height 1000 gives from 1000 and to 400. Ten moves
        // of 60 px then follow at 20 ms steps, and the up comes at 220 ms.
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() * 0.8f;
        float to = at[1] + list.getHeight() * 0.2f;
        View window = list.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            // downTime stays fixed and eventTime grows by 20 ms per step, so the gesture carries a
            // speed for fling detection.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, to, 0));
        // Seven 50 ms slices for scrolling or flinging to settle before the next check.
        run(300);
    }

    /** Swipes the list up until a shown view in it has this text, as a user looks for a row below the fold. */
    public static TextView swipeUpTo(View list, String text) throws InterruptedException {
        for (int swipe = 0; swipe < 20 && findText(list, text) == null; swipe++) {
            swipeUp(list);
        }
        TextView found = findText(list, text);
        if (found == null) {
            // The message lists what is shown at the end, which tells a missing row apart from one
            // never reached.
            throw new AssertionError("\"" + text + "\" not reached in " + visibleTexts(list));
        }
        return found;
    }

    /** The shown text view with exactly this text (first found). */
    public static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
