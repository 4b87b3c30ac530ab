/*
 * Drives the feedback screen in Robolectric and checks what reaches the shared StubServer. fill
 * chooses the rb_gz option, enters a phone and the idea, and clicks commit. The success test then
 * idles until the screen finishes before reading the stored feedback. The blank test checks the
 * toast and the feedback count at once.
 */
package com.weather.app.ui.feedback

import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.lf.weather.annualring.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import testutil.AppTest

class FeedbackTest : AppTest() {
    private fun fill(idea: String): FeedbackActivity {
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        a.findViewById<RadioButton>(R.id.rb_gz).performClick()
        a.findViewById<EditText>(R.id.et_phone).setText("13800138020")
        a.findViewById<EditText>(R.id.et_idea).setText(idea)
        a.findViewById<TextView>(R.id.tv_commit).performClick()
        return a
    }

    @Test
    fun submitReachesServerAndCloses() {
        // The idea is padded with spaces so that the assert below can show they are trimmed before
        // sending.
        val a = fill("  天气不准  ")
        idle { a.isFinishing }
        val sent = StubServer.feedbacks.last()
        assertEquals("天气不准", sent["content"])
        assertEquals("13800138020", sent["contactInformation"])
        // Gson reads JSON numbers in an untyped Map as Double, so a feedback type of 3 arrives
        // here as 3.0.
        assertEquals(3.0, sent["feedbackType"])
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
    }

    @Test
    fun blankContentIsRefused() {
        // The stub's list is kept for the whole run, so the test compares counts instead of
        // expecting the list to be empty.
        val before = StubServer.feedbacks.size
        val a = fill("   ")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(before, StubServer.feedbacks.size)
        assertFalse(a.isFinishing)
    }
}
