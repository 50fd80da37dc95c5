/*
 * Collects a feedback message, a phone number and a category, checks them, and sends them through
 * the FeedbackViewModel. The radio group keeps feedbackType in step with the checked button. It
 * also recolors all four buttons so that only the checked one uses the highlight color. Tapping
 * submit validates the fields, builds a FeedbackRequest from their current values plus
 * feedbackType, and calls getFeedback. The reply comes back through the observer registered in
 * startObserve, which shows it as a toast and closes the screen.
 */
package com.raldelia.nchchjo.misndw

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.androidx.utils.PlateMmkvUtils
import com.lsmdkd.cndkkew.isMobileNO
import com.lxbc.translator.king.R
import com.nckkd.eodkkd.FeedbackViewModel
import com.nekdke.bnndde.FeedbackRequest
import com.raldelia.nchchjo.bakksw.BaseVMActivity
import com.pskdke.eudhjsj.StringUtils
import com.pskdke.eudhjsj.ToastUtils
import com.pskdke.eudhjsj.AppInfo
import com.pskdke.eudhjsj.StatusBarUtils
import com.pskdke.eudhjsj.DeviceUtils
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseVMActivity<FeedbackViewModel>() {
    /**
     * Category code sent with the request: 1, 2 and 3 for the first three radio buttons and 99 for
     * the last. It stays 1 until the user checks another button.
     */
    var feedbackType = 1

    override fun initViewZs(savedInstanceState: Bundle?) {

        StatusBarUtils.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.yumhctk_jfmao))
        StatusBarUtils.darkMode(this)

        findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "意见反馈"

        findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener { finish() }

        // The watcher only warns about length; it never blocks or trims the text.
        findViewById<EditText>(R.id.ptjlfxw_bsnvwit_gkcxrk).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Reads the field itself rather than s. A toast appears on every change while
                    // the text is 300 characters or longer, for example on typing the 300th
                    // character or on deleting from 305 down to 304.
                    if (findViewById<EditText>(R.id.ptjlfxw_bsnvwit_gkcxrk).text.length >= 300) {
                        ToastUtils.showShort("已达到最大输入限制")
                    }
                }

                override fun afterTextChanged(editable: Editable) {
                }
            }
        )

        // 监听单选按钮的变化
        findViewById<RadioGroup>(R.id.txzbft_akxducv_vdblcph).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Each branch sets the code and paints the checked button in the highlight color
                // and the other three in the normal color. Adding a button means updating every
                // branch.
                R.id.lhsmlll_xmbiuig_yaktvvt -> {

                    feedbackType = 1
                    findViewById<RadioButton>(R.id.lhsmlll_xmbiuig_yaktvvt).textColor =
                        resources.getColor(R.color.kaalhc_oknsj)
                    findViewById<RadioButton>(R.id.onsv_klitwu_clts).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.clar_iiemums_pkqocsn).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.wrfa_mxbu).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                }

                R.id.onsv_klitwu_clts -> {

                    feedbackType = 2
                    findViewById<RadioButton>(R.id.lhsmlll_xmbiuig_yaktvvt).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.onsv_klitwu_clts).textColor =
                        resources.getColor(R.color.kaalhc_oknsj)
                    findViewById<RadioButton>(R.id.clar_iiemums_pkqocsn).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.wrfa_mxbu).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                }

                R.id.clar_iiemums_pkqocsn -> {

                    feedbackType = 3
                    findViewById<RadioButton>(R.id.lhsmlll_xmbiuig_yaktvvt).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.onsv_klitwu_clts).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.clar_iiemums_pkqocsn).textColor =
                        resources.getColor(R.color.kaalhc_oknsj)
                    findViewById<RadioButton>(R.id.wrfa_mxbu).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                }

                R.id.wrfa_mxbu -> {

                    feedbackType = 99
                    findViewById<RadioButton>(R.id.lhsmlll_xmbiuig_yaktvvt).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.onsv_klitwu_clts).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.clar_iiemums_pkqocsn).textColor =
                        resources.getColor(R.color.xldiah_cxhq_hmhhn)
                    findViewById<RadioButton>(R.id.wrfa_mxbu).textColor =
                        resources.getColor(R.color.kaalhc_oknsj)
                }
            }
        }

        findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener { finish() }

        findViewById<TextView>(R.id.jspvc_wmrimb).setOnClickListener {

            // The phone check runs first. The untrimmed text must be exactly 11 characters and
            // must also pass isMobileNO, so a 10-digit entry fails on length before isMobileNO is
            // reached.
            if (findViewById<EditText>(R.id.vsiw_tfxn).text.toString().length != 11 || !isMobileNO(findViewById<EditText>(R.id.vsiw_tfxn).text.toString())) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The trim removes every character up to and including space, which covers ASCII
            // control characters. A message made only of spaces or newlines therefore counts as
            // empty.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.ptjlfxw_bsnvwit_gkcxrk).text.toString().trim { it <= ' ' }) || StringUtils.isEmpty(findViewById<EditText>(R.id.vsiw_tfxn).text.toString().trim { it <= ' ' }) || findViewById<EditText>(R.id.vsiw_tfxn).text.toString().length != 11) {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            // The fields are read again and trimmed the same way, so the request carries the text
            // as it was validated.
            val feedback =
                FeedbackRequest()
            // appSource is a fixed tag. appVersion and deviceId come from the app and device
            // helpers, not from user input.
            feedback.appSource = "vvfyw"
            feedback.appVersion = AppInfo.getAppVersionName()
            feedback.deviceId = DeviceUtils.getUniqueDeviceId()
            feedback.content = findViewById<EditText>(R.id.ptjlfxw_bsnvwit_gkcxrk).text.toString().trim { it <= ' ' }
            feedback.contactInformation = findViewById<EditText>(R.id.vsiw_tfxn).text.toString().trim { it <= ' ' }
            feedback.feedbackType = feedbackType
            // The result is not handled here; it arrives through mViewModel.feedback in
            // startObserve.
            mViewModel.getFeedback(feedback)
        }
    }

    /**
     * Koin's getViewModel supplies the view model, scoped to this activity.
     */
    override fun initVM(): FeedbackViewModel {

        return getViewModel()
    }

    override fun startObserve() {
        // Every emitted value is shown as a toast, whatever it says, and then the activity
        // finishes.
        mViewModel.feedback.observe(this) {
            ToastUtils.showShort(it)
            finish()
        }
    }

    override fun initZsData() {

    }

    override fun setZsLayoutId(): Int {

        return R.layout.edgthqu_kdscu
    }

    /**
     * As on the about screen, each pause writes true to isFirst and isFirst3.
     */
    override fun onPause() {
        super.onPause()
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst3", true)
    }
}
