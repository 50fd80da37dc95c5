package com.lxbc.translator.king.ui.scan.laserscan

import android.app.Activity
import android.content.Intent

object SimpleShareFileScan {
    /** Offers text to the apps that take it, through the system share sheet. */
    fun openTextByApp(activity: Activity, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, "分享到"))
    }
}
