/*
 * Robolectric tests of the remote screen and its helpers: first-run routing, sending a button's
 * tag, the premium lock, software repeat, the pattern IrHelper builds, and PrefHelper's migration
 * of old keys. IrEmitterShadow records every transmit and is cleared before each test, along with
 * a fresh PrefHelper. press launches the saved model's remote and taps one button with a down and
 * an up event.
 */
package ru.mineza.solo7c

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.billing.PayGuideActivity
import ru.mineza.solo7c.helper.IrHelper
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.list_models.ListModelActivity
import ru.mineza.solo7c.modelFragments.bbk.HD_353
import stubs.IrEmitterShadow
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RemoteTest {
    private lateinit var pref: PrefHelper
    /**
     * The file that PrefHelper and the settings screen share.
     */
    private val prefs get() = app.getSharedPreferences("pref", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        pref = freshPrefHelper()
        IrEmitterShadow.sent.clear()
    }

    private fun press(id: Int): View {
        val button = launch<SplashActivity>().findViewById<View>(id)
        touch(button, MotionEvent.ACTION_DOWN)
        touch(button, MotionEvent.ACTION_UP)
        return button
    }

    @Test
    fun startOpensModelListOnFirstRunAndSavedRemoteAfter() {
        val first = launch<SplashActivity>()
        // On first run SplashActivity starts the model list and finishes itself.
        assertEquals(ListModelActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        assertTrue(first.isFinishing)

        pref.modelPosition = 2
        val splash = launch<SplashActivity>()
        assertEquals("HD-353", splash.supportActionBar?.title)
        assertTrue(splash.supportFragmentManager.findFragmentById(R.id.container) is HD_353)
    }

    @Test
    fun pressedButtonSendsItsTag() {
        pref.modelPosition = 0
        val button = press(R.id.vol_up_button)
        assertArrayEquals(IrHelper.getIntArray(button.tag as String), IrEmitterShadow.sent.single().pattern)
        assertEquals(38_000, IrEmitterShadow.sent.single().frequency)
    }

    @Test
    fun premiumButtonAfterDemoOpensPayGuideUntilKeyStored() {
        pref.modelPosition = 0
        // An expiration time of 1 ms after the epoch ends the demo, so the locked power button
        // opens the pay guide and sends nothing.
        app.getSharedPreferences("pref_premium", Context.MODE_PRIVATE).edit()
            .putLong("PREF_EXPIRATION_PREMIUM_TIMESTAMP", 1).commit()
        press(R.id.pwr_button)
        assertEquals(PayGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(IrEmitterShadow.sent.isEmpty())

        // Once a key is stored the build no longer counts as free, so the same press transmits.
        pref.setActivationKey("key")
        press(R.id.pwr_button)
        assertEquals(1, IrEmitterShadow.sent.size)
    }

    @Test
    fun heldButtonRepeatsUntilReleased() {
        pref.modelPosition = 0
        // Software repeat is switched on directly in the file, under the settings key.
        prefs.edit().putBoolean(app.getString(R.string.pk_software_repeat), true).commit()
        val button = launch<SplashActivity>().findViewById<View>(R.id.vol_up_button)
        touch(button, MotionEvent.ACTION_DOWN)
        // A 250 ms hold gives the first code and two repeats. The 500 ms after release add
        // nothing, because release removed the runnable.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        touch(button, MotionEvent.ACTION_UP)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(3, IrEmitterShadow.sent.size)
        assertArrayEquals(IrHelper.getRepeatPattern(), IrEmitterShadow.sent.last().pattern)
    }

    @Test
    fun irHelperPatternOfAllZeroCode() {
        // Each of the 32 zero bits gives two 562 entries, 64 in all, between the two leading and
        // the two trailing values.
        val expected = intArrayOf(8992, 4496) + IntArray(64) { 562 } + intArrayOf(562, 57886)
        assertArrayEquals(expected, IrHelper.getIntArray("00000000"))
    }

    @Test
    fun prefHelperMigratesLegacyValues() {
        // Old values: vibration off becomes vibrationTime 0, and orientation 0 becomes landscape.
        // Reading them removes the old keys.
        prefs.edit().putBoolean("PREF_VIBRATION", false).putInt("SCREEN_ORIENTATION", 0).commit()
        assertEquals(0L, pref.vibrationTime)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pref.screenOrientation)
        assertTrue(!prefs.contains("PREF_VIBRATION") && !prefs.contains("SCREEN_ORIENTATION"))
    }
}
