/*
 * Covers the resident notification and the short banner. With the agreement accepted, the start
 * screen starts the notification service, and the tap on that service's foreground notification
 * opens the start screen again. The clearactivity_action broadcast reposts the notification while
 * the service runs and leaves nothing posted once it is gone. The banner disappears after five
 * seconds. The running helper sets which services the activity manager reports as running.
 */
package com.lxbc.translator.king

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import com.elmenia.cnddkw.NotificationService
import com.elmenia.cnddkw.MALSKWKGF
import com.lxbc.translator.king.ui.splash.SplashActivityZs
import com.pkdoeo.ncjdjd.AgreementStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class NotificationTest : AppTest() {
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun running(vararg services: Class<*>) {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // An empty call reports no running services.
        shadowOf(manager).setServices(services.map { ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) } })
    }

    /** The tap's PendingIntent, if one was made immutable, as Android 12 and later require. */
    private fun immutableTap() = PendingIntent.getActivity(app, 0, Intent(app, SplashActivityZs::class.java),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)

    @Test
    fun theStartPostsTheResidentNotificationWhoseTapOpensTheStart() {
        // The agreement is stored as accepted before the start screen opens.
        AgreementStore.saveAgreement(true)
        start(SplashActivityZs::class.java)
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, started.component!!.className)
        // The service is built from the started intent and given one start command, so that it
        // posts its foreground notification.
        val service = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        // The notification's content view is inflated into a throwaway parent so that its root can
        // be clicked.
        val view = notification.contentView.apply(app, FrameLayout(app))
        assertEquals(R.id.nvkxas_wtwdsp, view.id)
        // With FLAG_NO_CREATE the lookup returns null unless a matching immutable PendingIntent
        // for the start screen already exists.
        assertNotNull(immutableTap())
        view.performClick()
        assertEquals(SplashActivityZs::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBroadcastRepostsTheNotificationOnlyWhileTheServiceRuns() {
        val controller = Robolectric.buildService(NotificationService::class.java).create().startCommand(0, 1)
        running(NotificationService::class.java)
        val first = shadowOf(controller.get()).lastForegroundNotification
        // A new notification object after the broadcast shows it was posted again.
        app.sendBroadcast(Intent("clearactivity_action"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(first, shadowOf(controller.get()).lastForegroundNotification)

        controller.destroy()
        // Calling running with no classes makes the destroyed service look stopped to the
        // receiver.
        running()
        app.sendBroadcast(Intent("clearactivity_action"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(NotificationService.instance)
        assertNull(notifications.getNotification(109091))
    }

    @Test
    fun theBannerIsPostedAndGoneFiveSecondsLater() {
        MALSKWKGF.showNotify(app)
        assertNotNull(notifications.getNotification(88888))
        assertNotNull(immutableTap())
        // Advancing the main looper by five seconds runs the delayed removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(notifications.getNotification(88888))
    }
}
