package com.lsmdkd.cndkkew

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.File
import java.io.IOException

fun click(view: View, action: () -> Unit) {
    view.setOnClickListener { action() }
}

/** A mainland mobile number: 11 digits, 1 and then 3 to 9. */
fun isMobileNO(text: String?) = text != null && Regex("1[3-9]\\d{9}").matches(text)

/** Whether a service of this app's serviceClass is running. */
fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
}

fun copySdcardFile(fromFile: String?, toFile: String) {
    File(fromFile!!).copyTo(File(toFile), true)
}

fun View.hideSoftInput() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** The bitmap turned by angle degrees, clockwise for a positive angle. */
fun rotaingImageView(angle: Int, bitmap: Bitmap): Bitmap? {
    val matrix = Matrix()
    matrix.postRotate(angle.toFloat())
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

/** Writes the bitmap to file as PNG; true when it was written. */
fun Bitmap.saveBitmap(file: File): Boolean = try {
    file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
} catch (e: IOException) {
    false
}
