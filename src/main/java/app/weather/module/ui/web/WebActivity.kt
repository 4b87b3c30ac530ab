/*
 * Shows a page in a WebView: the "title" and "url" extras, as BrowserLauncher sets them, fill the
 * header and load the page, and the back icon closes the screen whatever the WebView's history.
 */
package app.weather.module.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lf.weather.annualring.R

class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).loadUrl(intent.getStringExtra("url"))
    }
}
