/*
 * Provides a lazily created shared Gson and the theme id stored in MMKV.
 */
package app.util.common

import com.tencent.mmkv.MMKV
import com.google.gson.Gson

val gson by lazy { Gson() }

fun getThemeId() =MMKV.defaultMMKV().getInt("theme", 2131755016)
