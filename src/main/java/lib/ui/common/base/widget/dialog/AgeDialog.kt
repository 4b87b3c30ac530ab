/*
 * A number-picker dialog whose confirm button reports the chosen value to the listener; cancel
 * reports nothing.
 */
package lib.ui.common.base.widget.dialog

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.lf.weather.annualring.R

/** Picks the target age, 1 to 100. */
class AgeDialog(context: Context) : AppCompatDialog(context) {
    private var listener: OnAgeSelectedListener? = null

    interface OnAgeSelectedListener {
        fun onAgeSelected(age: Int)
    }

    init {
        setContentView(R.layout.dialog_age)
        val picker = findViewById<NumberPicker>(R.id.np_age)!!
        picker.minValue = 1
        picker.maxValue = 100
        // The picker preselects 30 each time the dialog is built.
        picker.value = 30
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            dismiss()
            // The value is read at click time, so it reflects the picker's current position;
            // without a listener the choice is dropped.
            listener?.onAgeSelected(picker.value)
        }
    }

    fun setOnAgeSelectedListener(listener: OnAgeSelectedListener) {
        this.listener = listener
    }
}
