/*
 * Hosts the search screen: a text field on top, a history child fragment and a result child
 * fragment in two stacked containers, and a row that opens a YouTube search. Typing stores the
 * keyword and swaps the history view for the YouTube row. The IME search action, or a
 * SearchKeyword event from the EventBus, posts a SearchQuery and shows the results container. The
 * SearchEventGate flag is set true on attach and false on detach.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SearchBinding2;
import offline.music.downloader.songs.musici.iplayer.music.search.SearchEventGate;
import offline.music.downloader.songs.musici.iplayer.music.search.presenter.HistorySearchController;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchKeyword;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchQuery;
import offline.music.downloader.songs.musici.iplayer.music.search.source.impl.SharedPrefsSearchHistory;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends BaseFragment<SearchBinding2> implements TextWatcher,
        View.OnClickListener, TextView.OnEditorActionListener {
    private SearchRecordFragment recordFragment;
    private SearchResultFragment resultFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        // Reuses a child fragment already restored by the Fragmentation library after recreation,
        // so a second copy is not loaded; a new one is made only when none is found.
        recordFragment = findChildFragment(SearchRecordFragment.class);
        if (recordFragment == null) {
            recordFragment = new SearchRecordFragment();
        }
        // The controller is not kept in a field here. Its constructor calls
        // recordFragment.setPresenter(this), so the record fragment holds the only reference and
        // reads history through SharedPrefsSearchHistory.
        new HistorySearchController(new SharedPrefsSearchHistory(), recordFragment);
        loadRootFragment(R.id.search_history_content, recordFragment);

        resultFragment = findChildFragment(SearchResultFragment.class);
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
        }
        loadRootFragment(R.id.search_result_content, resultFragment);

        binding.searchEdit.setOnEditorActionListener(this);
        binding.searchEdit.addTextChangedListener(this);
        binding.searchClear.setOnClickListener(this);
        binding.searchFromYoutube.setOnClickListener(this);
        binding.searchBack.setOnClickListener(this);
        // Starts with history shown and results hidden, before any query exists.
        setResultVisible(false);

        // Focusing the field and opening the keyboard lets the user type as soon as the screen
        // opens.
        binding.searchEdit.setFocusable(true);
        binding.searchEdit.setFocusableInTouchMode(true);
        binding.searchEdit.requestFocus();
        showSoftInput(binding.searchEdit);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed by returning true; any other action returns
        // false, so the widget's default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * The two containers are toggled in opposite ways and use INVISIBLE rather than GONE, so each
     * keeps its layout space; true shows results, false shows history.
     */
    public void setResultVisible(boolean visible) {
        binding.historyContent.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        binding.resultContent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Posts the keyword last captured by afterTextChanged, so the field must already hold the text
     * to search for; the keyboard is hidden before the results container is shown.
     */
    private void performSearch() {
        hideSoftInput();
        EventBus.getDefault().post(new SearchQuery(keyword, true));
        setResultVisible(true);
    }

    /**
     * Written only in afterTextChanged, and only when the text is non-empty.
     */
    private String keyword;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "ab" hides history, shows the clear button and a YouTube row labelled
        // "ab", and stores "ab"; emptying the field hides both controls and goes back to the
        // history view.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            binding.historyContent.setVisibility(View.INVISIBLE);
            binding.searchFromYoutube.setVisibility(View.VISIBLE);
            binding.searchClear.setVisibility(View.VISIBLE);
            binding.youtubeText.setText(s);
            keyword = s.toString();
        } else {
            binding.searchClear.setVisibility(View.GONE);
            binding.searchFromYoutube.setVisibility(View.GONE);
            setResultVisible(false);
        }
    }

    @Subscribe
    public void onEvent(SearchKeyword searchKeyword) {
        // setText fires afterTextChanged synchronously, which stores the new keyword before
        // performSearch reads it; setSelection then moves the cursor after the last character.
        binding.searchEdit.setText(searchKeyword.getKeyword());
        binding.searchEdit.setSelection(searchKeyword.getKeyword().length());
        performSearch();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_clear_img) {
            // Emptying the text goes through afterTextChanged, which hides the clear button and
            // the YouTube row and shows history.
            binding.searchEdit.setText("");
        } else if (id == R.id.search_from_youtube_layout) {
            // Arguments are passed only for a non-empty keyword; otherwise the YouTube search
            // fragment is opened with null arguments.
            Bundle args = null;
            if (!TextUtils.isEmpty(keyword)) {
                args = new Bundle();
                args.putString("KEY_KEYWORD", keyword);
            }
            Navigator.showFragment(getActivity(), YoutubeSearchFragment.class, args);
        } else if (id == R.id.search_back_img) {
            pop();
            hideSoftInput();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SearchEventGate.getInstance().setPosted(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SearchEventGate.getInstance().setPosted(false);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Supplies the enter and exit animation resources that the Fragmentation library uses when
        // this fragment is shown or removed.
        FragmentAnimator fragmentAnimator = new FragmentAnimator();
        fragmentAnimator.setEnter(R.anim.anim_alpha_fast_in);
        fragmentAnimator.setExit(R.anim.anim_alpha_fast_out);
        return fragmentAnimator;
    }
}
