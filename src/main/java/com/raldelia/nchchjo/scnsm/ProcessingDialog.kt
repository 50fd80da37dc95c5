package com.raldelia.nchchjo.scnsm

import android.app.Activity
import android.widget.TextView
import com.lxbc.translator.king.R
import com.raldelia.nchchjo.fkdksw.BaseDialogFragment

/** The progress dialog of the review and gallery screens: how many of the photos are done. */
class ProcessingDialog(val activity: Activity) : BaseDialogFragment() {
    init {
        isCancelable = false
    }

    override fun getLayoutId(): Int = R.layout.progress_dialog

    fun updateProgress(done: Int, total: Int) {
        view.findViewById<TextView>(R.id.lyalr_vdtv).text = "正在处理 $done/$total"
    }
}
