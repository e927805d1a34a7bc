/*
 * Builds the custom videos to show: the checked custom classes saved in preferences become a JSON
 * array of class ids, which is sent to the cached API, and the playlists that come back are
 * sampled so that together they contribute at most 50 videos. getCustomVideos chains these steps
 * and emits one list, the final accumulated sample.
 */
package offline.music.downloader.songs.musici.iplayer.music.loader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomVideoData;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomizedMusicList;
import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;
import offline.music.downloader.songs.musici.iplayer.music.data.GenericResponse;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.PrefsCustomizedMusicRepository;
import offline.music.downloader.songs.musici.iplayer.music.network.ApiClients;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;

public class CustomVideoRepository implements CustomVideoSource {
    private final Gson gson = new GsonBuilder().create();

    @Override
    public Observable<List<CustomVideoData>> getCustomVideos() {
        return getSongIdsString().flatMap(new Func1<String, Observable<List<CustomVideoData>>>() {
            @Override
            public Observable<List<CustomVideoData>> call(String s) {
                return loadCustomVideos(s);
            }
        });
    }

    private Observable<String> getSongIdsString() {
        // The preferences are read at once when this method runs, not when the Observable is
        // subscribed, because just takes an already computed value.
        return Observable.<List<CustomClass>>just(new PrefsCustomizedMusicRepository(AppUtils.getAppContext()).loadChecked()).map(new Func1<List<CustomClass>, String>() {
            @Override
            public String call(List<CustomClass> customClasses) {
                // Class ids become a JSON array through Gson; for example ids 3 and 7 give the
                // string [3,7], and an empty selection gives [].
                long[] songIds = new long[customClasses.size()];
                for (int i = 0; i < customClasses.size(); i++) {
                    CustomClass customClass = customClasses.get(i);
                    songIds[i] = customClass.getClassId();
                }
                return gson.toJson(songIds);
            }
        });
    }

    private Observable<List<CustomVideoData>> loadCustomVideos(String jsonIds) {
        // The ids are sent with a fixed second argument 7; the request and the steps after it run
        // on new threads, not on the main thread.
        return ApiClients.getContextCachedApi(AppUtils.getAppContext())
                .fetchCustomSongs(jsonIds, 7).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                .flatMap(new Func1<GenericResponse<ArrayList<CustomizedMusicList>>, Observable<List<CustomVideoData>>>() {
                    // Each list emitted from sampleCustomVideos is the same shared list, grown
                    // once per playlist, so the takeLast(1) at the end keeps only the final
                    // emission, which holds every sampled video.
                    @Override
                    public Observable<List<CustomVideoData>> call(GenericResponse<ArrayList<CustomizedMusicList>> response) {
                        if (response != null) {
                            List<CustomizedMusicList> customizedMusicLists = response.getData();
                            if (customizedMusicLists != null) {
                                return sampleCustomVideos(customizedMusicLists);
                            }
                        }
                        return null;
                    }
                }).filter(new Func1<List<CustomVideoData>, Boolean>() {
                    @Override
                    public Boolean call(List<CustomVideoData> customVideoData) {
                        return customVideoData != null;
                    }
                }).takeLast(1);
    }

    private Observable<List<CustomVideoData>> sampleCustomVideos(List<CustomizedMusicList> customizedMusicLists) {
        // One result list is shared by every mapping call below; each call appends its sample and
        // returns this same list.
        final List<CustomVideoData> ret = new ArrayList<>();
        final int size = customizedMusicLists.size();
        if (size <= 0) {
            return Observable.<List<CustomVideoData>>just(ret);
        }
        // Integer division spreads a budget of 50 across the playlists: 3 playlists give 16 each,
        // at most 48 in total; more than 50 playlists give 0, and then no video is added.
        final int limit = 50 / size;
        return Observable.from(customizedMusicLists).map(new Func1<CustomizedMusicList, List<CustomVideoData>>() {
            @Override
            public List<CustomVideoData> call(CustomizedMusicList customizedMusicList) {
                ArrayList<CustomVideoData> customVideoData = customizedMusicList.getVideoList();
                //1、source为空（不做处理)
                //2、source.size() <= limit（全部加入)
                //3、source.size() > limit（随机取)
                if (customVideoData != null) {
                    final int videoSize = customVideoData.size();
                    if (videoSize <= limit) {
                        for (int i = 0; i < videoSize; i++) {
                            CustomVideoData videoData = customVideoData.get(i);
                            if (videoData != null) {
                                ret.add(videoData);
                            }
                        }
                    } else {
                        // The set keeps the random indices distinct, so exactly limit different
                        // positions are picked; null entries at those positions are then skipped,
                        // which can leave fewer than limit.
                        Set<Integer> indexSet = new HashSet<>();
                        while (indexSet.size() < limit && indexSet.size() < videoSize) {
                            //随机取
                            indexSet.add(new Random().nextInt(videoSize));
                        }
                        for (Integer i : indexSet) {
                            CustomVideoData videoData = customVideoData.get(i);
                            if (videoData != null) {
                                ret.add(videoData);
                            }
                        }
                    }
                }
                return ret;
            }
        });
    }
}
