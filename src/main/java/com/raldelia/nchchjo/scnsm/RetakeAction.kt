/*
 * Reuses one CommonTipDialog kept on owner, creating it only on first use, and binds a new confirm
 * listener on every call.
 */
package com.raldelia.nchchjo.scnsm

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.lxbc.translator.king.R
import com.raldelia.nchchjo.fkdksw.CommonTipDialog

/**
 * Shows a retake confirmation; on confirm it opens CameraActivity with retake extras and waits for the
 * result.
 */
internal class RetakeAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        if (owner.commonTipDialog == null) owner.commonTipDialog = CommonTipDialog(
            owner,
            "重拍替换",
            "重拍替换将删除当前图片，确定重拍吗？"
        )
        owner.commonTipDialog!!.setConfirmListen(object : CommonTipDialog.OnClickListen {
            override fun onClickConfrim() {
                if (owner.photos != null) {
                    // aginIndex records the pager page to replace, but only when photos exists.
                    // Otherwise it keeps its earlier value.
                    owner.aginIndex =
                        owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem
                }
                // The camera request always carries isagin 1 and isSelectorqNumber 1, with
                // contentType and cardType taken from owner at click time.
                val intent = Intent(owner, CameraActivity::class.java)
                intent.putExtra(
                    "contentType",
                    owner.contentType
                ).putExtra("isagin", 1).putExtra("isSelectorqNumber", 1)
                    .putExtra("cardType", owner.cardType)
                // The result arrives in owner's onActivityResult under request code 600, so that
                // handler has to match this number.
                owner.startActivityForResult(intent, 600)
            }
        })
        owner.commonTipDialog!!.show()
        // Title and text are set again after show, so a dialog reused from an earlier call still
        // shows these strings.
        owner.commonTipDialog!!.setTitle("重拍替换")
        owner.commonTipDialog!!.setType("重拍替换将删除当前图片，确定重拍吗？")
    }
}
