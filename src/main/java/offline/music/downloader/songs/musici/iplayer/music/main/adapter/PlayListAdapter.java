/*
 * Adapter for the playlist screen, a mixed list of playlists, an expandable controller header,
 * dividers and action rows. createHolder maps each integer item type to a holder and passes
 * getListType to it, so subclasses can change holder behaviour and whether bindEntity wires the
 * expand toggle. The refresh methods find a row in mData and post notifyItemChanged with payload 0
 * or 1 instead of reloading the list. refreshPlayingList keeps playingPosition between calls so
 * the previously playing row gets redrawn.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.log.Logger;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.DividingLineBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderPlayListControllerBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayListAddNewBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.PlayListItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.SystemPlayListItemBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.LibraryYoutubeImportBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.ExpandableHeader;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.ControllerHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.DividingLineHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.LocalPlayListHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlinePlayListHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.PlayListAddNewHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.PlayListHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.SystemPlayListHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.YoutubeImportHolder;

public class PlayListAdapter extends BaseMultiItemQuickAdapter
    {
    //播放的item的位置
    private int playingPosition = -1;

    @Override
    protected void convert(BaseViewHolder viewHolder, Object o) {
        bindEntity((BaseQuickHolder) viewHolder, (MultiItemEntity) o);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType)
        {
        return createHolder(parent, viewType);
        }

    public PlayListAdapter()
        {
        super(null);
        }

    /**
     * Item types: -4 local playlist, 0 system playlist, 2 online playlist, -5 divider, -2
     * controller header, -3 YoutubeImportHolder row, -1 add-new row, and anything else a
     * PlayListHolder. The local and system rows share one layout.
     */
    protected BaseQuickHolder createHolder(ViewGroup parent, int viewType)
        {
        switch (viewType)
            {
            case -4:
                return new LocalPlayListHolder(SystemPlayListItemBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false), getListType());
            case 0:
                return new SystemPlayListHolder(SystemPlayListItemBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false), getListType());
            case 2:
                return new OnlinePlayListHolder(PlayListItemBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case -5:
                return new DividingLineHolder(DividingLineBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case -2:
                return new ControllerHolder(HolderPlayListControllerBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        , getListType());
            case -3:
                return new YoutubeImportHolder(LibraryYoutubeImportBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case -1:
                return new PlayListAddNewHolder(PlayListAddNewBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        , getListType());
            default:
                return new PlayListHolder(PlayListItemBinding
                        .inflate(LayoutInflater.from(parent.getContext()), parent, false), getListType());
            }
        }

    /**
     * Binds the entity first. Then, only for the controller header (-2) and only when getListType
     * is 0, it attaches a click listener that toggles the header between collapsed and expanded.
     */
    protected void bindEntity(BaseQuickHolder herHolder, MultiItemEntity item)
        {
        herHolder.setData(item);
        if(herHolder.getItemViewType() == -2)
            {
            if(getListType() == 0)
                {
                final ExpandableHeader header = (ExpandableHeader) item;
                herHolder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                    @Override
                    public void onClick(View v)
                        {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing inserts or removes rows and shifts later positions. A
                        // detached holder reports -1, which the range check rejects.
                        final int position = herHolder.getAdapterPosition();
                        if(position < 0 || position >= mData.size())
                            {
                            return;
                            }
                        // The header captured at bind time decides the direction, and its listener
                        // is replaced on each full bind of the holder.
                        if(header.isExpanded())
                            {
                            collapse(position);
                            } else
                            {
                            expand(position);
                            }
                        }
                    });
                }
            }
        }

    @Override
    public int getItemCount()
        {
        return mData == null ? 0 : mData.size();
        }

    /**
     * Refreshes only the first PlayList whose local type is RECENT_PLAY. It resets that list's
     * play music tables before posting payload 0, and passes over rows that are not PlayList or
     * have no local type.
     */
    public void refreshRecentPlayList()
        {
        if(mData != null && mData.size() > 0)
            {
            final int size = mData.size();
            for (int i = 0; i < size; i++)
                {
                MultiItemEntity item = (MultiItemEntity) mData.get(i);
                if(item instanceof PlayList)
                    {
                    PlayList playList = (PlayList) item;
                    LocalPlayListType localPlayListType = playList.getLocalPlayListType();
                    if(localPlayListType != null)
                        {
                        if(localPlayListType == LocalPlayListType.RECENT_PLAY)
                            {
                            //清空recent数据
                            playList.resetPlayMusicTables();
                            this.notifyItemChanged(i, 0);
                            break;
                            }
                        }
                    }
                }
            }
        }

    /**
     * Refreshes the old playing row, then scans for the playing list id from AppPreferences. A
     * local playlist row (-4) matches only when the id is the literal "LOCAL_PLAY_LIST_ID". An
     * IPlayList row matches when its own playing list id is equal. The first match is stored and
     * refreshed with payload 0.
     */
    public void refreshPlayingList()
        {
        try
            {
            if(mData != null && mData.size() > 0)
                {
                // No match leaves playingPosition unchanged, so the next call refreshes that row
                // again.
                if(playingPosition != -1)
                    {
                    this.notifyItemChanged(playingPosition, 0);
                    }
                String playingId = AppPreferences.getPlayingListId();
                for (int i = 0; i < getItemCount(); i++)
                    {
                    MultiItemEntity data = (MultiItemEntity) mData.get(i);
                    if(data.getItemType() == -4 && TextUtils.equals(playingId, "LOCAL_PLAY_LIST_ID"))
                        {
                        playingPosition = i;
                        this.notifyItemChanged(i, 0);
                        break;
                        }
                    String data1 = null;
                    if(data instanceof IPlayList)
                        {
                        data1 = ((IPlayList) data).getPlayingListId();
                        }
                    if(TextUtils.equals(playingId, data1))
                        {
                        playingPosition = i;
                        this.notifyItemChanged(i, 0);
                        break;
                        }
                    }
                }
            } catch (Exception e)
            {
            // Exceptions, such as a null row in the scan, are only logged.
            Logger.error("TAG", e.toString());
            }

        }

    /**
     * Finds the first row with the same playlist id, copies the given cover path onto it, resets
     * its musics and play music tables, and refreshes it with payload 1. A null argument is
     * ignored.
     */
    public void updatePlayList(PlayList playList)
        {
        if(playList == null)
            {
            return;
            }
        try
            {
            if(mData != null && mData.size() > 0)
                {

                for (int i = 0; i < getItemCount(); i++)
                    {
                    MultiItemEntity data = (MultiItemEntity) mData.get(i);
                    if(data instanceof PlayList)
                        {
                        PlayList data1 = (PlayList) data;
                        // A row whose playlist id is null throws here, and the catch below logs it
                        // and ends the update.
                        if(data1.getPlayListId().equals(playList.getPlayListId()))
                            {
                            data1.setCoverPath(playList.getCoverPath());
                            data1.resetMusics();
                            data1.resetPlayMusicTables();
                            this.notifyItemChanged(i, 1);
                            break;
                            }
                        }
                    }
                }
            } catch (Exception e)
            {
            Logger.error("TAG", e.toString());
            }
        }

    /**
     * Refreshes only the first local playlist row (-4) with payload 1. The scan has no catch, so
     * each row must be non-null.
     */
    public void refreshLocalPlayList()
        {
        if(mData != null && mData.size() > 0)
            {
            for (int i = 0; i < getItemCount(); i++)
                {
                final MultiItemEntity data = (MultiItemEntity) mData.get(i);
                if(data.getItemType() == -4)
                    {
                    this.notifyItemChanged(i, 1);
                    break;
                    }
                }
            }
        }

    /**
     * This class reports 0, the only value for which bindEntity wires the expand toggle.
     * PlayListSelectAdapter overrides it.
     */
    protected int getListType()
        {
        return 0;
        }
    }
