/*
 * Reads ANDROID_ID through App.CONTEXT, so App.onCreate must have run first.
 */
package com.pskdke.eudhjsj

import android.provider.Settings
import com.lsdkw.cnncje.App

object DeviceUtils {
    /** The device's Android id. */
    fun getUniqueDeviceId(): String =
        Settings.Secure.getString(App.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
