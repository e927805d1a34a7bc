/*
 * Adapter for the online music home list, a mixed feed of section entities, each drawn by its own
 * holder type. onCreateDefViewHolder picks the holder from the view type. Full and partial binds
 * cast the row to BaseQuickHolder and pass the entity, plus any payloads, to its setData.
 * refreshPlayingItem and refreshDailySongs never rebuild data; they only post notifyItemChanged
 * with payload 1 on rows whose look depends on what is playing. playingPosition is kept between
 * calls so the previously highlighted row can be refreshed before a new one is searched.
 */
package offline.music.downloader.songs.musici.iplayer.music.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.common.log.Logger;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.base.recyclerview.BaseQuickHolder;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineArtistBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineBannerBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineCommonBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.OnlineDailyBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineFirstTitleBinding;
import offline.music.downloader.songs.musici.iplayer.music.databinding.HolderOnlineSecondTitleBinding;
import offline.music.downloader.songs.musici.iplayer.music.dao.OnlinePlayListType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.GenresHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineArtistHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineBannerHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineChatsHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineCommonHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineDailyItemViewHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineFirstTitleHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.OnlineSecondTitleHolder;
import offline.music.downloader.songs.musici.iplayer.music.main.holder.RecommendationHolder;

/**
 * Rows arrive as Object through the raw base type, and convert and the refresh methods cast them
 * to MultiItemEntity, so each entry of mData needs to implement it.
 */
public class OnlineMusicAdapter extends BaseMultiItemQuickAdapter
    {
    //播放的item的位置
    private int playingPosition = -1;

    /**
     * Full bind path, delegated to bindEntity, which leaves holders that are not BaseQuickHolder
     * unbound.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, Object o) {
        bindEntity(viewHolder, (MultiItemEntity) o);
    }

    /**
     * Every bind is routed through bindWithPayloads so the payloads posted by the refresh methods
     * reach the holder's setData(item, payloads).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    public OnlineMusicAdapter(List data)
        {
        super(data);
        }

    /**
     * The view type is compared with the String.hashCode of fixed labels, so an entity must report
     * that same hash as its item type to get the matching holder; unmatched types fall through to
     * OnlineCommonHolder.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType)
        {
        if ("BANNER".hashCode() == viewType)
            {
            return new OnlineBannerHolder(OnlineBannerBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

        if ("Recommendation".hashCode() == viewType)
            {
            // RecommendationHolder and GenresHolder share the OnlineCommonBinding layout with the
            // fallback holder.
            return new RecommendationHolder(OnlineCommonBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        if ("Daily Songs".hashCode() == viewType)
            {
            return new OnlineDailyItemViewHolder(OnlineDailyBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        if ("Charts".hashCode() == viewType)
            {
            // The charts section reuses the banner layout but binds it through OnlineChatsHolder.
            return new OnlineChatsHolder(OnlineBannerBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        if ("Artists".hashCode() == viewType)
            {
            return new OnlineArtistHolder(OnlineArtistBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        if ("Genres".hashCode() == viewType)
            {
            return new GenresHolder(OnlineCommonBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        //二级标题数据
        if ("ONLINE_SECOND_TITLE".hashCode() == viewType)
            {
            return new OnlineSecondTitleHolder(HolderOnlineSecondTitleBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        //一级标题数据
        if ("ONLINE_FIRST_TITLE".hashCode() == viewType)
            {
            return new OnlineFirstTitleHolder(HolderOnlineFirstTitleBinding
                    .inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        // Fallback for every view type not matched above.
        return new OnlineCommonHolder(OnlineCommonBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }


    /**
     * A holder that is not a BaseQuickHolder is skipped without error.
     */
    protected void bindEntity(BaseViewHolder herHolder, MultiItemEntity item)
        {
        if(herHolder instanceof BaseQuickHolder)
            {
            final BaseQuickHolder holder = (BaseQuickHolder) herHolder;
            holder.setData(item);
            }
        }

    /**
     * With no payloads the base adapter does a full bind. Otherwise only BaseQuickHolder rows get
     * setData with the payload list, and the entity is read straight from mData at the given
     * position.
     */
    public void bindWithPayloads(BaseViewHolder herHolder, int position, List<Object> payloads)
        {
        if(payloads.isEmpty())
            {
            super.onBindViewHolder(herHolder, position, payloads);
            } else
            {
            if(herHolder instanceof BaseQuickHolder)
                {
                final BaseQuickHolder holder = (BaseQuickHolder) herHolder;
                final Object item = mData.get(position);
                holder.setData(item, payloads);
                }
            }
        }

    /**
     * Moves the playing highlight by refreshing the old row first, then scanning sections for the
     * list named by AppPreferences. Genres and Artists sections match on the id's prefix, an
     * OnlinePlayListType enum name, and end the scan at once. Other sections match when one of
     * their PlayListData has an equal playing list id. Example: with a Daily Songs section at 1, a
     * Genres section at 2 and an id starting with the GENRES name, row 1 is refreshed, then row 2
     * is refreshed and stored, and the method returns.
     */
    public void refreshPlayingItem()
        {
        try
            {
            if(mData != null && mData.size() > 0)
                {
                // The previous row is refreshed before the search so it is redrawn even if no new
                // row matches.
                if(playingPosition != -1)
                    {
                    this.notifyItemChanged(playingPosition, 1);
                    }
                String playingId = AppPreferences.getPlayingListId();
                if(TextUtils.isEmpty(playingId))
                    {
                    // An empty id clears the stored position after the old row was already
                    // refreshed.
                    playingPosition = -1;
                    } else
                    {
                    // If no section matches, playingPosition keeps its old value and the next call
                    // refreshes that row again.
                    final int size = mData.size();
                    for (int i = 0; i < size; i++)
                        {
                        MultiItemEntity item = (MultiItemEntity) mData.get(i);
                        if(item != null)
                            {

                            if(item instanceof OnlineFirstType)
                                {
                                OnlineFirstType onlineFirstType = (OnlineFirstType) item;
                                if(onlineFirstType.getContents() != null)
                                    {
                                    // Daily Songs sections are refreshed on every call with a
                                    // non-empty id, whether or not they hold the playing list, and
                                    // are still searched in the else branch below.
                                    if(TextUtils.equals("Daily Songs", onlineFirstType.getPrimaryTitle()))
                                        {
                                        this.notifyItemChanged(i, 1);
                                        }
                                    // Only the prefix is checked, and the first Genres or Artists
                                    // section that fits wins because the return skips all later
                                    // rows.
                                    if(TextUtils.equals("Genres", onlineFirstType.getPrimaryTitle()) && playingId.startsWith(OnlinePlayListType.GENRES.name()))
                                        {
                                        this.notifyItemChanged(i, 1);
                                        playingPosition = i;
                                        return;
                                        } else if(TextUtils.equals("Artists", onlineFirstType.getPrimaryTitle()) && playingId.startsWith(OnlinePlayListType.ARTIST_SONGS.name()))
                                        {
                                        this.notifyItemChanged(i, 1);
                                        playingPosition = i;
                                        return;
                                        } else
                                        {
                                        // Null second-level entries and null PlayListData lists
                                        // are passed over.
                                        for (OnlineSecondType type : onlineFirstType.getContents())
                                            {
                                            if(type != null && type.getPlayListData() != null)
                                                {
                                                for (PlayListData data : type.getPlayListData())
                                                    {
                                                    if(data != null && TextUtils.equals(data.getPlayingListId(), playingId))
                                                        {
                                                        playingPosition = i;
                                                        this.notifyItemChanged(i, 1);
                                                        break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e)
            {
            // Any exception during the scan, such as a failed cast, is only logged, and
            // playingPosition stays as it was at that point.
            Logger.error("TAG", e.toString());
            }

        }

    /**
     * Refreshes every Daily Songs section with payload 1 without touching playingPosition. Unlike
     * refreshPlayingItem, it does not require the section's contents to be non-null.
     */
    public void refreshDailySongs()
        {
        if(mData != null && mData.size() > 0)
            {
            final int size = mData.size();
            for (int i = 0; i < size; i++)
                {
                MultiItemEntity item = (MultiItemEntity) mData.get(i);
                if(item != null)
                    {
                    if(item instanceof OnlineFirstType)
                        {
                        OnlineFirstType onlineFirstType = (OnlineFirstType) item;
                        if(TextUtils.equals("Daily Songs", onlineFirstType.getPrimaryTitle()))
                            {
                            this.notifyItemChanged(i, 1);
                            }
                        }
                    }
                }
            }
        }
    }
