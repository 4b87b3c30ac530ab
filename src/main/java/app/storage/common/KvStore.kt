/*
 * Reads and writes typed values in the private "app_config" SharedPreferences file, fetched from
 * the App context on every access, so App.onCreate must have run first.
 */
package app.storage.common

import android.content.Context
import android.content.SharedPreferences
import com.app.base.App

object KvStore {

    private val sp: SharedPreferences
        get() = App.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE)

    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        // Booleans and Ints keep their type; anything else is stored as its toString text (a Long
        // 5 becomes "5", read back with getString), and null removes the key.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    // Platform type, so callers may pass it on as Any or check it for null.
    fun getString(key: String) = sp.getString(key, null)

    fun getInt(key: String, default: Int = 0): Int = sp.getInt(key, default)
}
