/*
 * A Glide transformation that paints the cropped pixels through a BitmapShader into a pooled
 * ARGB_8888 bitmap, filling a rounded-rectangle path. Each corner gets either the full radius or
 * 0, depending on its flag. The disk cache key carries the radius and all four flags, so
 * differently shaped results of one image are cached apart. Call setCorners before handing the
 * transform to Glide, since the flags are read when the key is built.
 */
package common.media.core.support.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Centre-crops the image and rounds the corners that are switched on (all four by default). */
class RoundedCornersTransform(context: Context, private val radius: Float) : BitmapTransformation() {
    private var leftTop = true
    private var rightTop = true
    private var leftBottom = true
    private var rightBottom = true

    fun setCorners(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        this.leftTop = leftTop
        this.rightTop = rightTop
        this.leftBottom = leftBottom
        this.rightBottom = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val tl = if (leftTop) radius else 0f
        val tr = if (rightTop) radius else 0f
        val br = if (rightBottom) radius else 0f
        val bl = if (leftBottom) radius else 0f
        val path = Path()
        // Radii run clockwise from top-left (top-left, top-right, bottom-right, bottom-left), each
        // as x then y. With radius 12 and only the top corners on, this gives
        // {12,12,12,12,0,0,0,0}.
        path.addRoundRect(
            RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            floatArrayOf(tl, tl, tr, tr, br, br, bl, bl),
            Path.Direction.CW
        )
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedCornersTransform$radius$leftTop$rightTop$leftBottom$rightBottom".toByteArray())
    }
}
