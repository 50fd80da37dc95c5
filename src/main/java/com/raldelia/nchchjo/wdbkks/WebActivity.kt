/*
 * Shows a single web page under a header: the title extra fills the header text and the back arrow
 * finishes the screen. The url extra is loaded into the WebView during the base activity's data
 * step.
 */
package com.raldelia.nchchjo.wdbkks

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxbc.translator.king.R
import com.pskdke.eudhjsj.StatusBarUtils
import com.raldelia.nchchjo.bakksw.BaseActivity

/** Shows the page of the "url" extra under the "title" extra. */
class WebActivity : BaseActivity() {
    override fun setZsLayoutId(): Int = R.layout.web_activity

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.yumhctk_jfmao))
        findViewById<TextView>(R.id.bpgqrr_eajswsb).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener { finish() }
    }

    override fun initZsData() {
        val web = findViewById<WebView>(R.id.web_page)
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        web.webViewClient = WebViewClient()
        // A missing url extra falls back to an empty string instead of passing null.
        web.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
