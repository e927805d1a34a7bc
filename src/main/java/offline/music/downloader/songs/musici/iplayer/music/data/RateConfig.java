/*
 * Holds ad and feature rates that Gson reads from a JSON object, each returned raw by its getter.
 * Most rates are floats, but the pause, screen-lock and list-back entries arrive as strings that
 * callers must parse. A float key that is absent reads as 0, except play_banner_rate and
 * splash_inner_times_rate, which keep their default of 1.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateConfig implements Serializable {

    @SerializedName("pause_inner_times_rate")
    private String pause_inner_times_rate;

    @SerializedName("screenlock_inner_times_rate")
    private String screenlock_inner_times_rate;

    @SerializedName("closefloat_inner_times_rate")
    private float closefloatInnerRate;

    @SerializedName("screenlock_inner_native_times_rate")
    private float screenlock_inner_native_times_rate;

    @SerializedName("like_ups_video_editor")
    private float like_ups_video_editor;

    @SerializedName("list_back_inner_times_rate")
    private String list_back_inner_times_rate;

    @SerializedName("reward_one_rate")
    private float reward_one_rate;

    @SerializedName("float_native_rate_of_day")
    private String float_native_rate_of_day;

    @SerializedName("reward_mutiple_rate")
    private float reward_mutiple_rate;

    @SerializedName("play_inner_rate")
    private float playInnerRate;

    @SerializedName("search_inner_rate")
    private float searchInnerRate;

    @SerializedName("play_pause")
    private float play_pause;

    @SerializedName("like_center_banner")
    private float like_center_banner;

    @SerializedName("play_banner_rate")
    private float playBannerRate = 1f;

    @SerializedName("splash_inner_times_rate")
    private float splashInnerRate = 1f;

    @SerializedName("play_inner_native_back_times_rate")
    private float playInnerNativeBackRate;


    @SerializedName("play_native_rate")
    private float playNativeRate;

    public float getScreenlockInnerNativeTimesRate() {
        return screenlock_inner_native_times_rate;
    }

    public float getCloseFloatInnerRate() {
        return closefloatInnerRate;
    }


    public float getPlayBannerRate() {
        return playBannerRate;
    }

    public float getRewardOneRate() {
        return reward_one_rate;
    }

    public float getRewardMutipleRate() {
        return reward_mutiple_rate;
    }

    public String getPauseInnerTimesRate() {
        // Returns null when the key was missing, so callers must check for that before parsing.
        return pause_inner_times_rate;
    }

    public String getScreenlockInnerTimesRate() {
        return screenlock_inner_times_rate;
    }

    public String getListBackInnerTimesRate() {
        return list_back_inner_times_rate;
    }

    public float getPlayNativeRate() {
        return playNativeRate;
    }

    public float getSearchInnerRate() {
        return searchInnerRate;
    }

    public float getSplashInnerRate() {
        return splashInnerRate;
    }

    public float getPlayInnerRate() {
        return playInnerRate;
    }

    public float getLikeCenterBanner() {
        return like_center_banner;
    }

    public float getLikeUpsVideoEditor() {
        return like_ups_video_editor;
    }

    public float getPlayPause() {
        return play_pause;
    }
}
