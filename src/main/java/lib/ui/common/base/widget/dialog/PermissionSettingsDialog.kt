package lib.ui.common.base.widget.dialog

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.lf.weather.annualring.R

/** Tells that a permission was refused and offers the app's settings page; type 1 is the camera. */
class PermissionSettingsDialog(context: Context, type: Int) : AppCompatDialog(context) {
    private var listener: OnActionListener? = null

    interface OnActionListener {
        fun onAction()
    }

    init {
        setContentView(R.layout.dialog_permission_settings)
        // Cancel only closes the dialog and never calls the listener.
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // The dialog is dismissed before onAction. With no listener set, confirm only closes
            // it.
            dismiss()
            listener?.onAction()
        }
    }

    fun setOnActionListener(listener: OnActionListener) {
        this.listener = listener
    }
}
