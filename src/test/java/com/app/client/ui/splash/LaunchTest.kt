/*
 * Drives SplashActivity under Robolectric from the launcher intent plus an index extra, and reads
 * buttons from the latest dialog shown. The tests cover the first-run dialog: agreeing starts the
 * SDK, stores consent and opens MainActivity three seconds later, while cancelling finishes. They
 * also cover later runs with no dialog, the agreement URLs stored from the local server, and a
 * channel that keeps fixed URLs.
 */
package com.app.client.ui.splash

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import app.storage.common.KvStore
import app.weather.module.ui.web.WebActivity
import com.app.base.App
import com.lf.weather.annualring.R
import com.lorlavel.fgvvg.dfvbbm.MainActivity
import com.umeng.commonsdk.UMConfigure
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.AppTest

class LaunchTest : AppTest() {
    private val app get() = App.getInstance()

    private fun launch(index: Int = 0): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("index", index)
    ).setup().get()

    private fun dialogView(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun agreeStartsSdkAndOpensMainThreeSecondsLater() {
        // The flag is static, so it is reset here to show that agreeing is what sets it.
        UMConfigure.isInit = false
        val splash = launch()
        dialogView(R.id.tv_agree).performClick()
        assertTrue(UMConfigure.isInit)
        assertTrue(KvStore.getBoolean("agreement_status"))
        // Idling 2900 ms and then 100 ms more pins the delay to the 3000 ms boundary: nothing has
        // started before it, and MainActivity has started right at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Compares tv_three's text colour with the colour getColor returns for this id.
        assertEquals(main.getColor(0x7f050033), main.findViewById<TextView>(R.id.tv_three).currentTextColor)
        // The test passes idle a condition that a non-empty login token is in the store.
        idle { !KvStore.getString("login_token").isNullOrEmpty() }
    }

    @Test
    fun cancelFinishes() {
        val splash = launch()
        dialogView(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun secondRunShowsNoDialog() {
        KvStore.put("agreement_status", true)
        // Index 4 checks that the extra is forwarded unchanged to MainActivity.
        launch(index = 4)
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(4, next.getIntExtra("index", 0))
    }

    @Test
    fun agreementListIsStoredAndLinkOpensIt() {
        launch()
        // The test idles until both agreement keys have values before reading them.
        idle { KvStore.getString("privacy_agreement") != null && KvStore.getString("user_agreement") != null }
        val privacy = KvStore.getString("privacy_agreement")
        assertTrue(privacy.startsWith("http://127.0.0.1:18765/pages/"))
        assertTrue(KvStore.getString("user_agreement").startsWith("http://127.0.0.1:18765/pages/"))
        val text = dialogView(R.id.tv_agreement).text as Spanned
        // Clicking the first link span in the dialog's agreement text should open WebActivity on
        // the stored privacy URL, with its privacy title.
        text.getSpans(0, text.length, ClickableSpan::class.java)[0].onClick(dialogView(R.id.tv_agreement))
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("隐私协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(privacy, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun baiduChannelKeepsFixedUrls() {
        // Setting CHANNEL in the app's meta-data before launch makes the splash keep its fixed
        // privacy URL instead of one from the local server.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo.metaData.putString("CHANNEL", "baidu_store")
        launch()
        idle()
        assertEquals(
            "https://h5.app.example/protocol-config/nltq/ee20a489f11f49d69a96477b9c2277ca.html",
            KvStore.getString("privacy_agreement")
        )
    }
}
