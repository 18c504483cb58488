/*
 * Stand-in for the RuStore review service (not served here). The RuStore app is not on this
 * machine, so every request fails as it does on a phone without it.
 */
package ru.rustore.sdk.review

import android.content.Context
import ru.rustore.sdk.core.tasks.Task

class ReviewInfo

class RuStoreReviewManager internal constructor() {
    fun requestReviewFlow(): Task<ReviewInfo> =
        Task.failed(IllegalStateException("RuStore is not installed"))

    fun launchReviewFlow(reviewInfo: ReviewInfo): Task<Unit> =
        Task.failed(IllegalStateException("RuStore is not installed"))
}

object RuStoreReviewManagerFactory {
    /**
     * Ignores the context, which RuStore's own factory uses to reach the RuStore app.
     */
    fun create(context: Context) = RuStoreReviewManager()
}
