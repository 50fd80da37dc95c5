/*
 * Shows a mostly static about screen. The back icon closes it, the header gets status-bar padding
 * and dark icons, and the version label shows the app version name after a V.
 */
package com.raldelia.nchchjo.misndw

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.androidx.utils.PlateMmkvUtils
import com.lxbc.translator.king.R
import com.raldelia.nchchjo.bakksw.BaseActivity
import com.pskdke.eudhjsj.AppInfo
import com.pskdke.eudhjsj.StatusBarUtils

class AboutActivity : BaseActivity() {

    override fun initViewZs(savedInstanceState: Bundle?) {

        findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener { finish() }
    }

    override fun initZsData() {

        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.yumhctk_jfmao))
        StatusBarUtils.darkMode(this, true)

        findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "关于我们"

        // With a version name of 1.2.0, the label reads V1.2.0.
        findViewById<TextView>(R.id.tlrdtk_noiuph).text = "V${AppInfo.getAppVersionName()}"
    }

    override fun setZsLayoutId(): Int {

        return R.layout.gyotlz_cfjwf_cthzavq
    }

    /**
     * Every pause writes true to both isFirst and isFirst3 in PlateMmkvUtils storage, including
     * the pause that comes before finish.
     */
    override fun onPause() {
        super.onPause()
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst3", true)
    }

}
