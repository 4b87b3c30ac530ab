/*
 * Tests the login screen against the stub server and reads the server's smsCodes and tokens back
 * in the asserts. logIn is the full path: request a code, wait for the success toast, copy the
 * issued code, tick the agreement, submit and wait for the screen to finish. The other tests stop
 * partway to check the countdown, a bad number and a wrong code. Each test uses its own phone
 * number because the server and its maps are shared by every test in the run.
 */
package com.weather.main.ui.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.storage.common.KvStore
import com.lf.weather.annualring.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import testutil.AppTest

// Asks the stub for a code, types it, ticks the agreement and logs in.
fun AppTest.logIn(login: LoginActivity, phone: String) {
    login.findViewById<EditText>(R.id.et_phone).setText(phone)
    login.findViewById<TextView>(R.id.tv_get_sms).performClick()
    idle { ShadowToast.getTextOfLatestToast() == "短信发送成功" }
    // The code is random (1000 to 9999), so it is read from what the stub issued for this phone;
    // it is only there once the toast above has shown.
    login.findViewById<EditText>(R.id.et_sms).setText(StubServer.smsCodes[phone])
    login.findViewById<View>(R.id.iv_select_agree).performClick()
    login.findViewById<TextView>(R.id.tv_btn).performClick()
    idle { login.isFinishing }
}

class LoginTest : AppTest() {
    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun logsInWithIssuedCode() {
        val login = open()
        logIn(login, "13800138000")
        assertTrue(login.isFinishing)
        assertTrue(KvStore.getBoolean("is_login"))
        assertEquals("13800138000", KvStore.getString("login_phone"))
        // The saved token must be one that the stub handed out on /api/token.
        assertTrue(KvStore.getString("login_token") in StubServer.tokens)
    }

    @Test
    fun expiredTokenIsRenewedAndLoginRetried() {
        // The stub never issued "stale", so its /api/login answers 401 until the app holds a token
        // the stub issued, which the last assert checks.
        KvStore.put("login_token", "stale")
        val login = open()
        logIn(login, "13800138003")
        assertTrue(login.isFinishing)
        assertTrue(KvStore.getString("login_token") in StubServer.tokens)
    }

    @Test
    fun countdownRefusesSecondRequest() {
        val login = open()
        login.findViewById<EditText>(R.id.et_phone).setText("13800138001")
        login.findViewById<TextView>(R.id.tv_get_sms).performClick()
        idle { ShadowToast.getTextOfLatestToast() == "短信发送成功" }
        // This advances the looper's clock three seconds into the countdown that the first request
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // A new number lets the final assert tell whether a second request reached the stub.
        login.findViewById<EditText>(R.id.et_phone).setText("13800138002")
        Thread.sleep(2100) // past the click debounce
        login.findViewById<TextView>(R.id.tv_get_sms).performClick()
        idle()
        assertEquals("重新获取（56s）", login.findViewById<TextView>(R.id.tv_get_sms).text.toString())
        // The stub adds a key only on /api/sms, so an absent key means no second request was made.
        assertFalse(StubServer.smsCodes.containsKey("13800138002"))
    }

    @Test
    fun badPhoneIsRefused() {
        val login = open()
        login.findViewById<EditText>(R.id.et_phone).setText("12345678901")
        login.findViewById<TextView>(R.id.tv_get_sms).performClick()
        // The toast is read without idling, so this number must be refused before any request, and
        // the stub records no code for it.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertFalse(StubServer.smsCodes.containsKey("12345678901"))
    }

    @Test
    fun wrongCodeIsShown() {
        val login = open()
        login.findViewById<EditText>(R.id.et_phone).setText("13800138004")
        login.findViewById<TextView>(R.id.tv_get_sms).performClick()
        idle { ShadowToast.getTextOfLatestToast() == "短信发送成功" }
        // The stub's code is never 1111 and 2222 at once, so the typed code always differs from
        // it: 1111 unless 1111 was issued, then 2222.
        login.findViewById<EditText>(R.id.et_sms).setText(if (StubServer.smsCodes["13800138004"] == "1111") "2222" else "1111")
        login.findViewById<View>(R.id.iv_select_agree).performClick()
        login.findViewById<TextView>(R.id.tv_btn).performClick()
        // This is the stub's message for a 400 answer on a mismatched code; the screen has to stay
        // open.
        idle { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(login.isFinishing)
    }
}
