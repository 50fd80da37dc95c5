/*
 * Crops the CropView image to the frame rectangle of the FrameOverlayView and saves it as a new
 * timestamped PNG. On success, it writes that path into photos, and into marketPhotos when
 * present, at the pager's current page.
 */
package com.raldelia.nchchjo.scnsm

import android.graphics.Bitmap
import androidx.viewpager2.widget.ViewPager2
import com.baidu.ocr.ui.crop.CropView
import com.baidu.ocr.ui.crop.FrameOverlayView
import com.lsmdkd.cndkkew.saveBitmap
import com.lxbc.translator.king.R
import com.lxbc.translator.king.ui.scan.laserscan.SimpleFileUtilSup

internal class SaveCropAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        val overlayView = owner.findViewById<FrameOverlayView>(R.id.ovmcml_fvwago)
        val rect = overlayView.frameRect
        val cropView = owner.findViewById<CropView>(R.id.yktxnq_pcfs)
        val bitmap: Bitmap = cropView.crop(rect)
        val photoFile = SimpleFileUtilSup.getSaveFile(
            owner,
            System.currentTimeMillis().toString() + ".png"
        )
        val isFileSdcard = bitmap.saveBitmap(photoFile)
        if (isFileSdcard) {
            // The bitmap is recycled and the lists are updated only after saveBitmap reports
            // success. A failed save leaves both lists untouched.
            bitmap.recycle()
            if (owner.marketPhotos != null) {
                // Writing the same index in both lists keeps marketPhotos aligned with photos.
                owner.marketPhotos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem] = photoFile.absolutePath
            }
            owner.photos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem] = photoFile.absolutePath
            owner.mAdapter!!.notifyItemChanged(owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem)
        }
        // This runs whether or not the save worked, so the crop view opened by CropAction closes
        // after every save attempt.
        owner.showCorp(false)
    }
}
