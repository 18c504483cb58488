/*
 * Shared test helpers: a fresh PrefHelper per test, launching an activity through its full
 * lifecycle, draining the main looper, and synthetic touch events.
 */
package ru.mineza.solo7c

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.mineza.solo7c.helper.PrefHelper

val app get() = RuntimeEnvironment.getApplication()

/** PrefHelper keeps the first test's context for the whole run; each test starts from its own. */
fun freshPrefHelper(): PrefHelper {
    // Clears the private static instance by reflection, so init takes the current test's
    // application.
    PrefHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    PrefHelper.init(app)
    return PrefHelper.get()
}

inline fun <reified T : Activity> launch(): T = Robolectric.buildActivity(T::class.java).setup().get()

fun idle() = ShadowLooper.idleMainLooper()

fun touch(view: View, action: Int) {
    val now = SystemClock.uptimeMillis()
    // Down and up events share the same time, at point (1, 1) of the view.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
}
