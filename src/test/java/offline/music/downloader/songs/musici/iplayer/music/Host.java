package offline.music.downloader.songs.musici.iplayer.music;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.service.ProtectService;
import offline.music.downloader.songs.musici.iplayer.music.splash.SplashActivity;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host system's part for the start and the tests (nothing of the app's): the stand-in server, the
 * services the app starts and binds, the main looper, and the activities the app starts.
 */
public final class Host {
    private static StandInServer server;
    private static final Map<Class<?>, Service> services = new HashMap<>();

    private Host() {
    }

    /** Starts the stand-in server once and points the app's base-URL properties at it. */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        server.applySystemProperties();
        return server;
    }

    /** The services the app binds are created by the host, as the system would. */
    public static void offerServices() {
        services.clear();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Class<? extends Service> type : new Class[]{PlayService.class, ProtectService.class}) {
            Service service = service(type);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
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
        for (long waited = 0; waited <= millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started;
            while ((started = shadowOf(application).getNextStartedService()) != null) {
                if (started.getComponent() == null) {
                    continue;
                }
                try {
                    Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                    service(type).onStartCommand(started, 0, 1);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            Thread.sleep(50);
        }
    }

    /** Starts the app at its launcher and follows the activities it starts until MainActivity is up. */
    public static Activity launch() throws Exception {
        server();
        offerServices();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 200 && !(activity instanceof MainActivity); step++) {
            run(100);
            // the first run shows the consent page: the user taps its button
            View consent = activity.findViewById(R.id.splash_first_btn);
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
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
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
}
