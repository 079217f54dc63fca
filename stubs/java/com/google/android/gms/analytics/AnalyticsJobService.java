// Stand-in for Google Analytics' job service (play-services-analytics is not served here): a
// plain JobService that does no work of its own.
package com.google.android.gms.analytics;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class AnalyticsJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
