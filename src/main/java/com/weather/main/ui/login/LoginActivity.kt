/*
 * Runs a phone-number and SMS-code login screen. The code button asks the view model to send a
 * code and starts a countdown driven by the handler. The login button checks the agreement box and
 * the inputs before logging in. Login needs a token kept in KvStore under "login_token"; if none
 * is stored, getToken fetches one on an IO coroutine and then calls submitLogin. Results come back
 * through view-model LiveData: success stores the login state, posts a LoginEvent and closes the
 * screen, and a token-expired error fetches a new token and retries.
 */
package com.weather.main.ui.login

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.weather.module.ui.web.BrowserLauncher
import com.torravex.common.utils.ClickDebounce
import lib.utils.impl.core.DeviceUtils
import com.common.utils.helper.NetworkState
import app.storage.common.KvStore
import toolkit.core.util.util.StatusBarHelper
import toolkit.util.toast.ToastUtils
import com.weatherapp.data.model.LoginData
import com.event.data.model.LoginEvent
import app.network.api.ServiceFactory
import com.common.text.span.AgreementSpanHelper
import app.util.common.isValidPhone
import com.weather.app.ui.base.BaseActivity
import com.lorlavel.fgvvg.dfvbbm.bergfy.LoginViewModel
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginActivity : BaseActivity<LoginViewModel>() {

    /**
     * Message code the countdown handler checks; only messages with this value advance the timer.
     */
    val what = 1
    /**
     * Seconds left on the resend countdown. The SMS click resets it to 60, and each tick lowers it
     * by one before showing it, so the first label reads 59s.
     */
    var time = 60
    /**
     * True while no countdown is running. The SMS click sends a code only when it is true; the
     * handler clears it on each tick and sets it back once time reaches 0.
     */
    var isRunning = true

    // Counts down the resend delay of the SMS button once per second
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == what) {
                time--
                if (time > 0) {
                    isRunning = false
                    // Each tick queues the next one, so the chain lasts about 59 seconds: ticks at
                    // 0 s through 58 s show 59 down to 1, and the tick at 59 s finds time at 0 and
                    // ends it.
                    sendEmptyMessageDelayed(what, 1000)
                    tv_get_sms.text = "重新获取（${time}s）"
                    tv_get_sms.setTextColor(Color.parseColor("#999999"))
                } else {
                    isRunning = true
                    // Clears any queued tick so the countdown stops, and the label returns to its
                    // idle text and color.
                    removeCallbacksAndMessages(null)
                    tv_get_sms.text = "重新获取"
                    tv_get_sms.setTextColor(Color.parseColor("#0091FF"))
                }
            }
        }
    }

    override fun getLayoutId(): Int = 2131427364

    override fun observeViewModel() {
        viewModel.apply {
            loginResult.observe(this@LoginActivity) { data -> onLoginResult(data) }
            tokenError.observe(this@LoginActivity) { msg -> onTokenError(msg) }
            // The emitted value is ignored; any emission only shows the success toast.
            smsSent.observe(this@LoginActivity, ::showSmsSentToast)
        }
    }

    override fun createViewModel(): LoginViewModel {
        return getViewModel()
    }

    private fun showSmsSentToast(ign: Any?) {
        ToastUtils.show("短信发送成功")
    }

    override fun initData() {

    }

    private fun updateButtonState() {
        val phone = et_phone.text.toString().trim()
        val sms = et_sms.text.toString().trim()
        // Enabled only for a trimmed 11-character valid phone and a trimmed code of exactly 4
        // characters; for example, a 3-character code keeps it disabled whatever the phone.
        tv_btn.isEnabled = phone.length == 11 && isValidPhone(phone) && sms.length == 4
    }

    /**
     * Shows a toast when the box is unchecked and returns the checked state, so callers simply
     * stop on false.
     */
    fun checkAgreement(): Boolean {
        if (!iv_select_agree.isSelected) {
            ToastUtils.show("登录需要同意用户协议")
        }
        return iv_select_agree.isSelected
    }

    private fun onAgreeClick(v: View) {
        // The checked state lives in the view's selected flag, which initView resets to false, so
        // every opening starts unchecked.
        iv_select_agree.isSelected = !iv_select_agree.isSelected
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun getToken() {
        // The token request uses the key appSource, while submitLogin and the SMS request use
        // reqAppSource.
        val params: MutableMap<String, Any> = mutableMapOf()
        params["appSource"] = "nltq"
        params["reqimei"] = DeviceUtils.getUniqueDeviceId()
        // A stored token is included when present, which is the case when this runs from the
        // token-expired path in onTokenError.
        if (!KvStore.getString("login_token").isNullOrEmpty()) {
            params["token"] = KvStore.getString("login_token")
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val service = ServiceFactory(2).createService()
                val resp = service.getToken(params, DeviceUtils.getUniqueDeviceId())
                // Only a 200 code with non-null data stores the new token and continues to
                // submitLogin; any other response ends the attempt here.
                if (resp.code == 200 && resp.data != null) {
                    KvStore.put("login_token", resp.data.token)
                    submitLogin()
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun submitLogin() {
        val params: MutableMap<String, Any> = mutableMapOf()


        params["deviceId"] = DeviceUtils.getUniqueDeviceId()
        params["reqAppSource"] = "nltq"
        params["reqimei"] = DeviceUtils.getUniqueDeviceId()
        if (!KvStore.getString("login_token").isNullOrEmpty()) {
            params["token"] = KvStore.getString("login_token")
        }
        // Phone and code are passed as typed, without trimming; the view model answers through
        // loginResult or tokenError.
        viewModel.login(params, et_phone.text.toString(), et_sms.text.toString())
    }

    private fun onLoginResult(data: LoginData?) {
        // A null result stores nothing and leaves the screen open.
        if (data != null) {
            KvStore.put("login_token", data.token)
            KvStore.put("is_login", true)
            KvStore.put("login_phone", et_phone.text.toString().trim())
            // Posted after the values are stored, so any listener that reads KvStore sees the new
            // login state.
            EventBus.getDefault().post(LoginEvent("isLogin"))
            finish()
        }
    }

    private fun onTokenError(msg: String?) {
        // A message containing the expiry marker is not shown. Instead a fresh token is fetched,
        // and on success getToken calls submitLogin, which retries the login.
        if (!msg.isNullOrEmpty() && msg.contains("token过期")) {
            getToken()
            return
        }
        // Null or empty messages are ignored; anything else is shown as a toast.
        if (!msg.isNullOrEmpty()) ToastUtils.show(msg)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.fitTopView(this, rl_top)
        StatusBarHelper.init(this)
        // Registered here and unregistered in onDestroy, so the subscription matches the
        // activity's lifetime.
        EventBus.getDefault().register(this)

        iv_back.setOnClickListener(this::onBackClick)
        iv_select_agree.isSelected = false

        // agreement several links
        val builder = AgreementSpanHelper.of(tv_agreement)
        // The text is built in order: lead-in, a tappable user-agreement title, a connector, and a
        // tappable privacy-policy title. build is called once, after all pieces are added.
        builder.appendText("登录即表示同意")
        builder.appendText("《用户协议》")
        builder.setColor(Color.parseColor("#0091FF"))
        builder.setClickableSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserLauncher.open(
                    this@LoginActivity,
                    "user_agreement",
                    "用户协议",
                    0
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Set after super, so this color and the missing underline replace the link style
                // that super applies.
                ds.color = this@LoginActivity.resources.getColor(2131034163)
                ds.isUnderlineText = false
            }
        })
        builder.appendText("和")
        builder.appendText("《隐私政策》")
        builder.setColor(Color.parseColor("#0091FF"))
        builder.setClickableSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserLauncher.open(
                    this@LoginActivity,
                    "privacy_agreement",
                    "隐私政策",
                    0
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = this@LoginActivity.resources.getColor(2131034163)
                ds.isUnderlineText = false
            }
        })
        builder.build()

        iv_select_agree.setOnClickListener(this::onAgreeClick)

        ClickDebounce.bindClick(tv_get_sms, object : ClickDebounce.Callback {
            override fun onClick() {
                // Network is checked before the phone, so an offline tap shows only the network
                // toast.
                if (!NetworkState.isConnected()) {
                    ToastUtils.show("网络请求错误，请检查网络状态")
                    return
                }

                if (et_phone.text.toString().length == 11 && isValidPhone(et_phone.text.toString())) {
                    // A tap during the countdown is ignored without any message.
                    if (!isRunning) return
                    val params: MutableMap<String, Any> = mutableMapOf()
                    params["reqAppSource"] = "nltq"
                    params["deviceId"] = DeviceUtils.getUniqueDeviceId()
                    viewModel.sendSms(params, et_phone.text.toString(), "login")
                    // Resetting to 60 before the immediate first message makes the label start at
                    // 59s.
                    time = 60
                    handler.sendEmptyMessage(what)
                    et_sms.requestFocus()
                } else {
                    ToastUtils.show("请输入正确的手机号码")
                }
            }
        })

        ClickDebounce.bindClick(tv_btn, object : ClickDebounce.Callback {
            override fun onClick() {
                // Checks run in the order agreement, phone, code length, network; the first one
                // that fails shows its toast and stops.
                if (!checkAgreement()) return
                if (et_phone.text.toString().length != 11 && !isValidPhone(et_phone.text.toString())) {
                    ToastUtils.show("请输入正确的手机号码")
                    return
                }
                if (et_sms.text.toString().length != 4) {
                    ToastUtils.show("请输入正确的验证码")
                    return
                }
                if (!NetworkState.isConnected()) {
                    ToastUtils.show("网络请求错误，请检查网络状态")
                    return
                }
                // Without a stored token, login waits for getToken to fetch one; otherwise it is
                // submitted at once.
                if (KvStore.getString("login_token").isNullOrEmpty()) getToken() else submitLogin()
            }
        })

        et_phone.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonState()
            }

            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        et_sms.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonState()
            }

            override fun afterTextChanged(s: android.text.Editable?) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Dropping queued ticks keeps the handler from updating tv_get_sms after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
    }
}
