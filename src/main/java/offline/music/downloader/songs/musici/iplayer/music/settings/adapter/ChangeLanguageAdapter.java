/*
 * Binds CountryItem rows for a language picker. convert hands each row to bindItem, which shows
 * either the item's name or a fixed auto-system label, plus a check mark. selectItem moves the
 * checked flag onto one item and redraws the whole list.
 */
package offline.music.downloader.songs.musici.iplayer.music.settings.adapter;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.data.CountryItem;

public class ChangeLanguageAdapter extends BaseQuickAdapter<CountryItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CountryItem item) {
        bindItem(helper, item);
    }

    public ChangeLanguageAdapter(int layoutResId, List<CountryItem> data) {
        super(layoutResId, data);
    }

    /**
     * The name is wrapped with left-to-right direction marks so it still reads left-to-right
     * inside a right-to-left layout. Auto-system items never use the name and show a string
     * resource instead.
     */
    protected void bindItem(BaseViewHolder helper, CountryItem item) {
        String countryName = item.getCountryName();
        BidiFormatter formatter = BidiFormatter.getInstance();
        countryName = formatter.unicodeWrap(countryName, TextDirectionHeuristics.LTR);
        TextView language = (TextView) helper.getView(R.id.language);
        if (item.isAutoSystem()){
            language.setText(R.string.settings_language_change_auto);
        }else {
            language.setText(countryName);
        }
        // INVISIBLE rather than GONE keeps the space for the mark, so rows line up whether they
        // are checked or not.
        helper.getView(R.id.iv_select).setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Matching is by reference, so only the exact instance passed in gets checked. Passing null or
     * an item that is not in mData unchecks every row. notifyDataSetChanged then rebinds all
     * visible rows.
     */
    public void selectItem(CountryItem selectedItem){
        for (CountryItem item: mData){
            if (selectedItem == item){
                item.setChecked(true);
            }else {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }
}
