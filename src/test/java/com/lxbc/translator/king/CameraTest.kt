/*
 * Drives the camera screen under Robolectric. A shot either opens the review screen with the saved
 * photo or, in retake mode, returns it as result 601, and a tap before the camera is bound starts
 * nothing. The flash, grid, gallery and close controls are checked in turn. The camera helper
 * grants the camera permission and starts the screen with the given extras; shoot clicks the
 * shutter and runs the main looper until a screen is started or the camera finishes.
 */
package com.lxbc.translator.king

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.nekdke.bnndde.MALSKWKEV
import com.raldelia.nchchjo.scnsm.GridLineView
import com.raldelia.nchchjo.scnsm.CameraActivity
import com.raldelia.nchchjo.scnsm.MALSKWKEL
import com.raldelia.nchchjo.scnsm.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class CameraTest : AppTest() {
    private fun camera(vararg extras: Pair<String, Any>): CameraActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, CameraActivity::class.java)
        // Int values go in as int extras and every other value is cast to String, so only those
        // two types can be passed.
        extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        // idle runs the main-looper work queued by the start before the test clicks anything.
        return start(CameraActivity::class.java, intent).get().also { idle() }
    }

    private fun shoot(camera: CameraActivity): Intent? {
        camera.findViewById<View>(R.id.kxjnxk_oattt_octhf).performClick()
        var review: Intent? = null
        // The wait ends on the first started screen or on finishing; review stays null when the
        // camera finished instead, as it does in retake mode.
        waitFor { next(camera)?.also { review = it } != null || camera.isFinishing }
        return review
    }

    @Test
    fun aShotOpensTheReviewScreenWithThePhoto() {
        val review = shoot(camera("contentType" to 8))!!
        assertEquals(MALSKWKEL::class.java.name, review.component!!.className)
        assertEquals(8, review.getIntExtra("contentType", 0))
        val photo = File(review.getParcelableExtra<MALSKWKEV>("photos")!!.paths!!.single())
        // The single saved file must decode as a bitmap 480 pixels wide.
        assertEquals(480, BitmapFactory.decodeFile(photo.path).width)
    }

    @Test
    fun theCardEntrysShotOpensTheCardPreviewAndItsEditUpdatesIt() {
        // open starts the review screen from the shot's own intent, so it receives the same extras
        // the camera sent.
        val review = open<MALSKWKEL>(shoot(camera("contentType" to 1, "cardType" to "身份证"))!!)
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.upryv_cyttlp_didxd).visibility)
        val shot = review.photos!!.paths!![0]
        review.findViewById<View>(R.id.caknei_udujuue).performClick()
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.zkeo_lrzx).visibility)
        review.findViewById<View>(R.id.vdjru_nsbvo_zxeoxlq).performClick()
        // Turning works on copyPhotos only, so photos keeps the original path until the edit is
        // confirmed.
        assertEquals(shot, review.photos!!.paths!![0])
        val turned = review.copyPhotos!!.paths!![0]
        // The -90 degree turn swaps width and height, so the turned copy decodes 640 pixels wide.
        assertEquals(640, BitmapFactory.decodeFile(turned).width)
        // Confirming replaces photos with the turned copy and hides the edit panel.
        review.findViewById<View>(R.id.uxqjl_creb_pqgw).performClick()
        assertEquals(listOf(turned), review.photos!!.paths)
        assertEquals(View.GONE, review.findViewById<View>(R.id.zkeo_lrzx).visibility)
    }

    @Test
    fun aTapBeforeTheCameraIsBoundTakesNothing() {
        val camera = start(CameraActivity::class.java).get()
        // The permission is granted only after setup, so the screen has not bound the camera when
        // the shutter is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        camera.findViewById<View>(R.id.kxjnxk_oattt_octhf).performClick()
        idle()
        assertNull(next(camera))
    }

    @Test
    fun aShotInRetakeModeReturns601() {
        // These are the same retake extras that RetakeAction sends with its request.
        val camera = camera("contentType" to 2, "isagin" to 1, "isSelectorqNumber" to 1)
        shoot(camera)
        // In retake mode the camera finishes with 601 and puts the new path under photos, where
        // the file must exist.
        assertEquals(601, shadowOf(camera).resultCode)
        assertTrue(File(shadowOf(camera).resultIntent.getParcelableExtra<MALSKWKEV>("photos")!!.paths!![0]).isFile)
    }

    @Test
    fun flashGridGalleryAndClose() {
        // Storage permissions are granted up front so the gallery button opens the gallery without
        // asking.
        shadowOf(app).grantPermissions(*com.lsmdkd.cndkkew.permissionsExternal)
        val camera = camera("contentType" to 2)
        camera.findViewById<View>(R.id.rpida_hdxwx_vfwesjk).performClick()
        // One click on the flash button sets the capture flash mode to 1.
        assertEquals(1, camera.imageCapture!!.flashMode)
        val grid = camera.findViewById<ImageView>(R.id.jmvteph_kzflms)
        // The grid button toggles the grid overlay: the first click shows it and the second hides
        // it.
        grid.performClick()
        assertEquals(View.VISIBLE, camera.findViewById<GridLineView>(R.id.vvranh_lurdczh).visibility)
        grid.performClick()
        assertEquals(View.GONE, camera.findViewById<GridLineView>(R.id.vvranh_lurdczh).visibility)

        camera.findViewById<View>(R.id.jnibcq_tpyr).performClick()
        val gallery = shadowOf(camera).nextStartedActivityForResult
        assertEquals(GalleryActivity::class.java.name, gallery.intent.component!!.className)
        val chosen = MALSKWKEV(mutableListOf("/chosen.jpg"))
        // A gallery result of 701 is passed on, and its chosen paths reach the next started screen
        // unchanged.
        shadowOf(camera).receiveResult(gallery.intent, 701, Intent().putExtra("photos", chosen))
        assertEquals(listOf("/chosen.jpg"), next(camera)!!.getParcelableExtra<MALSKWKEV>("photos")!!.paths)

        camera.findViewById<View>(R.id.fkvvmw_cbfosp).performClick()
        assertTrue(camera.isFinishing)
    }
}
