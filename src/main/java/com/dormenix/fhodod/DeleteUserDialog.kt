/*
 * Shows the revoke question in the layout it shares with other dialogs; init, which BaseDialog
 * calls from onCreate after the content is set, fills the title and message and wires both
 * buttons.
 */
package com.dormenix.fhodod

import android.content.Context
import android.widget.TextView
import com.lsmdkd.cndkkew.click
import com.lxbc.translator.king.R

/** Asks before the agreement is revoked: confirm runs the listener and closes, cancel closes. */
class DeleteUserDialog(context: Context) : BaseDialog(context) {
    /**
     * Stays null until setSureListen is called; confirm then only closes the dialog.
     */
    private var onClickListen: OnClickListen? = null

    override fun init() {
        findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "撤销协议"
        findViewById<TextView>(R.id.twdz_nasw_jtgyk).text = "撤销后将清除你的授权与登录信息并退出应用，确定撤销吗？"
        click(findViewById<TextView>(R.id.zxys_hjwyiuv_ryzahbx)) {
            onClickListen?.onClickSure()
            dismiss()
        }
        click(findViewById<TextView>(R.id.wuietb_zrvnmf_bfzi)) {
            dismiss()
        }
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    /**
     * UnregisterDialog and VersionUpdateDialog use this layout too and set the same text ids.
     */
    override fun getContentViewId(): Int = R.layout.vgedcx_htnlv

    interface OnClickListen {
        fun onClickSure()
    }
}
