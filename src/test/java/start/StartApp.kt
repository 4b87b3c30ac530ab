/*
 * Runs the app from its launch intent to its main screen and writes PNG screenshots under
 * target/screenshots. start builds the launcher activity and shoots it with the consent dialog on
 * top. It then clicks agree, advances the main looper three seconds, builds whatever activity the
 * splash started and waits up to 5 s for fl_fragment before the second shot. shot draws the
 * activity's decor view into a bitmap; when a dialog is given, it dims that bitmap and draws the
 * dialog's own window centred over it.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.lf.weather.annualring.R
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testutil.AppTest

// The start: opens the launcher activity the way Android does, runs it to its first screens and saves screenshots.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {
    /**
     * The path is relative to the working directory of the test run, and the folder is created
     * when the test instance is built.
     */
    private val out = File("target/screenshots").apply { mkdirs() }

    private fun shot(name: String, activity: Activity, dialog: Dialog? = null) {
        // Idling first lets pending layout and posted work finish, so the shot shows the settled
        // screen.
        idle()
        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so the activity must be laid out already,
        // which setup() and the idle above provide.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let { d ->
            canvas.drawColor(Color.argb(120, 0, 0, 0))
            // The dialog is centred: at 360dp by 640dp on xhdpi the root is 720 by 1280 px, so a
            // 600 px wide dialog shifts by (720 - 600) / 2 = 60 px.
            canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
            d.draw(canvas)
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${File(out, "$name.png").absolutePath}")
    }

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        shot("1-consent", splash, ShadowDialog.getLatestDialog())
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_agree).performClick()
        // This runs whatever the splash posted with a delay of up to three seconds, so it can
        // start the next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // next reads the intent the splash started, so the class of the main screen is not named
        // here.
        val main = next<Activity>(splash)
        idle(5000) { main.findViewById<View>(R.id.fl_fragment) != null }
        Thread.sleep(1000)
        shot("2-main", main)
    }
}
