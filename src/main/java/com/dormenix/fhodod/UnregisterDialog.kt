/*
 * Shows an account-cancellation confirmation whose wording depends on step: step 1 gives the final
 * confirmation, and any other value gives the first warning. Both states highlight the
 * irreversible part of the message in red through an HTML font tag. The confirm button calls
 * onClickAgree on the listener set with setSurekListen, then dismisses. The cancel button only
 * dismisses.
 */
package com.dormenix.fhodod

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.FrameLayout
import android.widget.TextView
import com.lsmdkd.cndkkew.click
import com.lsmdkd.cndkkew.loadNative
import com.lxbc.translator.king.R

class UnregisterDialog(context: Context, private var step: Int) :
    BaseDialog(context) {
    override fun init() {
        //加载原生广告
        val ad = findViewById<FrameLayout>(R.id.krlrphn_tgchypt)
        // mcontext is cast without a null check, so it must be a non-null Activity here or the
        // cast throws.
        loadNative((mcontext as Activity), ad, 1)
        // Only 1 selects the confirmation texts; 0, 2 or any other value shows the warning texts.
        if (step == 1) {
            findViewById<TextView>(R.id.zxys_hjwyiuv_ryzahbx).text = "确定"
            findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "确认注销"
            findViewById<TextView>(R.id.twdz_nasw_jtgyk).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.zxys_hjwyiuv_ryzahbx).text = "注销"
            findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "注销提示"
            findViewById<TextView>(R.id.twdz_nasw_jtgyk).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }
        // Confirm notifies onClickListen, if one is set, before dismissing; the second button
        // below only dismisses.
        click(findViewById<TextView>(R.id.zxys_hjwyiuv_ryzahbx)) {
            onClickListen?.onClickAgree()
            dismiss()
        }
        click(findViewById<TextView>(R.id.wuietb_zrvnmf_bfzi)) {
            dismiss()
        }
    }

    var onClickListen: OnClickListen? = null

    /**
     * Takes a non-null listener, but onClickListen stays nullable because it starts out unset.
     */
    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    //获取布局文件里的内容
    override fun getContentViewId(): Int {
        return R.layout.vgedcx_htnlv

    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    interface OnClickListen {
        fun onClickAgree()
    }


    /**
     * No AnimatorSet is returned, so the dialog appears and closes without animation.
     */
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

}
