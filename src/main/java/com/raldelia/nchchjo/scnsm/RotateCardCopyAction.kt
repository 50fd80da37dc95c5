/*
 * Rotates the image on the pager's current page of the copyPhotos working list by -90 and stores
 * the result as a new PNG. The file is decoded, turned by any orientation degree CropView reads
 * from it, then rotated and saved. The new path goes into copyPhotos only.
 */
package com.raldelia.nchchjo.scnsm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.viewpager2.widget.ViewPager2
import com.baidu.ocr.ui.crop.CropView
import com.lsmdkd.cndkkew.rotaingImageView
import com.lsmdkd.cndkkew.saveBitmap
import com.lxbc.translator.king.R
import com.lxbc.translator.king.ui.scan.laserscan.SimpleFileUtilSup

internal class RotateCardCopyAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        // Same rotation as RotatePhotoAction, but on the copyPhotos working list, so
        // photos stays untouched until confirmed.
        if (owner.copyPhotos != null && owner.copyPhotos!!.paths!!.size > 0) {
            //处理图片逻辑
            val options = BitmapFactory.Options()
            // Default options decode the file at full size. decodeFile returns null for a missing
            // or unreadable file, and the null check below then skips everything.
            var bitmap: Bitmap? = BitmapFactory.decodeFile(
                owner.copyPhotos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem],
                options
            )
            val degree = CropView.readPictureDegree(owner.copyPhotos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem])
            // A degree of 0 sends the decoded bitmap straight to the -90 rotation.
            if (degree != 0) {
                bitmap = CropView.rotateBitmap(bitmap, degree)
            }
            if (bitmap != null) {
                val resultCropBitmap = rotaingImageView(-90, bitmap)
                if (resultCropBitmap != null) {
                    // The millisecond timestamp name gives every save its own file, so the
                    // previous image file is not overwritten.
                    val photoFile = SimpleFileUtilSup.getSaveFile(
                        owner,
                        "" + System.currentTimeMillis() + ".png"
                    )
                    val isFileSdcard = resultCropBitmap.saveBitmap(photoFile)
                    if (isFileSdcard) {
                        // Recycling and the path swap happen only when saveBitmap reports success.
                        // A failed save leaves copyPhotos and the adapter unchanged.
                        resultCropBitmap.recycle()
                        owner.copyPhotos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem] = photoFile.absolutePath
                        // All pages are rebound here, while RotatePhotoAction refreshes only the
                        // changed item.
                        owner.mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
