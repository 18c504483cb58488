/*
 * Subclasses supply a layout and premiumId, the view ids that lock once the free demo has run out.
 * After the view is built, every view in the tree with a String tag gets a touch listener. A press
 * checks the lock, vibrates, and sends the tag's pattern through IrService. If software repeat is
 * on, it then keeps sending the repeat pattern on the main thread every softwareRepeatDelay ms
 * until release. Lifting the finger, a cancelled touch and onPause all stop the repetition.
 */
package ru.mineza.solo7c.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import ru.mineza.solo7c.billing.PayGuideActivity
import ru.mineza.solo7c.billing.PremiumPrefsHelper
import ru.mineza.solo7c.service.IrService

/**
 * A remote: every view of the layout whose tag holds an NEC code (8 hex digits) sends it when
 * pressed.
 */
abstract class IrFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    abstract val premiumId: List<Int>

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The pending repeat runnable, or null when no key is held. release needs this same object to
     * remove it from handler.
     */
    private var repeat: Runnable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindCodes(view)
    }

    override fun onPause() {
        // Without this, leaving the screen while a key is held would keep transmitting.
        release()
        super.onPause()
    }

    /**
     * The walk covers the whole tree depth-first. Views whose tag is not a String get no listener,
     * but their children are still visited. The lint suppression is there because the listener
     * never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindCodes(view: View) {
        (view.tag as? String)?.let { code ->
            view.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> press(v, code)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> release()
                }
                // The view still handles the touch itself, so it shows as pressed.
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) bindCodes(view.getChildAt(i))
        }
    }

    private fun press(view: View, code: String) {
        val pref = PrefHelper.get()
        // The lock applies only to ids in premiumId, only in the free build, and only after the
        // demo has run out. In that case the pay guide opens and nothing is sent.
        if (view.id in premiumId && pref.isFree && PremiumPrefsHelper(requireContext()).isTimeout()) {
            startActivity(Intent(requireContext(), PayGuideActivity::class.java))
            return
        }
        vibrate(pref.vibrationTime)
        IrService.transmit(IrHelper.getIntArray(code))
        if (pref.getIsSoftwareRepeat()) {
            // For example, with a 100 ms delay, a 250 ms hold sends the code at once and the
            // repeat pattern at 100 and 200 ms.
            val delay = pref.softwareRepeatDelay.toLong()
            repeat = object : Runnable {
                override fun run() {
                    IrService.transmit(IrHelper.getRepeatPattern())
                    // The runnable reposts itself, so it runs until release removes it.
                    handler.postDelayed(this, delay)
                }
            }.also { handler.postDelayed(it, delay) }
        }
    }

    private fun release() {
        repeat?.let { handler.removeCallbacks(it) }
        repeat = null
    }

    @Suppress("DEPRECATION")
    private fun vibrate(millis: Long) {
        // Zero or less means no vibration; this is what a switched-off vibration setting gives.
        if (millis <= 0) return
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        // VibrationEffect exists only from API 26, so older systems fall back to the deprecated
        // overload that takes a duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(millis)
        }
    }
}
