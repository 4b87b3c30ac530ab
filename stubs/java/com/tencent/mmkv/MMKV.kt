// Stand-in for MMKV (native-only): a key-value store backed by SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val sp: SharedPreferences) {

    fun getInt(key: String, defaultValue: Int): Int = sp.getInt(key, defaultValue)

    companion object {
        private lateinit var context: Context

        // MMKV.initialize returns its root directory; this one returns nothing.
        @JvmStatic
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = MMKV(context.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE))
    }
}
