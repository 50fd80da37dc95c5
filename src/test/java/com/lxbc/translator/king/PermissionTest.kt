/*
 * Tests how the camera screen handles permission answers. A refused camera shows the denial
 * dialog, whose button opens the app's settings page with request 799, and returning with the
 * permission granted binds the camera. Granted storage opens the gallery; refused storage shows
 * the storage dialog, which its other button dismisses. Code 3 of the denial dialog uses the
 * location wording.
 */
package com.lxbc.translator.king

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.dormenix.fhodod.PermissionDeniedDialog
import com.lsmdkd.cndkkew.permissionsExternal
import com.raldelia.nchchjo.scnsm.CameraActivity
import com.raldelia.nchchjo.scnsm.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PermissionTest : AppTest() {
    private fun camera() = start(CameraActivity::class.java, Intent(app, CameraActivity::class.java).putExtra("contentType", 2)).get()

    /** Answers the camera screen's last permission request as the user did. */
    private fun answer(camera: CameraActivity, granted: Boolean) {
        // The most recent request supplies the permissions and the code that are fed back to the
        // screen.
        val request = shadowOf(camera).lastRequestedPermission
        // On a grant the permissions are also granted on the application, so later checks by the
        // screen agree with the answer.
        if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same result, as if the user answered the request as
        // a whole.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idle()
    }

    /**
     * Reads the text of a view in the most recently shown dialog.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun aRefusedCameraLeadsToTheSettingsPageAndBackToTheCamera() {
        val camera = camera()
        camera.findViewById<View>(R.id.kxjnxk_oattt_octhf).performClick()
        answer(camera, false)
        assertEquals("无法使用相机", dialogText(R.id.lktaek_iilqr_tukyha))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yzrecnw_qzajt_omrkanw).performClick()
        val settings = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals(799, settings.requestCode)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The return from settings carries result code 0 and no data; the permission granted
        // meanwhile is enough for the screen to bind the camera.
        shadowOf(camera).receiveResult(settings.intent, 0, null)
        idle()
        assertNotNull(camera.imageCapture)
    }

    @Test
    fun storageGrantedAfterAskingOpensTheGalleryAndRefusedSaysSo() {
        val camera = camera()
        camera.findViewById<View>(R.id.jnibcq_tpyr).performClick()
        answer(camera, true)
        assertEquals(GalleryActivity::class.java.name, next(camera)!!.component!!.className)

        shadowOf(app).denyPermissions(*permissionsExternal)
        // Storage is revoked and the clock moves on a second before the next tap.
        idle(1000)
        camera.findViewById<View>(R.id.jnibcq_tpyr).performClick()
        answer(camera, false)
        assertEquals("无法使用存储权限", dialogText(R.id.lktaek_iilqr_tukyha))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bacwdb_zsqg).performClick()
        // This dialog button closes the dialog without opening another screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theLocationWordingIsCode3() {
        PermissionDeniedDialog(camera(), 3).show()
        assertEquals("无法使用位置权限", dialogText(R.id.lktaek_iilqr_tukyha))
        assertTrue(dialogText(R.id.dsbqm_rvhch).contains("拍照识别"))
    }
}
