/*
 * Checks shared UI and utility pieces under Robolectric: whether the picker's rounded photo cell
 * clips when drawn, how a fixed-size rounded layout squares itself, how the activity stack
 * finishes activities, phone masking and validation, and the default text of a message dialog.
 * Each test builds its own views or activities and drives them through measure, layout, draw,
 * clicks or direct calls. The only shared state is the application context, which the helpers use
 * to inflate views and read display density.
 */
package com.app.main.ui.diary

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Path
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.common.isValidPhone
import app.util.common.maskPhone
import com.app.base.App
import com.app.ui.widget.RoundImageView
import com.app.ui.widget.layout.RoundConstraintLayout
import com.lf.weather.annualring.R
import com.lorlavel.fgvvg.dfvbbm.MessageDialogFragment
import com.torravex.common.utils.ActivityStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import testutil.AppTest

/**
 * Counts finish calls so a test can tell that a second removal did not finish the activity again;
 * super.finish() still runs, so Robolectric also marks the activity as finishing.
 */
class CountingActivity : Activity() {
    var finishes = 0
    override fun finish() {
        finishes++
        super.finish()
    }
}

class DiaryComponentsTest : AppTest() {
    private val context get() = App.getContext()
    /**
     * An EXACTLY spec forces the view to this pixel size whatever its layout params ask for.
     */
    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    // Draws the picker's photo cell (a RoundImageView with app:layout_radius="6dp") at size x size;
    // true when it clipped to the rounded path.
    private fun photoCellClips(size: Int): Boolean {
        val view = LayoutInflater.from(context).inflate(R.layout.item_pick_photo, null).findViewById<RoundImageView>(R.id.iv)
        view.measure(exactly(size), exactly(size))
        view.layout(0, 0, size, size)
        var clipped = false
        // This Canvas records a clipPath call instead of clipping, so the test sees whether the
        // view chose to clip for its current size.
        view.draw(object : Canvas() {
            override fun clipPath(path: Path): Boolean {
                clipped = true
                return true
            }
        })
        return clipped
    }

    @Test
    fun roundImageViewClipsUnlessTheRadiiFillTheSide() {
        // The radius in pixels is 6dp times density, truncated. At density 1.0 it is 6, so a 13-px
        // cell clips and a 12-px cell does not.
        val radius = (6 * context.resources.displayMetrics.density).toInt()
        assertTrue(photoCellClips(100))
        assertTrue(photoCellClips(2 * radius + 1))
        assertFalse(photoCellClips(2 * radius))
    }

    @Test
    fun fixedSizeLayoutSquaresToTheShorterSideItIsOffered() {
        // As app:shape_fixedSize="true" would set it; no layout of the app sets it.
        val view = RoundConstraintLayout(context)
        // Reflection sets the delegate's private fixedSize flag; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException and the test fails before measuring.
        view.delegate.javaClass.getDeclaredField("fixedSize").apply { isAccessible = true }.setBoolean(view.delegate, true)
        view.measure(exactly(120), exactly(80))
        view.layout(0, 0, 120, 80)
        // The second measure offers 200 by 150 after an earlier 120 by 80 pass. The expected 150
        // by 150 shows that the size is taken again from the latest offer's shorter side.
        view.measure(exactly(200), exactly(150))
        assertEquals(listOf(150, 150), listOf(view.measuredWidth, view.measuredHeight))
    }

    @Test
    fun activityStackFinishesEachActivityOnce() {
        val stack = ActivityStack()
        val a = Robolectric.buildActivity(CountingActivity::class.java).setup().get()
        val b = Robolectric.buildActivity(CountingActivity::class.java).setup().get()
        stack.pushActivity(a)
        stack.pushActivity(b)
        assertSame(b, stack.currentActivity())
        stack.removeActivity(b)
        // A repeated removal of the same activity must not call finish a second time.
        stack.removeActivity(b)
        assertEquals(1, b.finishes)
        assertSame(a, stack.currentActivity())
        // With only a left on the stack, finishAll must finish it once and leave no current
        // activity.
        stack.finishAll()
        assertNull(stack.currentActivity())
        assertEquals(1, a.finishes)
    }

    @Test
    fun phoneMaskAndCheck() {
        // The mask keeps the first three and last four digits and stars the four between them; a
        // six-digit input gives an empty string instead of a partial mask.
        assertEquals("138****5678", maskPhone("13812345678"))
        assertEquals("", maskPhone("138123"))
        assertTrue(isValidPhone("19912345678"))
        // The number is rejected for a second digit of 2 and also for a length of ten digits; null
        // gives false rather than throwing.
        assertFalse(isValidPhone("12812345678"))
        assertFalse(isValidPhone("1381234567"))
        assertFalse(isValidPhone(null))
    }

    @Test
    fun messageDialogShowsTheDefaultMessage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = MessageDialogFragment()
        dialog.show(activity.supportFragmentManager, "message")
        // show commits its transaction asynchronously, so the looper must run before requireView
        // can return the dialog's view.
        idle()
        assertEquals(context.getString(R.string.message_default),
            dialog.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
    }
}
