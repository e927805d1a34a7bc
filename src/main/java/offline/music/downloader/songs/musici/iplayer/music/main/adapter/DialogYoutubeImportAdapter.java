/*
 * Binds OnlinePlayList items to rows that show the list name and a checkbox mirroring the item's
 * checked flag, and offers bulk checks and updates over the adapter's data list. convert reads
 * item.checked only at bind time. selectAll and deselectAll only change the flags, so rows show
 * the new state after the caller notifies the adapter. countChecked and isAllChecked treat the
 * "all" entry specially, while hasChecked and the bulk setters do not.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;

public class DialogYoutubeImportAdapter extends BaseQuickAdapter<OnlinePlayList, BaseViewHolder> {

    public DialogYoutubeImportAdapter(int layoutResId, List<OnlinePlayList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlinePlayList item) {
        helper.setText(R.id.dialog_youtube_import_txt, item.getPlayListName());
        CheckBox checkBox = helper.getView(R.id.dialog_youtube_import_checkbox);
        checkBox.setChecked(item.checked);
    }

    // The "all" entry itself is not required to be checked
    public boolean isAllChecked() {
        boolean isAllChecked = true;
        for (OnlinePlayList PlayList : mData) {
            // An item passes if it is the "all" entry or checked. For example, [all unchecked, A
            // checked, B unchecked] gives false because of B. Empty data gives true.
            if (!(PlayList.isAll || PlayList.checked)) {
                isAllChecked = false;
            }
        }
        return isAllChecked;
    }

    public boolean hasChecked() {
        for (OnlinePlayList PlayList : mData) {
            // The "all" entry counts here, so a checked "all" entry alone returns true.
            if (PlayList.checked) {
                return true;
            }
        }
        return false;
    }

    public void selectAll() {
        for (OnlinePlayList PlayList : mData) {
            // The "all" entry is flagged too.
            PlayList.checked = true;
        }
    }

    public void deselectAll() {
        for (OnlinePlayList PlayList : mData) {
            PlayList.checked = false;
        }
    }

    public int countChecked() {
        int result = 0;
        for (OnlinePlayList PlayList : mData) {
            // The "all" entry is left out, so [all checked, A checked, B unchecked] counts 1.
            if (!PlayList.isAll && PlayList.checked) {
                ++result;
            }
        }
        return result;
    }

}
