package testutil

import android.app.Activity
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

// Base of the app's tests: the app as Robolectric starts it, with the stub server running on this machine.
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StubServer.start()
        }
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    // Runs the main looper until the condition holds, letting background HTTP calls finish meanwhile.
    fun idle(timeoutMs: Long = 5000, condition: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("condition not met in $timeoutMs ms", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    // Starts the activity that [from] asked for, with its intent, as Android would.
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
