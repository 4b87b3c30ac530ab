package com.app.ui.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

import com.shape.delegate.ShapeDelegate

class RoundConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    val delegate = ShapeDelegate(this, context, attrs)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isCircle()) {
            // The radius is recomputed after every layout, because the height is only known then.
            // In circle mode it is half the height, so a 40px-tall view gets a radius of 20.
            delegate.setRadius(height / 2)
        } else {
            delegate.resetRadius()
        }
    }
    override fun onMeasure(wmeasureSpec: Int, hmeasureSpec: Int) {
        // Width and height are from the previous layout, so the first measure pass always takes
        // the else branch. Later passes force an exact square of the shorter side that the parent
        // offers, for example 120x80 becomes 80x80.
        if (delegate.hasFixedSize() && width > 0 && height > 0) {
            // Square measure using the shorter side
            val side = View.MeasureSpec.getSize(wmeasureSpec).coerceAtMost(View.MeasureSpec.getSize(hmeasureSpec))
            val newMeasureSpec = View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY)
            super.onMeasure(newMeasureSpec, newMeasureSpec)
        } else {
            super.onMeasure(wmeasureSpec, hmeasureSpec)
        }

    }
}
