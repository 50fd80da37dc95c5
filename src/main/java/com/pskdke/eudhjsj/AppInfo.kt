package com.pskdke.eudhjsj

import com.lsdkw.cnncje.MALSKWKDZ

object AppInfo {
    fun getAppVersionName(): String {
        val context = MALSKWKDZ.CONTEXT
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
