package com.lxbc.translator.king

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lsmdkd.cndkkew.permissionsCamera
import com.lsmdkd.cndkkew.permissionsExternal
import com.lxbc.translator.king.ui.splash.SplashActivityZs
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start here, where Robolectric is the Android host: `mvn -q test -Dtest=Start -Dtaps=同意,...`
 * opens SplashActivityZs with the stand-ins of stubs/ running (backend and recognition service on loopback,
 * media store, camera), makes the taps named in taps (texts or descriptions of what to tap, comma-separated)
 * and prints what each screen shows. Camera and storage are allowed, as the user does on the system's prompt.
 */
class Start : AppTest() {
    private val screens = mutableListOf<Pair<Activity, Intent?>>()
    private var lastToast: String? = null

    @Test
    fun start() {
        server()
        mediaStore()
        shadowOf(app).grantPermissions(*permissionsCamera, *permissionsExternal)
        screens.add(start(SplashActivityZs::class.java).get() to null)
        settle()
        for (tap in System.getProperty("taps", "").split(',').filter { it.isNotBlank() }) {
            println("> $tap")
            val target = find(dialog()?.window?.decorView ?: screens.last().first.window.decorView, tap)
            if (target == null) println("(nothing called $tap here)") else target.performClick()
            settle()
        }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Lets the app work, opening the screens it starts and handing results back from those that end. */
    private fun settle() {
        repeat(150) {
            idle()
            val top = screens.last().first
            shadowOf(top).nextStartedActivityForResult?.let {
                if (it.intent.component?.packageName == app.packageName) screens.add(open<Activity>(it.intent) to it.intent)
                else println("(opens ${it.intent.action} ${it.intent.dataString ?: ""})")
            }
            if (top.isFinishing) {
                val request = screens.removeAt(screens.size - 1).second
                if (screens.isEmpty()) return println("(the app has ended)")
                shadowOf(screens.last().first).receiveResult(request, shadowOf(top).resultCode, shadowOf(top).resultIntent)
            }
            Thread.sleep(10)
        }
        println("[${screens.last().first.javaClass.simpleName}]")
        print(screens.last().first.window.decorView)
        dialog()?.let {
            println("[dialog]")
            print(it.window!!.decorView)
        }
        toast()?.takeIf { it != lastToast }?.let { println("[toast] $it") }
        lastToast = toast()
    }

    private fun print(view: View) {
        if (!view.isShown) return
        when (view) {
            is EditText -> println("  [${view.text.ifEmpty { view.hint ?: "" }}]")
            is TextView -> if (view.text.isNotEmpty()) println("  ${view.text}")
            is ImageView -> view.contentDescription?.let { println("  <$it>") }
            is ViewGroup -> for (i in 0 until view.childCount) print(view.getChildAt(i))
            else -> view.contentDescription?.let { println("  <$it${if (view.isSelected) ": 开" else ""}>") }
        }
    }

    /** The shown view whose text or description is tap, or its nearest clickable holder. */
    private fun find(view: View, tap: String): View? {
        if (!view.isShown) return null
        if ((view as? TextView)?.text?.toString() == tap || view.contentDescription?.toString() == tap) {
            var target = view
            while (!target.isClickable && target.parent is View) target = target.parent as View
            return if (target.isClickable) target else view
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), tap)?.let { return it }
        return null
    }
}
