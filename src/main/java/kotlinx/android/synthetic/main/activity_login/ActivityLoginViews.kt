/*
 * Each property runs findViewById on every read and keeps nothing, so hold a view in a local when
 * it is used often. If read before activity_login is set as the content, the lookup finds no view.
 */
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lf.weather.annualring.R

// The views of activity_login, looked up by id (what the Kotlin synthetics plugin generated).
val Activity.rl_top: RelativeLayout get() = findViewById(R.id.rl_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.et_phone: EditText get() = findViewById(R.id.et_phone)
val Activity.et_sms: EditText get() = findViewById(R.id.et_sms)
val Activity.tv_get_sms: TextView get() = findViewById(R.id.tv_get_sms)
val Activity.tv_btn: TextView get() = findViewById(R.id.tv_btn)
val Activity.iv_select_agree: ImageView get() = findViewById(R.id.iv_select_agree)
val Activity.tv_agreement: TextView get() = findViewById(R.id.tv_agreement)
