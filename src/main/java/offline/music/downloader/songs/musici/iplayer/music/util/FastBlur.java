/*
 * Blurs a bitmap in plain Java with three horizontal and vertical box-blur passes over an int
 * pixel array, ping-ponging between two buffers before the pixels are written back. A running sum
 * keeps each pass linear in the pixel count whatever the radius, and reads outside the bitmap are
 * clamped to the edge pixel.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.graphics.Bitmap;

/**
 * Blur in plain Java (three box-blur passes per direction, close to a Gaussian of the radius).
 */
public final class FastBlur {

    private FastBlur() {
    }

    /** A blurred bitmap; with canReuse the source bitmap itself is blurred when it is mutable. */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuse) {
        // The source is blurred in place only when the caller allows it and it is a mutable
        // ARGB_8888 bitmap; otherwise a mutable ARGB_8888 copy is made, so the returned bitmap may
        // or may not be source.
        Bitmap bitmap = canReuse && source.isMutable() && source.getConfig() == Bitmap.Config.ARGB_8888
                ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            // A radius below 1 returns the bitmap unblurred (still possibly a copy).
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full-size int arrays are held at once, so memory grows as 8 bytes per pixel on top
        // of the bitmap.
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            // Each pass goes pixels to buffer by rows, then buffer back to pixels by columns, so
            // pixels holds the result after the loop.
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // A step of 1 walks along a row and a step of w walks down a column of the row-major
        // array.
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int a = 0, red = 0, g = 0, b = 0;
            // The window sum starts over i = -r..r, with negative indexes clamped to index 0, so
            // the edge pixel counts several times.
            for (int i = -r; i <= r; i++) {
                int p = src[start + clamp(i, length) * step];
                a += p >>> 24; red += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            // Each channel is divided by the window size with integer truncation, e.g. r = 1 gives
            // div = 3, and sums 10, 20 and 31 give (10+20+31)/3 = 20.
            int div = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // The current average is written before the window slides, so position i gets the
                // mean of i-r..i+r.
                dst[start + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // Sliding right removes the pixel leaving at i-r and adds the one entering at
                // i+r+1, so each step costs constant work.
                int out = src[start + clamp(i - r, length) * step];
                int in = src[start + clamp(i + r + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Maps out-of-range indexes to the nearest end, e.g. -2 to 0 and length+1 to length-1.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
