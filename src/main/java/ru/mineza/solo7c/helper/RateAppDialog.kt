/*
 * Decides whether to ask for an app review, using the time stored in PrefHelper. It then runs
 * either the Google Play or the RuStore review flow. Each flow shows a confirmation dialog once
 * review info arrives. The dialog's buttons push the next allowed time forward, and only the
 * positive button launches the store flow. A RuStore failure falls back to the Google Play flow.
 */
package ru.mineza.solo7c.helper

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.review.ReviewManagerFactory
import ru.rustore.sdk.review.RuStoreReviewManagerFactory
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.BuildConfig

internal fun tryShowRateAppDialog(activity: Activity, isForce: Boolean = false) {
    Log.d("RateAppDialog", "call tryShowRateAppDialog")
    // On a fresh install this read seeds a time 14 days ahead, so the first unforced call returns
    // early.
    val nextTime = PrefHelper.get().nextTimeShowRateAppDialog
    // The dialog proceeds only once the stored time is now or already past. isForce skips this
    // check.
    if (!isForce && nextTime - System.currentTimeMillis() >= 0) {
        return
    }
    when {
        // Free builds use Google Play, and all others use RuStore.
        BuildConfig.IS_FREE -> rateAppGPlay(activity)
        else -> rateAppRuStore(activity)
    }

}

fun rateAppGPlay(activity: Activity) {
    Log.d("RateAppDialog", "call rateAppGPlay")
    val manager = ReviewManagerFactory.create(activity.applicationContext)
    val request = manager.requestReviewFlow()
    val onFailureListener = OnFailureListener { e ->
        e.printStackTrace()
    }
    // The question dialog appears only after review info has been obtained. Failures in either
    // step are only printed.
    request.addOnSuccessListener { reviewInfo ->
        showQuestionDialog(activity) {
            manager.launchReviewFlow(activity, reviewInfo).apply {
                addOnFailureListener(onFailureListener)
            }
        }
    }
    request.addOnFailureListener(onFailureListener)
}

fun rateAppRuStore(activity: Activity) {
    Log.d("RateAppDialog", "call rateAppRuStore")
    // The same listener serves both the request and the launch, so a failure at either stage
    // starts the Google Play flow.
    val failureListener = ru.rustore.sdk.core.tasks.OnFailureListener { error ->
        Log.e("RateAppDialog", error.message.toString())
        rateAppGPlay(activity)
    }
    val reviewManager = RuStoreReviewManagerFactory.create(activity)
    reviewManager.requestReviewFlow()
        .addOnFailureListener(failureListener)
        .addOnSuccessListener { reviewInfo ->
            showQuestionDialog(activity) {
                reviewManager.launchReviewFlow(reviewInfo)
                    .addOnFailureListener(failureListener)
            }
        }
}

fun showQuestionDialog(
    activity: Activity,
    onClickPositive: () -> Unit
) {
    Log.d("RateAppDialog", "call showDialog")
    val ctx = activity.applicationContext
    AlertDialog.Builder(activity)
        .apply {
            setTitle(ctx.getString(R.string.dialog_rate_app_title))
            setMessage(ctx.getString(R.string.dialog_rate_app_message))
            // The dialog cannot be cancelled, so the user must press one of the two buttons and a
            // new time is always stored.
            setCancelable(false)
            // "Not now" delays by 2592000000 ms, which is 30 days. OK delays by 7776000000 ms,
            // which is 90 days, and then launches the review.
            setNeutralButton(ctx.getString(R.string.dialog_rate_app_not_now)) { dialog, _ ->
                updReviewExpTime(2592000000L)
                dialog.dismiss()
            }
            setPositiveButton(android.R.string.ok) { dialog, _ ->
                updReviewExpTime(7776000000L)
                dialog.dismiss()
                onClickPositive()
            }
        }
        .show()

}

fun updReviewExpTime(offset: Long) {
    Log.d("RateAppDialog", "call updReviewExpTime, offset = $offset")
    // Stores an absolute time measured from now, which tryShowRateAppDialog compares against the
    // current time.
    PrefHelper.get().nextTimeShowRateAppDialog = System.currentTimeMillis() + offset
}
