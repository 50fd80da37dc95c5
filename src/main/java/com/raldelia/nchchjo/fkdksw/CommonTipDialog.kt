/*
 * Shows a two-button dialog whose title and message come from the constructor or the setters. Each
 * setter stores its value and writes it to the view when that view is found, and init writes the
 * stored values again.
 */
package com.raldelia.nchchjo.fkdksw

import android.app.Activity
import android.widget.TextView
import com.dormenix.fhodod.BaseDialog
import com.lsmdkd.cndkkew.click
import com.lxbc.translator.king.R

/** The review screen's confirm dialog: confirm runs the listener and closes, cancel closes. */
class CommonTipDialog(activity: Activity, private var title: String, private var text: String) : BaseDialog(activity) {
    /**
     * Null until setConfirmListen is called, in which case confirm only dismisses.
     */
    private var onClickListen: OnClickListen? = null

    override fun init() {
        setTitle(title)
        setType(text)
        // The listener runs before dismiss, so it still sees the dialog showing.
        click(findViewById<TextView>(R.id.zxys_hjwyiuv_ryzahbx)) {
            onClickListen?.onClickConfrim()
            dismiss()
        }
        click(findViewById<TextView>(R.id.wuietb_zrvnmf_bfzi)) {
            dismiss()
        }
    }

    fun setTitle(title: String) {
        this.title = title
        findViewById<TextView>(R.id.bpgqrr_eajswsb)?.text = title
    }

    /** Sets the message. */
    fun setType(text: String) {
        this.text = text
        findViewById<TextView>(R.id.twdz_nasw_jtgyk)?.text = text
    }

    /**
     * A later call replaces the earlier listener.
     */
    fun setConfirmListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int = R.layout.vgedcx_htnlv

    interface OnClickListen {
        fun onClickConfrim()
    }
}
