package testutil

import android.app.Activity
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import stubs.server.StubServer

// Loads the stub server outside Robolectric's sandboxes, so that tests in either graphics mode share its one port.
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /**
     * Classes of stubs.server are left to the parent loader, so every sandbox sees the same
     * StubServer and its maps.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("stubs.server").build()
}

// Base of the app's tests: the app as Robolectric starts it, with the stub server running on this machine.
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // start() returns early once running, so each test class can call it.
            StubServer.start()
        }
    }

    @After
    fun stopApp() {
        // Koin keeps one global context; without stopping it, the next test's app could not start
        // Koin again.
        stopKoin()
    }

    // Runs the main looper until the condition holds, letting background HTTP calls finish meanwhile.
    fun idle(timeoutMs: Long = 5000, condition: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Checked after the condition, so a condition met at the deadline still passes.
            assertTrue("condition not met in $timeoutMs ms", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    // Starts the activity that [from] asked for, with its intent, as Android would.
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(from: Activity): T {
        // Takes the intent off the started list; with none started the call fails.
        val intent = shadowOf(from).nextStartedActivity
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
