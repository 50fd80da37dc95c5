package com.raldelia.nchchjo.wdbkks

import android.content.Context
import android.content.Intent

object WebUtils {
    /**
     * Opens the web screen titled title: with type 1 on the web address nameOrUrl, otherwise on the app's
     * own document of that name (assets/<name>.html).
     */
    fun showWeb(context: Context, nameOrUrl: String, title: String, type: Int = 0) {
        val url = if (type == 1) nameOrUrl else "file:///android_asset/$nameOrUrl.html"
        context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
