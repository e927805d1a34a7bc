/*
 * Fetches customized categories from the cached API and stores the user's picks in preferences as
 * a Gson-encoded list. saveChecked turns the selected positions into the matching items and stores
 * them as JSON. markChecked reads them back, flags each fetched item with a matching class id, and
 * sorts the result. A stored empty string stands for no picks.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;
import offline.music.downloader.songs.musici.iplayer.music.data.GenericResponse;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import rx.Observable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class PrefsCustomizedMusicRepository implements CustomizedMusicRepository {

    private Context context;
    private Gson gson;

    public PrefsCustomizedMusicRepository(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    @Override
    public Observable<GenericResponse<ArrayList<CustomClass>>> searchMusic(String localeTag) {
        // The tag is upper-cased before the request, so localeTag must not be null.
        return ApiClients.getContextCachedApi(context.getApplicationContext()).fetchCustomCategories(localeTag.toUpperCase(), 7);
    }

    public List<CustomClass> loadChecked() {
        String json = PrefsHelper.getString("PREFS_KEY_CHECKED_CUSTOMIZED_MUSIC", "");
        // Nothing stored gives an empty list rather than null.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            // The anonymous TypeToken subclass keeps the generic List<CustomClass> type at
            // runtime, so Gson builds CustomClass elements.
            List<CustomClass> list = gson.fromJson(json, new TypeToken<List<CustomClass>>() {
            }.getType());
            return list;
        }
    }

    @Override
    public void saveChecked(List<CustomClass> musicList, Set<Integer> selected) {
        // A null or empty list, or no selection, clears the stored picks. Otherwise only positions
        // inside the list are kept. For example, positions {0, 5} on a 3-item list store item 0
        // alone.
        if (CollectionUtils.isNullOrEmpty(musicList)) {
            PrefsHelper.putString("PREFS_KEY_CHECKED_CUSTOMIZED_MUSIC", "");
        } else if (selected != null && !selected.isEmpty()) {
            List<CustomClass> checkedList = new ArrayList<>();
            for (int position : selected) {
                if (position < musicList.size()) {
                    checkedList.add(musicList.get(position));
                }
            }
            String json = gson.toJson(checkedList);
            PrefsHelper.putString("PREFS_KEY_CHECKED_CUSTOMIZED_MUSIC", json);
        } else {
            PrefsHelper.putString("PREFS_KEY_CHECKED_CUSTOMIZED_MUSIC", "");
        }
    }

    @Override
    public List<CustomClass> markChecked(List<CustomClass> musicList) {
        List<CustomClass> checkedList = loadChecked();
        if (CollectionUtils.isNullOrEmpty(checkedList)) {
            // With no saved picks, the list is returned as given, unsorted.
            return musicList;
        }
        for (CustomClass music : musicList) {
            for (CustomClass checkedMusic : checkedList) {
                // Items are matched by class id, not by object identity, so a freshly fetched list
                // can still pick up the saved marks.
                if (music.getClassId() == checkedMusic.getClassId()) {
                    music.setSelected(true);
                }
            }
        }
        // Sorts by CustomClass's natural ordering. The list passed in is itself modified and then
        // returned.
        Collections.sort(musicList);
        return musicList;
    }
}
