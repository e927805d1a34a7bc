/*
 * Hosts a search box above a child result fragment. Typing updates keyword and shows or hides the
 * clear button. Pressing the keyboard's search action, or passing an initial keyword in the
 * arguments, reveals the result area and posts a SearchOptions event on EventBus carrying the
 * keyword. The result fragment is reused if it is already attached as a child, and created
 * otherwise.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.FragmentYoutubeSearchBinding;
import offline.music.downloader.songs.musici.iplayer.music.search.query.SearchOptions;

/**
 * Fragment responsible for searching and initiating inline search
 */
public class YoutubeSearchFragment extends BaseFragment<FragmentYoutubeSearchBinding> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private String keyword;
    private SearchResultFragment resultFragment;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaperEnabled = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youtube_search;
    }

    @Override
    protected void initViews() {
        // Reuses a result fragment that is already among the children, for example after this
        // fragment is recreated, instead of adding a second one.
        resultFragment = findChildFragment(SearchResultFragment.class);
        if (resultFragment == null) {
            resultFragment = SearchResultFragment.newInstance(true);
        }

        loadRootFragment(R.id.search_result_content, resultFragment);

        binding.searchEdit.setOnEditorActionListener(this);
        binding.searchEdit.addTextChangedListener(this);

        binding.searchClearImg.setOnClickListener(this);

        // Results stay hidden until the first search.
        binding.searchResultContent.setVisibility(View.INVISIBLE);

        binding.searchBackImg.setOnClickListener(this);

        if (getArguments() != null) {
            keyword = getArguments().getString("KEY_KEYWORD");
        }

        if (!TextUtils.isEmpty(keyword)) {
            binding.searchEdit.setText(keyword);
            binding.searchEdit.setSelection(keyword.length());
            // With a pre-filled keyword, the text is set with the cursor at the end, and the
            // search runs after a 200 ms delay.
            binding.searchEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    performSearch();
                }
            }, 200);
        }
    }

    @Override
    public boolean onEditorAction( TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            // Returning true consumes the search action; other actions fall back to the default
            // handling.
            return true;
        }
        return false;
    }

    private void performSearch() {
        hideSoftInput();
        binding.searchResultContent.setVisibility(View.VISIBLE);
        // Posts keyword as it stood after the last non-empty edit.
        EventBus.getDefault().post(new SearchOptions(keyword, true));
    }

    @Override
    public void onTextChanged( CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged( Editable editable) {
        // keyword changes only on non-empty text, so clearing the box keeps the last typed value.
        // For example, typing abc and then clearing leaves keyword as abc, and a search then posts
        // abc.
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            binding.searchClearImg.setVisibility(View.GONE);
        } else {
            binding.searchClearImg.setVisibility(View.VISIBLE);
            keyword = editable.toString();
        }
    }

    @Override
    public void onClick( View view) {
        switch (view.getId()) {
            case R.id.search_clear_img:
                binding.searchEdit.setText("");
                break;
            case R.id.search_back_img:
                pop();
                hideSoftInput();
                break;
        }
    }

    @Override
    public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2) {

    }
}
