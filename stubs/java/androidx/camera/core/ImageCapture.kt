// Stand-in for CameraX: the capture use case; a capture writes a small PNG to the requested file, its left half
// black and its right half white, as a lens sees a scene that is not the same on both sides.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.Size
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor

class ImageCapture private constructor(var flashMode: Int, var targetRotation: Int) : UseCase() {

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute {
            val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            Canvas(bitmap).drawRect(0f, 0f, 32f, 48f, Paint().apply { color = Color.BLACK })
            try {
                FileOutputStream(options.file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: IOException) {
                callback.onError(ImageCaptureException(e.message, e))
                return@execute
            }
            callback.onImageSaved(OutputFileResults(Uri.fromFile(options.file)))
        }
    }

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)

        fun onError(exception: ImageCaptureException)
    }

    class Metadata {
        var isReversedHorizontal = false
    }

    class OutputFileOptions internal constructor(internal val file: File) {
        class Builder(private val file: File) {
            /**
             * The metadata is dropped, so a mirrored capture is saved unflipped; CameraX applies
             * isReversedHorizontal to the saved image.
             */
            fun setMetadata(metadata: Metadata) = this

            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults internal constructor(val savedUri: Uri?)

    class Builder {
        private var flashMode = FLASH_MODE_OFF
        private var targetRotation = 0

        /**
         * Capture mode and target resolution are ignored; the output stays the fixed 64 by 48
         * picture.
         */
        fun setCaptureMode(captureMode: Int) = this

        fun setFlashMode(flashMode: Int) = apply { this.flashMode = flashMode }

        fun setTargetRotation(rotation: Int) = apply { targetRotation = rotation }

        fun setTargetResolution(size: Size) = this

        fun build() = ImageCapture(flashMode, targetRotation)
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
    }
}
