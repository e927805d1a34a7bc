/*
 * Tests the theme screen that the Me tab opens in PlayBannerActivity. The first test reads the
 * server's themes from the adapter and picks one. The second picks an image, crops and blurs it,
 * and checks that it becomes the saved and shown wallpaper. MediaImages is an in-memory images
 * provider registered under the media authority, so the app's insert, query and openFile calls on
 * images work. wallpaperPixel samples the expanded player's background, and rowAt forces a layout
 * so view holders exist for the positions the tests click.
 */
package offline.music.downloader.songs.musici.iplayer.music.theme;

import static offline.music.downloader.songs.musici.iplayer.music.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.CropImageFragment;
import offline.music.downloader.songs.musici.iplayer.music.play.PlayerBannerFragment;
import offline.music.downloader.songs.musici.iplayer.music.theme.fragment.BlurImageFragment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.data.ThemeItem;
import offline.music.downloader.songs.musici.iplayer.music.play.PlayBannerActivity;
import offline.music.downloader.songs.musici.iplayer.music.theme.fragment.ThemeFragment;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;

/** Job 14: the theme screen lists the server's themes; choosing one makes it the current wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * A fresh process before each test keeps a theme chosen in one test from showing up in the
     * other.
     */
    @org.junit.Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void themeScreenListsServerThemesAndChoosingOneMakesItCurrent() throws Exception {
        Activity banner = openThemeScreen(Host.launch());
        ThemeFragment theme = find(((FragmentActivity) banner).getSupportFragmentManager(), ThemeFragment.class);
        assertNotNull(theme);
        RecyclerView list = theme.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        // -1 marks Forest as not found, and the assertion below rejects that.
        int forest = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            ThemeItem item = (ThemeItem) adapter.getData().get(i);
            names.add(item.getName());
            if ("Forest".equals(item.getName())) {
                forest = i;
            }
        }
        assertTrue(names.toString(), names.contains("Sunset") && names.contains("Night") && forest >= 0);
        String forestUrl = ((ThemeItem) adapter.getData().get(forest)).getUrl();
        // The URL must point at the local test server and end with the Forest image's file name.
        assertTrue(forestUrl, forestUrl.startsWith("http://127.0.0.1") && forestUrl.endsWith("theme2.png"));

        // Adapter data positions leave out header rows, so the header count is added to get the
        // list position.
        View row = rowAt(list, forest + adapter.getHeaderLayoutCount());
        row.performClick();
        Host.run(300);

        assertEquals(forestUrl, AppPreferences.getCurrentThemeUrl());
        // The row is fetched again after the click because rebinding may give a different view.
        row = rowAt(list, forest + adapter.getHeaderLayoutCount());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_select_flag).getVisibility());
        // The chosen item is also added to the stored custom theme data.
        assertTrue(AppPreferences.getThemeCustomData().contains(adapter.getData().get(forest)));
    }

    /**
     * Native graphics gives real pixel values, which the colour checks on the saved and shown
     * wallpaper depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageIsCroppedBlurredAndBecomesTheCurrentWallpaper() throws Exception {
        Host.server();
        // The provider is registered before launch so the app's image writes land in it. Mounted
        // storage and the granted permissions are needed on the same path.
        Robolectric.setupContentProvider(MediaImages.class, "media");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity banner = openThemeScreen(Host.launch());
        ThemeFragment theme = find(((FragmentActivity) banner).getSupportFragmentManager(), ThemeFragment.class);
        RecyclerView list = theme.getView().findViewById(R.id.recyclerView);

        // the header opens the system image picker
        int before = wallpaperPixel(find(((FragmentActivity) banner).getSupportFragmentManager(), PlayerBannerFragment.class));
        assertTrue(Integer.toHexString(before), Color.blue(before) > Color.red(before)); // the default blue wallpaper
        View header = rowAt(list, 0).findViewById(R.id.theme_header);
        header.performClick();
        Host.run(200);
        Intent picker = null;
        // Drains every activity started for a result and keeps the GET_CONTENT one, so other
        // starts made at the same time do not hide it.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started;
             (started = shadowOf(banner).getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) {
                picker = started.intent;
            }
        }
        assertNotNull(picker);
        assertEquals(String.valueOf(picker), Intent.ACTION_GET_CONTENT, picker.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 400x800 image of red 200, green 120 and blue 40 is written as a PNG and handed back as
        // the picker's result.
        Bitmap source = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(banner).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Host.run(1500);

        // crop screen: set as wallpaper goes on to the blur screen
        CropImageFragment crop = find(((FragmentActivity) banner).getSupportFragmentManager(), CropImageFragment.class);
        assertNotNull(crop);
        // The crop and blur screens each have a set_wallpaper button, and the long runs give their
        // image work time to finish.
        crop.getView().findViewById(R.id.set_wallpaper).performClick();
        Host.run(2000);
        BlurImageFragment blur = find(((FragmentActivity) banner).getSupportFragmentManager(), BlurImageFragment.class);
        assertNotNull(blur);
        blur.getView().findViewById(R.id.set_wallpaper).performClick();
        Host.run(2500);

        String current = AppPreferences.getCurrentThemeUrl();
        assertTrue(current, current.endsWith("/HelloFreeMusic/custom_theme.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(current);
        assertNotNull(saved);
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // the blur screen's darkening (its preset 123 = a black veil of alpha 61) is in the saved wallpaper
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 120 && Color.red(pixel) < 185
                && Color.green(pixel) < 110 && Color.green(pixel) > Color.blue(pixel));
        // The new custom theme sits first in the adapter, named CUSTOM_THEME_NAME, with the saved
        // file's path as its URL.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        ThemeItem first = (ThemeItem) adapter.getData().get(0);
        assertEquals(current, first.getUrl());
        assertEquals("CUSTOM_THEME_NAME", first.getName());

        // the wallpaper is on the screens: the expanded player behind the theme screen is repainted with it
        Host.run(1000);
        int shown = wallpaperPixel(find(((FragmentActivity) banner).getSupportFragmentManager(), PlayerBannerFragment.class));
        // Red now beats blue by more than 40 and green beats blue, the reverse of the blue default
        // sampled before the pick.
        assertTrue(Integer.toHexString(shown), Color.red(shown) > Color.blue(shown) + 40 && Color.green(shown) > Color.blue(shown));
    }

    /** The middle pixel of the expanded player's background (the wallpaper it paints). */
    static int wallpaperPixel(PlayerBannerFragment player) throws Exception {
        // Reads the private binding field declared on BaseFragment by reflection, then its public
        // playLayout field. It draws that layout's background into a 40x80 bitmap and returns the
        // centre pixel at (20, 40), which works whatever size the real view has.
        java.lang.reflect.Field field = offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        Object binding = field.get(player);
        View playLayout = ((android.databinding.ViewDataBinding) binding.getClass().getField("playLayout").get(binding)).getRoot();
        android.graphics.drawable.Drawable background = playLayout.getBackground();
        assertNotNull(background);
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 40, 80);
        background.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(20, 40);
    }

    /** The system's MediaStore images table (the host's part): rows with their _data file. */
    public static class MediaImages extends ContentProvider {
        /**
         * Rows keep insert order, and a row's id is its index plus one. A deleted row becomes null
         * so later ids do not shift.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A row matches when the URI's last segment equals its id, or, given a selection and
            // arguments, when the first argument equals its display name. The selection text
            // itself is never parsed.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name"});
            for (int i = 0; i < rows.size(); i++) {
                ContentValues row = rows.get(i);
                if (row == null) {
                    continue;
                }
                boolean byId = uri.getLastPathSegment().equals(String.valueOf(i + 1));
                boolean byName = selection != null && args != null && args[0].equals(row.getAsString("_display_name"));
                if (byId || byName) {
                    cursor.addRow(new Object[]{i + 1, row.getAsString("_data"), row.getAsString("_display_name")});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The returned URI ends with the new row's id, which is the list size after the add.
            return Uri.parse("content://media/external/images/media/" + rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int id = Integer.parseInt(uri.getLastPathSegment());
            rows.set(id - 1, null);
            return 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file named by the row's _data, creating its parent directories first so a
            // write mode can create the file. The URI must name a row that exists and has not been
            // deleted.
            File file = new File(rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getAsString("_data"));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    // ---- helpers ----

    /** Me tab, then its Theme row: the app opens the theme screen in PlayBannerActivity. */
    static Activity openThemeScreen(Activity main) throws Exception {
        // Host.follow yields the activity the Theme row started, which must be PlayBannerActivity.
        // The final run lets the theme list load before callers read it.
        main.findViewById(R.id.navigation_me).performClick();
        Host.run(300);
        View row = Host.clickableWithText(main.getWindow().getDecorView(), main.getString(R.string.theme));
        assertNotNull(row);
        row.performClick();
        Host.run(300);
        Activity banner = Host.follow(main);
        assertTrue(String.valueOf(banner), banner instanceof PlayBannerActivity);
        Host.run(1500);
        return banner;
    }

    static View rowAt(RecyclerView list, int position) throws Exception {
        // Scrolls to the position, then measures and lays the list out at exactly 1080x400 so the
        // holder for that position gets bound. The lookup fails the test when no holder exists.
        list.scrollToPosition(position);
        Host.run(50);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
