// Stand-in for the two Anko helpers the app calls (org.jetbrains.anko, not served here).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
