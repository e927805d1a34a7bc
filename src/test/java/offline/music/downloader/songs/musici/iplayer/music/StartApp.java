/*
 * Runs the full launch once and records the result. Host.launch ends on whatever activity it
 * reached, its shown texts are printed in tree order, and the decor view is drawn into an ARGB
 * bitmap saved as PNG. Native graphics mode makes the drawing produce real pixels.
 */
package offline.music.downloader.songs.musici.iplayer.music;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the app from its launcher to MainActivity against the stand-in server; prints the visible
 * texts and writes target/start.png. Run: mvn -B test -Dtest=StartApp -DredirectTestOutput=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Host.launch();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        for (String text : Host.visibleTexts(decor)) {
            System.out.println("  " + text);
        }
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero width or height
        // from a decor that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
