package com.pskdke.eudhjsj

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils {
    /** The channel the app was published through: the manifest's CHANNEL meta-data, or "" without one. */
    fun getChannel(context: Context): String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL") ?: ""
}
