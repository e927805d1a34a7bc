package offline.music.downloader.songs.musici.iplayer.music.main.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import offline.music.downloader.songs.musici.iplayer.music.data.CustomClass;
import offline.music.downloader.songs.musici.iplayer.music.data.GenericResponse;
import offline.music.downloader.songs.musici.iplayer.music.util.CollectionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.LocaleUtils;

public class CustomizedMusicPresenter implements PlayListContract.CustomizedPresenter {

    private PlayListContract.CustomizedView view;
    private CustomizedMusicRepository repository;

    /**
     * Both the music load and the empty check add their subscriptions here, and stop() acts on
     * this one holder.
     */
    private i.i.b_2 subscriptions;

    public CustomizedMusicPresenter(PlayListContract.CustomizedView view, CustomizedMusicRepository repository) {
        this.view = view;
        this.repository = repository;
        this.view.accept(this);
        this.subscriptions = new i.i.b_2();
    }

    @Override
    public void start() {
        loadCustomizedMusic();
    }

    @Override
    public void stop() {
        subscriptions.c();
    }

    public void loadCustomizedMusic() {
        i.m subscription = repository.searchMusic(LocaleUtils.getLanguageTag())
                .b(i.h.a_2.c()).a(i.a.b.a_2.a())
                .b(new i.l<GenericResponse<ArrayList<CustomClass>>>() {
                    @Override
                    public void a(Throwable throwable) {
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void a(GenericResponse<ArrayList<CustomClass>> response) {
                        if (view == null) {
                            return;
                        }
                        // A null response, a code other than 200, and null or empty data all lead
                        // to the same error view. The view cannot tell an empty result from a
                        // failure.
                        if (response == null || response.getCode() != 200 || CollectionUtils.isNullOrEmpty(response.getData())) {
                            view.showError();
                        } else {
                            // The data passes through markChecked first, so earlier saved
                            // selections show as selected and sorted.
                            view.showMusic(repository.markChecked(response.getData()));
                        }
                    }

                    @Override
                    public void F_() {

                    }

                });
        subscriptions.a(subscription);
    }

    public void saveChecked(List<CustomClass> musicList, Set<Integer> selected) {
        // Selections are stored as positions, so musicList must be the same list and order the
        // view shows.
        repository.saveChecked(musicList, selected);
    }

    public void checkEmpty() {
        // The emitted value is never used. The callback only casts it and shows the empty view.
        i.m subscription = i.f_2.a("").a(2000L, TimeUnit.MILLISECONDS).c(new i.c.b_2() {
            @Override
            public void call(Object o) {
                onTimeout((String) o);
            }

            public void onTimeout(String s) {
                if (view != null) {
                    view.showEmpty();
                }
            }
        });
        subscriptions.a(subscription);
    }
}
