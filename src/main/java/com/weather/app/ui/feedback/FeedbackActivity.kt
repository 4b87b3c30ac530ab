/*
 * Collects a feedback message and an 11-character phone number from the user, together with a
 * numeric type code chosen through a radio group, and submits them through FeedbackViewModel.
 * initView wires every listener. onFeedbackTypeChanged keeps feedbackType in step with the checked
 * option, and onSubmitClick checks both text fields before building a FeedbackRequest. The result
 * LiveData, observed in observeViewModel, shows the returned message as a toast and closes the
 * screen. A contact dialog, created lazily and then reused, lets the user copy a fixed string to
 * the clipboard.
 */
package com.weather.app.ui.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.mvvm.feature.viewmodel.FeedbackViewModel
import com.weatherapp.data.model.FeedbackRequest
import com.weather.app.ui.base.BaseActivity
import com.lf.weather.annualring.R

import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

import app.util.common.getAppVersion
import lib.utils.impl.core.DeviceUtils
import toolkit.core.util.util.StatusBarHelper
import common.utils.ui.helper.StringUtils
import toolkit.util.toast.ToastUtils

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    /**
     * Created on the first showContactDialog call and kept for reuse; onDialogDismissClick relies
     * on it being non-null, which holds because its dismiss button exists only inside this dialog.
     */
    var dialog: Dialog? = null
    /**
     * Type code sent with the request; it starts at 1, the same code the rb_jy option sets, until
     * the user checks another option.
     */
    var feedbackType: Int = 1

    override fun createViewModel(): FeedbackViewModel = getViewModel(FeedbackViewModel::class, null, null)

    override fun getLayoutId(): Int = 2131427420


    override fun initData() {

    }

    /**
     * Runs for every value the result LiveData emits, so any result ends the activity right after
     * its toast.
     */
    fun showResultAndFinish(str: String?) {
        ToastUtils.show(str)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.fitTopView(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.init(this)
        // The title falls back to the fixed default when there is no intent or the "title" extra
        // is null or empty; otherwise the extra is shown unchanged.
        if (intent != null) {
            val stringExtra = intent.getStringExtra("title")
            if (stringExtra.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_title).text = "意见反馈"
            } else {
                findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
            }
        } else {
            findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        }
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333436"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onExitClick(it) }


        val et_idea = findViewById<EditText>(R.id.et_idea)
        et_idea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Reads the field's whole current text rather than charSequence; the text is not
                // cut, only warned about, and the toast repeats on every change while the length
                // stays at 200 or more, deletions included.
                if (findViewById<TextView>(R.id.et_idea).text.toString().length >= 200) {
                    ToastUtils.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        val et_phone = findViewById<EditText>(R.id.et_phone)
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, id ->
            onFeedbackTypeChanged(group, id)
        }
        // Replaces both the icon and the click listener set earlier on this view, so onBackClick
        // is the handler that actually runs.
        findViewById<ImageView>(R.id.iv_back).setImageResource(2131493160)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener { onSubmitClick(it) }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener { onServiceClick(it) }

    }

    fun showContactDialog() {
        if (dialog == null) {
            dialog = Dialog(this, 2131755242)
        }
        // Content and listeners are set again on every call, so the reused dialog gets a fresh
        // view each time it is shown.
        dialog!!.setContentView(2131427421)
        dialog!!.findViewById<View>(R.id.iv_exit).setOnClickListener { onDialogDismissClick(it) }
        dialog!!.findViewById<View>(R.id.btn_call).setOnClickListener { onCopyQqClick(it) }
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }

    override fun observeViewModel() {
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // the activity is active.
        viewModel.resultLiveData().observe(this) { str -> showResultAndFinish(str) }
    }

    fun onServiceClick(view: View?) {
        showContactDialog()
    }

    fun onBackClick(view: View?) {
        finish()
    }

    // Stores the type code of the checked option and highlights only that option
    fun onFeedbackTypeChanged(radioGroup: RadioGroup?, checkedId: Int) {
        // Mapping: rb_jy gives 1, rb_ts gives 2, rb_gz gives 3 and rb_qt gives 99; an id matching
        // none of them leaves both the code and the colours unchanged.
        if (checkedId == R.id.rb_gz) {
            feedbackType = 3
            findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(2131034168)
            findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(2131034175)
        } else if (checkedId == R.id.rb_jy) {
            feedbackType = 1
            findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(2131034168)
            findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(2131034175)
        } else if (checkedId == R.id.rb_qt) {
            feedbackType = 99
            findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(2131034168)
        } else if (checkedId == R.id.rb_ts) {
            feedbackType = 2
            findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(2131034168)
            findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(2131034175)
            findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(2131034175)
        }
    }

    /**
     * Puts the fixed string on the clipboard as plain text under the label "Label", then confirms
     * with a toast that uses the application context.
     */
    fun onCopyQqClick(view: View?) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText("Label", "123456789")
        )
        Toast.makeText(this.application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    fun onExitClick(view: View?) {
        finish()
    }

    fun onDialogDismissClick(view: View?) {
        dialog!!.dismiss()
    }

    fun onSubmitClick(view: View?) {
        // The length is checked untrimmed and no digit check is made: "1380013800" (10 characters)
        // stops here, but 11 spaces pass.
        if (findViewById<TextView>(R.id.et_phone).text.toString().length != 11) {
            ToastUtils.show("请输入正确的手机号码")
            return
        }
        // The idea and phone texts must each be non-blank after trimming every character at or
        // below ' ' from both ends, so 11 spaces fail here; the final length test repeats the
        // first check.
        if (!StringUtils.isEmpty(findViewById<TextView>(R.id.et_idea).text.toString().trim { it <= ' ' })
            &&
            !StringUtils.isEmpty(findViewById<TextView>(R.id.et_phone).text.toString().trim { it <= ' ' })
            &&
            findViewById<TextView>(R.id.et_phone).text.toString().length == 11
        ) {
            // Content and contact are sent trimmed, so an 11-character phone such as " 1234567890"
            // is sent as 10 characters; the app source is a fixed string.
            val request = FeedbackRequest()
            request.setAppSource("nltq")
            request.setAppVersion(getAppVersion())
            request.setDeviceId(DeviceUtils.getUniqueDeviceId())
            request.setContent(findViewById<TextView>(R.id.et_idea).text.toString().trim { it <= ' ' })
            request.setContactInformation(findViewById<TextView>(R.id.et_phone).text.toString().trim { it <= ' ' })
            request.setFeedbackType(feedbackType)
            // The reply comes back through resultLiveData to showResultAndFinish; the return skips
            // the empty-field toast below.
            viewModel.submitFeedback(request)
            return
        }
        // Reached when the idea text or the phone is blank after trimming.
        ToastUtils.show("反馈内容或者联系人不能为空")
    }
}
