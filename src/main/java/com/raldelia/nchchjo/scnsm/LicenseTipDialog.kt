/*
 * Reuses a generic dialog layout: init overwrites its texts with the licence message and hides the
 * second button, leaving a single confirm button. The listener is read when the button is tapped,
 * so setConfirmListen may be called any time before that.
 */
package com.raldelia.nchchjo.scnsm

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dormenix.fhodod.BaseDialog
import com.lsmdkd.cndkkew.click
import com.lxbc.translator.king.R

/** Tells that no business licence was recognised; confirm runs the listener and closes. */
class LicenseTipDialog(activity: Activity) : BaseDialog(activity) {
    private var onClickListen: OnClickListen? = null

    override fun init() {
        findViewById<TextView>(R.id.lktaek_iilqr_tukyha).text = "未识别到营业执照"
        findViewById<TextView>(R.id.dsbqm_rvhch).text = "请拍摄完整、清晰的营业执照后重试"
        findViewById<TextView>(R.id.yzrecnw_qzajt_omrkanw).text = "我知道了"
        findViewById<TextView>(R.id.bacwdb_zsqg).visibility = View.GONE
        click(findViewById<TextView>(R.id.yzrecnw_qzajt_omrkanw)) {
            // With no listener set, the tap only dismisses the dialog.
            onClickListen?.onClickConfrim()
            dismiss()
        }
    }

    fun setConfirmListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int = R.layout.pdnr_btsyol_okzazun

    interface OnClickListen {
        fun onClickConfrim()
    }
}
