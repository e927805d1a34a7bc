/*
 * Connects a SearchHistoryRepository to a history view. The constructor registers itself with the
 * view through setPresenter, and each call from the view goes straight to the repository.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.TextItem;
import offline.music.downloader.songs.musici.iplayer.music.search.contract.RecommendContract;
import offline.music.downloader.songs.musici.iplayer.music.search.source.SearchHistoryRepository;

public class HistorySearchController implements RecommendContract.View2 {
    private SearchHistoryRepository model;
    private RecommendContract.Presenter view;

    public HistorySearchController(SearchHistoryRepository model, RecommendContract.Presenter view) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public List<MultiItemEntity> getHistoryItems() {
        // Builds a new list on each call, wrapping each stored keyword in a TextItem in the order
        // the repository returns them; an empty history gives an empty list.
        List<MultiItemEntity> list = new ArrayList<>();
        for (String keyword : model.getHistory()) {
            list.add(new TextItem(keyword));
        }
        return list;
    }

    @Override
    public void saveKeyword(String keyword) {
        model.addHistory(keyword);
    }

    @Override
    public void clearHistory() {
        model.clearHistory();
    }

    @Override
    public void removeKeyword(String keyword) {
        model.removeHistory(keyword);
    }

    /**
     * Nothing to set up or tear down, because no work here runs asynchronously.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
