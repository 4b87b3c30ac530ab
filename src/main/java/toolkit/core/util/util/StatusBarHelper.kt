package toolkit.core.util.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarHelper {
    // Pads the top view by the status bar height.
    fun fitTopView(activity: Activity, view: View) {
        ImmersionBar.setTitleBar(activity, view)
    }

    fun init(activity: Activity, darkFont: Boolean = true) {
        // darkFont defaults to true, which gives dark status-bar icons for light backgrounds.
        ImmersionBar.with(activity).statusBarDarkFont(darkFont).init()
    }
}
