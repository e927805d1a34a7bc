/*
 * Central routing to screens, whether in-app fragments, activities, or external apps and web
 * pages. Fragment requests go through showFragment, which tries the MainActivity behind the
 * context, then the application's current activity. Failing those, it falls back to a
 * PlayBannerActivity that receives the fragment class as an intent extra. createFragment
 * instantiates fragments reflectively. The open* helpers pack their data into a Bundle under the
 * keys each target fragment is given. openUri and openMarketPage swallow every launch exception,
 * so a missing handler just leaves the user where they are.
 */
package offline.music.downloader.songs.musici.iplayer.music.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.common.log.Logger;

import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.base.CommonTitleFragment;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.data.BannerType;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirst;
import offline.music.downloader.songs.musici.iplayer.music.data.GenresFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.IPlayList;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineArtist;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineFirstType;
import offline.music.downloader.songs.musici.iplayer.music.data.OnlineSecondType;
import offline.music.downloader.songs.musici.iplayer.music.data.PlayListData;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikedMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikingMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayQueue;
import offline.music.downloader.songs.musici.iplayer.music.main.activity.MainActivity;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.BasePlayListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.GenresSecondExpandListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.GenresSecondListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.LocalPlayListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlineArtistFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlineArtistListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlinePlayListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlineSecondExpandListFragment;
import offline.music.downloader.songs.musici.iplayer.music.main.fragment.OnlineSecondListFragment;
import offline.music.downloader.songs.musici.iplayer.music.play.PlayBannerActivity;
import offline.music.downloader.songs.musici.iplayer.music.play.WebActivity;

public class Navigator {

    public static void showFragment(Context context, Class<? extends BaseFragment> clazz, Bundle bundle) {
        Activity target = WindowUtils.getActivity(context);
        // When the context isn't inside MainActivity, such as an application or service context,
        // the foreground activity tracked by the application is tried instead.
        if (!(target instanceof MainActivity)) {
            target = HelloFreeMusicApplication.getInstance().getCurrentActivity();
        }
        if (target instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) target;
            // If MainActivity can't take a fragment transaction (state saved, finishing or
            // destroyed), this block is skipped. Control then falls through to
            // showFragmentInBanner, which opens the fragment in a new PlayBannerActivity instead.
            if (!mainActivity.isInstanceStateSaved() && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                BaseFragment fragment = mainActivity.findFragment(clazz);
                // A new instance is created when none is attached or the existing one is hidden. A
                // visible instance is reused and only gets new arguments. If createFragment
                // returns null, nothing is shown and the method ends.
                if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
                    BaseFragment newFragment = createFragment(clazz, bundle);
                    if (newFragment != null) {
                        mainActivity.showFragment(newFragment);
                        return;
                    }
                    return;
                } else if (bundle != null) {
                    fragment.updateArguments(bundle);
                    return;
                } else {
                    return;
                }
            }
        } else if (target instanceof PlayBannerActivity) {
            PlayBannerActivity playBannerActivity = (PlayBannerActivity) target;
            BaseFragment bannerFragment = playBannerActivity.findFragment(clazz);
            if (bannerFragment == null || !bannerFragment.isAdded() || bannerFragment.isHidden()) {
                BaseFragment newBannerFragment = createFragment(clazz, bundle);
                if (newBannerFragment != null) {
                    playBannerActivity.showFragment(newBannerFragment);
                    return;
                }
                return;
            } else if (bundle != null) {
                bannerFragment.updateArguments(bundle);
                return;
            } else {
                return;
            }
        }
        // Reached when the target is neither activity type, or when MainActivity was unusable.
        showFragmentInBanner(context, clazz, bundle);
    }

    /**
     * Class objects are Serializable, so the fragment class travels as an extra under
     * "FRAGMENT_OPEN", with its arguments under "FRAGMENT_BUNDLE".
     */
    public static void showFragmentInBanner(Context context, Class<? extends BaseFragment> clazz, Bundle bundle) {
        Intent intent = new Intent(context, PlayBannerActivity.class);
        intent.putExtra("FRAGMENT_OPEN", clazz);
        if (bundle != null) {
            intent.putExtra("FRAGMENT_BUNDLE", bundle);
        }
        Activity activity = WindowUtils.getActivity(context);
        if (activity != null) {
            activity.startActivity(intent);
            return;
        }
        // Starting from a non-activity context requires NEW_TASK. CLEAR_TASK additionally wipes
        // the existing task, so the banner activity becomes its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Needs an accessible no-argument constructor. Any failure, such as an abstract class, is
     * logged and returned as null, which callers treat as "show nothing".
     */
    private static BaseFragment createFragment(Class<? extends BaseFragment> cls, Bundle bundle) {
        try {
            BaseFragment newInstance = cls.newInstance();
            if (bundle != null) {
                newInstance.setArguments(bundle);
            }
            return newInstance;
        } catch (Exception e) {
            Logger.e("TAG", e.toString());
            return null;
        }
    }

    public static void startActivity(Class<? extends AppCompatActivity> cls, Context context) {
        Intent intent = new Intent(context, cls);
        // Android requires NEW_TASK when starting an activity from a non-activity context; an
        // activity keeps the normal back stack.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Any exception, including ActivityNotFoundException when no app handles the URI, is silently
     * ignored.
     */
    public static void openUri(Context context, Uri uri) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void openMarketPage(Context context, String packageName) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isAppInstalled(context, "com.android.vending")) {
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                context.startActivity(intent);
                return;
            }
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks for a launchable entry point, not mere installation, so a package with no launcher
     * activity reports false. The parameter is used as a package name.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        try {
            return context.getPackageManager().getLaunchIntentForPackage(uri) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Targets the package written in the URI, not getPackageName(). Starting from the application
     * context needs NEW_TASK.
     */
    public static void openAppSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:offline.music.downloader.songs.musici.iplayer.music"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getAppContext().startActivity(intent);
    }

    /**
     * With exactly one playlist, that playlist opens directly after the type's image is copied
     * onto it as the display cover. With several, the expand list opens; with none, nothing
     * happens. The cast requires the first element to be a PlayListData.
     */
    public static void openOnlineSecondType(Context context, OnlineSecondType secondType) {
        if (secondType.getPlayListData().size() == 1) {
            PlayListData playListData = (PlayListData) secondType.getPlayListData().get(0);
            playListData.setDisPlayCover(secondType.getImg());
            openPlayList(context, playListData);
        } else if (secondType.getPlayListData().size() > 1) {
            openOnlineSecondExpandList(context, secondType);
        }
    }

    /**
     * The fragment built here serves only to pick the class. showFragment creates or reuses its
     * own instance from that class and the same bundle, so this object and its setArguments call
     * are discarded.
     */
    public static void openPlayList(Context context, IPlayList playList) {
        BasePlayListFragment playListFragment;
        if (playList.isLocalPlayList()) {
            playListFragment = new LocalPlayListFragment();
        } else {
            playListFragment = new OnlinePlayListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("FRAGMENT_BUNDLE", playList);
        playListFragment.setArguments(bundle);
        showFragment(context, playListFragment.getClass(), bundle);
    }

    public static void openOnlineArtistList(Context context) {
        showFragment(context, OnlineArtistListFragment.class,null);
    }

    /** An artist's page (songs and albums); the fragment reads the artist from "DATA". */
    public static void openOnlineArtist(Context context, OnlineArtist artist) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", artist);
        showFragment(context, OnlineArtistFragment.class, bundle);
    }

    /** A home banner opens the songs of its carousel like any online playlist. */
    public static void openBanner(Context context, BannerType banner) {
        openPlayList(context, banner);
    }

    public static void openGenresSecondList(Context context, GenresFirstType data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", data);
        showFragment(context, GenresSecondListFragment.class, bundle);
    }

    /**
     * This fragment's data goes under "KEY_LIST_CONTENT_ACTIVITY", unlike the neighbouring
     * helpers, which use "DATA".
     */
    public static void openGenresSecondExpandList(Context context, GenresFirst data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", data);
        showFragment(context, GenresSecondExpandListFragment.class, bundle);
    }

    public static void openOnlineSecondList(Context context, OnlineFirstType firstType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA",firstType);
        showFragment(context, OnlineSecondListFragment.class, bundle);
    }

    /**
     * The title is stored as its own string entry beside the whole parcelled type.
     */
    public static void openOnlineSecondExpandList(Context context, OnlineSecondType secondType) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE_CONTENT_ACTIVITY", secondType.getTitle());
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", secondType);
        showFragment(context, OnlineSecondExpandListFragment.class, bundle);
    }

    /**
     * Uses the YouTube app's vnd.youtube: scheme when that app is launchable, otherwise opens the
     * watch URL in WebActivity. Both paths use request code 1009, so onActivityResult sees the
     * same code either way.
     */
    public static void openYoutubeVideo(Activity activity, String videoId) {
        if (isAppInstalled(activity, "com.google.android.youtube")) {
            activity.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + videoId)), 1009);
        } else {
            openYoutubePlaylistForResult(activity, "http://www.youtube.com/watch?v=" + videoId, 1009);
        }
    }

    public static void showTrendingNotification(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is added only when the application's activity count is zero. CLEAR_TASK is
        // added unconditionally, but Android honours it only together with NEW_TASK. The intent is
        // sent through a PendingIntent with request code 0, with a direct startActivity as
        // fallback if the PendingIntent was cancelled.
        int trendingNotification = HelloFreeMusicApplication.getInstance().getActivityCount();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (trendingNotification == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setAction("hello.free.music.offline.trending.music.ACTION_OPEN_PLAY_ACTION");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }

    public static void showNotification(Context context, String enterPage, int flag) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("KEY_MAIN_PAGE", enterPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The caller's flag becomes the request code, so different values yield distinct
        // PendingIntents. FLAG_UPDATE_CURRENT makes a repeat with the same code replace the
        // earlier KEY_MAIN_PAGE extra. Each call starts a fresh task that clears the old one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, flag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }

    public static void openLikedMusic(Context context, Bundle bundle, boolean showLike) {
        // When showLike is true, LikingMusicFragment opens with the caller's bundle. Otherwise the
        // bundle is ignored, and LikedMusicFragment is shown wrapped in CommonTitleFragment under
        // the common_download title.
        if (showLike) {
            showFragment(context, LikingMusicFragment.class, bundle);
        } else {
            showFragment(context, CommonTitleFragment.class, CommonTitleFragment.createArguments(LikedMusicFragment.class, R.string.common_download));
        }
    }

    public static void openFacebookPage(Context context, String pageId) {
        if (isAppInstalled(context, "com.facebook.katana")) {
            try {
                Intent fb = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + pageId));
                fb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(fb);
                return;
            } catch (ActivityNotFoundException e) {
                openUri(context, Uri.parse("https://www.facebook.com/example.page"));
                return;
            }
        }
        openUri(context, Uri.parse("https://www.facebook.com/example.page"));
    }

    public static void openWebMusicList(Context context, int index, List<Music> musicList) {
        // PlayQueue is loaded starting at index before WebActivity is started, so the queue is
        // already in place when that activity runs. NEW_TASK is added only when the context isn't
        // inside an activity.
        PlayQueue.getInstance().loadMusics(index, musicList);
        Intent intent = new Intent(context, WebActivity.class);
        if (WindowUtils.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openYoutubePlaylist(Context context, String playlistId) {
        Intent intent = new Intent(context, WebActivity.class);
        // setFlags replaces all flags with NEW_TASK, so this works from any context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_YOUTUBE_PLAYLIST", playlistId);
        context.startActivity(intent);
    }

    /**
     * Uses the same extra as openYoutubePlaylist, but is started for a result and without
     * NEW_TASK. openYoutubeVideo passes a full watch URL through the playlistId parameter.
     */
    public static void openYoutubePlaylistForResult(Activity context, String playlistId, int result) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("KEY_YOUTUBE_PLAYLIST", playlistId);
        context.startActivityForResult(intent, result);
    }

    public static void openUrl(Context context, String url) {
        // URLs passing either check (exact prefix, or case-insensitive substring) open with a
        // plain VIEW intent. Any other string is treated as a package name and handed to
        // openMarketPage. The url must be non-null.
        if (url.startsWith("https://app.appsflyer.com") || url.toLowerCase().contains("appsflyer")) {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent("android.intent.action.VIEW", uri));
            return;
        }
        openMarketPage(context, url);
    }
}
