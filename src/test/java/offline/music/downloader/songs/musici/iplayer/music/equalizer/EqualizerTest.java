package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.sound.music.player.local.LocalPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.equalizer.model.EqualizerSettings;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.widget.CircleSeekBar;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: the equalizer screen from Me -> Equalizer: its switch, band sliders, preset tabs, bass boost and virtualizer
 * knobs and reverb rooms, what they set on the player's audio effects, what is saved and restored on the next start.
 * The device's effects are the host's part: the shadows below report a real device's shape.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqualizerTest.DeviceEffect.class, EqualizerTest.DeviceEqualizer.class,
        EqualizerTest.DeviceBassBoost.class, EqualizerTest.DeviceVirtualizer.class})
public class EqualizerTest {

    @Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
        DeviceEffect.LIVE.clear();
    }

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
        assertFalse(saved().isEqualizerEnabled());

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

    @Test
    public void bandSlidersAndPresetTabsSetTheEqualizerAndAreRestoredOnTheNextStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity main = Host.launch();
        // the player service put the equalizer on the audio session its media player plays on, switched on
        Equalizer effect = live(Equalizer.class);
        LocalPlayer player = (LocalPlayer) Host.service(PlayService.class).getCurrentPlayer();
        assertEquals(player.getMediaPlayer().getAudioSessionId(), ((DeviceEffect) Shadow.extract(effect)).session);
        assertTrue(effect.getEnabled());

        EqualizerFragment screen = openEqualizer(main);
        View root = laidOut(main, screen);
        // the device's level range in dB, a tab per named preset after "Custom"
        assertEquals("15", ((TextView) root.findViewById(R.id.chart_max_tv)).getText().toString());
        assertEquals("-15", ((TextView) root.findViewById(R.id.chart_min_tv)).getText().toString());
        TabLayout tabs = root.findViewById(R.id.equalizer_type_tablayout);
        assertEquals(DeviceEqualizer.PRESETS.length + 1, tabs.getTabCount());
        assertEquals(main.getString(R.string.equalizer_custom), tabText(tabs, 0));
        for (int p = 0; p < DeviceEqualizer.PRESETS.length; p++) {
            assertEquals(DeviceEqualizer.PRESETS[p], tabText(tabs, p + 1));
        }
        // first start: flat custom levels, each slider in the middle of its range
        for (int band = 0; band < 5; band++) {
            assertEquals(1500, bandBar(root, band).getProgress());
        }

        // the user drags band 2 to the top and band 5 to the bottom: the equalizer takes those levels
        drag(bandBar(root, 1), 0f);
        drag(bandBar(root, 4), 1f);
        assertEquals(1500, effect.getBandLevel((short) 1));
        assertEquals(-1500, effect.getBandLevel((short) 4));
        assertEquals(0, tabs.getSelectedTabPosition());

        // taps the last preset's tab: the equalizer uses it, the sliders show its levels, its radio is checked
        int last = DeviceEqualizer.PRESETS.length - 1;
        tapTab(tabs, last + 1);
        assertEquals(last + 1, tabs.getSelectedTabPosition());
        assertEquals(last, effect.getCurrentPreset());
        for (short band = 0; band < 5; band++) {
            assertEquals(DeviceEqualizer.LEVELS[last][band], effect.getBandLevel(band));
            assertEquals(DeviceEqualizer.LEVELS[last][band] + 1500, bandBar(root, band).getProgress());
        }
        assertTrue(tabRadio(tabs, last + 1).isChecked());
        assertFalse(tabRadio(tabs, 0).isChecked());

        // leaving the screen saves the preset's tab and its levels
        main.onBackPressed();
        Host.run(500);
        EqualizerSettings saved = saved();
        assertEquals(last + 1, saved.getPresetPosition());
        for (int band = 0; band < 5; band++) {
            assertEquals(DeviceEqualizer.LEVELS[last][band], saved.getSeekBarPositions()[band], 0f);
        }

        // the next start puts the preset back on the player's equalizer; the screen opens on its tab
        EqualizerManager.getInstance().load(Host.service(PlayService.class).getCurrentPlayer());
        effect = live(Equalizer.class);
        assertEquals(last, effect.getCurrentPreset());
        assertEquals(DeviceEqualizer.LEVELS[last][2], effect.getBandLevel((short) 2));
        screen = openEqualizer(main);
        root = laidOut(main, screen);
        tabs = root.findViewById(R.id.equalizer_type_tablayout);
        assertEquals(last + 1, tabs.getSelectedTabPosition());
        assertEquals(DeviceEqualizer.LEVELS[last][0] + 1500, bandBar(root, 0).getProgress());

        // a slider moved on a preset turns to custom levels; they are saved and come back on the next start
        drag(bandBar(root, 2), 0f);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(1500, effect.getBandLevel((short) 2));
        main.onBackPressed();
        Host.run(500);
        saved = saved();
        assertEquals(0, saved.getPresetPosition());
        assertEquals(1500, saved.getSeekBarPositions()[2], 0f);
        assertEquals(DeviceEqualizer.LEVELS[last][3], saved.getSeekBarPositions()[3], 0f);
        EqualizerManager.getInstance().load(Host.service(PlayService.class).getCurrentPlayer());
        effect = live(Equalizer.class);
        assertEquals(1500, effect.getBandLevel((short) 2));
        assertEquals(DeviceEqualizer.LEVELS[last][3], effect.getBandLevel((short) 3));
        assertTrue(effect.getEnabled());
        screen = openEqualizer(main);
        root = laidOut(main, screen);
        assertEquals(0, ((TabLayout) root.findViewById(R.id.equalizer_type_tablayout)).getSelectedTabPosition());
        assertEquals(3000, bandBar(root, 2).getProgress());
    }

    @Test
    public void bassVirtualizerAndReverbReachTheirEffectsAndAreRestoredOnTheNextStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity main = Host.launch();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        EqualizerFragment screen = openEqualizer(main);
        View root = laidOut(main, screen);
        // the media volume bar shows the music stream's volume; sliding it to the end turns the stream up full
        SeekBar volume = root.findViewById(R.id.equalizer_volume_seekbar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100, volume.getMax());
        assertEquals(700, volume.getProgress());
        touch(volume, volume.getWidth() / 2f, volume.getHeight() / 2f, volume.getWidth(), volume.getHeight() / 2f);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        CircleSeekBar bass = root.findViewById(R.id.stress_bar);
        CircleSeekBar virtualizer = root.findViewById(R.id.reverbpreset_bar);
        assertEquals(0, bass.getCurProcess());
        assertEquals(0, virtualizer.getCurProcess());
        assertTrue(((RadioButton) root.findViewById(R.id.rb_shut_down)).isChecked());

        // the user turns the bass knob to its top (half way) and the virtualizer knob to the right (5/6)
        turn(bass, 0.5f, 0f);
        turn(virtualizer, 1f, 0.5f);
        assertEquals(500, bass.getCurProcess());
        assertEquals(833, virtualizer.getCurProcess());
        assertEquals(500, live(BassBoost.class).getRoundedStrength());
        assertEquals(833, live(Virtualizer.class).getRoundedStrength());

        // picks a room in the second row, then a hall in the first: one choice across both rows
        Host.findText(root, main.getString(R.string.equalizer_reverb_large_room)).performClick();
        assertEquals(PresetReverb.PRESET_LARGEROOM, live(PresetReverb.class).getPreset());
        assertFalse(((RadioButton) root.findViewById(R.id.rb_shut_down)).isChecked());
        Host.findText(root, main.getString(R.string.equalizer_reverb_medium_hall)).performClick();
        assertEquals(PresetReverb.PRESET_MEDIUMHALL, live(PresetReverb.class).getPreset());
        assertFalse(((RadioButton) root.findViewById(R.id.rb_large_room)).isChecked());

        // the switch turns every effect off and on again
        View enable = root.findViewById(R.id.equalizer_switch);
        assertEquals(4, DeviceEffect.LIVE.size());
        enable.performClick();
        for (AudioEffect effect : DeviceEffect.LIVE) {
            assertFalse(effect.getClass().getSimpleName(), effect.getEnabled());
        }
        enable.performClick();
        for (AudioEffect effect : DeviceEffect.LIVE) {
            assertTrue(effect.getClass().getSimpleName(), effect.getEnabled());
        }

        // leaving saves the strengths and the room
        main.onBackPressed();
        Host.run(500);
        EqualizerSettings saved = saved();
        assertEquals(500, saved.getBassStrength());
        assertEquals(833, saved.getVirtualStrength());
        assertEquals(PresetReverb.PRESET_MEDIUMHALL, saved.getReverbPreset());

        // the next start puts them back on the player's effects, and the screen shows them
        EqualizerManager.getInstance().load(Host.service(PlayService.class).getCurrentPlayer());
        int session = Host.service(PlayService.class).getCurrentPlayer().getAudioSessionId();
        for (Class<? extends AudioEffect> type : new Class[]{BassBoost.class, Virtualizer.class, PresetReverb.class}) {
            AudioEffect effect = live(type);
            assertTrue(type.getSimpleName(), effect.getEnabled());
            assertEquals(session, ((DeviceEffect) Shadow.extract(effect)).session);
        }
        assertEquals(500, live(BassBoost.class).getRoundedStrength());
        assertEquals(833, live(Virtualizer.class).getRoundedStrength());
        assertEquals(PresetReverb.PRESET_MEDIUMHALL, live(PresetReverb.class).getPreset());
        screen = openEqualizer(main);
        root = laidOut(main, screen);
        assertEquals(500, ((CircleSeekBar) root.findViewById(R.id.stress_bar)).getCurProcess());
        assertEquals(833, ((CircleSeekBar) root.findViewById(R.id.reverbpreset_bar)).getCurProcess());
        assertTrue(((RadioButton) root.findViewById(R.id.rb_medium_center_hall)).isChecked());
        assertFalse(((RadioButton) root.findViewById(R.id.rb_shut_down)).isChecked());
    }

    // ---- helpers ----

    /** The one effect of this type alive in the process (the app releases the old one before making another). */
    static <T extends AudioEffect> T live(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (AudioEffect effect : DeviceEffect.LIVE) {
            if (type.isInstance(effect)) {
                found.add(type.cast(effect));
            }
        }
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    static EqualizerSettings saved() {
        return new GsonBuilder().create()
                .fromJson(PrefsHelper.getString("PREFS_KEY_EQUALIZER_DATA", ""), EqualizerSettings.class);
    }

    /** Lays the screen out on a phone-sized window so the user can touch its controls. */
    static View laidOut(Activity main, EqualizerFragment screen) throws Exception {
        Host.layout(main);
        Host.run(100);
        return screen.getView();
    }

    static SeekBar bandBar(View root, int band) {
        int[] ids = {R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5};
        return root.findViewById(ids[band]);
    }

    static RadioButton tabRadio(TabLayout tabs, int position) {
        return tabs.getTabAt(position).getCustomView().findViewById(R.id.tab_rb);
    }

    static String tabText(TabLayout tabs, int position) {
        return tabRadio(tabs, position).getText().toString();
    }

    /** A finger down, along and up a vertical slider, ending at the given fraction of its height from the top. */
    static void drag(View bar, float fromTop) throws Exception {
        assertTrue(bar.getHeight() > 0);
        float x = bar.getWidth() / 2f;
        touch(bar, x, bar.getHeight() / 2f, x, bar.getHeight() * fromTop);
    }

    /** A finger on a round knob, moved to the point at the given fractions of its width and height. */
    static void turn(View knob, float xFraction, float yFraction) throws Exception {
        assertTrue(knob.getWidth() > 0 && knob.getHeight() > 0);
        float x = knob.getWidth() * xFraction;
        float y = knob.getHeight() * yFraction;
        touch(knob, x, y, x, y);
    }

    /** A tap on the middle of a tab, where the user sees its name. */
    static void tapTab(TabLayout tabs, int position) throws Exception {
        View custom = tabs.getTabAt(position).getCustomView();
        View tabView = (View) custom.getParent();
        assertTrue(custom.getWidth() > 0);
        float x = custom.getLeft() + custom.getWidth() / 2f;
        float y = custom.getTop() + custom.getHeight() / 2f;
        touch(tabView, x, y, x, y);
    }

    static void touch(View view, float x0, float y0, float x1, float y1) throws Exception {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        Host.run(200);
    }

    static EqualizerFragment openEqualizer(Activity main) throws Exception {
        main.findViewById(R.id.navigation_me).performClick();
        Host.run(300);
        Host.layout(main);
        View decor = main.getWindow().getDecorView();
        View row = Host.clickableWithText(decor, main.getString(R.string.equalizer_title));
        assertNotNull(row);
        row.performClick();
        Host.run(1000);
        EqualizerFragment equalizer = find(((FragmentActivity) main).getSupportFragmentManager(), EqualizerFragment.class);
        assertNotNull(equalizer);
        return equalizer;
    }

    // ---- the device's audio effects (the host's part) ----

    private static ByteBuffer bytes(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    private static ByteBuffer shorts(int... values) {
        ByteBuffer buffer = bytes(2 * values.length);
        for (int value : values) {
            buffer.putShort((short) value);
        }
        buffer.rewind();
        return buffer;
    }

    private static ByteBuffer ints(int... values) {
        ByteBuffer buffer = bytes(4 * values.length);
        for (int value : values) {
            buffer.putInt(value);
        }
        buffer.rewind();
        return buffer;
    }

    private static int intAt(ByteBuffer buffer, int index) {
        ByteBuffer view = buffer.duplicate().order(ByteOrder.nativeOrder());
        return view.limit() >= index + 4 ? view.getInt(index) : 0;
    }

    /**
     * Any audio effect: made on the audio session the app names (Robolectric's own shadow does not take SDK 35's
     * native_setup), alive until released.
     */
    @Implements(AudioEffect.class)
    public static class DeviceEffect extends ShadowAudioEffect {
        static final List<AudioEffect> LIVE = new ArrayList<>();
        int session;
        private AudioEffect effect;

        @Implementation
        protected int native_setup(Object self, String type, String uuid, int priority, int audioSession,
                int deviceType, String deviceAddress, int[] id, Object[] desc, Parcel attributionSource, boolean probe) {
            session = audioSession;
            effect = (AudioEffect) ((WeakReference<?>) self).get();
            LIVE.add(effect);
            return AudioEffect.SUCCESS;
        }

        @Implementation
        @Override
        protected void native_release() {
            LIVE.remove(effect);
            super.native_release();
        }
    }

    /**
     * An equalizer as a phone reports it: five bands of -15..+15 dB at the usual centre frequencies, four named
     * presets with their levels; using a preset sets its levels, setting a band level leaves the preset (-1).
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends DeviceEffect {
        static final String[] PRESETS = {"Normal", "Classical", "Jazz", "Pop"};
        static final short[][] LEVELS = {
                {300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200}};
        static final int[] CENTER_MILLIHERTZ = {60000, 230000, 910000, 3600000, 14000000};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            int arg = intAt(parameter, 4);
            switch (intAt(parameter, 0)) {
                case Equalizer.PARAM_NUM_BANDS:
                    return Optional.of(shorts(5));
                case Equalizer.PARAM_LEVEL_RANGE:
                    return Optional.of(shorts(-1500, 1500));
                case Equalizer.PARAM_BAND_LEVEL:
                    return Optional.of(shorts(0));
                case Equalizer.PARAM_CENTER_FREQ:
                    return Optional.of(ints(CENTER_MILLIHERTZ[arg]));
                case Equalizer.PARAM_CURRENT_PRESET:
                    return Optional.of(shorts(-1));
                case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                    return Optional.of(shorts(PRESETS.length));
                case Equalizer.PARAM_GET_PRESET_NAME:
                    return Optional.of(ByteBuffer.wrap((PRESETS[arg] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
                default:
                    return super.getDefaultParameter(parameter);
            }
        }

        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            int status = super.native_setParameter(psize, param, vsize, value);
            int which = intAt(ByteBuffer.wrap(param, 0, psize).slice(), 0);
            if (which == Equalizer.PARAM_CURRENT_PRESET) {
                short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
                for (int band = 0; band < 5; band++) {
                    super.native_setParameter(8, ints(Equalizer.PARAM_BAND_LEVEL, band).array(), 2,
                            shorts(LEVELS[preset][band]).array());
                }
            } else if (which == Equalizer.PARAM_BAND_LEVEL) {
                super.native_setParameter(4, ints(Equalizer.PARAM_CURRENT_PRESET).array(), 2, shorts(-1).array());
            }
            return status;
        }
    }

    /** Strength-based effects as a phone reports them: strength supported, starting at 0. */
    private static Optional<ByteBuffer> strengthParameter(ByteBuffer parameter) {
        switch (intAt(parameter, 0)) {
            case BassBoost.PARAM_STRENGTH_SUPPORTED:
                return Optional.of(ints(1));
            case BassBoost.PARAM_STRENGTH:
                return Optional.of(shorts(0));
            default:
                return Optional.empty();
        }
    }

    @Implements(BassBoost.class)
    public static class DeviceBassBoost extends DeviceEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            return strengthParameter(parameter);
        }
    }

    @Implements(Virtualizer.class)
    public static class DeviceVirtualizer extends DeviceEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            return strengthParameter(parameter);
        }
    }
}
