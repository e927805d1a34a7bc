/*
 * Runs music playback as an Android service. It owns the play queue, the current index and track,
 * and a PlayerState, and it turns requests into queue moves that end in playMusic and startPlayer;
 * those requests arrive as start intents, EventBus-posted intents, binder calls and preference
 * changes. Player callbacks inherited from LockerService (prepared, started, completed, error,
 * info, progress) move the state between preparing, playing, paused and idle, and the result goes
 * to registered PlayServiceListener objects, the notification manager and the media session.
 * YouTube tracks may first resolve a stream URL through an RxJava subscription. They are skipped
 * or paused when the screen is locked or off, when the Wi-Fi-only preference blocks them, or when
 * video cannot be shown in the float window. Online sources are paged in through PlayListSource,
 * and the recent-play list is read from the database when the service is created.
 */
package offline.music.downloader.songs.musici.iplayer.music.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import com.android.common.log.Logger;
import com.android.business.exception.BusinessException;
import com.android.business.subscriber.SimpleSubscriber;
import com.sound.music.player.MusicPlayer;

import offline.music.downloader.songs.musici.iplayer.music.IPlayAidlInterface;
import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.application.ApplicationCleaner;
import offline.music.downloader.songs.musici.iplayer.music.dao.DaoManager;
import offline.music.downloader.songs.musici.iplayer.music.dao.LocalPlayListType;
import offline.music.downloader.songs.musici.iplayer.music.dao.MusicType;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.DaoSession;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.Music;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayList;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayListDao;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTable;
import offline.music.downloader.songs.musici.iplayer.music.dao.entity.PlayMusicTableDao;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayMode;
import offline.music.downloader.songs.musici.iplayer.music.enums.PlayerState;
import offline.music.downloader.songs.musici.iplayer.music.enums.WindowMode;
import offline.music.downloader.songs.musici.iplayer.music.equalizer.EqualizerManager;
import offline.music.downloader.songs.musici.iplayer.music.event.FlagEvent;
import offline.music.downloader.songs.musici.iplayer.music.like.engine.LikeDownloadEngine;
import offline.music.downloader.songs.musici.iplayer.music.loader.PlayListSource;
import offline.music.downloader.songs.musici.iplayer.music.notification.AlarmScheduler;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotificationTypes;
import offline.music.downloader.songs.musici.iplayer.music.notification.NotifyStats;
import offline.music.downloader.songs.musici.iplayer.music.observer.DbChangedSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.observer.MusicSubscriber;
import offline.music.downloader.songs.musici.iplayer.music.play.FloatWindowManager;
import offline.music.downloader.songs.musici.iplayer.music.receiver.NotificationClickReceiver;
import offline.music.downloader.songs.musici.iplayer.music.timer.TimerManager;
import offline.music.downloader.songs.musici.iplayer.music.util.AppPreferences;
import offline.music.downloader.songs.musici.iplayer.music.util.MusicHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.NetworkUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.NotificationHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.SystemUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.ToastUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.PlayerStateObservable;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.UpdateTrigger;
import offline.music.downloader.songs.musici.iplayer.music.util.trigger.UpdateTriggerFactory;

/**
 * Acts as a ServiceConnection only for the keep-alive binding to ProtectService. Listens to shared
 * preferences so that play mode, Wi-Fi-only and float window changes take effect while playing.
 */
public class PlayService extends LockerService implements ServiceConnection,
		SharedPreferences.OnSharedPreferenceChangeListener, PlaybackController {

	private static final String TAG = "PlayService";

	/**
	 * Used only on Android O and later, for the placeholder notification that onCreate passes to
	 * startForeground.
	 */
	private static final String MUSIC_CHANNEL_ID = "offline.music.downloader.songs.musici.iplayer.music.MUSIC_CHANNEL_ID";

	/** 播放类型：初始/下一曲/上一曲. */
	private static final int TRACK_TYPE_INIT = 0;
	/**
	 * trackType tells skipBlockedTrack how to react when a YouTube track is blocked. INIT only
	 * shows a toast, NEXT searches forward for a non-YouTube track, and PREV searches backward.
	 */
	private static final int TRACK_TYPE_NEXT = 1;
	private static final int TRACK_TYPE_PREV = 2;

	/**
	 * Copy-on-write, so a listener may add or remove listeners while one of the many for-each
	 * loops below is notifying them. addListener keeps out nulls and duplicates.
	 */
	private final CopyOnWriteArrayList<PlayServiceListener> listeners = new CopyOnWriteArrayList<>();

	/** 播放列表回调监听器. */
	private CopyOnWriteArrayList<PlayListSource.LoadCallback> playListCallbacks = new CopyOnWriteArrayList<>();

	/** 首次筛选后的播放列表，可用列表. */
	private final List<Music> playQueue = new ArrayList<>();
	/** 保存用于屏幕切换的音频列表. */
	private final List<Music> backupQueue = new ArrayList<>();
	/** 保存屏幕切换时的移除的YouTube 音频列表. */
	private final List<Music> removedYoutubeMusic = new ArrayList<>();

	//播放管理
	private PlayMode playMode;

	/**
	 * Set and cleared by the buffering start/end info codes in onPlayerInfo, and reset in
	 * startPlayer when a new data source is set. playOrPause ignores a pause while this is true
	 * and the position is still 0.
	 */
	private boolean buffering;
	/** 手动暂停音乐. */
	private boolean pausedManually;
	/**
	 * Set by ACTION_TIMER_CLOSE when the timer should end after the current track rather than at
	 * once. onPlaybackCompleted consumes it, and ACTION_TIMER_RESTART clears it.
	 */
	private boolean stopAtTimerEnd;

	//播放对象
	/** 记录开始播放时的时间(毫秒数). */
	private long playStartTime = -1;

	/**
	 * Index into playQueue. It is -1 until a track is chosen or the recent list is restored.
	 * onScreenChanged, removeFromQueue, insertBeforeCurrent and skipAfterRemove keep it matched to
	 * currentMusic as the queue changes.
	 */
	private int currentIndex = -1;
	/**
	 * Kept as a field so the lambda passed to loadOnlinePlayList can read the target index after
	 * the asynchronous page load returns.
	 */
	private int pendingIndex = -1;
	private PlayerState playState = PlayerState.STATE_IDLE;
	private Music currentMusic;

	/** 关闭悬浮窗时暂停音乐，重新开启后继续播放. */
	private boolean resumeAfterFloat = false;

	/**
	 * Delay in milliseconds before the MESSAGE_BACK_HOME check posted by scheduleFloatCheck runs.
	 */
	private final static int BROADCAST_MESSAGE_DELAY = 500;
	private final static int BROADCAST_WIFI_CHANGED = 1003;
	/**
	 * MESSAGE_BACK_HOME, BROADCAST_WIFI_CHANGED and MESSAGE_MUSIC_IDLE are the only message codes
	 * messageHandler acts on.
	 */
	private static final int MESSAGE_BACK_HOME = 1002;
	private static final int MESSAGE_MUSIC_IDLE = 1005;
	private WifiStateReceiver wifiStateReceiver;
	private NotificationClickReceiver notificationClickReceiver;

	/** 悬浮窗显示时延后处理退出通知. */
	private boolean exitNotifyPending;
	/** 系统媒体会话. */
	private MediaSessionHelper mediaSessionHelper;
	/** 音频焦点helper. */
	private AudioFocusHelper helperState;
	/**
	 * Set by updateTrackSource from the helper that matches the current track's type. It gates the
	 * setPlayStartTime and resetState calls on those helpers in onStartPlaying and pauseInternal.
	 */
	private boolean sourceAvailable = false;
	private UpdateTrigger soundCloudHelper;
	private UpdateTrigger youtubeHelper;

	/** 当前播放来源. */
	private PlayListSource playListSource;
	/** 获取播放链接的订阅. */
	private Subscription playUrlSubscription;
	/** 加载本地播放列表的订阅. */
	private Subscription playListLoadSubscription;

	/**
	 * With an empty action the intent carries no action, so the service is started but
	 * startCommandCallback does nothing with it.
	 */
	public static void startWithAction(Context context, String action) {
		Intent intent = new Intent(context, PlayService.class);
		if (!TextUtils.isEmpty(action)) {
			intent.setAction(action);
		}
		startServiceSafely(context, intent);
	}

	/**
	 * startForegroundService on O and later obliges the service to enter the foreground, which
	 * onCreate does with a placeholder notification. Any exception from starting is logged and
	 * swallowed, so callers get no signal that the start failed.
	 */
	public static void startServiceSafely(Context context, Intent intent) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(intent);
			} else {
				context.startService(intent);
			}
		} catch (Exception e) {
			Logger.error(TAG, e.toString());
		}
	}

	/**
	 * On O and later, an intent for a service that is already running is posted on EventBus, where
	 * startCommandCallback receives it as a subscriber, instead of going through another
	 * foreground start. Below O it calls startService directly, without the try/catch.
	 */
	public static void startServiceByIntent(Context context, Intent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean running = SystemUtils.isServiceRunning(context, PlayService.class);
			if (running) {
				EventBus.getDefault().post(intent);
			} else {
				startServiceSafely(context, intent);
			}
		} else {
			context.startService(intent);
		}
	}

	/**
	 * Same routing as startServiceByIntent, but it builds the intent from an action string.
	 */
	public static void startWithActionCompat(Context context, String action) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean running = SystemUtils.isServiceRunning(context, PlayService.class);
			if (running) {
				Intent intent = new Intent(context, PlayService.class);
				intent.setAction(action);
				EventBus.getDefault().post(intent);
			} else {
				startWithAction(context, action);
			}
		} else {
			Intent intent = new Intent(context, PlayService.class);
			intent.setAction(action);
			context.startService(intent);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered first so that intents posted by startServiceByIntent reach
		// startCommandCallback as soon as the service exists.
		EventBus.getDefault().register(this);
		FloatWindowManager.getInstance().setService(this);
		//音频焦点
		helperState = new AudioFocusHelper(this);

		mediaSessionHelper = new MediaSessionHelper(this);

		//通知栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationHelper.createChannel((NotificationManager) getSystemService(NOTIFICATION_SERVICE), MUSIC_CHANNEL_ID);
			Notification notification = new NotificationCompat.Builder(this, MUSIC_CHANNEL_ID).build();
			// Entering the foreground at once satisfies a start through startForegroundService;
			// stopForeground(true) then removes the empty placeholder notification right away.
			startForeground(9, notification);
			stopForeground(true);
		}
		NotificationTypes.getManager().attach(this);
		//加载最近播放列表
		loadRecentPlayList();
		PrefsHelper.getPreferences().registerOnSharedPreferenceChangeListener(this);

		//播放模式
		playMode = PlayMode.fromIndex(AppPreferences.getPlayMode());

		registerReceivers();

		soundCloudHelper = UpdateTriggerFactory.getAltTrigger();
		youtubeHelper = UpdateTriggerFactory.getDefaultTrigger();

		EqualizerManager.getInstance().load(localPlayer);

		// Registers the shared PlayerStateObservable and subscribes this service, so update() runs
		// when it notifies.
		PlayerStateObservable.getInstance().register();
		PlayerStateObservable.getInstance().addObserver(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new PlayServiceBinder. Clients call getService() on it to reach this
		// instance directly.
		return new PlayServiceBinder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startCommandCallback(intent);
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service to
		// redeliver a null intent.
		return START_NOT_STICKY;
	}

	@Subscribe
	public void startCommandCallback(Intent intent) {
		if (null != intent && null != intent.getAction()) {
			String action = intent.getAction();
			switch (action) {
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_NEXT":
					playNext(); //下一曲
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PREVIOUS":
					playPrevious();//上一曲
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PAUSE"://暂停
					pause();
					break;
				// Both actions call resume, which is playOrPause(false), so they toggle rather
				// than only start.
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PLAY_PAUSE"://播放，暂停
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_FLOAT_PERMISSION":
					resume();
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_STOP"://stop
					stop();
					break;
				// The notification variants pass userInitiated = true, so a blocked YouTube track
				// makes skipBlockedTrack look for another track instead of failing silently.
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PREVIOUS_NOTIFY"://通知栏-上一曲
					playPreviousWithMode(true);
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_NEXT_NOTIFY"://通知栏-下一曲
					playNextWithMode(true);
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_MEDIA_PLAY_PAUSE_NOTIFY"://通知栏 - 暂停/播放
					playOrPause(true);
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_TIMER_CLOSE":
					// With the extra true while playing, stopAtTimerEnd becomes true and the
					// current track plays to its end. With the extra true while not playing,
					// playback stops now and the timer is reported finished and reset. With the
					// extra false, playback stops at once and the timer is not notified.
					boolean stopPlaying = intent.getBooleanExtra("KEY_TIMER_CLOSE_END", false);
					if (stopPlaying) {
						stopAtTimerEnd = isPlaying() && stopPlaying;
						if(!isPlaying()) {
							stop();
							TimerManager.getInstance().notifyFinished();
							TimerManager.getInstance().reset();
						}
					} else {
						stop();
					}
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_TIMER_RESTART":
					stopAtTimerEnd = false;
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_START_EXIT_NOTIFY":
					//悬浮窗显示时延后处理
					boolean isWindowShow = FloatWindowManager.getInstance().isFloatShowing();
					if (isWindowShow) {
						// While the float window is showing, the exit notification is deferred;
						// stop handles it later.
						exitNotifyPending = true;
					} else {
						NotifyStats.getInstance().cancelDelayed();
					}
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_CANCEL_EXIT_NOTIFY":
					exitNotifyPending = false;
					NotifyStats.getInstance().dismissDelayed();
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_WIDGET_ENABLE":
					notifyStateChanged();
					break;
				case "offline.music.downloader.songs.musici.iplayer.music.ACTION_PROTECT_SERVICE":
					// Binds ProtectService with this service as the connection.
					// onServiceDisconnected restarts and rebinds it, and onDestroy unbinds it.
					Intent protectIntent = new Intent(this, ProtectService.class);
					bindService(protectIntent, this, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// EventBus is unregistered first so that no late posted intent reaches a service that is
		// being torn down.
		EventBus.getDefault().unregister(this);
		helperState.abandonFocus();
		mediaSessionHelper.release();
		NotificationTypes.getManager().cancel(true);
		PrefsHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
		unregisterReceivers();
		// Drops any pending idle, back-home or Wi-Fi messages so their handlers do not run against
		// the destroyed service.
		messageHandler.removeCallbacksAndMessages(null);
		sourceAvailable = false;
		if (null != soundCloudHelper) {
			soundCloudHelper.resetState();
			soundCloudHelper = null;
		}
		if (null != youtubeHelper) {
			youtubeHelper.resetState();
			youtubeHelper = null;
		}
		EqualizerManager.getInstance().release();
		PlayerStateObservable.getInstance().deleteObserver(this);
		PlayerStateObservable.getInstance().unregister();
		// unbindService throws IllegalArgumentException when this connection was never bound,
		// which happens when ACTION_PROTECT_SERVICE never arrived. That case is only logged.
		try {
			this.unbindService(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		Logger.info(TAG, " PlayService onDestroy");
	}

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		Logger.info(ProtectService.class.getSimpleName(), "PlayService onServiceConnected");
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		Logger.info(ProtectService.class.getSimpleName(), "PlayService onServiceDisconnected");
		// Restarts ProtectService and binds to it again whenever the connection drops. Failures
		// are printed and ignored.
		try {
			Intent protectService = new Intent(this, ProtectService.class);
			startService(protectService);
			Intent protectIntent = new Intent(this, ProtectService.class);
			bindService(protectIntent, this, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onPlayerInfo(MusicPlayer player, int what, int extra) {
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				buffering = true;
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				buffering = false;
				break;
			default:
				break;
		}
		if (!isIdle()) {
			for (PlayServiceListener listener : listeners) {
				listener.onInfo(player, what, extra);
			}
		}
		return true;
	}

	@Override
	public void onPlayerStarted(MusicPlayer player) {
		// Listeners hear onPlayingChanged only when the state at callback time is preparing or
		// paused, not on a start while already playing.
		if (isPreparing() || isPaused()) {
			for (PlayServiceListener listener : listeners) {
				listener.onPlayingChanged();
			}
		}
	}

	@Override
	public void onBufferingProgress(MusicPlayer player, int percent) {
		//音频加载进度
		for (PlayServiceListener listener : listeners) {
			listener.onBufferingUpdate(percent);
		}
	}


	@Override
	public void onPlaybackCompleted(MusicPlayer player) {
		//播放完成，播放下一曲
		saveListenTime();
		for (PlayServiceListener listener : listeners) {
			listener.onPlayCompleted();
		}
		// When the timer asked to stop at the track's end, playback is stopped here instead of
		// moving on, and the timer is reset and reported finished.
		if (stopAtTimerEnd) {
			stopAtTimerEnd = false;
			TimerManager.getInstance().reset();
			TimerManager.getInstance().notifyFinished();
			stop();
			return;
		}
		playNext();
	}

	@Override
	public boolean onPlaybackError(MusicPlayer player, int what, int extra) {
		saveListenTime();
		// For the two listed extra codes the track is deleted from storage and the database
		// through deleteCurrentMusic, which then skips. Any other error drops the track only from
		// the queue. It then stops with a toast when offline, or skips to the next track
		// otherwise. Returning true marks the error as handled.
		if ((-1010 == extra || -1007 == extra)) {
			deleteCurrentMusic();
		} else {
			playQueue.remove(currentMusic);
			if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				stop();
				Toast.makeText(getApplicationContext(), R.string.tips_online_load_error, Toast.LENGTH_SHORT).show();
			} else {
				skipAfterRemove();
			}
		}
		return true;
	}

	@Override
	public boolean isPlaying() {
		return playState == PlayerState.STATE_PLAYING;
	}

	public boolean isPaused() {
		return playState == PlayerState.STATE_PAUSE;
	}

	@Override
	public boolean isPreparing() {
		return playState == PlayerState.STATE_PREPARING;
	}

	public boolean isIdle() {
		return playState == PlayerState.STATE_IDLE;
	}

	public PlayerState getPlayState() {
		return playState;
	}

	@Override
	public void pause() {
		//判断播放状态
		if (isPlaying()) {
			pauseInternal();
		} else if (isPreparing()) {
			stop();
		}
	}

	public void stop() {
		Logger.debug(TAG, "stop()");
		// Listen time is saved and the float view removed even when already idle; only the
		// remaining steps are skipped in that case.
		saveListenTime();
		FloatWindowManager.getInstance().removeFloatView();
		if (isIdle()) {
			return;
		}
		// pauseInternal runs before stopPlayback so the YouTube URL subscription is cancelled and
		// the helper states are reset. From playing it moves the state to paused and notifies;
		// from preparing it moves it to idle.
		pauseInternal();
		resumeAfterFloat = false;
		pausedForYoutube = false;
		//停止 -- 销毁播放器
		stopPlayback();
		// Avoids a second onPlayPaused. A playing track was already reported paused by
		// pauseInternal, while a preparing track reached idle silently and is reported here.
		if (playState != PlayerState.STATE_PAUSE) {
			notifyPaused();
		}
		playState = PlayerState.STATE_IDLE;
		//通知播放停止
		for (PlayServiceListener listener : listeners) {
			listener.onPlayStopped();
		}
		if (exitNotifyPending) {
			exitNotifyPending = false;
			NotifyStats.getInstance().cancelDelayed();
		}
	}

	@Override
	public void resume() {
		playOrPause(false);
	}

	/** 播放/暂停切换 */
	public void playOrPause(boolean userInitiated) {
		// When the queue is empty this starts (or waits on) a local-list load and consumes the
		// press. The load's setPlayList then starts playback at index 0 by itself.
		if (loadPlayListIfEmpty()) {
			return;
		}
		//判断播放状态
		if (isPreparing()) {
			stop();
		} else if (isPlaying()) {
			if (buffering && getCurrentPosition() == 0) {
				//缓冲中且尚未开始，不处理暂停
				return;
			}
			pauseInternal();
		} else if (isPaused()) {
			//继续播放
			if (!checkYoutubeNetwork(playQueue.get(wrapIndex(getCurrentIndex())), TRACK_TYPE_INIT, userInitiated) || pauseIfNetworkBlocked()) {
				return;
			}
			if (isNoVideoPlayback()) {
				//audio
				startPlayback();
			}
			scheduleFloatCheck();
		} else {
			// Idle state. Example: currentIndex -1 with 5 tracks wraps to 4 for the check, and
			// playAt wraps the same -1 to 4 again.
			int index = wrapIndex(getCurrentIndex());
			if (index < 0 || index >= playQueue.size()) {
				return;
			}
			if (!checkYoutubeNetwork(playQueue.get(index), TRACK_TYPE_INIT, userInitiated)) {
				return;
			}
			playAt(getCurrentIndex());
		}
	}

	@Override
	public void onStartPlaying() {
		super.onStartPlaying();
		// Closes any open listen-time span before starting a new one at the current time.
		// playStartTime is reset even when the method returns early.
		saveListenTime();
		playStartTime = System.currentTimeMillis();
		if (isPlaying() || null == currentMusic) {
			return;
		}
		playState = PlayerState.STATE_PLAYING;
		// A YouTube track whose stored duration is exactly 100 takes the player's real duration
		// once it is known, and the change is saved to the database asynchronously.
		if (currentMusic.getMusicType() == MusicType.YOUTUBE
				&& currentMusic.getDuration() == 100
				&& getCurrentPlayer().getDuration() > 0) {
			currentMusic.setDuration(getCurrentPlayer().getDuration());
			DaoManager.getInstance().getDaoSession().getMusicDao().rx().update(currentMusic).subscribe(new SimpleSubscriber<Music>());
		}
		if (!FloatWindowManager.getInstance().isFloatShowing()) {
			FloatWindowManager.getInstance().show();
		}
		NotificationTypes.getManager().onMusicChanged(currentMusic);
		notifyStateChanged();
		mediaSessionHelper.updateMediaSession();
		//通知监听器
		for (PlayServiceListener listener : listeners) {
			listener.onPlayStarted();
		}
		// Only at position 0, meaning a fresh start rather than a resume, does the matching helper
		// record the start time; startPlayer cleared it to -1.
		if (sourceAvailable && getCurrentPosition() == 0) {
			if (null != currentMusic && currentMusic.getMusicType() == MusicType.SOUND_CLOUD) {
				if (null != soundCloudHelper) {
					soundCloudHelper.setPlayStartTime(System.currentTimeMillis());
				}
			} else if (null != currentMusic && currentMusic.getMusicType() == MusicType.YOUTUBE) {
				if (null != youtubeHelper) {
					youtubeHelper.setPlayStartTime(System.currentTimeMillis());
				}
			}
		}
	}

	@Override
	public void onPlayerPrepared() {
		super.onPlayerPrepared();
		// pauseInternal sets pausedManually for a pause while the song is still preparing, and each
		// new prepare clears it. A pause during buffering therefore ends as paused instead of
		// auto-starting, and the flag is consumed once.
		if (pausedManually) {
			pausedManually = false;
			notifyPaused();
		} else {
			// Audio focus is requested before starting. The result is not checked, and any
			// exception is only logged.
			try {
				//继续播放
				helperState.requestFocus();
				getCurrentPlayer().startPlayback();
			} catch (Exception e) {
				Logger.error(e.toString());
			}
		}
	}

	@Override
	public void onProgressChanged(int currentTime) {
		super.onProgressChanged(currentTime);
		//更新进度条
		for (PlayServiceListener listener : listeners) {
			// Listeners receive the player's own position rather than the currentTime argument.
			listener.onProgress(getCurrentPlayer().getPosition());
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		super.update(o, arg);
		// Every notification from PlayerStateObservable cancels all like-downloads, unless
		// downloads are shielded.
		if (null != o && o instanceof PlayerStateObservable) {
			if (!AppPreferences.isDownloadShielded()) {
				LikeDownloadEngine.getInstance().cancelAll(false);
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// switchPlayMode only writes this preference; this listener is what actually changes
		// playMode, shows the mode toast and informs listeners.
		if ("play_mode".equals(key)) {
			//播放列表模式
			playMode = PlayMode.fromIndex(AppPreferences.getPlayMode());
			Toast.makeText(this, getString(playMode.titleResId), Toast.LENGTH_SHORT).show();
			for (PlayServiceListener listener : listeners) {
				listener.onPlayModeChanged(playMode);
			}
			notifyStateChanged();
		} else if ("VIDEO_WIFI_ONLY".equals(key)) {
			//在线音乐/视频，使用wifi
			pauseIfNetworkBlocked();
		} else if ("FLOAT_WINDOW_ENABLE".equals(key)) {
			// Enabling the float window resumes a track that pauseForFloat had paused. Disabling
			// it while a video plays or prepares cancels any pending back-home check and pauses
			// without showing the dialog.
			if (AppPreferences.isFloatWindowEnabled()) {
				if (resumeAfterFloat) {
					resume();
					resumeAfterFloat = false;
				}
			} else if (isPlaying() || isPreparing()) {
				messageHandler.removeMessages(MESSAGE_BACK_HOME);
				pauseForFloat(false);
			}
		}
	}

	@Override
	protected boolean initYoutubePlayer() {
		//仅在播放或准备状态下处理
		return super.initYoutubePlayer() && (isPlaying() || isPreparing());
	}

	/**
	 * Set by pauseIfYoutube and cleared by stop. shouldHideFloat reports it.
	 */
	private boolean pausedForYoutube = false;

	public boolean shouldHideFloat() {
		return pausedForYoutube;
	}

	@SuppressLint("HandlerLeak")
	private final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MESSAGE_BACK_HOME:
					pauseForFloat(true);
					break;
				case BROADCAST_WIFI_CHANGED:
					//WIFI 切换
					pauseIfNetworkBlocked();
					LikeDownloadEngine.getInstance().onNetworkChanged(true);
					break;

				case MESSAGE_MUSIC_IDLE:
					//暂停60秒后停止播放
					if (isPaused()) {
						stop();
					}
					break;
			}
		}
	};

	@Override
	public void onScreenChanged(boolean isLandscape) {
		boolean isPlaying;
		if (isLandscape) {
			if (playQueue.size() <= 0) {
				return;
			}
			isPlaying = pauseIfYoutube();
			removedYoutubeMusic.clear();
			for (int i = 0; i < playQueue.size(); i++) {
				Music music = playQueue.get(i);
				if (music.getMusicType() != MusicType.YOUTUBE) {
					continue;
				}
				removedYoutubeMusic.add(music);
			}
			if (removedYoutubeMusic.size() <= 0) {
				return;
			}
			backupQueue.clear();
			backupQueue.addAll(playQueue);
			playQueue.removeAll(removedYoutubeMusic);
		} else {
			//恢复播放器队列
			if (backupQueue.size() <= 0) {
				return;
			}
			playQueue.clear();
			playQueue.addAll(backupQueue);
			backupQueue.clear();
			isPlaying = false;
		}
		if (null != currentMusic) {
			currentIndex = playQueue.indexOf(currentMusic);
			if (currentIndex < 0) {
				currentIndex = 0;
			}
		}
		if (isPlaying && playQueue.size() > 0) {
			playAt(currentIndex);
		}
	}

	/**
	 * Gives the AIDL stub an empty play implementation so PlayServiceBinder only has to add
	 * getService.
	 */
	abstract class AbstractPlayerCallback extends IPlayAidlInterface.Stub {
		@Override
		public void play(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {
		}
	}

	public class PlayServiceBinder extends AbstractPlayerCallback {
		public PlayServiceBinder() {
			super();
		}

		public PlayService getService() {
			return PlayService.this;
		}
	}

	/** 开始播放. */
	void startPlayback() {
		Logger.debug(TAG, "start()");
		//如果是准备或者暂停状态下才处理
		if (!isPreparing() && !isPaused()) {
			return;
		}
		if (helperState.requestFocus()) {
			getCurrentPlayer().startPlayback();
		}
	}


	public void pauseInternal() {
		if (null == getCurrentPlayer()) {
			return;
		}
		// Records a pause made during preparation so onPlayerPrepared leaves the track paused
		// instead of starting it.
		pausedManually = isPreparing();
		//取消播放链接订阅
		if (null != playUrlSubscription && !playUrlSubscription.isUnsubscribed()) {
			playUrlSubscription.unsubscribe();
		}
		if (isPlaying()) {
			//暂停
			getCurrentPlayer().pausePlayback();
			saveListenTime();
			//更改状态
			playState = PlayerState.STATE_PAUSE;
			notifyPaused();
		} else if (isPreparing()) {
			playState = PlayerState.STATE_IDLE;
		}
		if (sourceAvailable) {
			if (null != soundCloudHelper) {
				soundCloudHelper.resetState();
			}
			if (null != youtubeHelper) {
				youtubeHelper.resetState();
			}
		}
	}

	/**
	 * 跳到指定时间开始播放.
	 *
	 * @param position 播放位置
	 */
	public void seekTo(int position) {
		// Ignored unless playing or paused. Listeners get the requested position at once instead
		// of waiting for the next progress tick.
		if (isPlaying() || isPaused()) {
			getCurrentPlayer().seekTo(position);
			mediaSessionHelper.updateMediaSession();
			for (PlayServiceListener listener : listeners) {
				listener.onProgress(position);
			}
		}
	}

	/** 获取当前的播放位置. */
	public int getCurrentPosition() {
		if (isPlaying() || isPaused()) {
			return getCurrentPlayer().getPosition();
		} else {
			return 0;
		}
	}

	/**
	 * 标准化歌曲索引
	 * 
	 * @param index 歌曲索引
	 * @return 范围 [0, getPlayList().size()-1] 内的索引
	 */
	public int wrapIndex(int index) {
		// Wraps by one step only. With 5 tracks, -1 or -3 become 4, and 5 or 7 become 0. On an
		// empty queue a negative index gives -1, so callers check for emptiness first.
		if (index < 0) {
			index = playQueue.size() - 1;
		} else if (index >= playQueue.size()) {
			index = 0;
		}
		return index;
	}

	/** 当前播放索引. */
	public int getCurrentIndex() {
		return currentIndex;
	}


	public void playIndex(boolean userInitiated, int trackType, int index) {
		// Returns silently on an empty queue. A blocked YouTube target returns false from
		// checkYoutubeNetwork, and when userInitiated is set that call has already tried a
		// non-YouTube track.
		if (playQueue.isEmpty()) {
			return;
		}
		int idx = wrapIndex(index);
		if (!checkYoutubeNetwork(playQueue.get(idx), trackType, userInitiated)) {
			return;
		}
		playAt(idx);
	}

	public void playNextWithMode(boolean userInitiated) {
		if (loadPlayListIfEmpty()) {
			return;
		}
		pendingIndex = -1;
		// Shuffle picks any index, including the current one, and single replays the current
		// track. List loop moves to currentIndex + 1. Example: 20 tracks at index 19 gives 20;
		// with more online pages, a page is loaded first and index 20 becomes its first track,
		// otherwise wrapIndex turns 20 into 0.
		switch (playMode) {
			case SHUFFLE: {
				//随机播放
				pendingIndex = new Random().nextInt(playQueue.size());
				playIndex(userInitiated, TRACK_TYPE_NEXT, pendingIndex);
				break;
			}

			case SINGLE: {
				//单曲播放
				pendingIndex = currentIndex;
				playIndex(userInitiated, TRACK_TYPE_NEXT, pendingIndex);
				break;
			}
			default: {
				//列表循环
				pendingIndex = currentIndex + 1;
				if (playQueue.size() == pendingIndex && hasMoreOnline()) {
					loadOnlinePlayList(() -> playIndex(userInitiated, TRACK_TYPE_NEXT, pendingIndex));
				} else {
					playIndex(userInitiated, TRACK_TYPE_NEXT, pendingIndex);
				}
				break;
			}
		}
	}

	/** 播放下一首. */
	public void playNext() {
		playNextWithMode(false);
	}

	/**
	 * Skip to the previous track.
	 */
	public void playPreviousWithMode(boolean userInitiated) {
		if (loadPlayListIfEmpty()) {
			return;
		}
		int index;
		// In list loop, previous from index 0 gives -1, which playIndex wraps to the last track.
		switch (playMode) {
			case SHUFFLE: {
				index = new Random().nextInt(playQueue.size());
				break;
			}

			case SINGLE: {
				index = currentIndex;
				break;
			}
			default: {
				index = currentIndex - 1;
				break;
			}
		}
		playIndex(userInitiated, TRACK_TYPE_PREV, index);
	}

	/**
	 * 上一首
	 */
	public void playPrevious() {
		playPreviousWithMode(false);
	}


	// index: [0, getPlayList().size()-1]
	public void playAt(int index) {
		// The index is wrapped again, so any value one step out of range is accepted.
		if (loadPlayListIfEmpty()) {
			return;
		}
		currentIndex = wrapIndex(index);
		playMusic(playQueue.get(currentIndex));
	}

	/**
	 * 加载本地播放列表
	 * @return true 需要加载，false 不需要加载
	 */
	private boolean loadPlayListIfEmpty() {
		// Returns true whenever the queue is empty, even while a load started earlier is still
		// running, but it never starts a second load. onNext hands the result to setPlayList,
		// which plays it. onCompleted shows a toast if the queue is still empty, and errors are
		// sent through onCompleted.
		if (playQueue.isEmpty()) {
			if (playListLoadSubscription == null || playListLoadSubscription.isUnsubscribed()) {
				playListLoadSubscription = MusicHelper.loadMusicsForPlayingList("LOCAL_PLAY_LIST_ID").subscribe(new SimpleSubscriber<List<Music>>() {
					@Override
					public void onNext(List<Music> musics) {
						super.onNext(musics);
						if (musics != null && musics.size() > 0) {
							setPlayList(musics);
						}
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
						if (playQueue.size() <= 0) {
							Toast.makeText(getApplicationContext(), R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						onCompleted();
					}
				});
			}
			return true;
		}
		return false;
	}

	/**
	 * 设置要播放的音乐.
	 */
	void playMusic(Music music) {
		// Order matters. The float check is scheduled and the recent-play database update begins
		// before currentMusic changes, and the player starts last. That update inserts a new
		// recent-play row or refreshes its play time, and the result chooses which change event is
		// fired.
		scheduleFloatCheck();
		DaoSession daoSession = DaoManager.getInstance().getDaoSession();
		daoSession.getPlayListDao().queryBuilder().where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.RECENT_PLAY.ordinal())).rx().unique()
				.map(new Func1<PlayList, Boolean>() {
					@Override
					public Boolean call(PlayList playList) {
						MusicHelper.saveMusic(music);
						PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
						PlayMusicTable playMusicTable = playMusicTableDao.queryBuilder()
								.where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()), PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
								.unique();
						//判断最近播放列表中是否存在，不存在则新增，存在则更新播放时间
						if (playMusicTable == null) {
							playMusicTableDao.insert(new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId()));
							MusicHelper.refreshCoverPath(playList);
							return true;
						} else {
							playMusicTable.setPlayMusicCreateTime(System.currentTimeMillis());
							playMusicTableDao.update(playMusicTable);
							return false;
						}
					}
				}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DbChangedSubscriber<Boolean>() {
					@Override
					public void onNext(Boolean isInsert) {
						super.onNext(isInsert);
						setEventName(isInsert ? "RECENT_PLAY_ADD_EVENT" : "RECENT_PLAY_UPDATE_EVENT");
					}
				});
		currentMusic = music;
		ApplicationCleaner.trackPlayMusic();
		// When enabled is set or the track is not YouTube, the path comes straight from
		// getMusicPlayPath. Otherwise startPlayer runs first with a null path to move the state to
		// preparing and refresh the UI, and the URL lookup follows.
		if (enabled || currentMusic.getMusicType() != MusicType.YOUTUBE) {
			startPlayer(music, music.getMusicPlayPath(this));
		} else {
			//先更新播放器状态，再获取播放链接
			startPlayer(currentMusic, null);
			//取消播放订阅
			if (null != playUrlSubscription && !playUrlSubscription.isUnsubscribed()) {
				playUrlSubscription.unsubscribe();
			}
			playUrlSubscription = music.getYouTubePath(this, new MusicSubscriber<String>(music) {
				@Override
				public void onNext(String o) {
					super.onNext(o);
					// Compares by identity, so a URL that resolves after the user has moved to
					// another track is dropped.
					if (getMusic() == currentMusic) {
						//开始播放
						startPlayer(currentMusic, o);
					}
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					if (getMusic() == currentMusic) {
						//业务异常删除当前音频；否则无网络时停止，有网络时播放下一曲
						if (e instanceof BusinessException) {
							deleteCurrentMusic();
						} else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
							stop();
							Toast.makeText(getApplicationContext(), R.string.tips_online_load_error, Toast.LENGTH_SHORT).show();
						} else {
							playNext();
						}
					}
				}
			});
		}
		AppPreferences.recordPlayForScore();
	}

	/** 播放器重置后正在重新开始当前歌曲. */
	private boolean playerRetrying;

	private void startPlayer(Music music, String playPath) {
		try {
			// Audio tracks remove the float view. YouTube and LOCAL_MP4 tracks, or a null current
			// track, make sure it is shown.
			if (currentMusic != null
					&& currentMusic.getMusicType() != MusicType.YOUTUBE
					&& currentMusic.getMusicType() != MusicType.LOCAL_MP4) {
				FloatWindowManager.getInstance().removeFloatView();
			} else if (!FloatWindowManager.getInstance().isFloatShowing()) {
				FloatWindowManager.getInstance().show();
			}
			pausePlayback();
			switchPlayer(currentMusic);
			// With an empty path no data source is set yet, but the state still becomes preparing
			// so the UI reflects the pending YouTube lookup. Flags left over from the previous
			// track are cleared before preparing.
			if (!TextUtils.isEmpty(playPath)) {
				buffering = false;
				pausedManually = false;
				getCurrentPlayer().setDataSource(playPath);
				getCurrentPlayer().prepare();
			}
			//更新播放器状态
			playState = PlayerState.STATE_PREPARING;
			notifyMusicChanged(music);
			//更新 track Source
			updateTrackSource(music);
			if (null != youtubeHelper) {
				youtubeHelper.setPlayStartTime(-1);
			}
			if (null != soundCloudHelper) {
				soundCloudHelper.setPlayStartTime(-1);
			}
			NotificationTypes.getManager().onMusicChanged(music);
			notifyStateChanged();
			mediaSessionHelper.setMetadata(currentMusic, playQueue.size());
			mediaSessionHelper.updateMediaSession();
			pauseIfNetworkBlocked();
			//保存当前播放音乐
			if (music.getMusicId() != null) {
				AppPreferences.setMusicPrimaryKey(music.getPrimarykey());
			}
			saveCurrentPlayListId(music);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// With storage permission the unreadable file is treated as bad and deleted through
			// deleteCurrentMusic. Without it the track is only dropped from the queue and skipped.
			if (PermissionUtils.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
				deleteCurrentMusic();
			} else {
				playQueue.remove(currentMusic);
				skipAfterRemove();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// After an IllegalStateException the local player is reset and the same track is
			// started again once; a second failure in a row stops playback.
			if (playerRetrying) {
				stop();
				return;
			}
			playerRetrying = true;
			try {
				resetLocalPlayer();
				playMusic(currentMusic);
			} finally {
				playerRetrying = false;
			}
		}
	}

	private void notifyPaused() {
		for (PlayServiceListener l : listeners) {
			l.onPlayPaused();
		}
		// do update notification, show paused
		NotificationTypes.getManager().updatePlayState(currentMusic);
		//更新 widget 中的状态
		notifyStateChanged();
		mediaSessionHelper.updateMediaSession();
		// Each pause restarts a 60 s countdown; if the service is still paused when it fires,
		// messageHandler stops playback.
		messageHandler.removeMessages(MESSAGE_MUSIC_IDLE);
		messageHandler.sendEmptyMessageDelayed(MESSAGE_MUSIC_IDLE, 60000);
	}


	public void insertBeforeCurrent(Music music) {
		if(null == music){
			return;
		}
		// The new track goes in at currentIndex, in front of the current one, and becomes current;
		// ensureIndexPlayable then plays it. Example: 5 tracks at index 2 puts it at index 2. At
		// the last index, or at -1, it goes in at index 0 instead.
		int nextIndex = currentIndex >= 0 && currentIndex < playQueue.size() - 1 ? currentIndex : 0;
		playQueue.add(nextIndex, music);
		currentIndex = playQueue.indexOf(music);
		ensureIndexPlayable(currentIndex);
	}

	/**
	 * 添加到当前歌曲的下一首播放
	 */
	public void insertAfterCurrent(Music music) {
		if(null == music){
			return;
		}
		// The track goes in right after the current one. Example: 5 tracks at index 4 appends it
		// at index 5; with index -1 it goes in at 0, and ensureIndexPlayable(-1) then plays index
		// 0. The current track keeps its index, so ensureIndexPlayable leaves it alone if it is
		// already playing.
		int nextIndex = currentIndex >= 0 && currentIndex <= playQueue.size() - 1 ? currentIndex + 1 : 0;
		playQueue.add(nextIndex, music);
		ensureIndexPlayable(currentIndex);
	}

	/**
	 * 设置播放列表
	 */
	public void setPlayList(List<Music> musicList) {
		setPlayListAt(musicList, 0);
	}

	/**
	 * 重新从第position开始播放
	 */
	public void setPlayListAt(List<Music> musicList, int position) {
		setPlayListWithSource(null, musicList, position);
	}

	public void setPlayListWithSource(PlayListSource source, List<Music> musicList, int position) {
		playListSource = source;
		// Cancels any pending online page load so its results cannot be appended to the new list.
		cancelPlayListLoad();
		if (null != musicList && musicList.size() > 0) {
			playQueue.clear();
			//做一次删除不可播放歌曲
			for (Music music : musicList) {
				//筛选音频文件
				if (!MusicHelper.canPlayMusic(music)) {
					continue;
				}
				playQueue.add(music);
			}
			// The start position is mapped from the caller's list onto the filtered queue.
			// Example: [A, B(unplayable), C] with position 2 selects C, the queue becomes [A, C],
			// and the position becomes 1.
			if (musicList.size() > position) {
				Music music = musicList.get(position);
				int p = playQueue.indexOf(music);
				if (p >= 0) {
					position = p;
				}
			}
			if (playQueue.size() > 0) {
				ensureIndexPlayable(position);
			}
		} else if (null != playListSource) {
			playQueue.clear();
			int startIndex = position;
			loadOnlinePlayList(() -> {
				if (playQueue.size() > 0) {
					ensureIndexPlayable(startIndex);
				} else {
					//在线加载后仍无可播放歌曲，清空列表
					clearPlayList();
				}
			});
		}
		if (null != playListSource) {
			AppPreferences.setPlayingListId(source.getPlayListId());
			notifyPlayListUpdated();
		}
	}

	public void clearPlayList() {
		// notifyPlayListCleared overwrites this empty id with NONE_PLAY_LIST_ID, so that is the
		// value left stored. stop runs before the index and track are reset.
		AppPreferences.setPlayingListId("");
		playQueue.clear();
		stop();
		currentIndex = -1;
		currentMusic = null;
		notifyPlayListCleared();
		notifyStateChanged();
	}

	private void notifyPlayListCleared() {
		AppPreferences.setPlayingListId("NONE_PLAY_LIST_ID");
		for (PlayServiceListener listener : listeners) {
			listener.onPlayListCleared();
		}
	}

	private void notifyPlayListUpdated() {
		for (PlayServiceListener listener : listeners) {
			listener.onPlayListUpdated();
		}
	}

	private void updateTrackSource(Music music) {
		// sourceAvailable follows the helper for the track's type. Other types, including local
		// files, reset it to false.
		if (null != music && music.getMusicType() == MusicType.SOUND_CLOUD) {
			if (null != soundCloudHelper) {
				sourceAvailable = soundCloudHelper.shouldShowUpdate(getApplicationContext());
				if (sourceAvailable) {
					soundCloudHelper.onPlayerChanged(music, getApplicationContext());
				}
			}
		} else if (null != music && music.getMusicType() == MusicType.YOUTUBE) {
			if (null != youtubeHelper) {
				sourceAvailable = youtubeHelper.shouldShowUpdate(getApplicationContext());
				if (sourceAvailable) {
					youtubeHelper.onPlayerChanged(music, getApplicationContext());
				}
			}
		} else {
			sourceAvailable = false;
		}
	}

	private void notifyMusicChanged(Music music) {
		if (music == null) {
			return;
		}
		for (PlayServiceListener listener : listeners) {
			listener.onMusicChanged(music);
		}
	}

	/**
	 * 保存听歌时间，用于评分检测
	 */
	public void saveListenTime() {
		// Adds the milliseconds since playStartTime to a running total used for the rating check,
		// and does nothing once the user has rated. Resetting playStartTime to -1 keeps repeated
		// calls from counting twice. Example: start 10000, now 70000, stored 120000 gives 180000.
		// A negative span adds 0.
		if (AppPreferences.isAlreadyScored()) {
			return;
		}
		if (playStartTime > 0) {
			long total = PrefsHelper.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0);
			long duration = System.currentTimeMillis() - playStartTime;
			PrefsHelper.putLong("PREFS_KEY_MUSIC_PLAY_TIME", total + (duration >= 0 ? duration : 0));
			playStartTime = -1;
		}
	}

	/**
	 * Subscription for online page loads through PlayListSource; the local-list load uses
	 * playListLoadSubscription.
	 */
	private Subscription playListSubscription;

	private void cancelPlayListLoad() {
		if (null != playListSubscription && !playListSubscription.isUnsubscribed()) {
			playListSubscription.unsubscribe();
		}
	}

	/**
	 * 确保可播放
	 */
	private void ensureIndexPlayable(int index) {
		// An out-of-range index or one at or below 0 becomes 0. A track that is not the one
		// playing now is played. When it is the same track already playing, only its playing-list
		// id is updated, saved and announced, without a restart.
		if (playQueue.size() <= index || index <= 0) {
			index = 0;
		}
		Music music = playQueue.get(index);
		if (!isCurrentPlaying(music)) {
			playAt(index);
		} else if (playQueue.size() > index) {
			Music needUpdate = playQueue.get(index);
			if (null != needUpdate && needUpdate.equals(currentMusic)) {
				if (!TextUtils.equals(needUpdate.getPlayingListId(), currentMusic.getPlayingListId())) {
					currentMusic.setPlayingListId(needUpdate.getPlayingListId());
					saveCurrentPlayListId(currentMusic);
					notifyMusicChanged(currentMusic);
				}
			}
		}
	}

	private boolean isCurrentPlaying(Music music) {
		// A paused current track does not count, so ensureIndexPlayable restarts it.
		return music != null && isPlaying() && currentMusic != null && currentMusic.equals(music);
	}

	/**
	 * 加载最近播放
	 */
	public void loadRecentPlayList() {
		DaoSession daoSession = DaoManager.getInstance().getDaoSession();
		PlayListDao playListDao = daoSession.getPlayListDao();
		PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
		// The database work runs in the map step on the io scheduler. Rows are ordered newest
		// first by order and then by creation time. Rows whose track is gone are deleted, and each
		// track is tagged with the list's playing id.
		playListDao.queryBuilder().where(PlayListDao.Properties.LocalPlayListType.eq(LocalPlayListType.RECENT_PLAY.ordinal())).rx().unique().map(new Func1<PlayList, List<Music>>() {
			@Override
			public List<Music> call(PlayList playList) {
				String playListId = playList.getPlayingListId();
				List<PlayMusicTable> list = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
						.orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder, PlayMusicTableDao.Properties.PlayMusicCreateTime).list();
				ArrayList<Music> musicList = new ArrayList<>();
				if (list != null) {
					if (list.size() > 0) {
						for (PlayMusicTable playMusicTable : list) {
							Music m = playMusicTable.getMusic();
							if (null == m) {
								playMusicTableDao.delete(playMusicTable);
								continue;
							}
							m.setPlayingListId(playListId);
							musicList.add(m);
						}
					}
				}
				return musicList;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SimpleSubscriber<List<Music>>() {
			@Override
			public void onNext(List<Music> musicList) {
				// Appends rather than replaces, so tracks set before the query finished stay at
				// the front.
				playQueue.addAll(musicList);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				if (!playQueue.isEmpty()) {
					// Restores the index of the last played track and updates the notification and
					// widget without starting playback.
					restoreLastPlayed();
					currentMusic = playQueue.get(currentIndex);
					NotificationTypes.getManager().updatePlayState(currentMusic);
					notifyStateChanged();
				}
				for (PlayServiceListener l : listeners) {
					l.onRecentLoaded();
				}
			}
		});
	}

	public void removeFromQueue(Music music) {
		if(null == music){
			return;
		}
		// Removing the last track clears the list. Removing the current track steps the index
		// back: with [A, B, C] at B, a playing queue calls playNext, which in list loop lands on
		// C; a queue that is not playing makes A current. Removing any other track only re-finds
		// the current index.
		if (playQueue.contains(music)) {
			playQueue.remove(music);
			if (playQueue.isEmpty()) {
				clearPlayList();
				return;
			}
			if (null != currentMusic) {
				if (currentMusic.equals(music)) {
					currentIndex--;
					if (isPlaying() || isPreparing()) {
						playNext();
					} else {
						if (currentIndex < 0 || currentIndex > playQueue.size()) {
							currentIndex = 0;
						}
						currentMusic = playQueue.get(currentIndex);
						notifyMusicChanged(currentMusic);
					}
				} else {
					currentIndex = playQueue.indexOf(currentMusic);
				}
			}
		}
	}

	public Music getCurrentMusic() {
		return currentMusic;
	}

	public List<Music> getPlayList() {
		return playQueue;
	}


	/**
	 * 还原上一次播放的歌曲
	 */
	public void restoreLastPlayed() {
		// Finds the saved primary key in the queue, falling back to index 0 when it is missing.
		// The chosen track's key and list id are written back.
		String lastMusicPrimaryKey = AppPreferences.getMusicPrimaryKey();
		int index = 0;
		for (int i = 0; i < playQueue.size(); i++) {
			String primaryKey = playQueue.get(i).getPrimarykey();
			if (TextUtils.equals(lastMusicPrimaryKey, primaryKey)) {
				index = i;
				break;
			}
		}
		currentIndex = index;
		AppPreferences.setMusicPrimaryKey(playQueue.get(currentIndex).getPrimarykey());
		saveCurrentPlayListId(playQueue.get(currentIndex));
	}


	/**
	 * 删除当前播放音乐
	 */
	private void deleteCurrentMusic() {
		// The track leaves the queue at once. The chain then deletes its cached audio, its music
		// row and every PlayMusicTable row that refers to it. skipAfterRemove runs after success
		// and after an error alike.
		playQueue.remove(currentMusic);
		rx.Observable.just(currentMusic).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Music, Music>() {
			@Override
			public Music call(Music music) {
				MusicHelper.deleteCachedAudio(getApplicationContext(), music);
				DaoManager.getInstance().getDaoSession().getMusicDao().delete(music);
				PlayMusicTableDao playMusicTableDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
				List<PlayMusicTable> playMusicTables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
				playMusicTableDao.deleteInTx(playMusicTables);
				return music;
			}
		}).subscribe(new DbChangedSubscriber<Music>() {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				onCompleted();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				//播放下一曲
				skipAfterRemove();
			}
		});
	}

	private void skipAfterRemove() {
		// An empty queue clears everything. Otherwise the index steps back so playNext reaches the
		// track that slid into the removed slot. Example: [A, B, C] at B with B removed becomes
		// [A, C] at index 0, so next plays C.
		if (playQueue.size() <= 0) {
			clearPlayList();
			return;
		}
		if (currentIndex > 0) {
			currentIndex--;
		}
		playNext();
		for (PlayServiceListener l : listeners) {
			l.onPlayListChanged();
		}
	}

	public PlayMode getPlayMode() {
		return playMode;
	}
	/**
	 * 切换顺序，随机列表，单曲循环
	 */
	public void switchPlayMode() {
		// Moves to the next PlayMode ordinal, and the last value wraps to 0. Only the preference
		// is written; onSharedPreferenceChanged applies the new mode.
		int ordinal = playMode.ordinal() + 1;
		PlayMode[] values = PlayMode.values();
		AppPreferences.setPlayMode(ordinal >= values.length ? 0 : ordinal);
	}

	public int getDuration() {
		// Reports 0 until the player has prepared.
		if (isIdle() || isPreparing()) {
			return 0;
		} else {
			return getCurrentPlayer().getDuration();
		}
	}

	/**
	 * Synchronized so concurrent adds cannot both pass the contains check. Null and duplicate
	 * listeners are ignored.
	 */
	public synchronized void addListener(PlayServiceListener playServiceListener) {
		if (null == playServiceListener) {
			return;
		}
		if (!listeners.contains(playServiceListener)) {
			listeners.add(playServiceListener);
		}
	}

	public synchronized void removeListener(PlayServiceListener playServiceListener) {
		listeners.remove(playServiceListener);
	}

	public boolean pauseIfYoutube() {
		Music music = currentMusic;
		// Returns true only when it paused a YouTube track that was playing or preparing;
		// onScreenChanged uses that to restart playback. The flag is set after pause because a
		// stop inside pause clears it.
		if (null != music && music.getMusicType() == MusicType.YOUTUBE && (isPlaying() || isPreparing())) {
			pause();
			pausedForYoutube = true;
			return true;
		}
		return false;
	}

	/** 视频播放且悬浮窗不可用时暂停播放. */
	public void pauseForFloat(boolean showDialog) {
		// Acts only for video that cannot be shown in a float window. It remembers to resume if
		// the track was active, so enabling the float window later restarts it. The dialog appears
		// only for the delayed back-home check.
		if (!isNoVideoPlayback()) {
			if (isPlaying() || isPreparing()) {
				resumeAfterFloat = true;
			}
			FloatWindowManager.getInstance().removeFloatView();
			pause();
			if (showDialog) {
				DialogManager.getInstance().showWifiOnlyDialog((Context) this);
			}
		}
	}

	public void scheduleFloatCheck() {
		// Debounces: calls within 500 ms of each other leave a single pending check.
		messageHandler.removeMessages(MESSAGE_BACK_HOME);
		messageHandler.sendEmptyMessageDelayed(MESSAGE_BACK_HOME, BROADCAST_MESSAGE_DELAY);
	}

	public boolean isNoVideoPlayback() {
		//不存在音频，或者音频不是视频类型，或者浮窗模式为 NONE，或者已开启悬浮窗
		WindowMode mode = FloatWindowManager.getInstance().getMode();
		// && binds tighter than ||, so the second line is a single test meaning the track is
		// neither YouTube nor LOCAL_MP4.
		return null == currentMusic
				|| currentMusic.getMusicType() != MusicType.YOUTUBE && currentMusic.getMusicType() != MusicType.LOCAL_MP4
				|| mode == WindowMode.NONE
				|| AppPreferences.isFloatWindowEnabled();
	}

	public boolean checkYoutubeNetwork(Music music, int trackType, boolean showErrorMsg) {
		// Applies only to YouTube tracks while downloads are not shielded, and returns true for
		// everything else, including null. A locked keyguard or screen-off returns false, and with
		// showErrorMsg set, skipBlockedTrack may start a different track first.
		if (!AppPreferences.isDownloadShielded() && null != music && music.getMusicType() == MusicType.YOUTUBE) {
			//锁屏/灭屏状态下不播放在线视频
			if (SystemUtils.isKeyguardLocked(getApplicationContext()) || SystemUtils.isScreenOff(getApplicationContext())) {
				if (showErrorMsg) {
					skipBlockedTrack(trackType);
				}
				return false;
			}
		}
		return true;
	}

	private void skipBlockedTrack(int trackType) {
		if (trackType == TRACK_TYPE_INIT) {
			handleOnlineFailure(trackType);
		} else if (trackType == TRACK_TYPE_NEXT) {
			playNextNonYoutube(trackType);
		} else if (trackType == TRACK_TYPE_PREV) {
			playPreviousNonYoutube(trackType);
		}
	}


	private void playNextNonYoutube(int trackType) {
		int index = -1;
		// Shuffle picks a random non-YouTube track, and single keeps the current track only if it
		// is not YouTube. List loop searches forward with wrap-around. When no track is found (-1)
		// a toast is shown instead.
		switch (playMode){
			case SHUFFLE:
				index = randomNonYoutubeIndex();
				break;
			case SINGLE:
				if (currentIndex != -1 && currentIndex < playQueue.size()) {
					Music music = playQueue.get(currentIndex);
					if (music.getMusicType() != MusicType.YOUTUBE) {
						index = currentIndex;
					}
				}
				break;
			default:
				index = nextNonYoutubeIndex();
				break;
		}

		if (index == -1){
			ToastUtils.showSystemToast(R.string.locker_notify_play);
		}else {
			playAt(index);
		}
	}

	private void handleOnlineFailure(int trackType) {
		// For a blocked first play nothing else is tried; only the toast appears.
		ToastUtils.showSystemToast(R.string.locker_notify_play);
	}

	private void playPreviousNonYoutube(int trackType) {
		int index = -1;
		switch (playMode) {
			case SHUFFLE:
				index = randomNonYoutubeIndex();
				break;
			case SINGLE:
				if (currentIndex != -1 && currentIndex < playQueue.size()) {
					Music music = playQueue.get(currentIndex);
					if (music.getMusicType() != MusicType.YOUTUBE) {
						index = currentIndex;
					}
				}
				break;
			default:
				index = prevNonYoutubeIndex();
				break;
		}
		if (index == -1) {
			ToastUtils.showSystemToast(R.string.locker_notify_play);
		} else {
			playAt(index);
		}
	}

	/**
	 * 从非 YouTube 的音频中随机选择一首
	 */
	public int randomNonYoutubeIndex() {
		// Maps a dense counter to queue positions so the random draw covers only non-YouTube
		// tracks. Example: [Y, L, Y, L] gives {0:1, 1:3} with count 2, so the result is 1 or 3.
		Map<Integer, Integer> filter = new HashMap<>();
		if (playQueue.isEmpty()) {
			return -1;
		}
		int count = 0;
		for (int i = 0; i < playQueue.size(); i++) {
			Music music = playQueue.get(i);
			if (music.getMusicType() != MusicType.YOUTUBE) {
				filter.put(count, i);
				count++;
			}
		}
		int index = -1;
		if (!filter.isEmpty()) {
			int randomIndex = new Random().nextInt(count);
			index = filter.get(randomIndex);
		}
		return index;
	}
	/**
	 * 循环列表，下一曲，查找本地/在线音频
	 */
	public int nextNonYoutubeIndex() {
		if(playQueue.isEmpty()){
			return -1;
		}
		// With no current index, the first non-YouTube track is chosen. Otherwise the search runs
		// from after the current track to the end, then from 0 up to and including the current
		// one, so the current track is the last candidate. Example: [L, Y, Y] at index 1 finds
		// nothing ahead and returns 0.
		if (currentIndex == -1) {
			for (int i = 0; i < playQueue.size(); i++) {
				Music music = playQueue.get(i);
				if (music.getMusicType() != MusicType.YOUTUBE) {
					return i;
				}
			}
		} else {
			for (int i = currentIndex + 1; i < playQueue.size(); i++) {
				Music music = playQueue.get(i);
				if (music.getMusicType() != MusicType.YOUTUBE) {
					return i;
				}
			}

			for (int i = 0; i <= currentIndex; i++) {
				Music music = playQueue.get(i);
				if (music.getMusicType() != MusicType.YOUTUBE) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 循环列表，上一曲，查找本地/在线音频
	 */
	public int prevNonYoutubeIndex() {
		if(playQueue.isEmpty()){
			return -1;
		}
		// Searches backward from the track before the current one down to 0, then from the end
		// down to the current one inclusive. Example: [Y, L, Y, L] at index 1 sees only Y at 0,
		// then returns 3.
		if (currentIndex == -1) {
			for (int i = 0; i < playQueue.size(); i++) {
				Music music = playQueue.get(i);
				if (music.getMusicType() != MusicType.YOUTUBE) {
					return i;
				}
			}
		} else {
			for (int i = currentIndex - 1; i >= 0 && currentIndex >= 0; i--) {
				Music music = playQueue.get(i);
				if (music.getMusicType() != MusicType.YOUTUBE) {
					return i;
				}
			}

			for (int i = playQueue.size() - 1; i >= currentIndex; i--) {
				Music music = playQueue.get(i);
				if (music.getMusicType() != MusicType.YOUTUBE) {
					return i;
				}
			}
		}
		return -1;
	}

	private boolean pauseIfNetworkBlocked() {
		if(null == currentMusic){
			return false;
		}
		// Checks only tracks that are not LOCAL_MP3, not downloaded and not cached, while
		// Wi-Fi-only is on and playback is not idle. Network type 4 pauses and shows the Wi-Fi
		// dialog; types 0 and 1 pause with a toast; other types continue. A true result tells
		// callers playback was paused.
		if (currentMusic.getMusicType() != MusicType.LOCAL_MP3) {
			if (currentMusic.isDownloaded()) {
				return false;
			}
			if (AppPreferences.isVideoWifiOnly()) {
				if (MusicHelper.isCached(this, currentMusic)) {
					return false;
				}
				int networkType = NetworkUtils.getNetworkType(this);
				if (isIdle()) {
					return false;
				}
				if (networkType == 4) {
					pause();
					DialogManager.getInstance().showWifiOnlyDialog(this);
					return true;
				} else {
					switch (networkType) {
						case 0:
						case 1:
							pause();
							Toast.makeText(getApplicationContext(), R.string.tips_online_load_error, Toast.LENGTH_SHORT).show();
							return true;
					}
				}
			}
		}
		return false;
	}

	public boolean hasMoreOnline() {
		return null != playListSource && playListSource.isDirty();
	}
	/**
	 * 加载更多在线歌曲
	 */
	public void loadMoreOnline() {
		loadOnlinePlayList(null);
	}

	private void loadOnlinePlayList(Runnable callback) {

		// Does nothing unless the source has more pages. An empty queue is marked preparing while
		// the page loads. Unplayable tracks are filtered out, and the rest are appended on the
		// main thread. The callback runs before the load callbacks hear the result.
		if (null != playListSource && playListSource.isDirty()) {
			if (playQueue.size() <= 0) {
				playState = PlayerState.STATE_PREPARING;
			}
			cancelPlayListLoad();
			playListSubscription = playListSource.loadMusic().map(new Func1<List<Music>, List<Music>>() {
				@Override
				public List<Music> call(List<Music> musicList) {
					if (musicList != null && musicList.size() > 0) {
						ArrayList<Music> ret = new ArrayList<>();
						for (Music music : musicList) {
							if (MusicHelper.canPlayMusic(music)) {
								ret.add(music);
							}
						}
						return ret;
					}
					return musicList;
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<Music>>() {
				@Override
				public void onNext(List<Music> s) {
					super.onNext(s);
					if (null != s && s.size() > 0) {
						playQueue.addAll(s);
					}
					if (null != callback) {
						callback.run();
					}
					notifyLoadResult(true);
				}

				@Override
				public void onError(Throwable e) {
					super.onError(e);
					notifyLoadResult(false);
				}
			});
		} else {
			// Without a source with more pages, the load callbacks are told it failed and the
			// callback given here is not run.
			notifyLoadResult(false);
		}
	}

	private void notifyLoadResult(boolean success) {
		for (PlayListSource.LoadCallback callback : playListCallbacks) {
			callback.onChanged(success);
		}
	}

	private void saveCurrentPlayListId(Music music){
		//记录当前正在播放歌曲的列表id
		if (null != playListSource) {
			AppPreferences.setPlayingListId(playListSource.getPlayListId());
		} else {
			AppPreferences.setPlayingListId(music.getPlayingListId());
		}
	}

	public void setCallback(PlayListSource.LoadCallback callback) {
		// Null and duplicate callbacks are ignored.
		if(null == callback){
			return;
		}
		if (!playListCallbacks.contains(callback)) {
			playListCallbacks.add(callback);
		}
	}

	public void removePlayListCallback(PlayListSource.LoadCallback callback) {
		playListCallbacks.remove(callback);
	}

	public class WifiStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Wi-Fi state changes are debounced by 4 s through messageHandler. Connectivity
			// changes are posted right away as a FlagEvent carrying current availability.
			// NETWORK_STATE_CHANGED_ACTION is registered but matches neither branch.
			if (TextUtils.equals(action, WifiManager.WIFI_STATE_CHANGED_ACTION)) {
				messageHandler.removeMessages(BROADCAST_WIFI_CHANGED);
				messageHandler.sendEmptyMessageDelayed(BROADCAST_WIFI_CHANGED, 4000);
			} else if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
				EventBus.getDefault().post(new FlagEvent(NetworkUtils.isNetworkAvailable(getApplicationContext())));
			}
		}
	}

	/** 注册广播监听器. */
	private void registerReceivers() {
		wifiStateReceiver = new WifiStateReceiver();
		IntentFilter wifiStateFilter = new IntentFilter();
		wifiStateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiStateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(wifiStateReceiver, wifiStateFilter);

		// The notification click receiver is registered only on O and later, which is why
		// unregisterReceivers checks it for null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationClickReceiver = new NotificationClickReceiver();
			IntentFilter filter = new IntentFilter("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
			registerReceiver(notificationClickReceiver, filter);
		}

		AlarmScheduler.registerReceiver();
	}

	/** 卸载广播监听器. */
	private void unregisterReceivers() {
		// All three unregistrations share one try, so an exception from one skips the ones after
		// it.
		try {
			if (null != wifiStateReceiver) {
				unregisterReceiver(wifiStateReceiver);
			}
			if (null != notificationClickReceiver) {
				unregisterReceiver(notificationClickReceiver);
			}
			AlarmScheduler.unregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty in this class. It is the common call made after track, state, mode and list changes,
	 * and it also answers ACTION_WIDGET_ENABLE.
	 */
	protected void notifyStateChanged() {
	}

	@Override
	public Context getContext() {
		// Returns the service itself as the Context.
		return this;
	}
}
