/*
 * Checks the store for a newer version of the app and, when none is started, falls back to asking
 * for an in-app review. checkNewVersionUpdate is the entry point: it creates appUpdateManager and
 * fetches update info, then either calls updateApp, which reuses that manager and the stored
 * appUpdateInfo, or calls reviewInApp. reviewInApp creates the review manager that launcherReview
 * later reads. A failed update query also leads to reviewInApp.
 */
package com.android.launcher3.settings.update

import android.app.Activity
import android.content.IntentSender
import android.util.Log

import com.android.launcher3.Utilities
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Request code handed to startUpdateFlowForResult, so the update flow's result comes back to the
 * activity under this code.
 */
val MY_UPDATE_REQUEST_CODE = 1992
/**
 * Minimum clientVersionStalenessDays before a flexible update is started, e.g. 3 days qualifies, 1
 * day does not.
 */
val DAYS_FOR_FLEXIBLE_UPDATE = 2

class InAppUpdateChecker(val activity: Activity) {

    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Set only when the fetched info reports UPDATE_AVAILABLE, and read by updateApp.
     */
    private var appUpdateInfo: AppUpdateInfo? = null
    private var manager: ReviewManager? = null

    private fun launcherReview(reviewInfo: ReviewInfo) {
        // Returns without launching when manager is null; reviewInApp assigns it before this is
        // reached.
        val flow = manager?.launchReviewFlow(activity, reviewInfo) ?: return
        flow.addOnSuccessListener {
            Log.d("SettingIOS", "task on success ")
        }
        flow.addOnFailureListener { error ->
            Log.e("SettingIOS", "task on error ", error)
        }
    }

    private fun reviewInApp() {
        // No review is requested unless isOurAppDefault returns true.
        if (!Utilities.isOurAppDefault(activity)) return
        manager = ReviewManagerFactory.create(activity)
        val request = manager!!.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                if (reviewInfo != null) {
                    launcherReview(reviewInfo)
                }
            }
        }
        request.addOnFailureListener { error ->
            Log.e("SettingIOS", "task on error ", error)
        }
    }

    private fun updateApp() {
        try {
            // The flag is set before the null check, so it is set even when no update flow starts.
            Utilities.setSystemActivity(activity, true)
            if (appUpdateInfo == null) {
                return
            }
            // IMMEDIATE is chosen whenever allowed, otherwise FLEXIBLE, matching the condition
            // that led here.
            appUpdateManager!!.startUpdateFlowForResult(
                appUpdateInfo!!,
                if (appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE,
                activity,
                MY_UPDATE_REQUEST_CODE,
            )
        } catch (e: IntentSender.SendIntentException) {
            // A failed start is only logged; no review fallback follows.
            e.printStackTrace()
        }
    }

    fun checkNewVersionUpdate() {
        // Must be assigned here because updateApp dereferences it with !!.
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { result: AppUpdateInfo ->
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                appUpdateInfo = result
                // Staleness can be null, in which case only the IMMEDIATE branch can trigger an
                // update.
                val integer = appUpdateInfo!!.clientVersionStalenessDays()
                // Update immediately when allowed, or flexibly once the update is stale enough
                if (appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ||
                    integer != null &&
                    integer >= DAYS_FOR_FLEXIBLE_UPDATE &&
                    appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                ) {
                    // E.g. IMMEDIATE not allowed, FLEXIBLE allowed and staleness 3: 3 >= 2, so a
                    // flexible update starts; with staleness 1 the review is asked instead.
                    updateApp()
                } else {
                    reviewInApp()
                }
            } else {
                reviewInApp()
            }
        }
        appUpdateInfoTask.addOnFailureListener { e ->
            e.printStackTrace()
            // A failed lookup falls back to the review prompt, the same as when no update is
            // found.
            reviewInApp()
        }
    }
}
