/*
 * Call request first to store the permissions, then onResult, which registers a launcher under a
 * fixed key and starts the system prompt at once.
 */
package lib.permission.common

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** Asks the system for runtime permissions through the activity's result registry. */
class PermissionRequester(private val activity: ComponentActivity) {
    private var permissions = arrayOf<String>()

    class Result(val granted: Boolean)

    fun request(vararg permissions: String): PermissionRequester {
        this.permissions = arrayOf(*permissions)
        return this
    }

    fun onResult(callback: (Result) -> Unit) {
        // Granted only if every stored permission came back true; with none stored, all() is true.
        activity.activityResultRegistry.register(
            "PermissionRequester",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { answers -> callback(Result(permissions.all { answers[it] == true })) }
            .launch(permissions)
    }
}
