/*
 * Shows BaseTask entries as menu rows inflated from MenuItemBinding, with each MenuViewHolder
 * filled from its task through setData.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.data.BaseTask;
import offline.music.downloader.songs.musici.iplayer.music.databinding.MenuItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.MenuViewHolder;

public class MusicMenuAdapter extends BaseQuickAdapter<BaseTask, MenuViewHolder> {

    public MusicMenuAdapter(List<BaseTask> data) {
        super(data);
    }

    @Override
    protected MenuViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A new binding and holder are created per call, with attaching left to RecyclerView.
     */
    protected MenuViewHolder createHolder(ViewGroup parent, int viewType) {
        MenuItemBinding mBinding;
        mBinding = MenuItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MenuViewHolder(mBinding);
    }

    @Override
    protected void convert(MenuViewHolder helper, BaseTask item) {
        // The holder decides how the task is shown.
        helper.setData(item);
    }
}
