/*
 * Drives the photo review screen MALSKWKEL under Robolectric: each test writes image files, starts
 * the screen with their paths wrapped in MALSKWKEV plus a contentType, then clicks views by id and
 * checks the page counter, the stored paths, dialogs, started screens and result codes. The
 * helpers idle after starting and after every click, so posted work has run before any assertion
 * reads the screen. Tests that recognise a page call server() first.
 */
package com.lxbc.translator.king

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.androidx.utils.PlateMmkvUtils
import com.nekdke.bnndde.LocationIdentyResult
import com.nekdke.bnndde.MALSKWKEV
import com.raldelia.nchchjo.scnsm.CameraActivity
import com.raldelia.nchchjo.scnsm.MALSKWKEL
import com.raldelia.nchchjo.scnsm.IdentifyResultActivity
import com.raldelia.nchchjo.scnsm.IdentifyTextDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ReviewTest : AppTest() {
    /**
     * Writes a blank width×height PNG into the app's files folder and returns its path, so a later
     * decodeFile gives back known sizes (100×200 lets a crop show up as a smaller height).
     */
    private fun photo(name: String, width: Int, height: Int) = File(app.filesDir, name).apply {
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    private fun review(contentType: Int, vararg paths: String): MALSKWKEL {
        val intent = Intent(app, MALSKWKEL::class.java)
            .putExtra("photos", MALSKWKEV(paths.toMutableList()))
            .putExtra("contentType", contentType)
        // Idling before returning lets the pager lay out its pages, so the counter and paths are
        // already set when the test reads them.
        return start(MALSKWKEL::class.java, intent).get().also { idle() }
    }

    private fun MALSKWKEL.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The counter reads as shown page over page count, for example "1/3" for the first of three
     * pages.
     */
    private fun MALSKWKEL.counter() = findViewById<TextView>(R.id.lyalr_vdtv).text.toString()

    @Test
    fun cropRotateAndDeleteChangeTheShownPage() {
        val pages = arrayOf(photo("1.png", 100, 200), photo("2.png", 100, 200), photo("3.png", 100, 200))
        val review = review(2, *pages)
        // A separate MALSKWKEV holding the same paths, so the check further down can show that
        // crop and rotate keep both lists the same.
        review.marketPhotos = MALSKWKEV(pages.toMutableList())
        assertEquals("1/3", review.counter())
        review.click(R.id.dywmosz_pyccel)
        assertEquals("2/3", review.counter())

        review.click(R.id.azkhz_tfkerhc)
        review.click(R.id.feyuwor_rolguw_whhcnp)
        // Index 1 is the page shown after paging forward once; the crop must have written a
        // shorter image there.
        val cropped = BitmapFactory.decodeFile(review.photos!!.paths!![1])
        assertTrue(cropped.height < 200)

        review.click(R.id.xidf_ztwkpmx)
        val turned = BitmapFactory.decodeFile(review.photos!!.paths!![1])
        // A quarter turn swaps the axes, so the turned width equals the cropped height.
        assertEquals(cropped.height, turned.width)
        assertEquals(review.photos!!.paths, review.marketPhotos!!.paths)
        // Only the edited page may have a new path; pages 0 and 2 keep theirs.
        assertEquals(listOf(pages[0], pages[2]), review.photos!!.paths!!.filterIndexed { i, _ -> i != 1 })

        review.click(R.id.acexdv_xdhsy)
        assertEquals(listOf(pages[0], pages[2]), review.photos!!.paths)
        // Deleting the second of three leaves two pages, and the counter shows the second of them.
        assertEquals("2/2", review.counter())
    }

    @Test
    fun retakeReplacesTheShownPageAndBackAsksFirst() {
        val review = review(2, photo("1.png", 10, 10), photo("2.png", 10, 10))
        review.click(R.id.qjyr_opwzst)
        // The retake only starts after the confirming button of the dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.zxys_hjwyiuv_ryzahbx).performClick()
        val retake = shadowOf(review).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, retake.intent.component!!.className)
        assertEquals(1, retake.intent.getIntExtra("isagin", 0))
        // Result code 601 carrying new paths replaces the shown page, index 0 here because the
        // test never paged.
        shadowOf(review).receiveResult(retake.intent, 601, Intent().putExtra("photos", MALSKWKEV(mutableListOf("/new.png"))))
        assertEquals("/new.png", review.photos!!.paths!![0])

        review.onBackPressed()
        val tip = ShadowDialog.getLatestDialog()
        assertEquals("提示", tip.findViewById<TextView>(R.id.bpgqrr_eajswsb).text)
        tip.findViewById<View>(R.id.zxys_hjwyiuv_ryzahbx).performClick()
        assertTrue(review.isFinishing)
    }

    @Test
    fun aLandmarkOpensTheResultsWhoseDoneClosesTheReview() {
        server()
        val review = review(8, photo("1.png", 10, 10))
        review.click(R.id.rldyt_iojh)
        var results: Intent? = null
        // Recognition runs in the background, so the test polls until the screen has started the
        // results screen.
        waitFor { next(review)?.also { results = it } != null }
        assertEquals("东方明珠", (results!!.getSerializableExtra("locationResult") as LocationIdentyResult).result!!.landmark)

        val screen = open<IdentifyResultActivity>(results!!)
        assertTrue(screen.findViewById<TextView>(R.id.tlrdtk_noiuph).text.contains("东方明珠"))
        screen.findViewById<View>(R.id.jspvc_wmrimb).performClick()
        assertEquals(778, shadowOf(screen).resultCode)
        // The results screen ends with 778; handing that back makes the review end as well, with
        // 999.
        shadowOf(review).receiveResult(results, 778, null)
        assertEquals(999, shadowOf(review).resultCode)
        assertTrue(review.isFinishing)
    }

    @Test
    fun whatIsNotAnImageIsNotRecognised() {
        server()
        // Text saved under an image name; the local server answers {} to an upload that is not an
        // image.
        val notImage = File(app.filesDir, "note.png").apply { writeText("text") }.path
        val landmark = review(8, notImage)
        landmark.click(R.id.rldyt_iojh)
        // For contentType 8 a failed recognition only shows a toast.
        waitFor { toast() == "无识别结果" }

        val licence = review(7, notImage)
        licence.click(R.id.rldyt_iojh)
        // For contentType 7 it shows a dialog instead, and that dialog's button closes the review.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.lktaek_iilqr_tukyha)?.text == "未识别到营业执照" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yzrecnw_qzajt_omrkanw).performClick()
        assertTrue(licence.isFinishing)
    }

    @Test
    fun recognisedTextPagesWithTheReviewAndDoneReturns999() {
        server()
        val review = review(2, photo("1.png", 10, 10), photo("2.png", 10, 10))
        // Set directly, so the copy button has a known text to put on the clipboard.
        review.photos!!.qrtext = "https://qr.example"
        review.click(R.id.whiqa_eazo_yzycd)
        assertEquals("https://qr.example", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)

        review.click(R.id.fyxdcbo_ijapjja_bcboeg)
        var dialog: IdentifyTextDialog? = null
        waitFor { (review.supportFragmentManager.findFragmentByTag("IdentifyTextDialog") as IdentifyTextDialog?)?.also { dialog = it } != null }
        val text = dialog!!.view.findViewById<EditText>(R.id.mgwt_mfvqw)
        assertEquals("营业执照\n统一社会信用代码 91310000000000000X", text.text.toString())
        // One recognised text per page.
        assertEquals(2, review.identifyText.size)

        dialog!!.view.findViewById<View>(R.id.dywmosz_pyccel).performClick()
        idle()
        assertEquals(1, review.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem)
        text.setText(" 改过的文字 ")
        // An edit goes to the text of the page shown in the dialog, here index 1, with the outer
        // spaces trimmed.
        assertEquals("改过的文字", review.identifyText[1].getWords())
        dialog!!.view.findViewById<View>(R.id.xwybrx_uurrlpp_xclv).performClick()
        assertEquals(View.GONE, dialog!!.view.findViewById<View>(R.id.dansg_ejrvs_zzame).visibility)
        dialog!!.view.findViewById<View>(R.id.cicuunj_opajpdj).performClick()
        assertEquals(Intent.ACTION_CHOOSER, next(review)!!.action)

        dialog!!.view.findViewById<View>(R.id.fyxdcbo_ijapjja_bcboeg).performClick()
        idle()
        assertEquals(999, shadowOf(review).resultCode)
        // Done ends with 999 and sets the isrefresh flag in the key-value store.
        assertTrue(PlateMmkvUtils.getBoolean("isrefresh"))
        assertNotEquals(null, review.identifyText[0].getWords())
    }
}
