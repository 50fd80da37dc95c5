package com.lxbc.translator.king

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lsmdkd.cndkkew.permissionsExternal
import com.nekdke.bnndde.MALSKWKEV
import com.raldelia.nchchjo.scnsm.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class GalleryTest : AppTest() {
    @Before
    fun pictures() {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        for (name in listOf("a.jpg", "b.PNG", "c.bmp")) {
            // Each image is a 20 by 10 PNG whatever its extension, so only the file name differs
            // between the kinds.
            File(folder, name).outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The text file must stay out of the grid, which is why three items are expected.
        File(folder, "notes.txt").writeText("not an image")
        // The provider is registered before any gallery queries the media store.
        mediaStore()
        shadowOf(app).grantPermissions(*permissionsExternal)
    }

    private fun gallery(contentType: Int) =
        start(GalleryActivity::class.java, Intent(app, GalleryActivity::class.java).putExtra("contentType", contentType)).get().also { idle() }

    private fun choose(gallery: GalleryActivity, position: Int) {
        // Idling lets the grid lay out, so the view holder at position exists before it is
        // clicked.
        idle()
        val grid = gallery.findViewById<RecyclerView>(R.id.encihf_ysft_qpyh)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.logcqt_yggst).performClick()
    }

    @Test
    fun usingTheChosenImagesReturnsTheirCopiesWith701() {
        val gallery = gallery(2)
        assertEquals(3, gallery.findViewById<RecyclerView>(R.id.encihf_ysft_qpyh).adapter!!.itemCount)
        choose(gallery, 0)
        choose(gallery, 1)
        choose(gallery, 2)
        assertEquals("已选择图片3张", gallery.findViewById<TextView>(R.id.yxzr_rytgem_gkbbuze).text)
        gallery.findViewById<View>(R.id.frlaqhz_mefixag).performClick()
        idle()
        assertEquals(701, shadowOf(gallery).resultCode)
        val photos = shadowOf(gallery).resultIntent.getParcelableExtra<MALSKWKEV>("photos")!!.paths!!
        // Three distinct paths show that each choice was copied to its own file.
        assertEquals(3, photos.toSet().size)
        assertTrue(photos.all { it.startsWith(app.filesDir.path) && File(it).isFile })
    }

    @Test
    fun licenceTakesOneImageAndNothingChosenIsRefused() {
        val gallery = gallery(7)
        gallery.findViewById<View>(R.id.frlaqhz_mefixag).performClick()
        assertEquals("请选择图片", toast())
        choose(gallery, 0)
        // Under type 7 the second choice leaves the count at one.
        choose(gallery, 1)
        assertEquals("已选择图片1张", gallery.findViewById<TextView>(R.id.yxzr_rytgem_gkbbuze).text)
    }
}
