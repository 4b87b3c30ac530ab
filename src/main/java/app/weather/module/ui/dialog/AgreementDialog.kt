/*
 * Shows a modal, untitled consent dialog whose body text links to the privacy and user agreements,
 * and whose two buttons report the user's choice through Callback. The companion show() sets the
 * callback and the owner activity before showing. onCreate's initViews then wires the buttons to
 * that callback, and onKeyDown uses the owner to finish it on back. Link taps log an analytics
 * event before opening the agreement page through BrowserLauncher.
 */
package app.weather.module.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.lf.weather.annualring.R.id
import com.common.text.span.AgreementSpanHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.umzid.R
import app.weather.module.ui.web.BrowserLauncher

class AgreementDialog(context: Context) : Dialog(context) {

    companion object {
        /**
         * A null activity shows nothing. Setting ownerActivity here is what lets the back key
         * finish the screen; a dialog built another way has no owner.
         */
        fun show(activity: Activity?, callback: Callback?) {
            activity?.let {
                AgreementDialog(it).apply {
                    this.callback = callback
                    ownerActivity = activity
                    show()
                }
            }
        }
    }

    var callback: Callback? = null

    interface Callback {
        fun onAgree()
        fun onCancel()
    }

    /**
     * Each opener records a MobclickAgent event with its own ID, then passes BrowserLauncher a
     * page key, a title and the value 1.
     */
    object AgreementLinks {
        fun openUserAgreement(context: Context) {
            MobclickAgent.onEvent(context, "yhxy")
            BrowserLauncher.open(context, "user_agreement", "用户协议", 1)
        }

        fun openPrivacyAgreement(context: Context) {
            MobclickAgent.onEvent(context, "ysxy")
            BrowserLauncher.open(context, "privacy_agreement", "隐私协议", 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_user_agreement)
        // Outside taps cannot close the dialog, so it only closes through the buttons or the back
        // key.
        setCanceledOnTouchOutside(false)
        // The transparent background and full-width layout let the inflated layout's own
        // background define the visible card.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        initViews()
    }

    // The back key closes the owning activity; every key event is consumed
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Without an owner activity, back is swallowed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && ownerActivity != null) {
            dismiss()
            ownerActivity?.finish()
        }
        return true
    }

    fun initViews() {
        findViewById<TextView>(id.tv_title).text = "欢迎使用${context.getString(R.string.app_name)}"

        findViewById<TextView>(id.tv_agreement).apply {
            // A transparent highlight stops the span's tap flash.
            highlightColor = Color.TRANSPARENT
            AgreementSpanHelper.of(this).apply {
                appendText("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                // Each link segment is appended and then given a color and a ClickableSpan.
                // updateDrawState also forces the same color and an underline at draw time.
                appendText("《隐私政策》")
                setColor(Color.parseColor("#5596FF"))
                setClickableSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AgreementLinks.openPrivacyAgreement(this@AgreementDialog.context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#5596FF")
                        ds.isUnderlineText = true
                    }
                })
                appendText("和")
                appendText("《用户服务协议》")
                setColor(Color.parseColor("#5596FF"))
                setClickableSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        AgreementLinks.openUserAgreement(this@AgreementDialog.context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#5596FF")
                        ds.isUnderlineText = true
                    }
                })
                appendText("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
                // build() runs only after every segment and span has been added.
                build()
            }
        }

        // Cancel only notifies the callback and leaves the dialog open, whereas Agree also
        // dismisses it.
        findViewById<TextView>(id.tv_cancel).setOnClickListener {
            callback!!.onCancel()
        }

        findViewById<TextView>(id.tv_agree).setOnClickListener {
            callback!!.onAgree()
            dismiss()
        }
    }
}
