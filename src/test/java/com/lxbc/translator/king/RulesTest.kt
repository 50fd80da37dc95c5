/*
 * Checks small app rules one at a time, without any screen: the mobile number pattern, the version
 * comparison, the dropping of a quick second click, and the closing of every open screen at once.
 */
package com.lxbc.translator.king

import android.view.View
import com.androidx.utils.PlateInsideActivityUtil
import com.lsmdkd.cndkkew.isMobileNO
import com.pskdke.eudhjsj.ClickUtils
import com.pskdke.eudhjsj.VersionChecker
import com.raldelia.nchchjo.misndw.AboutActivity
import com.raldelia.nchchjo.misndw.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest : AppTest() {
    @Test
    fun mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(isMobileNO("13812345678") && isMobileNO("19912345678"))
        // Rejected in turn: a 12 prefix, ten digits, twelve digits and a letter.
        assertFalse(isMobileNO("12812345678") || isMobileNO("1381234567") || isMobileNO("138123456789") || isMobileNO("1381234567a"))
    }

    @Test
    fun aVersionIsNewerByItsNumbersPartByPart() {
        assertTrue(VersionChecker.isUpdata("1.2.9", "1.2.10"))
        assertTrue(VersionChecker.isUpdata("1.2", "1.2.1"))
        assertFalse(VersionChecker.isUpdata("1.2.10", "1.2.9"))
        // The second version is the candidate; here a missing last part does not make it newer.
        assertFalse(VersionChecker.isUpdata("1.0.0", "1.0"))
    }

    @Test
    fun aClickRightAfterTheLastIsDropped() {
        var clicks = 0
        val view = View(app)
        ClickUtils.doubleClick(view, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                clicks++
            }
        })
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // After this wait a click counts again, so the window in which a second click is dropped
        // ends within 500 ms.
        idle(500)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun poppingAllActivitiesEndsEveryOpenScreen() {
        val screens = listOf(start(AboutActivity::class.java).get(), start(FeedbackActivity::class.java).get())
        PlateInsideActivityUtil.getInstance().popAllActivity()
        assertTrue(screens.all { it.isFinishing })
    }
}
