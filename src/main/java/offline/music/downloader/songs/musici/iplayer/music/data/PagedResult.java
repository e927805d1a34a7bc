/*
 * Extends ApiResponse with paging data from JSON: a total count, and a page count read from either
 * page_count or page_total.
 */
package offline.music.downloader.songs.musici.iplayer.music.data;

import com.android.business.network.model.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class PagedResult<T> extends ApiResponse<T> {
    @SerializedName(value = "count")
    private int count;
    @SerializedName(value = "page_count", alternate = {"page_total"})
    private int pageCount;

    public int getCount() {
        return count;
    }
}
