/*
 * Robolectric tests of the payment guide and key activation. The activation-key group shows when
 * the language or the country is Russian. The help button sends an email chooser whose text ends
 * with build lines. Keys are tried against ActivationServer on port 8765, or with no server at
 * all. The default locale and the server are restored after every test.
 */
package ru.mineza.solo7c

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mineza.bbk.free.R
import ru.mineza.solo7c.billing.PayGuideActivity
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.main.ActivateKeyActivity
import stubs.ActivationServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PayGuideTest {
    private lateinit var pref: PrefHelper
    /**
     * Saved at construction so tearDown can put it back, because activationGroupVisibility changes
     * the default locale.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        pref = freshPrefHelper()
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        ActivationServer.stop()
    }

    private fun activationGroupVisibility(locale: Locale): Int {
        Locale.setDefault(locale)
        return launch<PayGuideActivity>().findViewById<Group>(R.id.activationKeyGroup).visibility
    }

    /** Sends the key and waits for the answer to reach the status line. */
    private fun ActivateKeyActivity.tryKey(key: String): String {
        val status = findViewById<TextView>(R.id.textViewStatus)
        // Cleared first, so an earlier answer is not mistaken for this one.
        status.text = ""
        findViewById<EditText>(R.id.editTextActivationKey).setText(key)
        findViewById<Button>(R.id.btnTryActivate).performClick()
        // The answer arrives asynchronously, so the loop drains the main looper every 20 ms, for
        // at most 10 s, until the status line fills.
        val end = System.currentTimeMillis() + 10_000
        while (status.text.isEmpty() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        return status.text.toString()
    }

    @Test
    fun activationGroupShowsForRuLanguageOrCountryOnly() {
        assertEquals(View.VISIBLE, activationGroupVisibility(Locale("en", "RU")))
        assertEquals(View.VISIBLE, activationGroupVisibility(Locale("ru", "KZ")))
        assertEquals(View.GONE, activationGroupVisibility(Locale.US))
    }

    @Test
    fun paymentHelpSendsEmailWithBuildLines() {
        val activity = launch<PayGuideActivity>()
        activity.findViewById<Button>(R.id.btnRequestPaymentHelp).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The text must end with the flavor, the version name and code, and the IR manager in this
        // environment reporting an emitter.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Flavor free\nVersion 3.1 build 31\nHasIrEmitter true"))
    }

    @Test
    fun refusedKeyIsNotStoredAndFourthAttemptHitsLimit() {
        ActivationServer.start()
        val activity = launch<ActivateKeyActivity>()
        // The server refuses the key three times. The fourth try gets the limit message with the
        // contact email, and the build stays free throughout.
        repeat(3) { assertEquals("Unknown key", activity.tryKey("ABCD-1234")) }
        assertTrue(pref.isFree)
        val limit = "${activity.getString(R.string.activation_limit_exceeded)} ${activity.getString(R.string.contact_email)}"
        assertEquals(limit, activity.tryKey("ABCD-1234"))
        assertTrue(pref.isFree)
    }

    @Test
    fun noServerShowsConnectionError() {
        val status = launch<ActivateKeyActivity>().tryKey("ABCD-1234")
        // With no server, the error text names port 8765 from ACTIVATION_SERVER_URL.
        assertTrue(status, status.contains("8765"))
    }
}
