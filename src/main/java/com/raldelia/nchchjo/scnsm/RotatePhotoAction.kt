/*
 * Rotates the image on the pager's current page of photos by -90 and writes the result to a new
 * timestamped PNG. The bitmap is decoded and turned by the orientation degree CropView reads from
 * the file. It is then rotated, saved, and only then swapped into photos, and into marketPhotos
 * when present, at the same index. Finally just that adapter item is refreshed.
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

internal class RotatePhotoAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when photos is null or its path list is empty.
        if (owner.photos != null && owner.photos!!.paths!!.size > 0) {
            //处理图片逻辑
            val options = BitmapFactory.Options()
            // Default options decode the file at full size. A null result from decoding ends the
            // action without any change.
            var bitmap: Bitmap? = BitmapFactory.decodeFile(
                owner.photos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem], options
            )
            val degree = CropView.readPictureDegree(owner.photos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem])
            if (degree != 0) {
                bitmap = CropView.rotateBitmap(bitmap, degree)
            }
            if (bitmap != null) {
                // A null from rotaingImageView also ends the action silently, with no message and
                // no list change.
                val resultCropBitmap = rotaingImageView(-90, bitmap)
                if (resultCropBitmap != null) {
                    // Each rotation writes a new file named by the current millisecond time
                    // instead of replacing the source file.
                    val photoFile = SimpleFileUtilSup.getSaveFile(
                        owner,
                        "" + System.currentTimeMillis() + ".png"
                    )
                    val isFileSdcard = resultCropBitmap.saveBitmap(photoFile)
                    // The path is replaced only after the rotated image is saved; a failed save
                    // leaves the lists unchanged. marketPhotos gets it too, as the crop does, so
                    // the lists stay index-aligned.
                    if (isFileSdcard) {
                        resultCropBitmap.recycle()
                        if (owner.marketPhotos != null) {
                            // The pager's current item is read again on each line rather than
                            // cached, so every write uses the page showing at that moment.
                            owner.marketPhotos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem] = photoFile.absolutePath
                        }
                        owner.photos!!.paths!![owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem] = photoFile.absolutePath
                        // Only the current item is redrawn, since only its path changed.
                        owner.mAdapter!!.notifyItemChanged(owner.findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem)
                    }
                }
            }
        }
    }
}
