package com.nekdke.bnndde

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The photos of one capture: their paths, the type and title of the scan, the card type, creation time
 * and the text of a QR code on them.
 */
@Parcelize
class MALSKWKEV(
    var paths: MutableList<String>?,
    var type: String? = null,
    var title: String? = null,
    var cardType: String? = null,
    var status: Int = 0,
    var creatTime: Long = 0,
    var qrtext: String? = null
) : Parcelable
