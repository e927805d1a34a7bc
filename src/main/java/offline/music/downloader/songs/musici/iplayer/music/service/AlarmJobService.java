/*
 * When job id 1 runs, the job schedules itself again and starts PlayService if it is not running,
 * which repeats the check every 25 to 30 minutes. Jobs with other ids are simply finished.
 */
package offline.music.downloader.songs.musici.iplayer.music.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.TimeUnit;

import offline.music.downloader.songs.musici.iplayer.music.util.AppUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.SystemUtils;

public class AlarmJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        int jobId = params.getJobId();
        if (jobId == 1) {
            scheduleJob();
            if (!SystemUtils.isServiceRunning(this, PlayService.class)) {
                PlayService.startWithAction(this, "");
            }
        }
        // The job is finished at once with no reschedule request; the repetition comes from
        // scheduleJob, not from this flag.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private void scheduleJob() {
        JobScheduler scheduler = (JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(AppUtils.getAppContext(), AlarmJobService.class));
        // 1500000 ms is a 25-minute minimum delay and 1800000 ms a 30-minute deadline. Calling
        // toMillis on MILLISECONDS leaves the values unchanged.
        builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(1500000));
        builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(1800000));
        // The not-roaming network requirement is added only on API 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING);
        }
        if (scheduler != null) {
            scheduler.schedule(builder.build());
        }
    }
}
