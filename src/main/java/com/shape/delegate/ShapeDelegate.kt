/*
 * Reads the view's XML attributes once, then installs an outline provider and turns on outline
 * clipping. The provider reads currentRadius each time the outline is rebuilt, so setRadius only
 * stores the value and calls invalidateOutline, and resetRadius returns to the attribute value. A
 * radius of 0 clips to the plain rectangle.
 */
package com.shape.delegate

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.lf.weather.annualring.R

// Clips the view to a rounded outline; attributes: shape_isCircle, shape_radius, shape_fixedSize.
class ShapeDelegate(private val view: View, context: Context, attrs: AttributeSet?) {
    /**
     * circle and fixedSize only feed isCircle and hasFixedSize; the outline itself uses
     * currentRadius alone.
     */
    private val circle: Boolean
    private val fixedSize: Boolean
    private val radius: Int
    /**
     * The radius actually drawn; it starts at the attribute value, which radius keeps for
     * resetRadius.
     */
    private var currentRadius = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeDelegate)
        circle = typedArray.getBoolean(R.styleable.ShapeDelegate_shape_isCircle, false)
        radius = typedArray.getDimensionPixelSize(R.styleable.ShapeDelegate_shape_radius, 0)
        fixedSize = typedArray.getBoolean(R.styleable.ShapeDelegate_shape_fixedSize, false)
        typedArray.recycle()
        currentRadius = radius
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, currentRadius.toFloat())
            }
        }
        view.clipToOutline = true
    }

    fun isCircle() = circle

    fun hasFixedSize() = fixedSize

    fun setRadius(px: Int) {
        currentRadius = px
        view.invalidateOutline()
    }

    fun resetRadius() = setRadius(radius)
}
