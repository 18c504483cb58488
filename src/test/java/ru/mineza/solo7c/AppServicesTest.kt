/*
 * Robolectric tests of the services around the remote screen: the rate-app schedule, the RuStore
 * fallback, pinned shortcuts, what the settings store, and the app-open ad. Each test starts from
 * a fresh PrefHelper at model 0 with the Play Store flow counter reset. It drives real activities
 * through launch and idle.
 */
package ru.mineza.solo7c

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.pm.ShortcutManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.helper.rateAppRuStore
import ru.mineza.solo7c.helper.tryShowRateAppDialog
import ru.mineza.solo7c.settings.SettingsActivity
import stubs.PlayStoreShadow
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    private lateinit var pref: PrefHelper
    /**
     * One day in milliseconds, used by assertNextRateIn.
     */
    private val day = 86_400_000L

    @Before
    fun setUp() {
        pref = freshPrefHelper()
        pref.modelPosition = 0
        PlayStoreShadow.launchedFlows = 0
    }

    /**
     * The stored time must lie within one minute of now plus the given days. For 14 days that is
     * now + 1,209,600,000 ms.
     */
    private fun assertNextRateIn(days: Long) =
        assertTrue(abs(pref.nextTimeShowRateAppDialog - System.currentTimeMillis() - days * day) < 60_000)

    /** Makes the question due, asks it and answers with [button]. */
    private fun answerRateQuestion(splash: SplashActivity, button: Int) {
        // One millisecond in the past makes the question due, so tryShowRateAppDialog shows the
        // dialog.
        pref.nextTimeShowRateAppDialog = System.currentTimeMillis() - 1
        tryShowRateAppDialog(splash)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    @Test
    fun rateQuestionWaitsFourteenDaysThenReschedulesByAnswer() {
        val splash = launch<SplashActivity>()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        // The first launch does not ask yet, but schedules the question 14 days ahead.
        assertNextRateIn(14)

        // Neutral postpones the question 30 days without starting the Play review flow.
        answerRateQuestion(splash, DialogInterface.BUTTON_NEUTRAL)
        assertNextRateIn(30)
        assertEquals(0, PlayStoreShadow.launchedFlows)

        // Positive starts the flow once and waits 90 days.
        answerRateQuestion(splash, DialogInterface.BUTTON_POSITIVE)
        assertNextRateIn(90)
        assertEquals(1, PlayStoreShadow.launchedFlows)
    }

    @Test
    fun ruStoreFailureFallsBackToGooglePlay() {
        // RuStore rating fails in this environment. The test expects a dialog to be showing
        // afterwards, the Google Play fallback.
        rateAppRuStore(launch<SplashActivity>())
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun shortcutOpensRemoteOfItsModel() {
        // Index 3 is MA-1000S. Resetting the saved position to 0 before opening the shortcut
        // proves that the index comes from the shortcut's intent.
        pref.modelPosition = 3
        shadowOf(launch<SplashActivity>()).clickMenuItem(R.id.action_shortcut)
        val shortcut = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        pref.modelPosition = 0
        val opened = Robolectric.buildActivity(SplashActivity::class.java, shortcut.intent).setup().get()
        assertEquals("MA-1000S", opened.supportActionBar?.title)
    }

    @Test
    fun settingsChoiceIsWhatPrefHelperReads() {
        val settings = launch<SettingsActivity>()
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat
        // Orientation value "0" must read back as landscape and theme value "1" as MODE_NIGHT_NO.
        // Setting a ListPreference value writes the file and fires the fragment's change listener.
        fragment.findPreference<ListPreference>(settings.getString(R.string.pk_screen_orientation))!!.value = "0"
        fragment.findPreference<ListPreference>(settings.getString(R.string.pk_theme))!!.value = "1"
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pref.screenOrientation)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun appOpenAdShowsFromSecondLaunch() {
        // Counts the AdOpenApp log lines saying "show ad". The first launch gives none and the
        // second gives one.
        val shown = { ShadowLog.getLogsForTag("AdOpenApp").count { it.msg == "show ad" } }
        launch<SplashActivity>()
        idle()
        assertEquals(0, shown())
        launch<SplashActivity>()
        idle()
        assertEquals(1, shown())
    }
}
