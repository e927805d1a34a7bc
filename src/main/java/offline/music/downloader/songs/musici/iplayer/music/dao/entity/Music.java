/*
 * Represents one music entry that greenDAO stores and that Android passes between components as a
 * Parcelable; it covers local MP3 and MP4 files and SoundCloud and YouTube streams. Its MusicType
 * decides where it plays from: local MP3 from its path, downloaded entries and local MP4 from a
 * file in the download directory. Online sound entries play either directly or through the cache
 * proxy. For YouTube entries, StreamParser resolves a stream url at the stored resolution; when
 * that url changes, the old cache file is deleted and the row is updated in the background.
 * Download state combines the stored flag with the download engine's record and the file on disk.
 */
package offline.music.downloader.songs.musici.iplayer.music.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.business.exception.StreamUnavailableException;
import com.android.business.subscriber.SimpleSubscriber;
import com.android.business.media.MediaFormat;
import com.android.business.video.StreamMetaData;
import com.android.business.video.StreamParser;
import com.android.business.video.VideoResolution;
import com.android.business.video.StreamResolver;
import com.file.downloader.DownloadManager;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;

import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.data.BaseMusic;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.TextMatcher;
import offline.music.downloader.songs.musici.iplayer.music.util.ShieldManager;
import offline.music.downloader.songs.musici.iplayer.music.util.SeparatorUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.BaseDownloadManager;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;

import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;

public class Music extends BaseMusic implements Downloadable {

    private Long musicId;

    private MusicType musicType;

    private String title;

    private String artist;

    private String album;

    private String coverPath;

    private long duration;

    private String path;

    private long fileSize;

    private long dateAdded;

    /**
     * Resolved stream url, format and resolution for YouTube entries; null until setQuality or a
     * parse sets it.
     */
    private StreamMetaData streamMetaData;

    /**
     * Used with an upgraded app version to decide whether online sound plays through the cache
     * proxy.
     */
    private boolean needCache;

    /**
     * Passed with the download path to the DownloadManager status lookup.
     */
    private int downloadId;

    /**
     * Stored flag; isDownloaded can still report true for online types while this is false.
     */
    private boolean downloaded;

    public Music(Long musicId, MusicType musicType, String title, String artist, String album, String coverPath,
                 long duration, String path, long fileSize, long dateAdded, StreamMetaData streamMetaData, boolean needCache,
                 int downloadId, boolean downloaded) {
        this.musicId = musicId;
        this.musicType = musicType;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.coverPath = coverPath;
        this.duration = duration;
        this.path = path;
        this.fileSize = fileSize;
        this.dateAdded = dateAdded;
        this.streamMetaData = streamMetaData;
        this.needCache = needCache;
        this.downloadId = downloadId;
        this.downloaded = downloaded;
    }

    public Music() {
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public boolean equals(Object obj) {
        // Entries match when their paths are equal or their primary keys are equal;
        // TextUtils.equals treats two nulls as equal, so two entries with null paths compare
        // equal.
        if(obj instanceof Music) {
            Music music = (Music) obj;
            return TextUtils.equals(this.path, music.getPath())
                    || TextUtils.equals(getPrimarykey(), music.getPrimarykey());
        }
        return false;
    }

    /**
     * 获取用于播放的url，本地优先于在线
     *
     * @return 本地MP3 -> 本地路径；已下载或本地MP4 -> 下载路径；Youtube -> 原始路径；其他 -> 缓存代理地址或在线地址
     */
    public String getMusicPlayPath(Context context) {
        if (musicType == MusicType.LOCAL_MP3) {
            return getPath();
        } else if(isDownloaded() || musicType == MusicType.LOCAL_MP4) {
            return getDownloadPath();
        } else if (musicType == MusicType.YOUTUBE) {
            return getPath();
        } else {
            // 获取缓存地址
            boolean isInIpLib = ShieldManager.getInstance().isInIpLib();
            // The proxy is used only outside the IP list, and only when the file is already cached
            // or the app was upgraded and needCache is set; a cached entry while isInIpLib is true
            // still streams from the online url.
            if(!isInIpLib && (MusicHelper.isCached(context, this)
                    || AppPreferences.isVersionUpgraded(context) && needCache)) {
                return HelloFreeMusicApplication.getCacheProxy(context).getProxyUrl(getOnlineMusicUrl());
            }
            return getOnlineMusicUrl();
        }
    }

    /**
     * Resolves on an io thread and delivers to the subscriber on the main thread; a downloaded
     * entry yields its file path without parsing, and the returned Subscription lets the caller
     * cancel.
     */
    public Subscription getYouTubePath(Context context, SimpleSubscriber<String> subscriber) {
        return Observable.just(context)
                .map(new Func1<Context, String>() {
                    @Override
                    public String call(Context context) {
                        if(isDownloaded()) {
                            return getDownloadPath();
                        }
                        try {
                            saveNewYouTubeUrl(context);
                        } catch (ContentNotAvailableException e) {
                            // Func1.call cannot throw a checked exception, so the failure reaches
                            // the subscriber's error path as StreamUnavailableException.
                            throw new StreamUnavailableException();
                        }
                        // For non-YouTube types saveNewYouTubeUrl does nothing, so this returns
                        // whatever url is stored, or null.
                        return getStreamMetaDataUrl();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Parses synchronously on the calling thread; nothing changes when the parse returns null or
     * metadata equal to the stored one.
     */
    public void saveNewYouTubeUrl(Context context) throws ContentNotAvailableException {
        if (musicType != MusicType.YOUTUBE) {
            return;
        }
        StreamMetaData metaData = parseStreamMetaData();
        if(metaData != null && !metaData.equals(streamMetaData)){
            // The cache file belongs to the old stream, so it is removed before the new metadata
            // takes its place.
            MusicHelper.deleteCacheFile(context, Music.this);
            streamMetaData = metaData;
            // The row update runs on a new thread and is not awaited; the field above is already
            // changed before the write completes.
            DaoManager.getInstance().getDaoSession().getMusicDao()
                    .rx()
                    .update(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new SimpleSubscriber<Music>());
        }
    }

    /**
     * With existing metadata, resolve keeps the chosen resolution; without it, resolve gets no
     * resolution hint.
     */
    public StreamMetaData parseStreamMetaData() throws ContentNotAvailableException {
        StreamResolver streamParser = new StreamParser(getPath()).parse();
        if (streamMetaData == null) {
            return streamParser.resolve();
        }
        return streamParser.resolve(streamMetaData.getResolution());
    }

    public StreamMetaData getStreamMetaData() {
        return streamMetaData;
    }

    public void setStreamMetaData(StreamMetaData streamMetaData) {
        this.streamMetaData = streamMetaData;
    }

    /**
     * Null when there is no metadata; the inner url can also be null after setQuality cleared it.
     */
    public String getStreamMetaDataUrl() {
        return streamMetaData == null ? null : streamMetaData.getUrl();
    }

    /**
     * Source for direct play, the cache proxy and SoundCloud downloads alike.
     */
    public String getOnlineMusicUrl() {
        return getPath() + "?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";
    }

    /**
     * Joins the download directory, the safe form of the raw title and an extension; for example a
     * YOUTUBE entry gives base + getSafeFileName(title) + ".mp4". Entries whose titles give the
     * same safe name share one file path.
     */
    @Override
    public String getDownloadPath(){
        String base = CoverPathResolver.getDownloadDir();

        // 是否是视频
        boolean isVideo = getMusicType() == MusicType.YOUTUBE ||getMusicType() == MusicType.LOCAL_MP4;
        String suffix = isVideo ? "mp4" : "mp3";
        String fileName =  CoverPathResolver.getSafeFileName(getSimpleTitle()) + "." + suffix;

        // Only the file name is trimmed, and no separator is inserted, so base must already end
        // with one.
        return base + fileName.trim();
    }

    /**
     * SoundCloud entries use the online url, YouTube entries the resolved stream url (resolving
     * first when it is missing), and every other type its stored path.
     */
    @Override
    public String getDownloadUrl() {
        String downloadUrl = "";
        if (musicType == MusicType.SOUND_CLOUD) {
            downloadUrl =  getOnlineMusicUrl();
        } else if (musicType == MusicType.YOUTUBE) {
            if (streamMetaData == null || TextUtils.isEmpty(streamMetaData.getUrl())) {
                try {
                    // Runs on the caller's thread with the application context; on failure the
                    // stack trace is printed and streamMetaData stays as it was, so the result is
                    // "" when it is null, else its current url.
                    saveNewYouTubeUrl(AppUtils.getAppContext());
                } catch (ContentNotAvailableException e) {
                    e.printStackTrace();
                }
            }
            if(streamMetaData != null){
                downloadUrl = streamMetaData.getUrl();
            }
        } else {
            downloadUrl = getPath();
        }
        return downloadUrl;
    }

    @Override
    public boolean isDownloaded() {
        // For SoundCloud and YouTube entries whose flag is false, both the engine's record and the
        // file on disk are required; a record whose file was deleted reports false, and the stored
        // flag is never updated here.
        if(!downloaded && (musicType == MusicType.SOUND_CLOUD || musicType == MusicType.YOUTUBE)) {
            boolean isDownloaded = ((BaseDownloadManager) LikeDownloadEngine.getInstance())
                    .isDownloaded(getPrimarykey());
            return isDownloaded && new File(getDownloadPath()).exists();
        }
        return downloaded;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public int getStatus() {
        // The lookup uses the path as well as downloadId, so changing the title changes which path
        // is checked.
        return DownloadManager.getInstance().getStatus(downloadId, getDownloadPath());
    }

    @Override
    public MusicType getMusicType() {
        return musicType;
    }

    public void setMusicType(MusicType musicType) {
        this.musicType = musicType;
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    /**
     * Raw title, used for the download file name, unlike the split form from getShowTitle.
     */
    public String getSimpleTitle(){
        return title;
    }

    @Override
    public boolean isSupportQuality() {
        return musicType == MusicType.YOUTUBE;
    }

    /**
     * With no metadata, creates one with a null url, MPEG_4 format and the chosen resolution. A
     * changed resolution clears the url so getDownloadUrl resolves again at the new resolution.
     * The same resolution keeps the url.
     */
    @Override
    public void setQuality(VideoResolution quality) {
        if(streamMetaData == null) {
            streamMetaData = new StreamMetaData(null, MediaFormat.MPEG_4, quality);
        } else if(streamMetaData.getResolution() != quality) {
            streamMetaData.setResolution(quality);
            streamMetaData.setUrl(null);
        }
    }

    public VideoResolution getQuality() {
        // Falls back to 480p when nothing has been chosen or resolved.
        return streamMetaData == null ? VideoResolution.RES_480P : streamMetaData.getResolution();
    }

    public String getArtistName(){
        return artist == null ? "<unknown>" : artist;
    }

    /**
     * 该音乐是否包含searchText
     * 标题、作者或者专辑包含searchText
     * @param searchText 检查字段
     * @return true：包含
     */
    public boolean contain(String searchText) {
        // Artist goes through getArtistName, so for entries with no artist the "<unknown>" text is
        // searched instead of null.
        return TextMatcher.containsIgnoringSpaces(title, searchText)
                || TextMatcher.containsIgnoringSpaces(getArtistName(), searchText)
                || TextMatcher.containsIgnoringSpaces(album, searchText);
    }


    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getCoverPath() {
        // Never null; a missing cover gives an empty string.
        return coverPath == null ? "" : coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String getShowTitle() {
        String showTitle;
        // Video types show part 1 of the title as split by SeparatorUtils, falling back to the
        // full title or "" when that part is empty; other types return the raw title, which may be
        // null.
        if(getMusicType() == MusicType.YOUTUBE || getMusicType() == MusicType.LOCAL_MP4) {
            showTitle = SeparatorUtils.splitPart(title, 1);
            if (!TextUtils.isEmpty(showTitle)) {
                return showTitle;
            }
            return title == null ? "" : title;
        }else{
            showTitle = title;
            return showTitle;
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean getNeedCache() {
        return this.needCache;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    @Override
    public int getDownloadId() {
        return downloadId;
    }

    @Override
    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Raw stored flag, unlike isDownloaded, which also checks the engine and the disk.
     */
    public boolean getDownloaded() {
        return this.downloaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; musicType travels as its
        // ordinal, with -1 for null, so the ordinal must map to the same constant when read back.
        dest.writeInt(this.musicType == null ? -1 : this.musicType.ordinal());
        dest.writeValue(this.musicId);
        dest.writeString(this.title);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.coverPath);
        dest.writeLong(this.duration);
        dest.writeString(this.path);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.dateAdded);
        // writeParcelable writes a null marker for missing metadata, which readParcelable turns
        // back into null.
        dest.writeParcelable(this.streamMetaData, flags);
        dest.writeByte(this.needCache ? (byte) 1 : (byte) 0);
        dest.writeInt(this.downloadId);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel source) {
            return new Music(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    public void setArtist(String artist) {
        this.artist = artist;
    }
    
    public void setAlbum(String album) {
        this.album = album;
    }
    
    public String getArtist() {
        return this.artist;
    }
    
    public String getAlbum() {
        return this.album;
    }
    
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
    
    public boolean isVideo() {
        return musicType == MusicType.YOUTUBE
                || musicType == MusicType.LOCAL_MP4;
    }

    protected Music(Parcel in) {
        int tmpMusicType = in.readInt();
        // Reads in writeToParcel's order: ordinal -1 restores a null musicType, and any nonzero
        // byte restores a true boolean.
        this.musicType = tmpMusicType == -1 ? null : MusicType.values()[tmpMusicType];
        // readValue restores the boxed Long, so a null id stays null.
        this.musicId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.artist = in.readString();
        this.album = in.readString();
        this.coverPath = in.readString();
        this.duration = in.readLong();
        this.path = in.readString();
        this.fileSize = in.readLong();
        this.dateAdded = in.readLong();
        this.streamMetaData = in.readParcelable(StreamMetaData.class.getClassLoader());
        this.needCache = in.readByte() != 0;
        this.downloadId = in.readInt();
        this.downloaded = in.readByte() != 0;
    }
}
