// Stand-in for CameraX's core use cases (androidx.camera.core, not served here; the camera is a device).
// Only the members the camera screen calls. A capture, once its use case is bound, writes the frame image
// named by the system property camera.frame to the requested file, or a blank white frame when none is set.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import java.io.File
import java.io.IOException
import java.util.concurrent.Executor

open class UseCase {
    internal var bound = false
}

class CameraSelector private constructor() {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}

class Preview private constructor() : UseCase() {
    private var surfaceProvider: SurfaceProvider? = null

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: Any)
    }

    /**
     * The provider is only stored and never asked for a surface, unlike CameraX, which requests
     * one once the preview is bound.
     */
    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    class Builder {
        fun setTargetRotation(rotation: Int) = this
        fun setTargetResolution(size: Size) = this
        fun build() = Preview()
    }
}

class ImageCapture private constructor(var flashMode: Int, var targetRotation: Int) : UseCase() {

    class Builder {
        private var flashMode = FLASH_MODE_OFF
        private var rotation = 0
        /**
         * The mode is ignored here; CameraX applies it to the capture.
         */
        fun setCaptureMode(mode: Int) = this
        fun setFlashMode(mode: Int) = apply { flashMode = mode }
        fun setTargetRotation(rotation: Int) = apply { this.rotation = rotation }
        fun setTargetResolution(size: Size) = this
        fun build() = ImageCapture(flashMode, rotation)
    }

    class Metadata {
        var isReversedHorizontal = false
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            /**
             * The metadata is dropped, so isReversedHorizontal never mirrors the saved image as it
             * does in CameraX.
             */
            fun setMetadata(metadata: Metadata) = this
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute {
            if (!bound) {
                callback.onError(ImageCaptureException("Not bound to a valid Camera"))
                return@execute
            }
            try {
                val frame = System.getProperty("camera.frame")
                if (frame != null) {
                    File(frame).copyTo(options.file, true)
                } else {
                    val blank = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
                    blank.eraseColor(Color.WHITE)
                    options.file.outputStream().use { blank.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                callback.onImageSaved(OutputFileResults())
            } catch (e: IOException) {
                callback.onError(ImageCaptureException(e.message))
            }
        }
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
    }
}

class ImageCaptureException(message: String?) : Exception(message)

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    /** The stand-in has no frames to analyse, so the analyzer is never called. */
    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {}

    class Builder {
        fun setTargetResolution(size: Size) = this
        fun setTargetRotation(rotation: Int) = this
        fun build() = ImageAnalysis()
    }
}

interface ImageInfo {
    val rotationDegrees: Int
}

interface ImageProxy {
    val imageInfo: ImageInfo
    fun close()
}
