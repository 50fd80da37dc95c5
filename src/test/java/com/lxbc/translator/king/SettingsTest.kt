/*
 * Tests the settings entries of SplashActivityZs: the push toggle, the screens and pages each
 * entry opens, the version check against the local server, and the two ways of leaving
 * (unregistering and revoking the agreement), which both clear stored state and end the app a few
 * seconds later. Each test first stores an accepted agreement, and settings() starts a fresh
 * screen and idles it, so a value written by one screen can be read back from a new one.
 */
package com.lxbc.translator.king

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.androidx.utils.PlateMmkvUtils
import com.lxbc.translator.king.ui.splash.SplashActivityZs
import com.pkdoeo.ncjdjd.AgreementStore
import com.pkdoeo.ncjdjd.PushSettings
import com.raldelia.nchchjo.misndw.AboutActivity
import com.raldelia.nchchjo.misndw.FeedbackActivity
import com.raldelia.nchchjo.wdbkks.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

class SettingsTest : AppTest() {
    @Before
    fun agreed() = AgreementStore.saveAgreement(true)

    private fun settings() = start(SplashActivityZs::class.java).get().also { idle() }

    private fun SplashActivityZs.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        idle()
        // The intent of the screen this tap started, or null when it started none.
        return next(this)
    }

    /**
     * Runs the main looper's tasks that fall due within this stretch of time.
     */
    private fun later(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    @Test
    fun thePushToggleIsKept() {
        settings().tap(R.id.nzqns_fwnuaq)
        assertTrue(PushSettings.instance.push)
        // A second, fresh screen shows the toggle on, so the setting was stored and not only
        // drawn.
        assertTrue(settings().findViewById<View>(R.id.nzqns_fwnuaq).isSelected)
    }

    @Test
    fun eachEntryOpensItsScreen() {
        val settings = settings()
        assertEquals(View.GONE, settings.findViewById<View>(R.id.qywfk_ybiri_pzzm).visibility)
        assertEquals(FeedbackActivity::class.java.name, settings.tap(R.id.ptsjw_sglm)!!.component!!.className)
        val about = open<AboutActivity>(settings.tap(R.id.ezsimvo_ufcnlxr_szlby)!!)
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tlrdtk_noiuph).text)
        // Links in the app open the in-app web screen with the address in its url extra; the rest
        // are local asset pages.
        assertTrue(settings.tap(R.id.gkwbcev_pgrke)!!.getStringExtra("url")!!.startsWith("https://beian.miit.gov.cn"))
        assertEquals("file:///android_asset/sdk_list_agreement.html", settings.tap(R.id.hviimv_yzvdj)!!.getStringExtra("url"))
        assertEquals("file:///android_asset/detailed_list_agreement.html", settings.tap(R.id.fmgriz_dpfdhya_sliryr)!!.getStringExtra("url"))
        assertEquals("file:///android_asset/user_agreement.html", settings.tap(R.id.unpuks_pvrd_kklr)!!.getStringExtra("url"))
        val privacy = open<WebActivity>(settings.tap(R.id.fuuiti_vdeze)!!)
        assertEquals("隐私政策", privacy.findViewById<TextView>(R.id.bpgqrr_eajswsb).text)
        assertEquals("file:///android_asset/privacy_agreement.html", shadowOf(privacy.findViewById<WebView>(R.id.web_page)).lastLoadedUrl)
        assertTrue(app.assets.open("privacy_agreement.html").reader().readText().contains("隐私政策"))
    }

    @Test
    fun theVersionCheckOffersAHigherVersionOnly() {
        val current = File(app.cacheDir, "current").apply { mkdirs() }
        // The answered version equals the app's own 1.0.0, so the check must report that the app
        // is up to date.
        File(current, "config.json").writeText("""{"version_message_info": {"versionId": "1.0.0"}}""")
        server(current)
        val settings = settings()
        settings.tap(R.id.dkrfkj_aqsedj)
        waitFor { toast() == "您已是最新版本" }

        // The default data answers a higher version, 1.1.0, as the dialog title below shows.
        server()
        later(Duration.ofSeconds(1))
        settings.tap(R.id.dkrfkj_aqsedj)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val offer = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V1.1.0", offer.findViewById<TextView>(R.id.bpgqrr_eajswsb).text)
        // Accepting the offer hands a view intent to the system rather than opening a screen of
        // the app.
        offer.findViewById<View>(R.id.zxys_hjwyiuv_ryzahbx).performClick()
        assertEquals(Intent.ACTION_VIEW, next(settings)!!.action)
    }

    private fun assertEndedAndCleared(settings: SplashActivityZs) {
        // The app does not end at once; after three seconds the screen is finishing and the
        // agreement, push and login flags are all false.
        assertFalse(settings.isFinishing)
        later(Duration.ofSeconds(3))
        assertTrue(settings.isFinishing)
        assertFalse(AgreementStore.isAccepted() || PushSettings.instance.push || PlateMmkvUtils.getBoolean("is_login"))
    }

    @Test
    fun unregisteringInTwoStepsClearsTheStateAndEndsTheApp() {
        PushSettings.instance.push = true
        PlateMmkvUtils.set("is_login", true)
        val settings = settings()
        settings.tap(R.id.efekkd_ngyhyju)
        assertEquals("注销提示", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.bpgqrr_eajswsb).text)
        // Unregistering asks twice: first the notice, then a confirmation, each accepted with the
        // same button id.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.zxys_hjwyiuv_ryzahbx).performClick()
        assertEquals("确认注销", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.bpgqrr_eajswsb).text)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.zxys_hjwyiuv_ryzahbx).performClick()
        assertEndedAndCleared(settings)
    }

    @Test
    fun revokingTheAgreementClearsTheStateAndEndsTheApp() {
        PushSettings.instance.push = true
        val settings = settings()
        settings.tap(R.id.xpvg_cwyx_dtet)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.zxys_hjwyiuv_ryzahbx).performClick()
        assertEndedAndCleared(settings)
    }

    @Test
    fun vivoChannelsHaveNoUnregisterEntry() {
        // The channel is set in the manifest meta-data before the screen starts, so the screen
        // reads the vivo value when it is created.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "vivo_store")
        assertEquals(View.GONE, settings().findViewById<View>(R.id.efekkd_ngyhyju).visibility)
    }
}
