/*
 * Shows a short toast via App.CONTEXT, so callers need no Activity.
 */
package com.pskdke.eudhjsj

import android.widget.Toast
import com.lsdkw.cnncje.App

object ToastUtils {
    fun showShort(text: String?) {
        Toast.makeText(App.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }
}
