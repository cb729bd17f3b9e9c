/*
 * Schedules this same job service with the platform JobScheduler as soon as the service is
 * created, and shows a toast and a log line whenever the system creates, starts or stops it. Both
 * job callbacks return false, so each run ends when the callback returns and a stopped run is not
 * rescheduled.
 */
package com.bradebex.assistant.receiver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

@TargetApi(21)
public class MyNotificationListenerService extends JobService {
    public static final String TAG = "MyNotificationListenerS";

    public MyNotificationListenerService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        startJobSheduler();
        Toast.makeText(this, "onCreate", Toast.LENGTH_SHORT).show();
        Log.i(TAG, "onDestroy: ");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Toast.makeText(this, "onStartJob", Toast.LENGTH_SHORT).show();
        Log.i(TAG, "onStartJob: ");
        // False tells the system no work continues on another thread, so the job counts as
        // finished when this returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Toast.makeText(this, "onStopJob", Toast.LENGTH_SHORT).show();
        Log.i(TAG, "onStopJob: ");
        return  false;
    }


    @SuppressLint("MissingPermission")
    public void startJobSheduler(){
        try {
            // Job id 1 targets this class itself; scheduling again with the same id replaces the
            // pending job instead of adding a second one.
            JobInfo.Builder builder=new JobInfo.Builder(1,new ComponentName(getPackageName(),MyNotificationListenerService.class.getName()));
            builder.setPeriodic(5);
            builder.setPersisted(true);
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
