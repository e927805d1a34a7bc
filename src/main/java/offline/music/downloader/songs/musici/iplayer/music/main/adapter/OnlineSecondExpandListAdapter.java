/*
 * Adapter for a flat list of PlayListData rows, each shown by an OnlineSecondExpandListHolder.
 * Full binds pass the row to setData and partial binds pass it with the payloads.
 * refreshPlayingItem uses payload 1 to move the playing highlight and remembers the row in
 * playingPosition between calls.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.common.log.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineSecondExpandListBinding;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineSecondExpandListHolder;

public class OnlineSecondExpandListAdapter extends BaseQuickAdapter
    {
    //播放的item的位置
    private int playingPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity((OnlineSecondExpandListHolder) helper, (PlayListData) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Both bind paths cast the holder, so every row here is expected to come from
        // createHolder.
        bindWithPayloads((OnlineSecondExpandListHolder) holder, position, payloads);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType)
        {
        return createHolder(parent, viewType);
        }

    public OnlineSecondExpandListAdapter(List data)
        {
        super(data);
        }

    protected OnlineSecondExpandListHolder createHolder(ViewGroup parent, int viewType)
        {
        return new OnlineSecondExpandListHolder(HolderOnlineSecondExpandListBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

    protected void bindEntity(OnlineSecondExpandListHolder herHolder, PlayListData playListData)
        {
        herHolder.setData(playListData);
        }

    /**
     * Empty payloads mean a full bind through the base adapter. Otherwise the PlayListData at
     * position is read from mData and given to the holder together with the payloads.
     */
    public void bindWithPayloads(OnlineSecondExpandListHolder herHolder, int position, List<Object> payloads)
        {
        if(payloads.isEmpty())
            {
            super.onBindViewHolder(herHolder, position, payloads);
            } else
            {
            herHolder.setData((PlayListData) mData.get(position), payloads);
            }
        }

    /**
     * Refreshes the old playing row, then stops at the first row whose playing list id equals the
     * one in AppPreferences. Example: with rows A, B, C and an id equal to B's, row 1 is refreshed
     * and stored. An empty id resets playingPosition to -1, and no match leaves it unchanged.
     */
    public void refreshPlayingItem()
        {
        try
            {
            if(mData != null && mData.size() > 0)
                {
                if(playingPosition != -1)
                    {
                    this.notifyItemChanged(playingPosition, 1);
                    }
                String playingId = AppPreferences.getPlayingListId();
                if(TextUtils.isEmpty(playingId))
                    {
                    playingPosition = -1;
                    } else
                    {
                    final int size = mData.size();
                    for (int i = 0; i < size; i++)
                        {
                        PlayListData data = (PlayListData) mData.get(i);
                        if(data != null && TextUtils.equals(data.getPlayingListId(), playingId))
                            {
                            playingPosition = i;
                            this.notifyItemChanged(i, 1);
                            break;
                            }
                        }
                    }
                }
            } catch (Exception e)
            {
            // Exceptions, such as an entry failing the PlayListData cast, are only logged.
            Logger.error("TAG", e.toString());
            }

        }
    }
