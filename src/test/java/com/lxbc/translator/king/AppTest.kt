package com.lxbc.translator.king

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.elmenia.cnddkw.NotificationReceiver
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.LocalServer
import stubs.MediaStoreProvider
import java.io.File
import java.time.Duration

/**
 * Base of the app's tests: each test runs in a new application, as a new process would; the backend and
 * the media store stand-ins answer as on a device.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() {
        stopKoin()
        NotificationReceiver.unregister(app)
    }

    /** Starts the backend on data (once per data folder) and points the app at it. */
    fun server(data: File = File("stubs/server")): File {
        val store = File("target/feedback-${data.name}.jsonl")
        System.setProperty("api.base", servers.getOrPut(data.path) { LocalServer.start(data, store) })
        return store
    }

    fun mediaStore() = Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** Runs the main looper until done holds, while the background work it waits for goes on. */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Runs what the main looper has due, after ms more have passed. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Opens the screen the intent names, as the system does when an app starts it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        start(Class.forName(intent.component!!.className) as Class<T>, intent).get()

    /** The next screen the activity started, or null. */
    fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    companion object {
        private val servers = mutableMapOf<String, String>()
    }
}
