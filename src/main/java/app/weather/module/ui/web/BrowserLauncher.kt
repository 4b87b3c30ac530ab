package app.weather.module.ui.web

import android.content.Context
import android.content.Intent
import app.storage.common.KvStore

object BrowserLauncher {
    // Opens the page whose URL is stored under key.
    fun open(context: Context, key: String, title: String, type: Int) {
        // WebActivity reads the "url" and "title" extras set here.
        val intent = Intent(context, WebActivity::class.java)
        // An absent key puts a null "url" extra.
        intent.putExtra("url", KvStore.getString(key))
        intent.putExtra("title", title)
        context.startActivity(intent)
    }
}
