/*
 * Searchable list of online artists grouped into letter sections, with a sticky section header and
 * a side letter index. onCreate creates the ArtistListPresenter. initViews installs the toolbar,
 * listeners and recycler view, then asks for artists with a null query. Each edit in the search
 * bar asks again with the typed text, and the presenter answers through showArtists, showEmpty,
 * showLoadError and hideLoading. The search bar opens from the options menu and closes on back,
 * which clears the query and brings back the menu item and side bar. scrollToSection jumps to a
 * section header, and the sticky header decoration reports the current section so the side bar can
 * highlight it.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.StickyHeaderDecoration;
import offline.music.downloader.songs.musici.iplayer.music.data.ArtistSection;
import offline.music.downloader.songs.musici.iplayer.music.databinding.MainListBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.adapter.OnlineArtistListAdapter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.ArtistListPresenter;
import offline.music.downloader.songs.musici.iplayer.music.main.presenter.ArtistOrderContract;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.widget.AutoClearFocusEditText;
import offline.music.downloader.songs.musici.iplayer.music.widget.SideBar;

public class OnlineArtistListFragment extends BaseFragment<MainListBinding> implements TextWatcher,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ArtistOrderContract.View2, AutoClearFocusEditText.OnBackPressedListener, SideBar.OnTouchingLetterChangedListener {
    private OnlineArtistListAdapter adapter;
    private MenuItem searchMenuItem;
    private ArtistListPresenter presenter;
    private StickyHeaderDecoration sectionDecoration;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_artist_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        wallpaperEnabled = true;
        presenter = new ArtistListPresenter(getAppContext(), this);
    }

    @Override
    protected void initViews() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);

        bindListeners();
        setupRecyclerView();

        binding.commonLoading.loadingView.setVisibility(View.VISIBLE);
        binding.emptyView.emptyLayout.setVisibility(View.GONE);

        // Starts with a null query; later loads pass the search text instead.
        presenter.loadArtists(null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The first menu item, from search_menu inflated in onCreateOptionsMenu, is treated as the
        // search item. It stays hidden while the search bar is open, so redrawing the menu does
        // not bring it back.
        if (menu.size() > 0) {
            searchMenuItem = menu.getItem(0);
            if (binding.toolbarSearch.getRoot().getVisibility() == View.VISIBLE) {
                if (searchMenuItem != null) {
                    searchMenuItem.setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected options item opens the search bar, whichever item it is.
        showSearchBar();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // The keyboard is closed whenever the fragment is hidden or paused, so it does not
            // stay over other screens.
            hideSoftInput();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    /**
     * Because || short-circuits, the base back handling runs only when hideSearchBar found no open
     * bar to close.
     */
    @Override
    public boolean onBackPressedSupport() {
        // 优先判断搜索栏是否是打开的，如果是打开的，需要先关闭
        return hideSearchBar() || super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Setting empty text triggers afterTextChanged, which hides this button and
                // reloads with "".
                binding.toolbarSearch.searchInput.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void scrollToSection(String tag) {
        // indexOfHeader returns -1 for an unknown tag, in which case nothing scrolls and the
        // padding is left alone.
        int position = adapter.indexOfHeader(tag);
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
            // The 36dp top padding is removed only for a header that is not at position 0 and has
            // more than five rows after it. For example, with 40 rows, a header at 20 (20 < 35)
            // gets 0 padding, while one at 37 keeps 36dp. The scroll listener restores the padding
            // on the next scroll state change.
            if (position != 0 && position < adapter.getData().size() - 5) {
                binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(),
                        0,
                        binding.recyclerView.getPaddingRight(),
                        binding.recyclerView.getPaddingBottom());
            } else {
                binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(),
                        ScreenUtils.dpToPx(36),
                        binding.recyclerView.getPaddingRight(),
                        binding.recyclerView.getPaddingBottom());
            }
        }
    }

    @Override
    public void setPresenter(ArtistOrderContract.Presenter presenter) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the input field rather than s. INVISIBLE keeps the clear button's space in the
        // layout. Every edit, including clearing the text, issues a new presenter load.
        String input = binding.toolbarSearch.searchInput.getText().toString();
        if ("".equals(input)) {
            binding.toolbarSearch.clearButton.setVisibility(View.INVISIBLE);
        } else {
            binding.toolbarSearch.clearButton.setVisibility(View.VISIBLE);
        }
        if (presenter != null) {
            presenter.loadArtists(input);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not the parameter. Header rows are ignored, and only
        // artist rows open the artist screen with section.t.
        ArtistSection section = (ArtistSection) this.adapter.getData().get(position);
        if (!section.isHeader) {
            Navigator.openOnlineArtist(getActivity(), section.t);
        }
    }

    @Override
    public void showArtists(List<ArtistSection> artists) {
        // The side bar letters are rebuilt only when the search text is empty, so filtered results
        // leave the full index in place.
        if (TextUtils.isEmpty(binding.toolbarSearch.searchInput.getText())) {
            // 加载side bar的index
            ArrayList<String> tags = presenter.getTags();
            binding.sideBar.setIndex(tags.toArray(new String[tags.size()]));
        }
        // Replaces the whole list instead of appending.
        adapter.replaceData(artists);
    }

    @Override
    public void showLoadError() {
        binding.emptyView.emptyIcon.setImageResource(R.drawable.ic_no_network);
        binding.commonLoading.loadingView.setVisibility(View.GONE);
        binding.emptyView.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        setEmptyVisible(adapter.getItemCount() <= 0);
        binding.commonLoading.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // Empties the adapter's list in place and redraws, so old results do not stay behind the
        // empty view.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        binding.emptyView.emptyIcon.setImageResource(R.drawable.ic_no_songs);
        binding.commonLoading.loadingView.setVisibility(View.GONE);
        binding.emptyView.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
    }

    private void bindListeners() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });


        binding.toolbarSearch.searchInput.setOnBackPressedListener(this);
        binding.sideBar.setOnTouchingLetterChangedListener(this);
        binding.toolbarSearch.searchInput.addTextChangedListener(this);
        binding.toolbarSearch.clearButton.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        adapter = new OnlineArtistListAdapter();
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(this);

        final RecyclerView recyclerView = binding.recyclerView;
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Puts back the 36dp top padding that scrollToSection may have removed, on any
                // scroll state change.
                if (recyclerView.getPaddingTop() == 0) {
                    recyclerView.setPadding(recyclerView.getPaddingLeft(),
                            ScreenUtils.dpToPx(36),
                            recyclerView.getPaddingRight(),
                            recyclerView.getPaddingBottom());
                }
            }
        });

        // The decoration asks for the header string of each position in the adapter's current
        // data, and reports header changes so the side bar highlights the visible section.
        sectionDecoration = new StickyHeaderDecoration() {
            @Override
            public String getHeaderTag(int position) {
                return ((ArtistSection) adapter.getData().get(position)).header;
            }
        };
        sectionDecoration.setHeaderChangeListener(new StickyHeaderDecoration.HeaderChangeListener() {
            @Override
            public void onHeaderChanged(String tag) {
                binding.sideBar.setChooseText(tag);
            }
        });
        recyclerView.addItemDecoration(sectionDecoration);
    }

    private void setEmptyVisible(boolean visible) {
        binding.emptyView.emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showSearchBar() {
        if (binding.toolbarSearch.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }
        // The bar starts 100 pixels to the right and fully transparent, then slides in and fades
        // in over 200 ms.
        binding.toolbarSearch.getRoot().setTranslationX(100);
        binding.toolbarSearch.getRoot().setAlpha(0f);
        binding.toolbarSearch.getRoot().setVisibility(View.VISIBLE);

        binding.toolbarSearch.getRoot().animate()
                .translationX(0)
                .alpha(1)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        showSoftInput(binding.toolbarSearch.searchInput);
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }
        // While the bar is open, the list keeps its 36dp top padding, and the side bar is hidden.
        if (binding.recyclerView.getPaddingTop() == 0) {
            binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(),
                    ScreenUtils.dpToPx(36),
                    binding.recyclerView.getPaddingRight(),
                    binding.recyclerView.getPaddingBottom());
        }

        binding.sideBar.setVisibility(View.GONE);

    }

    /**
     * Returns true only when an open bar was closed. Clearing the text makes afterTextChanged
     * reload with an empty query, and the side bar and menu item come back.
     */
    private boolean hideSearchBar() {
        if (binding.toolbarSearch.getRoot().getVisibility() == View.VISIBLE) {
            binding.toolbarSearch.getRoot().setVisibility(View.GONE);
            binding.toolbarSearch.searchInput.setText("");
            hideSoftInput();
            if (searchMenuItem != null) {
                searchMenuItem.setVisible(true);
            }
            binding.sideBar.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
