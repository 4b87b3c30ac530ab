/*
 * Clips the image view's drawing to a rectangle with four separately rounded corners, whose radii
 * come from XML attributes. The init block reads the per-corner radii once, and onDraw rebuilds
 * the outline from them on every draw and clips the canvas before the image is painted.
 */
package com.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lf.weather.annualring.R

/**
 * ImageView that clips its content to a rectangle with individually rounded corners.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Shared radius that fills in any corner whose own attribute is zero or absent.
     */
    private var radius =0
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomLeftRadius = 0
    private var bottomRightRadius = 0

    init {
        var typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        /*半径*/
        radius = typedArray.getDimensionPixelOffset(R.styleable.RoundImageView_layout_radius, 0)
        topLeftRadius = typedArray.getDimensionPixelOffset(
            R.styleable.RoundImageView_layout_topLeftRadius, 0
        )
        topRightRadius = typedArray.getDimensionPixelOffset(
            R.styleable.RoundImageView_layout_topRightRadius, 0
        )
        bottomLeftRadius = typedArray.getDimensionPixelOffset(
            R.styleable.RoundImageView_layout_bottomLeftRadius, 0
        )
        bottomRightRadius = typedArray.getDimensionPixelOffset(
            R.styleable.RoundImageView_layout_bottomRightRadius, 0
        )
        // An explicit corner value of 0 looks the same as an unset one, so with radius 8 and
        // topLeft 0 the top-left corner still becomes 8.
        if (radius != 0) {
            if (topLeftRadius == 0) {
                topLeftRadius = radius
            }
            if (topRightRadius == 0) {
                topRightRadius = radius
            }
            if (bottomLeftRadius == 0) {
                bottomLeftRadius = radius
            }
            if (bottomRightRadius == 0) {
                bottomRightRadius = radius
            }
        }
        // The typed array must not be read after recycling, so every attribute is read above this
        // line.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // The outline is clipped only when each side is longer than the larger radii at its two
        // ends. For example, with width 100, left radii 20 and 30 and right radii 40 and 10, the
        // sum is 30 + 40 = 70 < 100, so the view is clipped; at width 70 the image is drawn
        // unclipped.
        if (!(width <= Math.max(topLeftRadius, bottomLeftRadius)
                + Math.max(topRightRadius, bottomRightRadius) || height <= Math.max(
                topLeftRadius, topRightRadius
            )
                    + Math.max(bottomLeftRadius, bottomRightRadius))) {
            //创建路径对象
            val path = Path()
            path.moveTo(topLeftRadius.toFloat(), 0f)
            //上边和右上角半径相对应
            path.lineTo((width - topRightRadius).toFloat(), 0f)
            // The control point sits at the view's corner, so each corner is a quadratic curve
            // rather than a circular arc.
            path.quadTo(width.toFloat(), 0f, width.toFloat(), topRightRadius.toFloat())
            //右边和右下角半径相对应
            path.lineTo(width.toFloat(), (height - bottomRightRadius).toFloat())
            path.quadTo(
                width.toFloat(),
                height.toFloat(),
                (width - bottomRightRadius).toFloat(),
                height.toFloat()
            )
            //下边和左下角半径相对应
            path.lineTo(bottomLeftRadius.toFloat(), height.toFloat())
            path.quadTo(0f, height.toFloat(), 0f, (height - bottomLeftRadius).toFloat())
            //左边和左上角半径相对应
            path.lineTo(0f, topLeftRadius.toFloat())
            path.quadTo(0f, 0f, topLeftRadius.toFloat(), 0f)
            // The clip must come before super.onDraw so the image is drawn only inside the path.
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
