/*
 * Checks the feedback form against the local backend. A ten-digit phone and blank content are
 * refused with their toasts, and the third type button takes the highlight colour. A valid
 * submission is then appended once to the feedback store, with its content trimmed and type 3.
 */
package com.lxbc.translator.king

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.raldelia.nchchjo.misndw.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FeedbackTest : AppTest() {
    @Test
    fun onlyAFeedbackWithPhoneAndContentReachesTheBackendWithItsType() {
        val store = server()
        // The store file can already hold lines from earlier runs on the same data folder, so the
        // count before submitting is the baseline.
        val sent = if (store.exists()) store.readLines().size else 0
        val feedback = start(FeedbackActivity::class.java).get()
        fun submit(phone: String, content: String) {
            feedback.findViewById<EditText>(R.id.vsiw_tfxn).setText(phone)
            feedback.findViewById<EditText>(R.id.ptjlfxw_bsnvwit_gkcxrk).setText(content)
            feedback.findViewById<View>(R.id.jspvc_wmrimb).performClick()
        }
        submit("1381234567", "识别不准")
        assertEquals("请输入正确的手机号码", toast())
        submit("13812345678", "   ")
        assertEquals("反馈内容或者联系人不能为空", toast())

        val third = feedback.findViewById<RadioButton>(R.id.clar_iiemums_pkqocsn)
        third.performClick()
        assertEquals(app.getColor(R.color.kaalhc_oknsj), third.currentTextColor)
        assertEquals(app.getColor(R.color.xldiah_cxhq_hmhhn), feedback.findViewById<RadioButton>(R.id.lhsmlll_xmbiuig_yaktvvt).currentTextColor)
        submit("13812345678", " 识别不准 ")
        // The screen finishes only after the submission completes, so the main looper runs until
        // then.
        waitFor { feedback.isFinishing }
        assertEquals("提交成功，感谢您的反馈", toast())
        val lines = store.readLines()
        assertEquals(sent + 1, lines.size)
        // The stored line must carry the trimmed content, with no surrounding spaces, and the
        // third button's type.
        assertTrue(lines.last().contains("\"content\":\"识别不准\"") && lines.last().contains("\"feedbackType\":3"))
    }
}
