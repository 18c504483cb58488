/*
 * Starts the app in Robolectric the way a phone's launcher does (README: the start command). It
 * opens the manifest's launcher activity, prints the screen and writes target/screen-N.png. Taps
 * come from -Dtap=id,id,... where name:N is row N of a RecyclerView and the id of an options-menu
 * item taps that item; after each tap it follows an activity that the tap starts, prints the
 * screen again and what the IR emitter stand-in was sent. The activation server's stand-in runs
 * meanwhile. Its name keeps surefire's default includes from running it as a test.
 */
package stubs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private var screens = 0
    private var sentShown = 0

    @Test
    fun start() {
        ActivationServer.start()
        try {
            var front = settle(open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))
            show(front)
            for (tap in System.getProperty("tap").orEmpty().split(',').filter { it.isNotBlank() }) {
                println("-- tap $tap")
                tap(front, tap.trim())
                front = settle(front)
                show(front)
            }
        } finally {
            ActivationServer.stop()
        }
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs what the main thread has queued and follows each activity that was started. */
    private fun settle(current: Activity): Activity {
        var front = current
        while (true) {
            ShadowLooper.idleMainLooper()
            val next = shadowOf(app).nextStartedActivity ?: return front
            if (next.component?.packageName == app.packageName) front = open(next)
            else println("-- started outside the app: $next ${next.extras?.keySet()?.associateWith { next.extras?.get(it) } ?: ""}")
        }
    }

    private fun tap(activity: Activity, spec: String) {
        val id = activity.resources.getIdentifier(spec.substringBefore(':'), "id", app.packageName)
        val view = activity.findViewById<View>(id)
        when (view) {
            null -> shadowOf(activity).clickMenuItem(id)
            is RecyclerView -> touch(view.findViewHolderForAdapterPosition(spec.substringAfter(':').toInt())!!.itemView)
            else -> touch(view)
        }
    }

    private fun touch(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
        IrEmitterShadow.sent.drop(sentShown).forEach {
            println("   IR sent at ${it.frequency} Hz: ${it.pattern.joinToString(",")}")
        }
        sentShown = IrEmitterShadow.sent.size
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen-${screens++}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) {
            // Only the app's own ids (package 0x7f) have names to print.
            val name = if (view.id ushr 24 == 0x7f) view.resources.getResourceEntryName(view.id) + ": " else ""
            println("   [$name${view.text}]")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
