/*
 * Reads an image file's EXIF rotation and turns a bitmap by a given angle.
 */
package common.media.core.support.image

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface

object ImageUtils {

    fun readPictureDegree(path: String): Int {
        // Only the three pure rotations map to degrees; normal, flipped, transposed or missing
        // orientation all give 0.
        return when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // Returns a new bitmap of the rotated size with filtering on: 90 degrees turns a 400×300
        // image into 300×400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
