/*
 * A two-button dialog: cancel only dismisses, while confirm dismisses and then notifies the
 * listener set through setOnPermissionListener. With no listener set, confirm just closes the
 * dialog.
 */
package lib.request.common.base

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.lf.weather.annualring.R

/** Explains why a permission is asked before the system request; type 1 is the camera. */
class PermissionExplainDialog(context: Context, type: Int) : AppCompatDialog(context) {
    private var listener: OnPermissionListener? = null

    interface OnPermissionListener {
        fun onConfirm()
    }

    init {
        setContentView(R.layout.dialog_permission_explain)
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // Because it dismisses first, this dialog is already closing when the listener runs.
            dismiss()
            listener?.onConfirm()
        }
    }

    fun setOnPermissionListener(listener: OnPermissionListener) {
        this.listener = listener
    }
}
