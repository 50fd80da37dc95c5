package com.lxbc.translator.king.ui.scan.laserscan

import android.content.Context
import java.io.File

object SimpleFileUtilSup {
    /** The file called name in the app's own storage. */
    fun getSaveFile(context: Context, name: String) = File(context.filesDir, name)
}
