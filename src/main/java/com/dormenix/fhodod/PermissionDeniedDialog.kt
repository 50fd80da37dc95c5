/*
 * Shows a permission-denied dialog whose title and hint are picked by code (1 camera, 2 storage, 3
 * location), with the hint naming the app through its app_name string. init fills those texts,
 * wires the confirm and cancel buttons, and passes the FrameLayout container to loadNative when
 * the context is an Activity. The confirm button calls sure() on the listener set through
 * setOnSelectButtonListener, then closes the dialog. The layout id and the 0.8 width scale reach
 * BaseDialog through the overrides.
 */
package com.dormenix.fhodod

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.lsmdkd.cndkkew.loadNative
import com.lxbc.translator.king.R

//无权限使用
class PermissionDeniedDialog(context: Context, var code: Int) : BaseDialog(context) {
    private val contentViewId: Int = R.layout.pdnr_btsyol_okzazun
    /**
     * Keeps the constructor context so init can read resources and cast it to Activity.
     */
    var tcontext: Context?

    init {
        tcontext = context
    }


    override fun init() {
        // Any code other than 1, 2 or 3 leaves the layout's own title and hint text in place.
        if (code == 1) {
            findViewById<TextView>(R.id.lktaek_iilqr_tukyha).text = "无法使用相机"
            // If tcontext is null, the safe calls make the inserted app name the text null.
            findViewById<TextView>(R.id.dsbqm_rvhch).text =
                "在【设置】>【应用程序】>【${tcontext?.resources?.getString(R.string.app_name)}】>【权限】>【相机】中启用照相机"
        } else if (code == 2) {
            findViewById<TextView>(R.id.lktaek_iilqr_tukyha).text = "无法使用存储权限"
            findViewById<TextView>(R.id.dsbqm_rvhch).text =
                "在【设置】>【应用程序】>【${tcontext?.resources?.getString(R.string.app_name)}】>【权限】>【存储】中启用照片存储权限"
        } else if (code == 3) {
            findViewById<TextView>(R.id.lktaek_iilqr_tukyha).text = "无法使用位置权限"
            findViewById<TextView>(R.id.dsbqm_rvhch).text =
                "在【设置】>【应用程序】>【${tcontext?.resources?.getString(R.string.app_name)}】>【权限】>【位置】中启用位置权限"
        }
        // The confirm button notifies the listener before dismissing; with no listener set, it
        // only dismisses.
        findViewById<TextView>(R.id.yzrecnw_qzajt_omrkanw).setOnClickListener {
            listener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.bacwdb_zsqg).setOnClickListener {
            dismiss()
        }

        // The context must be an Activity or null: any other non-null Context makes this cast
        // throw ClassCastException, and null skips the loadNative step.
        val activity = tcontext as Activity?
        if (activity != null) {
            val ad = findViewById<FrameLayout>(R.id.lkhknu_zbrtdsj_ovrod)
            loadNative(activity, ad, 1)
        }
    }


    /**
     * Only the confirm button reads this; it can be set directly or through
     * setOnSelectButtonListener.
     */
    var listener: OnSelectQuitListener? = null

    //获取布局文件里的内容
    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    interface OnSelectQuitListener {
        fun sure()
    }


    /**
     * The Nothing? return type allows only null, so no enter or exit animation is ever supplied.
     */
    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

}
