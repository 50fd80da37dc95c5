/*
 * Reads the installed version name via App.CONTEXT; a null name becomes an empty string.
 */
package com.pskdke.eudhjsj

import com.lsdkw.cnncje.App

object AppInfo {
    fun getAppVersionName(): String {
        val context = App.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
