/*
 * Image size names whose toString gives the lower-case constant name, for example t500x500 or
 * crop.
 */
package offline.music.downloader.songs.musici.iplayer.music.enums;

public enum ImageSize {
    T500X500, CROP, T300X300, LARGE, T67X67, BADGE, SMALL, TINY, MINI;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
