/*
 * Stand-in for the Play Store's review service, which is not on this machine: ReviewManagerFactory
 * answers with the review library's own FakeReviewManager, extended here to count the review flows
 * it launches. Registered in robolectric.properties.
 */
package stubs

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ReviewManagerFactory::class)
class PlayStoreShadow {

    companion object {
        var launchedFlows = 0

        @Implementation
        @JvmStatic
        fun create(context: Context): ReviewManager = object : FakeReviewManager(context) {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
                launchedFlows++
                return super.launchReviewFlow(activity, reviewInfo)
            }
        }
    }
}
