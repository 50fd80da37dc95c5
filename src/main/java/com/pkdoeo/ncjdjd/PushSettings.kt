/*
 * Each access reads or writes the flag through PlateMmkvUtils, with no cached copy.
 */
package com.pkdoeo.ncjdjd

import com.androidx.utils.PlateMmkvUtils

/** Whether the user takes push messages. */
class PushSettings private constructor() {
    var push: Boolean
        get() = PlateMmkvUtils.getBoolean("push_enabled")
        set(value) = PlateMmkvUtils.set("push_enabled", value)

    companion object {
        val instance = PushSettings()
    }
}
