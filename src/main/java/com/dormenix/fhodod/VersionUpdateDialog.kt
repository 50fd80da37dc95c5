package com.dormenix.fhodod

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.lsmdkd.cndkkew.click
import com.lxbc.translator.king.R

/**
 * Offers a new version with its notes: update opens downloadUrl in the browser. The later button closes
 * the dialog; when mustUpdate it is hidden and the dialog can't be cancelled.
 */
class VersionUpdateDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(context) {

    init {
        setCancelable(!mustUpdate)
    }

    override fun init() {
        findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.twdz_nasw_jtgyk).text = versionBody
        findViewById<TextView>(R.id.zxys_hjwyiuv_ryzahbx).text = "立即更新"
        click(findViewById<TextView>(R.id.zxys_hjwyiuv_ryzahbx)) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        }
        val later = findViewById<TextView>(R.id.wuietb_zrvnmf_bfzi)
        later.text = "以后再说"
        later.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        click(later) { dismiss() }
    }

    override fun getContentViewId(): Int = R.layout.vgedcx_htnlv
}
