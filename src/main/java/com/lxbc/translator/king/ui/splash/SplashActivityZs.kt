/*
 * BaseActivity calls initViewZs before initZsData, so the scan entries exist before the agreement
 * check. Only showHome makes their container visible, adds the settings and starts the
 * notification service.
 */
package com.lxbc.translator.king.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elmenia.cnddkw.NotificationService
import com.lxbc.translator.king.R
import com.pkdoeo.ncjdjd.AgreementStore
import com.raldelia.nchchjo.bakksw.BaseActivity
import com.raldelia.nchchjo.misndw.SettingsFragment
import com.raldelia.nchchjo.scnsm.CameraActivity

/**
 * The launcher. Until the agreement is accepted it asks for it: agree goes on, decline closes the app.
 * Then it lists one entry per scan type, each opening the camera for it, with the settings under them,
 * and starts the resident notification.
 */
class SplashActivityZs : BaseActivity() {
    /**
     * Each pair is an entry's title and the contentType extra sent to CameraActivity, listed in
     * screen order.
     */
    private val scans = listOf(
        "证件扫描" to 1, "拍图识字" to 2, "营业执照核验" to 7, "地标识别" to 8,
        "车型识别" to 9, "试卷分析" to 12, "印章识别" to 13
    )

    override fun setZsLayoutId(): Int = R.layout.splash_activity

    override fun initViewZs(savedInstanceState: Bundle?) {
        val entries = findViewById<LinearLayout>(R.id.scan_entries)
        for ((title, type) in scans) {
            // With attachToRoot false the item comes back unattached, and addView below attaches
            // it.
            val entry = layoutInflater.inflate(R.layout.scan_entry_item, entries, false) as TextView
            entry.text = title
            entry.setOnClickListener {
                val camera = Intent(this, CameraActivity::class.java).putExtra("contentType", type)
                // Only type 1 also carries a cardType extra.
                if (type == 1) camera.putExtra("cardType", "身份证")
                startActivity(camera)
            }
            entries.addView(entry)
        }
    }

    override fun initZsData() {
        if (AgreementStore.isAccepted()) {
            showHome()
            return
        }
        // The dialog can't be cancelled, so the user must pick one of the two buttons.
        AlertDialog.Builder(this)
            .setTitle("用户协议与隐私政策")
            .setMessage("请阅读《用户协议》与《隐私政策》，同意后开始使用；两者可随时在设置中查看。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                AgreementStore.saveAgreement(true)
                // Acceptance is saved before showHome, so later launches skip this dialog.
                showHome()
            }
            .setNegativeButton("不同意") { _, _ -> finish() }
            .show()
    }

    private fun showHome() {
        findViewById<View>(R.id.scan_entries).visibility = View.VISIBLE
        // replace keeps a single SettingsFragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.settings_container, SettingsFragment()).commit()
        // Each call reaches onStartCommand, which reposts the notification under the same id.
        startService(Intent(this, NotificationService::class.java))
    }
}
