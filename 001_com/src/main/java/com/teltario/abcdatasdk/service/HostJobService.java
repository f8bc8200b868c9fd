package com.teltario.abcdatasdk.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Job 1: when it runs, CollectionService is woken to fetch the upload host, as the host alarm does. */
public class HostJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        startService(CollectionService.createServiceIntent(this, CollectionService.ACTION_GET_HOST));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
