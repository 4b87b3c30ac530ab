package appsupport.binding.core.ext.android.inflate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

/**
 * Needs setContentView first, and T must have a public constructor taking one View, or
 * getConstructor throws.
 */
object BindingInflater {
    // Builds the binding on the activity's already inflated content view.
    fun <T : Any> inflate(activity: Activity, type: KClass<T>, parent: ViewGroup?, attachToParent: Boolean?): T =
        type.java.getConstructor(View::class.java).newInstance(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
}
