/*
 * Starts the app in Robolectric the way a phone's launcher does (README: the start command). It
 * opens the manifest's launcher activity, prints the screen and writes target/screen-N.png. Taps
 * come from -Dtap=id,id,... where name:N is row N of a RecyclerView, name=text types the text into
 * that field (ids of a dialog in front come first), the id of an options-menu item taps that item and back presses Back; after each tap it follows an activity that the tap starts, prints the
 * screen again and what the IR emitter stand-in was sent. -Dlocale=ru-RU sets the phone's locale.
 * The activation server's stand-in runs meanwhile. Its name keeps surefire's default includes from running it as a test.
 */
package stubs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.mineza.solo7c.touch

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    /** Controllers of the open activities, the front one last; a recreated activity is their new one. */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private var screens = 0
    private var sentShown = 0

    @Test
    fun start() {
        System.getProperty("locale")?.let { Locale.setDefault(Locale.forLanguageTag(it)) }
        ActivationServer.start()
        try {
            stack += open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            settle()
            show(stack.last().get())
            for (tap in System.getProperty("tap").orEmpty().split(',').filter { it.isNotBlank() }) {
                println("-- tap $tap")
                @Suppress("DEPRECATION")
                if (tap.trim() == "back") stack.last().get().onBackPressed()
                else tap(stack.last().get(), tap.trim())
                settle()
                show(stack.last().get())
            }
        } finally {
            ActivationServer.stop()
        }
    }

    private fun open(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Runs what the main thread has queued, also from network calls, follows each activity that
     * was started and drops those that finished.
     */
    private fun settle() {
        while (true) {
            repeat(10) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
            // Keeps the last controller even when its activity finishes, where a phone would leave
            // the app and show the launcher.
            stack.filter { it.get().isFinishing }.forEach { if (stack.size > 1) stack.remove(it) }
            val next = shadowOf(app).nextStartedActivity ?: return
            // Only the app's own activities are opened here; one of another app is just described,
            // where a phone would open it.
            if (next.component?.packageName == app.packageName) stack += open(next)
            else println("-- started outside the app: ${describe(next)}")
        }
    }

    @Suppress("DEPRECATION")
    private fun describe(intent: Intent): String = "$intent " + intent.extras?.keySet()?.associateWith {
        intent.extras?.get(it).let { value -> if (value is Intent) describe(value) else value }
    }

    private fun tap(activity: Activity, spec: String) {
        fun id(name: String) = activity.resources.getIdentifier(name, "id", app.packageName)
            .takeIf { it != 0 } ?: activity.resources.getIdentifier(name, "id", "android")
        val id = id(spec.substringBefore(':').substringBefore('='))
        val view = (dialogRoot() ?: activity.window.decorView).findViewById<View>(id)
        val row = spec.substringAfter(':', "0").toInt()
        when {
            view == null -> activity.findViewById<Toolbar>(id("toolbar")).menu.performIdentifierAction(id, 0)
            '=' in spec -> (view as TextView).text = spec.substringAfter('=')
            view is RecyclerView -> touch(view.findViewHolderForAdapterPosition(row)!!.itemView)
            view is AdapterView<*> -> view.performItemClick(view.getChildAt(row), row, view.getItemIdAtPosition(row))
            else -> touch(view)
        }
    }

    /** The dialog in front, if one shows. */
    private fun dialogRoot(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun touch(view: View) {
        touch(view, MotionEvent.ACTION_DOWN)
        touch(view, MotionEvent.ACTION_UP)
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
        dialogRoot()?.let {
            println("   dialog:")
            printTexts(it)
        }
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
            // Only the app's ids (package 0x7f) and the platform's (0x01) have names to print.
            val name = if (view.id ushr 24 in listOf(0x01, 0x7f)) view.resources.getResourceEntryName(view.id) + ": " else ""
            println("   [$name${view.text}]")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
