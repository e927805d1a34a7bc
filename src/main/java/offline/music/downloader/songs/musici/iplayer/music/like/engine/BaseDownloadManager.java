/*
 * Queues and runs file downloads for items of type D, turning one item at a time into a
 * FileDownloader task on an IO thread and handing it to a DownloadQueue while later items wait in
 * an ordered list. addDownload, removeDownload, removeDownloadTask, cancelAll and the shared
 * downloadListener all change the same state: the pending set, the waiting list, active items,
 * completed and failed ids, and finished primary keys. Each of these ends by scheduling a
 * debounced notification refresh on the main looper. When one item's preparation finishes, the
 * next waiting item is started, so the chain advances by itself. Subclasses supply the
 * EngineConfig and the event posted when a download completes.
 */
package offline.music.downloader.songs.musici.iplayer.music.like.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.business.subscriber.SimpleSubscriber;
import com.android.business.video.VideoQuality;
import com.android.common.log.Logger;
import com.file.downloader.DownloadQueue;
import com.file.downloader.DownloadTask;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.ads.AdManager;
import offline.music.downloader.songs.musici.iplayer.music.base.notification.NotificationSenderFactory;
import offline.music.downloader.songs.musici.iplayer.music.data.DownloadProgress;
import offline.music.downloader.songs.musici.iplayer.music.data.Downloadable;
import offline.music.downloader.songs.musici.iplayer.music.data.IntPair;
import offline.music.downloader.songs.musici.iplayer.music.event.DownloadAddedEvent;
import offline.music.downloader.songs.musici.iplayer.music.notification.DownloadedNotification;
import offline.music.downloader.songs.musici.iplayer.music.notification.DownloadingNotification;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.CoverPathResolver;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ToastUtils;

public abstract class BaseDownloadManager<D extends Downloadable> {

    /**
     * The only message code the handler acts on; it is used to coalesce notification refreshes.
     */
    private static final int HANDLER_UPDATE_NOTIFICATION = 1000;

    /**
     * cancelAll shuts this queue down and replaces it with a new instance, so no caller should
     * keep a reference to it.
     */
    private DownloadQueue downloadQueue;
    private Context context;
    private EngineConfig config;
    /**
     * The item whose download task is being built; it counts as current only while its
     * subscription is still subscribed (see hasCurrentTask).
     */
    private CurrentTask<D> currentTask;

    /**
     * Primary keys of finished downloads, filled by loadDownloadedItems and by the completed
     * callback; isDownloaded answers from this set.
     */
    private Set<String> primaryKeys;
    /**
     * Items not yet finished; startPending re-adds every one of them, and the completed callback
     * removes an item once its file is saved.
     */
    private Set<D> pendingDownloads;
    /**
     * FIFO of items added while another item was being prepared; index 0 is always the next one to
     * start.
     */
    private ArrayList<D> waitingList;

    /**
     * failedIds, completedIds and activeDownloads only feed the notification counts and are reset
     * together by clearCompleted.
     */
    private Set<Integer> failedIds;
    private Set<Integer> completedIds;
    private Set<D> activeDownloads;

    private Set<DownloadTaskListener> listeners;
    private Set<LikeEngineListener> queueListeners;

    private NotificationManager notificationManager;

    /**
     * The handler is bound to the main looper, so updateNotification runs on the UI thread
     * whichever thread scheduled it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_UPDATE_NOTIFICATION) {
                updateNotification();
            }
        }
    };

    BaseDownloadManager(Context context) {
        downloadQueue = new DownloadQueue();
        primaryKeys = new HashSet<>();
        pendingDownloads = new HashSet<>();
        waitingList = new ArrayList<>();
        failedIds = new HashSet<>();
        completedIds = new HashSet<>();
        activeDownloads = new HashSet<>();
        listeners = new HashSet<>();
        queueListeners = new HashSet<>();

        this.context = context;
        // createEngine is called from this constructor, before any subclass field initialisers
        // have run. It must therefore not depend on them, and it has to come before
        // loadDownloadedItems, which reads config.repository.
        this.config = createEngine();

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        loadDownloadedItems();
    }

    protected abstract EngineConfig createEngine();

    protected abstract offline.music.downloader.songs.musici.iplayer.music.event.DataEvent<D> createDownloadItem(D downloadable);

    /**
     * Starts an item at once if nothing is being prepared, otherwise appends it to waitingList.
     * For example, with A current, adding B puts B in the list and fires onAdded, and adding B
     * again changes nothing. When A's preparation completes, onCompleted calls addDownload(B)
     * while B is still at the head of the list, and B's own onCompleted later removes it.
     */
    public void addDownload(final D downloadable) {
        if (downloadable == null) {
            return;
        }
        activeDownloads.add(downloadable);
        // This is false when the item was already pending; in that case queue listeners get
        // onLoadFailed instead of onAdded below.
        final boolean result = pendingDownloads.add(downloadable);
        if (hasCurrentTask()) {
            if (!waitingList.contains(downloadable)) {
                waitingList.add(downloadable);

                for (LikeEngineListener queueListener : queueListeners) {
                    queueListener.onAdded(downloadable);
                }
            }

            scheduleNotificationUpdate();
            return;
        }
        // The task is built on an IO thread because it may save a new download id. The onNext
        // callback then enqueues it on the main thread.
        Subscription subscription = Observable.just(downloadable)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return createTask((Downloadable) o);
                    }

                    public BaseDownloadTask createTask(Downloadable downloadable) {
                        String url = downloadable.getDownloadUrl();
                        final String downloadPath = downloadable.getDownloadPath();

                        // The item is stored as the task's tag so that the shared listener
                        // callbacks can recover it. FileDownloader reports progress about 100
                        // times over the whole download.
                        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url)
                                .setPath(downloadPath)
                                .setWifiRequired(AppPreferences.isWifiOnlyDownload())
                                .setCallbackProgressTimes(100)
                                .setTag(R.id.download_music_id, downloadable)
                                .setListener(downloadListener);

                        // The id is derived from the URL and path. A stored id that differs is
                        // overwritten and saved in the background, so that later pause and remove
                        // calls by id reach this task.
                        final int downloadId = FileDownloadUtils.generateId(downloadable.getDownloadUrl(), downloadable.getDownloadPath());

                        if (downloadable.getDownloadId() != downloadId) {
                            downloadable.setDownloadId(downloadId);

                            config.repository.save(downloadable).subscribe(new SimpleSubscriber());
                        }

                        return downloadTask;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<BaseDownloadTask>() {
                    @Override
                    public void onNext(BaseDownloadTask downloadTask) {
                        super.onNext(downloadTask);
                        downloadQueue.enqueue(downloadTask);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        int downloadId = downloadable.getDownloadId();
                        // An id of 0 is treated as not yet assigned and is recomputed from the URL
                        // and path, so the failure is still counted.
                        if (downloadId == 0) {
                            downloadId = FileDownloadUtils.generateId(downloadable.getDownloadUrl(), downloadable.getDownloadPath());
                        }
                        failedIds.add(downloadId);

                        // Rx does not deliver onCompleted after onError, so it is called here by
                        // hand; without it currentTask would stay set and the waiting list would
                        // never advance.
                        onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // When an item came from the head of waitingList through the call below,
                        // it is still in the list at this point and is removed only here.
                        if (waitingList.contains(downloadable)) {
                            waitingList.remove(downloadable);
                        }
                        currentTask = null;

                        if (waitingList.size() > 0) {
                            addDownload(waitingList.get(0));
                        }
                    }
                });

        // The subscription runs asynchronously, so this assignment normally happens before
        // onCompleted clears it. If it finished first, the subscription reports unsubscribed and
        // hasCurrentTask still reads false.
        currentTask = new CurrentTask<>(subscription, downloadable);

        for (LikeEngineListener queueListener : queueListeners) {
            if (result) {
                queueListener.onAdded(downloadable);
            } else {
                queueListener.onLoadFailed();
            }
        }

        scheduleNotificationUpdate();
    }

    /**
     * Forgets an item completely, dropping it from every tracking set including pending and
     * finished keys. A waiting item is only taken out of the list. An item already handed off is
     * removed from the DownloadQueue or, if the queue no longer holds it, paused in
     * FileDownloader. Cancelling the current item unsubscribes it, which means its onCompleted
     * never runs, so startNext must be called to keep the chain moving.
     */
    public void removeDownload(D downloadable) {
        if (downloadable == null) {
            return;
        }
        activeDownloads.remove(downloadable);
        primaryKeys.remove(downloadable.getPrimarykey());
        pendingDownloads.remove(downloadable);
        failedIds.remove(Integer.valueOf(downloadable.getDownloadId()));
        if (!hasCurrentTask() || !downloadable.equals(currentTask.downloadable)) {
            if (waitingList.contains(downloadable)) {
                waitingList.remove(downloadable);
            } else {
                if (!downloadQueue.remove(downloadable.getDownloadId())) {
                    FileDownloader.getImpl().pause(downloadable.getDownloadId());
                }

                startNext();
            }
        } else {
            currentTask.cancel();
            waitingList.remove(downloadable);

            startNext();
        }

        for (LikeEngineListener queueListener : queueListeners) {
            queueListener.onRemoved(downloadable);
        }

        scheduleNotificationUpdate();
    }

    /**
     * Reports true if the item is pending here, held by the DownloadQueue, or has a status from 1
     * to 6; null yields false.
     */
    public boolean isQueued(D downloadable) {
        if (downloadable == null) {
            return false;
        }
        if (isPending(downloadable)) {
            return true;
        }
        if (downloadQueue.contains(downloadable.getDownloadId())) {
            return true;
        }
        switch (downloadable.getStatus()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    private boolean hasRunningTasks() {
        // A working task id of 0 is taken to mean the queue has no task running.
        return downloadQueue.getWorkingTaskId() != 0 || downloadQueue.getWaitingTaskCount() > 0;
    }

    public boolean hasPendingWork() {
        return hasRunningTasks() || waitingList.size() > 0 || hasCurrentTask();
    }

    public boolean isDownloaded(String primaryKey) {
        return !TextUtils.isEmpty(primaryKey) && primaryKeys.contains(primaryKey);
    }

    /**
     * Works as a single pause/resume switch: any work in flight cancels everything, otherwise
     * every unfinished item is queued again.
     */
    public void toggleDownloads() {
        if (hasPendingWork()) {
            cancelAll(false);
        } else {
            startPending();
        }
    }

    /**
     * With the wifi-only setting on and no wifi connection, this reports false even for an item
     * sitting in waitingList.
     */
    public boolean isPending(D downloadable) {
        boolean result = false;
        if (downloadable == null) {
            return false;
        }
        boolean isOnlyWifiDownload = AppPreferences.isWifiOnlyDownload();
        if (isOnlyWifiDownload) {
            boolean notOnWifi = FileDownloadUtils.isNetworkNotOnWifiType();
            if (notOnWifi) {
                return false;
            }
        }
        if (waitingList.contains(downloadable) || (hasCurrentTask() && currentTask.downloadable.equals(downloadable))) {
            result = true;
        }

        return result;
    }

    /**
     * When called because of a network change, the current and waiting items are added to
     * failedIds before the lists are dropped. The DownloadQueue is shut down and replaced so that
     * later addDownload calls enqueue into a working queue. The notification branch is chosen from
     * the counts before clearCompleted resets them.
     */
    public void cancelAll(boolean isWifiChanged) {
        if (hasCurrentTask()) {
            currentTask.cancel();
            if (isWifiChanged) {
                int downloadId = currentTask.getDownloadId();
                failedIds.add(downloadId);
            }
        }

        if (!waitingList.isEmpty()) {
            if (isWifiChanged) {
                for (D downloadable : waitingList) {
                    failedIds.add(downloadable.getDownloadId());
                }
            }

            waitingList.clear();
        }

        downloadQueue.shutdown();
        downloadQueue = new DownloadQueue();

        for (LikeEngineListener queueListener : queueListeners) {
            queueListener.onLoadFailed();
            queueListener.onDataChanged();
        }

        if (failedIds.size() > 0 || completedIds.size() > 0) {
            scheduleNotificationUpdate();
        } else {
            notificationManager.cancel(config.downloadNotificationId);
        }

        clearCompleted();
    }

    /**
     * Every item is already in pendingDownloads, so addDownload's add returns false and does not
     * change the set while it is being iterated. The first item becomes current and the rest go to
     * waitingList.
     */
    private void startPending() {
        if (pendingDownloads == null || pendingDownloads.size() <= 0) {
            return;
        }
        for (D music : pendingDownloads) {
            addDownload(music);
        }
        for (LikeEngineListener queueListener : queueListeners) {
            queueListener.onLoadFailed();
            queueListener.onLoadStart();
        }
    }

    /**
     * Unlike removeDownload, this keeps the item in the pending set and in the finished keys. It
     * only stops the item or, by status, starts it again.
     */
    public void removeDownloadTask(D downloadable) {
        if (downloadable == null) {
            return;
        }
        activeDownloads.remove(downloadable);

        if (hasCurrentTask() && downloadable.equals(currentTask.downloadable)) {
            currentTask.cancel();
            waitingList.remove(downloadable);

            startNext();
        } else if (waitingList.contains(downloadable)) {
            waitingList.remove(downloadable);
        } else {
            // Stopped items are restarted, running ones are stopped
            switch (downloadable.getStatus()) {
                case -3: {
                    final String downloadPath = downloadable.getDownloadPath();
                    // For status -3, the file at the item's path is deleted before the download is
                    // restarted.
                    CoverPathResolver.deleteFile(new File(downloadPath));
                    addDownload(downloadable);
                    break;
                }

                case -4:
                case -2:
                case -1: {
                    addDownload(downloadable);
                    break;
                }

                case 0: {
                    // If the DownloadQueue no longer holds the item, it is added again.
                    if (!downloadQueue.remove(downloadable.getDownloadId())) {
                        addDownload(downloadable);
                    }
                    break;
                }

                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    FileDownloader.getImpl().pause(downloadable.getDownloadId());

                    startNext();
                    break;
                }

                default:
                    break;
            }
        }

        scheduleNotificationUpdate();
    }

    /**
     * Starts the next waiting item only when the DownloadQueue has no tasks waiting of its own.
     * The head is removed before addDownload; if another item is still being prepared, addDownload
     * therefore puts it back at the tail.
     */
    private void startNext() {
        if (downloadQueue.getWaitingTaskCount() <= 0 && waitingList.size() > 0) {
            Downloadable next = waitingList.get(0);
            waitingList.remove(0);

            addDownload((D) next);
        }
    }

    public void requestDownload(final Activity activity, final D downloadable) {
        requestDownloadWithQualityCheck(activity, downloadable, false);
    }

    public void requestDownloadWithQualityCheck(final Activity activity, final D downloadable, final boolean mustWifi) {
        // The quality picker appears only when no default quality is set, the item supports
        // quality choice and the activity is a FragmentActivity that is not finishing; otherwise
        // the network check runs directly.
        if (!AppPreferences.isDefaultQualityEnabled() && downloadable.isSupportQuality() && activity instanceof FragmentActivity && !activity.isFinishing()) {
            StreamQualityDialog dialog = new StreamQualityDialog();
            dialog.setSelectedIndex(0);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager());

            dialog.setOnQualitySelectListener(new StreamQualityDialog.OnQualitySelectListener() {
                @Override
                public void onQualitySelected(VideoQuality videoQuality) {
                    downloadable.setQuality(videoQuality.videoResolution);
                    checkNetworkAndDownload(activity, downloadable, mustWifi);
                }
            });
        } else {
            checkNetworkAndDownload(activity, downloadable, mustWifi);
        }
    }

    /**
     * The store's isLiked both records the item and reports whether it added it. With
     * DownloadMusicRepository, it returns true without writing anything when wifi-only is on and
     * the network type is 4. That is the case that brings up the wifi dialog here, and accepting
     * the dialog clears the flag and runs the check again so that the item is actually stored.
     */
    private void checkNetworkAndDownload(final Activity activity,
                                         final D downloadable, final boolean mustWifi) {
        config.repository.isLiked(downloadable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DbChangedSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean added) {
                        super.onNext(added);
                        int type = NetworkUtils.getNetworkType(context);
                        if (added) {
                            if (AppPreferences.isWifiOnlyDownload() && type == 4) {
                                DialogManager.showDownloadWifiDialog(activity, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PrefsHelper.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                                        checkNetworkAndDownload(activity, downloadable, mustWifi);
                                    }
                                }, mustWifi);
                                // Returning here skips the toasts below while the wifi dialog is
                                // open.
                                return;
                            } else {
                                addToDownloadQueue(downloadable);
                            }
                        }

                        // The no-network toast takes priority. The already-added toast picks its
                        // text by whether this manager is a LikeDownloadEngine.
                        if (type == 0) {
                            ToastUtils.showToast(R.string.common_no_network);
                        } else if (!added) {
                            ToastUtils.showToast(BaseDownloadManager.this instanceof LikeDownloadEngine ?
                                    R.string.download_has_add_to_download : R.string.download_has_add_to_videos_download);
                        }
                    }
                });
    }

    /**
     * Shows an interstitial ad first, then posts DownloadAddedEvent for other screens, then queues
     * the item.
     */
    private void addToDownloadQueue(D downloadable) {
        AdManager.getInstance().showAd("reward_one_rate",
                R.array.down_intervatial_ad_ids,
                0.5f);
        EventBus.getDefault().post(new DownloadAddedEvent());

        addDownload(downloadable);

        ToastUtils.showToast(R.string.download_add_to_download);
    }

    /**
     * Looks for a title in order: the task FileDownloader is running, then the item being
     * prepared, then the head of waitingList; "--" when there is none.
     */
    public String getCurrentTitle() {
        BaseDownloadTask downloadTask = downloadQueue.getWorkingTask();
        if (downloadTask != null) {
            Downloadable downloadable = (Downloadable) downloadTask.getTag(R.id.download_music_id);
            if (downloadable != null) {
                return downloadable.getTitle();
            }
        }
        if (hasCurrentTask()) {
            return currentTask.getTitle2();
        }
        if (waitingList.size() > 0) {
            return waitingList.get(0).getTitle();
        }
        return "--";
    }

    /**
     * Acts only when there is work in flight, wifi-only is on and the device is now off wifi. All
     * work is then cancelled with the items marked failed, and a toast is shown if requested.
     */
    public void onNetworkChanged(boolean toast) {
        if (!hasPendingWork()) {
            return;
        }
        boolean isOnlyWifiDownload = AppPreferences.isWifiOnlyDownload();
        if (isOnlyWifiDownload) {
            boolean notOnWifi = FileDownloadUtils.isNetworkNotOnWifiType();
            if (!notOnWifi) {
                return;
            }
            cancelAll(true);

            if (toast) {
                Toast.makeText(AppUtils.getAppContext(),
                        R.string.download_only_wifi_off_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the live internal set, so changes made by callers affect what startPending restarts.
     */
    public Set<D> getPendingDownloads() {
        return pendingDownloads;
    }

    public int getPrimaryKeyCount() {
        return primaryKeys.size();
    }

    public void addListener(DownloadTaskListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadTaskListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void addQueueListener(LikeEngineListener listener) {
        if (listener != null) {
            queueListeners.add(listener);
        }
    }

    public void removeQueueListener(LikeEngineListener listener) {
        if (listener != null) {
            queueListeners.remove(listener);
        }
    }

    /**
     * Both sets are cleared at once and refilled asynchronously, so until the stream ends they are
     * empty or incomplete. The filter step has a side effect: each unfinished item is added to
     * pendingDownloads on the main thread, and only finished items pass on to the key mapping.
     */
    public void loadDownloadedItems() {
        pendingDownloads.clear();
        primaryKeys.clear();
        // Unfinished items go to the pending set, keys of finished ones are collected
        config.repository.getAll()
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return toObservable((List) o);
                    }

                    public Observable<D> toObservable(List<D> downloadables) {
                        return Observable.from(downloadables);
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return checkDownloaded((D) o);
                    }

                    public Boolean checkDownloaded(D downloadable) {
                        boolean downloaded = downloadable.isDownloaded();
                        if (!downloaded) {
                            pendingDownloads.add(downloadable);
                        }
                        return downloaded;
                    }
                }).map(new Func1() {
            @Override
            public Object call(Object o) {
                return getKey((D) o);
            }

            public String getKey(D downloadable) {
                return downloadable.getPrimarykey();
            }
        }).buffer(100).subscribe(new SimpleSubscriber<List<String>>() {
            @Override
            public void onNext(List<String> strings) {
                super.onNext(strings);
                if (strings != null && strings.size() > 0) {
                    primaryKeys.addAll(strings);
                }
            }
        });
    }

    /**
     * Each call drops any queued refresh and schedules a new one a second later, so a burst of
     * calls produces one update a second after the last call.
     */
    private void scheduleNotificationUpdate() {
        handler.removeMessages(HANDLER_UPDATE_NOTIFICATION);
        handler.sendEmptyMessageDelayed(HANDLER_UPDATE_NOTIFICATION, 1000);
    }

    /**
     * While work remains, the progress notification shows completed plus failed out of active
     * items; for example, 3 active items with 1 done and 1 failed show 2 of 3. Once idle, a
     * summary appears only if something completed or failed, the progress notification is removed,
     * and the counts are reset.
     */
    private void updateNotification() {
        if (hasPendingWork()) {
            NotificationSenderFactory.getInstance().createSender(new DownloadingNotification(context, new DownloadProgress(completedIds.size() + failedIds.size(), activeDownloads.size(), getCurrentTitle())))
                    .show(config.downloadNotificationId);

            notificationManager.cancel(config.completedNotificationId);
        } else {
            int completed = completedIds.size();
            int failed = failedIds.size();

            if (completed > 0 || failed > 0) {
                NotificationSenderFactory.getInstance().createSender(new DownloadedNotification(context, new IntPair(completed, failed)))
                        .show(config.completedNotificationId);
            }

            notificationManager.cancel(config.downloadNotificationId);
            clearCompleted();
        }
    }

    private void clearCompleted() {
        completedIds.clear();
        failedIds.clear();
        activeDownloads.clear();
    }

    private boolean hasCurrentTask() {
        return currentTask != null && !currentTask.isUnsubscribed();
    }

    /**
     * A single listener is shared by every task created in addDownload. Each callback wraps the
     * task in a new DownloadTask for the task listeners.
     */
    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void pending(BaseDownloadTask task, int done, int total) {
            super.pending(task, done, total);
            for (DownloadTaskListener downloadTaskListener : listeners) {
                downloadTaskListener.onProgress(new DownloadTask(task), done, total);
            }
            Logger.log("TAG", "pending");
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            for (DownloadTaskListener downloadTaskListener : listeners) {
                downloadTaskListener.onStart(new DownloadTask(task));
            }
            Logger.log("TAG", "started");
            scheduleNotificationUpdate();
        }

        @Override
        protected void connected(BaseDownloadTask task, String path, boolean isExists, int done, int chunkCount) {
            super.connected(task, path, isExists, done, chunkCount);
            for (DownloadTaskListener downloadTaskListener : listeners) {
                downloadTaskListener.onFileReady(new DownloadTask(task), path, isExists, done, chunkCount);
            }
            Logger.log("TAG", "connected");
        }

        @Override
        protected void progress(BaseDownloadTask task, int done, int total) {
            super.progress(task, done, total);
            for (DownloadTaskListener downloadTaskListener : listeners) {
                downloadTaskListener.onSpeedUpdate(new DownloadTask(task), done, total);
            }
            Logger.log("TAG", "progress");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable error) {
            super.error(task, error);
            if (error instanceof FileDownloadOutOfSpaceException) {
                ToastUtils.showToast(R.string.download_error_out_of_space);
            }
            for (DownloadTaskListener downloadTaskListener : listeners) {
                downloadTaskListener.onError(new DownloadTask(task), error);
            }
            for (LikeEngineListener queueListener : queueListeners) {
                queueListener.onLoadFailed();
            }
            Logger.log("TAG", "error");

            // A failed item is passed to the store's remove; DownloadMusicRepository then clears
            // its stream URL rather than deleting the row.
            Object music = task.getTag(R.id.download_music_id);
            if (music instanceof Downloadable) {
                Downloadable downloadable = (Downloadable) music;

                config.repository.remove(downloadable).subscribe(new SimpleSubscriber());
            }

            scheduleNotificationUpdate();
            failedIds.add(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int done, int total) {
            super.paused(task, done, total);
            for (DownloadTaskListener downloadTaskListener : listeners) {
                downloadTaskListener.onBlockProgress(new DownloadTask(task), done, total);
            }
            for (LikeEngineListener queueListener : queueListeners) {
                queueListener.onLoadFailed();
            }
            Logger.log("TAG", "paused");
        }

        // Records the real file size from the target path and marks the item downloaded. After the
        // save finishes, it refreshes the notification and posts the subclass's event. The media
        // scan and the in-memory bookkeeping happen right away without waiting for the save.
        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            Object music = task.getTag(R.id.download_music_id);
            if (music instanceof Downloadable) {
                final Downloadable downloadable = (Downloadable) music;

                File downloadFile = new File(task.getTargetFilePath());
                long loaded = downloadFile.length();
                downloadable.setFileSize(loaded);
                downloadable.setDownloaded(true);

                config.repository.save(downloadable)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DbChangedSubscriber<Downloadable>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                scheduleNotificationUpdate();
                                EventBus.getDefault().post(createDownloadItem((D) downloadable));
                            }
                        });

                MusicHelper.notifyMediaScan(context, downloadFile);

                completedIds.add(task.getId());

                primaryKeys.add(downloadable.getPrimarykey());
                pendingDownloads.remove(downloadable);
            }
            for (DownloadTaskListener downloadTaskListener : listeners) {
                downloadTaskListener.onStop(new DownloadTask(task));
            }
            for (LikeEngineListener queueListener : queueListeners) {
                queueListener.onLoadFailed();
            }
        }
    };

    /**
     * Pairs the Rx subscription that builds a task with its item. Cancelling it stops the task
     * from being enqueued if it has not been emitted yet, and also suppresses onCompleted.
     */
    private static class CurrentTask<D extends Downloadable> {
        private Subscription subscription;
        private D downloadable;

        CurrentTask(Subscription subscription, D downloadable) {
            this.subscription = subscription;
            this.downloadable = downloadable;
        }

        public void cancel() {
            subscription.unsubscribe();
        }

        public boolean isUnsubscribed() {
            return subscription.isUnsubscribed();
        }

        public int getDownloadId() {
            return downloadable.getDownloadId();
        }

        public String getTitle2() {
            return downloadable.getTitle();
        }
    }
}
