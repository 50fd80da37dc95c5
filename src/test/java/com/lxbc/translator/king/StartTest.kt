/*
 * Covers the first start with no stored agreement: the agreement prompt comes up as an
 * AlertDialog, and its answer decides the rest. Accepting stores the agreement, starts
 * NotificationService, shows the version and seven scan entries, the first of which opens the
 * camera for an ID card; declining ends the app and stores nothing.
 */
package com.lxbc.translator.king

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elmenia.cnddkw.NotificationService
import com.lxbc.translator.king.ui.splash.SplashActivityZs
import com.pkdoeo.ncjdjd.AgreementStore
import com.raldelia.nchchjo.scnsm.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTest() {
    @Test
    fun agreeingShowsTheScanEntriesAndOpensTheCamera() {
        val splash = start(SplashActivityZs::class.java).get()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val entries = splash.findViewById<LinearLayout>(R.id.scan_entries)
        // Seven entries; the first opens the camera with contentType 1 and the card type 身份证.
        assertEquals(7, entries.childCount)
        entries.getChildAt(0).performClick()
        val camera = next(splash)!!
        assertEquals(CameraActivity::class.java.name, camera.component!!.className)
        assertEquals(1, camera.getIntExtra("contentType", 0))
        assertEquals("身份证", camera.getStringExtra("cardType"))
        assertTrue(splash.findViewById<TextView>(R.id.lidipa_svcne_nzqmvwe).text.startsWith("V "))
        // Agreeing also starts the notification service.
        assertEquals(NotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(AgreementStore.isAccepted())
    }

    @Test
    fun decliningClosesTheApp() {
        val splash = start(SplashActivityZs::class.java).get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(splash.isFinishing)
        assertFalse(AgreementStore.isAccepted())
    }
}
