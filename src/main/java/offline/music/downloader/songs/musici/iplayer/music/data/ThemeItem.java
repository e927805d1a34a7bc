/*
 * Describes a theme that Gson parses from img, name, order_num and is_download, plus a local
 * last-used time. compareTo sorts themes by ascending order number. equals matches themes by image
 * URL, with an extra match on the custom theme name.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThemeItem implements Serializable, Comparable {

    @SerializedName("img")
    private String url;

    @SerializedName("name")
    private String name;

    @SerializedName("order_num")
    private int orderNum;

    @SerializedName("is_download")
    private int isDownload;

    private long lastUsedTime;

    @Override
    public int compareTo(Object o) {
        return compareOrder((ThemeItem) o);
    }

    public ThemeItem(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }
        if (obj instanceof  ThemeItem){
            // && binds tighter than ||, so this is true when the URLs match, or when the names
            // match and the other theme's name is CUSTOM_THEME_NAME. Two null URLs also count as a
            // match.
            return TextUtils.equals(this.getUrl(), ((ThemeItem) obj).getUrl()) || TextUtils.equals(this.getName(), ((ThemeItem) obj).getName()) && TextUtils.equals(((ThemeItem) obj).getName(),"CUSTOM_THEME_NAME");
        }
        return super.equals(obj);
    }


    public int compareOrder(ThemeItem o){
        // Example: order 3 compared with order 5 gives -2, so the theme with order 3 sorts first.
        return this.getOrderNum() - o.getOrderNum();
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public boolean isDownload() {
        // Only the value 1 counts as downloaded; 0 or any other number gives false.
        return isDownload == 1;
    }
}
