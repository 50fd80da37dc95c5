// Stand-in for Baidu OCR UI's crop views (com.baidu.ocr.ui.crop, not served here): CropView shows an image
// upright and fitted into the view and crops the part under a rectangle of the view; FrameOverlayView draws
// the crop frame.
package com.baidu.ocr.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.util.AttributeSet
import android.view.View
import java.io.IOException

class CropView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var bitmap: Bitmap? = null

    /** Shows the image at path upright; null clears the view. */
    fun setFilePath(path: String?) {
        bitmap = path?.let { rotateBitmap(BitmapFactory.decodeFile(it), readPictureDegree(it)) }
        invalidate()
    }

    /** Maps the image into the view: scaled to fit and centred. */
    private fun fit(image: Bitmap): Matrix {
        val matrix = Matrix()
        if (width > 0 && height > 0) {
            val scale = minOf(width.toFloat() / image.width, height.toFloat() / image.height)
            matrix.setScale(scale, scale)
            matrix.postTranslate((width - image.width * scale) / 2, (height - image.height * scale) / 2)
        }
        return matrix
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, fit(it), null) }
    }

    /** The part of the shown image under rect, given in this view's coordinates. */
    fun crop(rect: Rect): Bitmap {
        val image = bitmap!!
        val inverse = Matrix()
        fit(image).invert(inverse)
        val area = RectF(rect)
        inverse.mapRect(area)
        val left = area.left.toInt().coerceIn(0, image.width - 1)
        val top = area.top.toInt().coerceIn(0, image.height - 1)
        val right = area.right.toInt().coerceIn(left + 1, image.width)
        val bottom = area.bottom.toInt().coerceIn(top + 1, image.height)
        return Bitmap.createBitmap(image, left, top, right - left, bottom - top)
    }

    companion object {
        /** The EXIF orientation of the image at path, in degrees: 0, 90, 180 or 270. */
        @JvmStatic
        fun readPictureDegree(path: String): Int = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            0
        }

        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap?, degree: Int): Bitmap? {
            if (bitmap == null || degree == 0) return bitmap
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}

class FrameOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }

    /** The crop frame: the view less a tenth of it on each side. */
    val frameRect: Rect
        get() = Rect(width / 10, height / 10, width * 9 / 10, height * 9 / 10)

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(frameRect, paint)
    }
}
