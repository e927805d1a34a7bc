/*
 * Turns a list of TextHolder keywords into tag views for a FlowLayout. Each getView call inflates
 * a fresh ItemFlowBinding, fills its text view with the item's value and picks one of two colour
 * and background pairs by position.
 */
package offline.music.downloader.songs.musici.iplayer.music.search.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.data.TextHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.ItemFlowBinding;

public class KeywordTagAdapter extends TagAdapter<TextHolder> {

    public KeywordTagAdapter(List<TextHolder> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, TextHolder item) {
        ItemFlowBinding binding = ItemFlowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        int textColorId;
        int bgId;

        // Positions 0 through 5, the first six tags, get the first text colour and background.
        // Position 6 and later get the other pair, so the seventh tag at position 6 is the first
        // with the second look.
        if (position <= 5) {
            textColorId = R.color.search_keyword_textcolor;
            bgId = R.drawable.search_keyword_three_bg;
        } else {
            textColorId = R.color.white_80p_color;
            bgId = R.drawable.search_keyword_four_bg;
        }

        // Removes any compound drawables on the inflated text view, so only the text and
        // background show.
        binding.textView.setCompoundDrawables(null,null,null,null);
        binding.textView.setText(item.value);
        binding.textView.setTextColor(ContextCompat.getColor(parent.getContext(), textColorId));
        binding.textView.setBackgroundResource(bgId);
        // The text view itself is what the FlowLayout receives as the tag view.
        return binding.textView;
    }
}
