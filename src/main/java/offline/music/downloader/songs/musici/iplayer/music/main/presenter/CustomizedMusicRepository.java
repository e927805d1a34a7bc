/*
 * Defines how customized categories are fetched by language tag, matched against the user's saved
 * picks, and saved again from a set of selected list positions.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;
import offline.music.downloader.songs.musici.iplayer.music.data.GenericResponse;
import rx.Observable;

public interface CustomizedMusicRepository {

    Observable<GenericResponse<ArrayList<CustomClass>>> searchMusic(String localeTag);

    List<CustomClass> markChecked(List<CustomClass> customClassList);

    void saveChecked(List<CustomClass> customClassList, Set<Integer> selected);
}
