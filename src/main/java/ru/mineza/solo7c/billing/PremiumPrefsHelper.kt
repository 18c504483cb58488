/*
 * Keeps a demo period and a launch count in a private preferences file of the application context.
 * The demo end is an absolute millisecond timestamp. resetPremiumTimeout sets it to now plus 24
 * hours, getLeftDemoHHMM formats what remains and starts a period when none is stored, and
 * isTimeout only compares the timestamp with now.
 */
package ru.mineza.solo7c.billing

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class PremiumPrefsHelper(ctx: Context) {
    private val sp: SharedPreferences = ctx.applicationContext.getSharedPreferences(
        PREF_PREMIUM, Context.MODE_PRIVATE
    )

    private fun nowMillis(): Long = System.currentTimeMillis()

    /**
     * A stored 0 means there is no period yet, so one is started and the call repeats once, this
     * time seeing a real value. With 5,400,000 ms left, hours is 1 and min is 30, giving 01:30;
     * past the end it returns 00:00.
     */
    fun getLeftDemoHHMM(): String {
        Log.d(TAG, "getLeftDemoHHMM called")

        val timeoutPremium = sp.getLong(PREF_EXPIRATION_PREMIUM_TIMESTAMP, 0)

        if (timeoutPremium == 0L) {
            resetPremiumTimeout()
            return getLeftDemoHHMM()
        } else {
            val leftMillis = timeoutPremium - nowMillis()
            if (leftMillis < 0) {
                return "00:00"
            }
            val hours = (leftMillis / 3_600_000).toInt()
            val min = ((leftMillis - hours * 3_600_000L) / 60_000).toInt()
            return "${hours.toString().padStart(2, '0')}:${min.toString().padStart(2, '0')}"
        }
    }

    /**
     * The first call returns 1. The returned count is already the new value even though apply only
     * queues the write.
     */
    fun incLaunchAppCounter(): Int {
        Log.d(TAG, "incLaunchAppCounter called")
        val counter = sp.getInt(PREF_LAUNCH_APP_COUNTER, 0) + 1
        sp.edit().putInt(PREF_LAUNCH_APP_COUNTER, counter).apply()
        return counter
    }

    /**
     * With nothing stored, the difference is negative, so this reports a timeout without starting
     * a period.
     */
    fun isTimeout(): Boolean =
        sp.getLong(PREF_EXPIRATION_PREMIUM_TIMESTAMP, 0) - nowMillis() < 0


    /**
     * Overwrites any existing end, so the period always restarts from now.
     */
    fun resetPremiumTimeout() {
        val endSubscription = nowMillis() + MILLISECOND_IN_DEMO
        sp.edit().putLong(PREF_EXPIRATION_PREMIUM_TIMESTAMP, endSubscription).apply()
    }

    companion object {
        private const val TAG = "PremiumPrefsHelper"
        private const val PREF_PREMIUM = "pref_premium"
        private const val PREF_EXPIRATION_PREMIUM_TIMESTAMP = "PREF_EXPIRATION_PREMIUM_TIMESTAMP"
        private const val PREF_LAUNCH_APP_COUNTER = "PREF_LAUNCH_APP_COUNTER"

        /**
         * Multiplied out, the demo lasts 1,000 × 60 × 60 × 24 = 86,400,000 ms.
         */
        private const val MILLISECOND_IN_SECOND = 1_000L
        private const val SECOND_IN_MINUTE = 60L
        private const val MINUTE_IN_HOUR = 60L
        private const val HOUR_IN_DAY = 24L

        // Длительность демо-периода: 24 часа
        private const val MILLISECOND_IN_DEMO =
            MILLISECOND_IN_SECOND * SECOND_IN_MINUTE * MINUTE_IN_HOUR * HOUR_IN_DAY
    }
}
