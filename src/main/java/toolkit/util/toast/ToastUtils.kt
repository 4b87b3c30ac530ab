/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package toolkit.util.toast

import android.widget.Toast
import com.app.base.App

object ToastUtils {
    fun show(msg: String?) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
