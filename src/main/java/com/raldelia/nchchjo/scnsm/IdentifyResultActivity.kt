/*
 * Wires the back and done buttons, then turns one serialized result extra into a title and text.
 * The extra name and its class follow from "typeResult". An optional "image" path is loaded into
 * the preview.
 */
package com.raldelia.nchchjo.scnsm

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lxbc.translator.king.R
import com.nekdke.bnndde.CarIdentyResult
import com.nekdke.bnndde.LocationIdentyResult
import com.nekdke.bnndde.SealIdentyResult
import com.nekdke.bnndde.WordsResultBean
import com.pskdke.eudhjsj.StatusBarUtils
import com.raldelia.nchchjo.bakksw.BaseActivity

/**
 * Results screen: the recognised text of a photo, with the photo. "typeResult" is 1 for the business
 * licence, 3 for a landmark, 4 for a car and 5 for a seal. Done returns 778.
 */
class IdentifyResultActivity : BaseActivity() {
    override fun setZsLayoutId(): Int = R.layout.identify_result_activity

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.yumhctk_jfmao))
        findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener { finish() }
        findViewById<TextView>(R.id.jspvc_wmrimb).setOnClickListener {
            // Only this button sets a result; the back arrow finishes without one, so the caller
            // gets the default cancelled code.
            setResult(778)
            finish()
        }
    }

    override fun initZsData() {
        // Each branch casts its own extra, so a missing or wrongly typed extra throws. A car
        // result with two entries gives two lines like "name  年份：year  可信度：score". An unknown type
        // leaves both texts empty.
        val (title, text) = when (intent.getIntExtra("typeResult", 0)) {
            1 -> "营业执照核验" to (intent.getSerializableExtra("businessLicenseResult") as Map<*, *>).entries
                .joinToString("\n") { "${it.key}：${(it.value as WordsResultBean).getWords()}" }
            3 -> "地标识别" to "地标：${(intent.getSerializableExtra("locationResult") as LocationIdentyResult).result?.landmark}"
            4 -> "车型识别" to (intent.getSerializableExtra("carResult") as CarIdentyResult).result.orEmpty()
                .joinToString("\n") { "${it.name}  年份：${it.year}  可信度：${it.score}" }
            5 -> "印章识别" to (intent.getSerializableExtra("sealResult") as SealIdentyResult).result.orEmpty()
                .joinToString("\n") { it.major?.getWords() ?: "" }
            else -> "" to ""
        }
        findViewById<TextView>(R.id.bpgqrr_eajswsb).text = title
        findViewById<TextView>(R.id.tlrdtk_noiuph).text = text
        // Without the "image" extra the image view keeps its layout state.
        intent.getStringExtra("image")?.let { Glide.with(this).load(it).into(findViewById<ImageView>(R.id.bqtt_zkrbt)) }
    }
}
