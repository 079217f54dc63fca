/*
 * Gives Java callers static one-line entry points that forward to platform calls on three job
 * service types and on window layout params. Nothing is computed, stored or shared, so the calls
 * have no required order.
 */
package androidx.work.impl.utils

import android.app.Application
import android.app.job.JobParameters
import android.content.Context
import android.view.WindowManager

import androidx.work.impl.background.systemjob.SystemJobService

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.analytics.AnalyticsJobService

// Static wrappers around platform API calls on services and window layout params.
object PlatformApiCalls {
    /**
     * Tells the scheduler the job has ended; passing true for wantsReschedule asks it to run the
     * job again under the job's backoff policy.
     */
    @JvmStatic
    fun finishJob(systemJobService: SystemJobService, jobParameters: JobParameters, wantsReschedule: Boolean) {
        systemJobService.jobFinished(jobParameters, wantsReschedule)
    }

    /**
     * Overloads are picked at compile time by the argument's declared type.
     */
    @JvmStatic
    fun finishJob(jobInfoSchedulerService: JobInfoSchedulerService, jobParameters: JobParameters, wantsReschedule: Boolean) {
        jobInfoSchedulerService.jobFinished(jobParameters, wantsReschedule)
    }

    @JvmStatic
    fun finishJob(analyticsJobService: AnalyticsJobService, jobParameters: JobParameters, wantsReschedule: Boolean) {
        analyticsJobService.jobFinished(jobParameters, wantsReschedule)
    }

    @JvmStatic
    fun getApplication(systemJobService: SystemJobService): Application? {
        return systemJobService.application
    }

    @JvmStatic
    fun getApplicationContext(systemJobService: SystemJobService): Context? {
        return systemJobService.applicationContext
    }

    @JvmStatic
    fun getApplicationContext(jobInfoSchedulerService: JobInfoSchedulerService): Context? {
        return jobInfoSchedulerService.applicationContext
    }

    /**
     * Stops the service only if startId matches its most recent start request, and returns whether
     * it stopped.
     */
    @JvmStatic
    fun stopServiceById(analyticsJobService: AnalyticsJobService, startId: Int): Boolean {
        return analyticsJobService.stopSelfResult(startId)
    }

    /**
     * The mode is written as given, with no check against the cutout mode constants.
     */
    @JvmStatic
    fun setLayoutInDisplayCutoutMode(layoutParams: WindowManager.LayoutParams, mode: Int) {
        layoutParams.layoutInDisplayCutoutMode = mode
    }
}
