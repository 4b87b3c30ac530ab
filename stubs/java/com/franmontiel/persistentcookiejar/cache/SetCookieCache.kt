// Stand-in for PersistentCookieJar: the in-memory cookies, one per name, domain and path.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache {
    val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies[it.name + "@" + it.domain + it.path] = it }
    }
}
