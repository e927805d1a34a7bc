/*
 * Checks broadcast and job entry points under Robolectric. The boot receiver must start
 * PlayService, and the AlarmJobService job must start it again and reschedule itself.
 * Notification-click broadcasts must open the right page for their extra. Each test begins with
 * Host.freshProcess. Started services and activities are read one at a time from the application
 * shadow's queues.
 */
package offline.music.downloader.songs.musici.iplayer.music.notification;

import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import offline.music.downloader.songs.musici.iplayer.music.Host;
import offline.music.downloader.songs.musici.iplayer.music.base.CommonTitleFragment;
import offline.music.downloader.songs.musici.iplayer.music.like.fragment.LikingMusicFragment;
import offline.music.downloader.songs.musici.iplayer.music.play.PlayBannerActivity;
import offline.music.downloader.songs.musici.iplayer.music.receiver.BootCompletedReceiver;
import offline.music.downloader.songs.musici.iplayer.music.service.AlarmJobService;
import offline.music.downloader.songs.musici.iplayer.music.service.PlayService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: boot restart, the keep-alive job, and the taps of scan/download notifications. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveAndRoutingTest {
    /**
     * The Robolectric application serves as the context for broadcasts, the job scheduler and the
     * started-intent queues.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void freshProcess() throws Exception {
        Host.freshProcess();
    }

    @Test
    public void bootStartsThePlayerServiceAndTheKeepAliveJobRevivesItAndReschedules() throws Exception {
        // Drains the services the app's start queued, so the next read sees only what boot starts.
        // The loop body is empty because each call already removes one entry.
        while (shadowOf(app).getNextStartedService() != null) {
            // what the start queued
        }
        // Calling onReceive directly with any action other than boot must start nothing.
        new BootCompletedReceiver().onReceive(app, new Intent("android.intent.action.SOME_OTHER"));
        assertNull("other actions are ignored", shadowOf(app).getNextStartedService());
        // The real boot broadcast is delivered on the main looper, and idle runs the receiver
        // before the queue is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PlayService.class.getName(), started.getComponent().getClassName());
        assertNull("an empty action from N on", started.getAction());

        // create() runs the service's onCreate before the job is started.
        AlarmJobService job = Robolectric.buildService(AlarmJobService.class).create().get();
        Constructor<?> ctor = null;
        // Picks the public JobParameters constructor with 13 parameters by reflection. The
        // arguments below are filled in position by position to match it.
        for (Constructor<?> c : JobParameters.class.getConstructors()) {
            if (c.getParameterTypes().length == 13) {
                ctor = c;
            }
        }
        JobParameters params = (JobParameters) ctor.newInstance(null, null, 1, new android.os.PersistableBundle(),
                new android.os.Bundle(), null, 0, false, false, false, null, null, null);
        job.onStartJob(params);
        // onStartJob must both report the job finished and start PlayService once more.
        assertTrue("the job is finished", shadowOf(job).getIsJobFinished());
        Intent revived = shadowOf(app).getNextStartedService();
        assertNotNull(revived);
        assertEquals(PlayService.class.getName(), revived.getComponent().getClassName());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull("rescheduled", jobs.getPendingJob(1));
        // The rescheduled job must wait at least 1,500,000 ms, which is 25 minutes.
        assertEquals(1_500_000L, jobs.getPendingJob(1).getMinLatencyMillis());
    }

    @Test
    public void scanAndDownloadNotificationTapsOpenTheirPages() throws Exception {
        // The "extra" string picks the page. "extra_scan_music" opens PlayBannerActivity with
        // CommonTitleFragment's class as the serializable "FRAGMENT_OPEN".
        Intent scan = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
        scan.putExtra("extra", "extra_scan_music");
        app.sendBroadcast(scan);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PlayBannerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CommonTitleFragment.class, opened.getSerializableExtra("FRAGMENT_OPEN"));

        Intent downloading = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
        // "downloading" must carry LikingMusicFragment as the fragment. The target activity is not
        // checked here.
        downloading.putExtra("extra", "downloading");
        app.sendBroadcast(downloading);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LikingMusicFragment.class, opened.getSerializableExtra("FRAGMENT_OPEN"));

        Intent unknown = new Intent("offline.music.downloader.songs.musici.iplayer.music.NOTIFICATION_CLICK");
        // An unknown extra value must start no activity at all.
        unknown.putExtra("extra", "something");
        app.sendBroadcast(unknown);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
