/*
 * Runs the launch screen: it stores agreement page URLs, asks for consent through AgreementDialog
 * unless consent was already saved, then requests a login token and opens MainActivity after a
 * 3000 ms delay. The URL and token requests run on Dispatchers.IO and write only to KvStore, so
 * the timer never waits for them. MainActivity gets the "index" extra this activity was started
 * with. The back key is ignored, and pending handler work is cleared in onDestroy.
 */
package com.app.client.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.lorlavel.fgvvg.dfvbbm.MainActivity
import com.app.client.ui.R
import com.app.client.ui.base.BaseActivity
import com.app.base.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.weather.module.ui.dialog.AgreementDialog
import app.network.api.ServiceFactory
import app.util.common.AgreementStore
import lib.utils.impl.core.ChannelUtils
import lib.utils.impl.core.DeviceUtils
import app.storage.common.KvStore

class SplashActivity : BaseActivity() {
    private val delayHandler = Handler()
    /**
     * Kept as one Runnable instance so that onDestroy can cancel exactly this posted task with
     * removeCallbacks.
     */
    private val timeoutTask = Runnable { onDelayElapsed() }
    /**
     * Reads pageIndex when the timer fires, not when it is posted.
     */
    private fun onDelayElapsed() {
        startMainActivity(pageIndex)
    }
    override fun getLayoutId(): Int = R.layout.activity_splash
    override fun initView() {}
    override fun onDestroy() {
        super.onDestroy()
        // Without this, a splash screen destroyed inside the 3000 ms window would still launch
        // MainActivity later.
        delayHandler.removeCallbacks(timeoutTask)
        // Passing null clears every pending callback and message on mainHandler.
        mainHandler.removeCallbacksAndMessages(null)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes back presses, so the user cannot leave the splash screen this
        // way; other keys get the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    fun startSplashTimer() {
        getToken()
        delayHandler.postDelayed(timeoutTask, 3000L)
        // pageIndex is read here, after the 3000 ms timer is posted, so it is set before the timer
        // can fire. startMainActivity passes it on to MainActivity as the "index" extra.
        pageIndex = intent.getIntExtra("index", 0)
    }
    private fun startMainActivity(index: Int) {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
        // removed. finish() takes the splash screen off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("index", index)
        startActivity(intent)
        finish()
    }
    private var pageIndex = 0
    private val mainHandler = Handler(Looper.getMainLooper())
    fun getAgreementList() {
        val channel = ChannelUtils.getChannel(this)
        // Channels whose name contains this substring get four fixed URLs and return before any
        // network request.
        if (channel.contains("baidu")) {
            KvStore.put("privacy_agreement", "https://h5.app.example/protocol-config/nltq/ee20a489f11f49d69a96477b9c2277ca.html")// 隐私政策
            KvStore.put("user_agreement", "https://h5.app.example/protocol-config/nltq/ff9b58482c1f40089fd9db8fb364ac4b.html")// 用户协议
            KvStore.put("sdk_list_agreement", "https://h5.app.example/protocol-config/nltq/422d7ea39afe448898c771c2d5652ef5.html")// 第三方SDK列表
            KvStore.put("detailed_list_agreement", "https://h5.app.example/protocol-config/nltq/30e43258fc7541edb9b37721a28d9364.html")// 信息收集清单
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ServiceFactory(2).createService().getAgreementList()
                // Only code 200 with non-null data is used. Types 1, 2, 7 and 8 map to the four
                // keys, and other types are skipped. If a type repeats, the later item wins.
                // Exceptions are caught silently, so the stored values stay as they were.
                if (response.code == 200 && response.data != null) {
                    response.data?.forEach { item ->
                        if (item?.protocolType == 1) {
                            KvStore.put("privacy_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 2) {
                            KvStore.put("user_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 7) {
                            KvStore.put("sdk_list_agreement", item.protocolUrl)
                        }
                        if (item?.protocolType == 8) {
                            KvStore.put("detailed_list_agreement", item.protocolUrl)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
    @SuppressLint("CheckResult")
    fun onPrivacyAccepted() {
        startSplashTimer()
    }
    // ==================== 获取Token ====================
    fun getToken() {
        val params = mutableMapOf<String, Any>()
        params.put("appSource", "nltq")
        params.put("reqimei", DeviceUtils.getUniqueDeviceId())
        val token = KvStore.getString("login_token")
        // A stored token is sent only when it is non-empty. On a first launch the request goes out
        // without one.
        if (token.isNullOrEmpty() == false) {
            params.put("token", KvStore.getString("login_token"))
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response =
                    ServiceFactory(2).createService().getToken(params, DeviceUtils.getUniqueDeviceId())
                if (response.code == 200 && response.data != null) {
                    // Overwrites the stored token, which the next call to getToken will send.
                    KvStore.put("login_token", response.data!!.token)
                }
            } catch (e: Exception) {
            }
        }
    }
    override fun initData(savedInstanceState: Bundle?) {
        // Runs on every launch, before and regardless of the consent check.
        getAgreementList()
        if (AgreementStore.isAgreed()) {
            onPrivacyAccepted()
        } else {
            AgreementDialog.show(this, object : AgreementDialog.Callback {
                override fun onAgree() {
                    // On agreement, the flag is saved first, then initSdk runs, then the timer
                    // starts. Cancel closes the app's splash screen without ever opening
                    // MainActivity.
                    AgreementStore.setAgreed(true)
                    App.getInstance().initSdk()
                    onPrivacyAccepted()
                }
                override fun onCancel() {
                    finish()
                }
            })
        }
    }
}
