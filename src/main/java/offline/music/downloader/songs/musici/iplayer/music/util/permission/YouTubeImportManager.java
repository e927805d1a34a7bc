/*
 * Drives importing the signed-in user's YouTube playlists into the local database through a lazily
 * created singleton. The singleton holds an OAuth2 credential, a YouTube client built on it, and a
 * playlist loader. startImport checks Google Play services and asks for an account until one is
 * authorized. Once authorized, it loads playlists off the main thread and shows a chooser dialog;
 * the checked playlists are saved and the first one is opened. onActivityResult picks the flow up
 * again after account selection or recovery screens. The importing flag is cleared on the failure,
 * empty and cancel paths that the callbacks handle.
 */
package offline.music.downloader.songs.musici.iplayer.music.util.permission;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.HelloFreeMusicApplication;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.OnlinePlayList;
import offline.music.downloader.songs.musici.iplayer.music.event.DismissEvent;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.GooglePlayUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;

/**
 * <h3>YouTubeImportManager</h3>
 * <p>
 * YouTube歌单导入管理
 */
public class YouTubeImportManager {

    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static YouTubeImportManager instance;

    /**
     * OAuth scopes passed to the credential: read-only and full YouTube access.
     */
    private static final String[] SCOPES = {
            "https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtube"
    };

    /**
     * Its selected account name is set in onActivityResult, and youTube authorizes every request
     * through it, so the account chosen there is the one that gets queried.
     */
    private GoogleAccountCredential credential;
    private YouTube youTube;
    private Context context;

    /**
     * Loads remote playlists and saves chosen ones; kept for the singleton's lifetime.
     */
    private YouTubePlaylistLoader loader;

    // 是否正在导入中
    private boolean importing;
    // 是否已授权
    private boolean authorized;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each constructing one.
     */
    public static YouTubeImportManager getInstance() {
        if (instance == null) {
            synchronized (YouTubeImportManager.class) {
                if (instance == null) {
                    instance = new YouTubeImportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context, so the long-lived singleton never holds an Activity.
     */
    private YouTubeImportManager() {
        context = AppUtils.getAppContext();
        initServices();
    }

    /**
     * Runs once from the constructor, so every later import reuses the same credential and client.
     */
    private void initServices() {
        credential = GoogleAccountCredential.usingOAuth2(
                context.getApplicationContext(),
                Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
        // Credential requests back off exponentially on retry. The API root can be overridden with
        // the youtube.api.url system property and otherwise uses the default Google API host.
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        GsonFactory jsonFactory = GsonFactory.getDefaultInstance();
        youTube = new YouTube.Builder(transport, jsonFactory, credential)
                .setRootUrl(System.getProperty("youtube.api.url", "https://www.googleapis.com/"))
                .setApplicationName(context.getResources().getString(R.string.app_name))
                .build();
        // loadPlaylists is handed the authorized youTube client built here.
        loader = new YouTubePlaylistLoader();
    }

    /**
     * 状态重置
     */
    public void reset() {
        // Clearing authorized makes the next startImport show the account chooser again.
        setImporting(false);
        setAuthorized(false);
    }

    /**
     * 开始导入
     */
    public void startImport(final Fragment fragment) {
        // A missing or detached fragment returns at once, leaving the importing flag as it was.
        if (null == fragment || fragment.isDetached()) {
            return;
        }
        // 播放服务检测
        if (!GooglePlayUtils.isPlayServicesAvailable(fragment)) {
            // Lets GooglePlayUtils prompt about Play services, then ends this attempt; the user
            // must start the import again.
            GooglePlayUtils.checkPlayServices(fragment.getActivity());
            setImporting(false);
        } else {
            // Without authorization, control leaves here and comes back through onActivityResult
            // with request code 1000 once an account is picked.
            if (!authorized) {
                // 未授权，弹出帐号选择
                chooseAccount(fragment);
            } else {
                // The network call runs on the io scheduler, and results are observed on the main
                // thread because the callbacks show Toasts and dialogs.
                loader.loadPlaylists(youTube)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 导入失败
                                setImporting(false);
                                Toast.makeText(HelloFreeMusicApplication.getInstance(),
                                        HelloFreeMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed),
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Object result) {
                                // The loader emits its IOException through onNext rather than
                                // onError, so the result's type decides the outcome. A recoverable
                                // auth error launches the consent screen and leaves importing set,
                                // since onActivityResult will restart the import.
                                if (result instanceof UserRecoverableAuthIOException) {
                                    // 授权失败
                                    GooglePlayUtils.startRecoveryIntent(fragment, (UserRecoverableAuthIOException) result);
                                } else if (result instanceof Exception) {
                                    // 失败
                                    setImporting(false);
                                    Toast.makeText(HelloFreeMusicApplication.getInstance(),
                                            HelloFreeMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed),
                                            Toast.LENGTH_SHORT).show();
                                } else if (result instanceof ArrayList) {
                                    List<OnlinePlayList> lists = (List<OnlinePlayList>) result;
                                    // An account with no playlists ends the import with a notice
                                    // instead of showing an empty chooser.
                                    if (lists.isEmpty()) {
                                        setImporting(false);
                                        Toast.makeText(context, R.string.dialog_youtube_import_empty, Toast.LENGTH_LONG).show();
                                    } else {
                                        // 展示歌单列表
                                        showPlaylistChooser(fragment.getActivity(), lists);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * 选择帐号
     */
    private void chooseAccount(Fragment fragment) {
        // GooglePlayUtils starts the account picker for this credential; the chosen name arrives
        // in onActivityResult.
        GooglePlayUtils.startRequestIntent(fragment, credential);
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public void setImporting(boolean importing) {
        this.importing = importing;
    }

    /**
     * 是否正在导入
     */
    public boolean isImporting() {
        return importing;
    }

    /**
     * If the activity is gone or finishing, nothing is shown and importing stays set. Confirm
     * imports the checked playlists, and cancel ends the import.
     */
    private void showPlaylistChooser(final Activity activity, final List<OnlinePlayList> playLists) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogManager.showYoutubeImportDialog(activity, playLists,
                new View.OnClickListener() {
                    // The checked playlists are collected at click time, so the check states set
                    // in the dialog are the ones read.
                    @Override
                    public void onClick(View v) {
                        // 保存
                        importPlaylists(activity, getCheckedPlaylists(playLists));
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setImporting(false);
                    }
                });
    }

    /**
     * Keeps entries marked checked, but drops the entry flagged isAll. Example: [all (checked), A
     * (checked), B] gives [A].
     */
    private List<OnlinePlayList> getCheckedPlaylists(List<OnlinePlayList> lists) {
        List<OnlinePlayList> playLists = new ArrayList<>();
        for (OnlinePlayList onlinePlayList : lists) {
            if (onlinePlayList.checked && !onlinePlayList.isAll) {
                playLists.add(onlinePlayList);
            }
        }
        return playLists;
    }

    /**
     * Returns early for a finishing activity or an empty selection; in both cases nothing is saved
     * and importing is left unchanged.
     */
    private void importPlaylists(final Activity activity, final List<OnlinePlayList> playLists) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (playLists.isEmpty()) {
            return;
        }
        // 导入成功
        PrefsHelper.putBoolean("PREFS_KEY_YOUTUBE_IMPORT_SUCCESS", true);
        // The save runs on io. onNext hands the lists, now carrying database ids, to DaoManager,
        // and onCompleted then opens the first one, which is safe because the list was checked to
        // be non-empty.
        loader.savePlaylists(playLists)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangedSubscriber<List<OnlinePlayList>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // 打开第一个列表
                        navigateToPlaylist(activity, playLists.get(0));
                        Toast.makeText(context, R.string.dialog_youtube_import_success, Toast.LENGTH_LONG).show();
                        setImporting(false);
                        // Posts a DismissEvent on the default EventBus for any subscribers once
                        // the import has finished.
                        EventBus.getDefault().post(new DismissEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setImporting(false);
                        Toast.makeText(HelloFreeMusicApplication.getInstance(),
                                HelloFreeMusicApplication.getInstance().getText(R.string.dialog_youtube_import_failed),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<OnlinePlayList> onlinePlayLists) {
                        super.onNext(onlinePlayLists);
                        // The lists arriving here have had their ids set by savePlaylists, whether
                        // they were newly inserted or already existed.
                        DaoManager.getInstance().addOnlinePlayLists(onlinePlayLists);
                    }
                });
    }

    /**
     * Skips navigation when the activity is gone; otherwise it opens the playlist screen and shows
     * the success Toast.
     */
    private void navigateToPlaylist(Activity activity, OnlinePlayList onlinePlayList) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Navigator.openPlayList(activity, onlinePlayList);
        Toast.makeText(context, R.string.dialog_youtube_import_success, Toast.LENGTH_LONG).show();
    }

    /**
     * Must be forwarded from the host's onActivityResult along with the fragment. Code 1000
     * carries the picked account, and codes 1001 and 1002 restart the import on RESULT_OK. Any
     * other code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Fragment fragment) {
        switch (requestCode) {
            case 1000:
                // Only an OK result with extras and a non-null account name authorizes and
                // retries. OK with extras but a null name breaks here without clearing importing.
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        credential.setSelectedAccountName(accountName);
                        setAuthorized(true);
                        // 再次导入
                        startImport(fragment);
                    }
                    break;
                }
                // Reached when the chooser was cancelled or returned no extras, which ends the
                // import.
                setImporting(false);
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    startImport(fragment);
                } else {
                    setImporting(false);
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    startImport(fragment);
                } else {
                    setImporting(false);
                }
                break;
            default:
        }
    }
}
