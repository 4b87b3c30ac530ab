/*
 * Opens the main screen's fourth tab and checks its cards and its report link. A card tapped while
 * logged out must lead to login. After logging in there, the next card opens the photo picker with
 * type 4. The report link opens a feedback screen whose title is checked. Started intents are read
 * from the application's shadow, and the login and feedback screens are built from those intents.
 */
package com.client.mobile.module.ui.home

import android.view.View
import android.widget.TextView
import com.app.base.App
import com.bramerel.studio.app.ui.pick.PhotoPickActivity
import com.lf.weather.annualring.R
import com.lorlavel.fgvvg.dfvbbm.MainActivity
import com.weather.app.ui.feedback.FeedbackActivity
import com.weather.main.ui.login.LoginActivity
import com.weather.main.ui.login.logIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppTest

class HomeCardsTest : AppTest() {
    private val app get() = App.getInstance()

    private fun cardsTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // ll_four selects the cards tab; idle lets the fragment transaction commit before its
        // views are tapped.
        main.findViewById<View>(R.id.ll_four).performClick()
        idle()
        return main
    }

    @Test
    fun cardNeedsLoginThenOpensPickerWithType() {
        val main = cardsTab()
        main.findViewById<View>(R.id.ll_carme_rxtx).performClick()
        val toLogin = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        // Login runs in a screen built from the recorded intent. Only after that does the second
        // card reach the picker.
        logIn(Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get(), "13800138010")
        main.findViewById<View>(R.id.ll_carme_nlbh).performClick()
        val toPick = shadowOf(app).nextStartedActivity
        assertEquals(PhotoPickActivity::class.java.name, toPick.component!!.className)
        // This card's type must reach the picker as 4.
        assertEquals(4, toPick.getIntExtra("type", 0))
    }

    @Test
    fun reportOpensFeedbackTitled() {
        val main = cardsTab()
        main.findViewById<View>(R.id.tv_report).performClick()
        // The feedback screen is built from the recorded intent, so the title comes from that
        // intent's extras.
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("投诉举报", feedback.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
