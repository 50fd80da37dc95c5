package com.pskdke.eudhjsj

import android.widget.Toast
import com.lsdkw.cnncje.MALSKWKDZ

object ToastUtils {
    fun showShort(text: String?) {
        Toast.makeText(MALSKWKDZ.CONTEXT, text, Toast.LENGTH_SHORT).show()
    }
}
