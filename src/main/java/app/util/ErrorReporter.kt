/*
 * Logs a message at error level under tag ErrorReporter; null logs an empty line.
 */
package app.util

import android.util.Log

object ErrorReporter {
    fun report(msg: String?) {
        Log.e("ErrorReporter", msg ?: "")
    }
}
