/*
 * Starts activity T from any Context with an explicit class Intent and no extras.
 */
package app.ext

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}
