/*
 * Keeps one cookie jar for the app, caching cookies in memory and persisting them to
 * SharedPreferences through the application context.
 */
package app.util.common

import com.app.base.App
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

object CookieJarHolder {

    private val persistor = SharedPrefsCookiePersistor(App.getContext())

    private val cookieJar = PersistentCookieJar(SetCookieCache(), persistor)

    fun getCookieJar()=cookieJar

}
