package com.pskdke.eudhjsj

import android.provider.Settings
import com.lsdkw.cnncje.MALSKWKDZ

object MALSKWKII {
    /** The device's Android id. */
    fun getUniqueDeviceId(): String =
        Settings.Secure.getString(MALSKWKDZ.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
