package com.lsmdkd.cndkkew

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.dormenix.fhodod.PermissionDeniedDialog

val permissionsCamera = arrayOf(Manifest.permission.CAMERA)

val permissionsExternal = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Runs granted at once when every permission is held, else asks for them and runs it once they are
 * granted. When one is refused, PermissionDeniedDialog tells which (1 camera, 3 location, 2 storage), and its confirm
 * opens the app's system settings page for result 799.
 */
fun checkPermisssion(activity: ComponentActivity, permissions: Array<String>, requestCode: Int, granted: () -> Unit) {
    if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
        granted()
        return
    }
    lateinit var launcher: ActivityResultLauncher<Array<String>>
    launcher = activity.activityResultRegistry.register(
        "permission$requestCode",
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        launcher.unregister()
        if (permissions.all { result[it] == true }) {
            granted()
            return@register
        }
        val code = when {
            Manifest.permission.CAMERA in permissions -> 1
            permissions.any { it.endsWith("_LOCATION") } -> 3
            else -> 2
        }
        val dialog = PermissionDeniedDialog(activity, code)
        dialog.setOnSelectButtonListener(object : PermissionDeniedDialog.OnSelectQuitListener {
            override fun sure() {
                val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivityForResult(settings, 799)
            }
        })
        dialog.show()
    }
    launcher.launch(permissions)
}
