/*
 * Holds one language or country choice. Gson fills the short language, short name, country name
 * and change-language title from their snake_case keys, or the five-argument constructor sets them
 * directly. The checked flag is UI state that setChecked flips, while the auto-system flag can be
 * set only by the constructor or by Gson.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryItem implements Serializable {

    @SerializedName("short_language")
    private String mShortLanguage;

    @SerializedName("short_name")
    private String mShortName;

    @SerializedName("country_name")
    private String mCountryName;

    /**
     * This field has no SerializedName, so Gson reads and writes it under the key checked. A new
     * object starts unchecked.
     */
    private boolean checked = false;

    @SerializedName("change_language_title")
    private String mChangeLanguageTitle;

    /**
     * Without an annotation, Gson maps this field to the key mIsAutoSystem. There is no setter for
     * it.
     */
    private boolean mIsAutoSystem;

    public CountryItem() {
    }

    /**
     * The short name comes before the short language here, which is the reverse of the field
     * order. Swapping the two arguments stores each value in the wrong field without any error.
     * The checked flag stays false.
     */
    public CountryItem(String shortName, String shortLanguage, String countryName, String changeLanguageTitle, boolean isAutoSystem) {
        mShortName = shortName;
        mShortLanguage = shortLanguage;
        mCountryName = countryName;
        mChangeLanguageTitle = changeLanguageTitle;
        mIsAutoSystem = isAutoSystem;
    }

    public String getShortLanguage() {
        return mShortLanguage;
    }

    public void setShortLanguage(String shortLanguage) {
        mShortLanguage = shortLanguage;
    }

    public String getShortName() {
        return mShortName;
    }

    public void setShortName(String shortName) {
        mShortName = shortName;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getChangeLanguageTitle() {
        return mChangeLanguageTitle;
    }

    public boolean isAutoSystem() {
        return mIsAutoSystem;
    }

    @Override
    public String toString() {
        return "Country{" +
                "mShortName='" + mShortName + '\'' +
                ", mShortLanguage='" + mShortLanguage + '\'' +
                ", mCountryName='" + mCountryName + '\'' +
                ", checked=" + checked +
                ", mChangeLanguageTitle='" + mChangeLanguageTitle + '\'' +
                ", mIsAutoSystem=" + mIsAutoSystem +
                '}';
    }
}
