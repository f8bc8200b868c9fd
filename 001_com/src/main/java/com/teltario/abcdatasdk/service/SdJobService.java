package com.teltario.abcdatasdk.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Job 2, periodic: each run starts CollectionService. */
public class SdJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        startService(CollectionService.createServiceIntent(this));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
