/*
 * Gson fills the code and the banner list from the carousel answer; a missing data field leaves
 * getBanners null.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the carousel list: the code and the banners. On the home page it is the "BANNER"
 * section.
 */
public class BannerUIType implements MultiItemEntity {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<BannerType> banners;

    public int getCode() {
        return code;
    }

    public List<BannerType> getBanners() {
        return banners;
    }

    @Override
    public int getItemType() {
        // The view type is the hash of a fixed string, so that string must keep a hash distinct
        // from those of the other sections, such as "Genres".
        return "BANNER".hashCode();
    }
}
