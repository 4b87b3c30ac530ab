// Stand-in for PersistentCookieJar: saves cookies to SharedPreferences as "url|Set-Cookie text".
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.values.mapNotNull {
        val (url, text) = (it as String).split("|", limit = 2)
        Cookie.parse(url.toHttpUrl(), text)
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        // Stored as url|cookie text, unlike the library's encoded form.
        cookies.forEach { editor.putString(it.name + "@" + it.domain + it.path, "http://${it.domain}${it.path}|$it") }
        editor.apply()
    }
}
