package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import android.Manifest;
import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.equalizer.model.EqualizerSettings;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the equalizer screen from Me -> Equalizer; its switch, effects switch and its restore on the next start. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    @Test
    public void switchTurnsEffectsAndOverlayAndIsRestoredOnTheNextStart() throws Exception {
        // the user granted the microphone permission the effects need
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity main = Host.launch();
        EqualizerFragment equalizer = openEqualizer(main);
        View root = equalizer.getView();
        CompoundButton enable = root.findViewById(R.id.equalizer_switch);
        View overlay = root.findViewById(R.id.disable_mock);
        // the custom tab, then one per preset the device's equalizer offers
        TabLayout tabs = root.findViewById(R.id.equalizer_type_tablayout);
        assertEquals(EqualizerHelper.getNumberOfPresets() + 1, tabs.getTabCount());

        // the switch follows the stored settings; on: no overlay over the controls
        if (!enable.isChecked()) {
            enable.performClick();
        }
        assertEquals(View.GONE, overlay.getVisibility());

        // off: the overlay covers the controls and the settings turn the effects off
        enable.performClick();
        assertFalse(EqualizerManager.getInstance().getSettings().isEqualizerEnabled());
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // leaving the screen saves the settings
        main.onBackPressed();
        Host.run(500);
        EqualizerSettings saved = new GsonBuilder().create()
                .fromJson(PrefsHelper.getString2("PREFS_KEY_EQUALIZER_DATA", ""), EqualizerSettings.class);
        assertFalse(saved.isEqualizerEnabled());

        // the next start of the player service loads them; the screen opens switched off, under the overlay
        EqualizerManager.getInstance().load(Host.service(PlayService.class).getCurrentPlayer());
        assertFalse(EqualizerManager.getInstance().getSettings().isEqualizerEnabled());
        EqualizerFragment again = openEqualizer(main);
        assertFalse(((CompoundButton) again.getView().findViewById(R.id.equalizer_switch)).isChecked());
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.disable_mock).getVisibility());

        // switched on again and left: the next start loads the effects on
        again.getView().findViewById(R.id.equalizer_switch).performClick();
        assertEquals(View.GONE, again.getView().findViewById(R.id.disable_mock).getVisibility());
        main.onBackPressed();
        Host.run(500);
        EqualizerManager.getInstance().load(Host.service(PlayService.class).getCurrentPlayer());
        assertTrue(EqualizerManager.getInstance().getSettings().isEqualizerEnabled());
    }

    // ---- helpers ----

    static EqualizerFragment openEqualizer(Activity main) throws Exception {
        main.findViewById(R.id.navigation_me).performClick();
        Host.run(300);
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Host.run(100);
        View row = Host.clickableWithText(decor, main.getString(R.string.equalizer_title));
        assertNotNull(row);
        row.performClick();
        Host.run(1000);
        EqualizerFragment equalizer = find(((FragmentActivity) main).getSupportFragmentManager(), EqualizerFragment.class);
        assertNotNull(equalizer);
        return equalizer;
    }
}
