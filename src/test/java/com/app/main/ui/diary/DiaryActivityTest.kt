/*
 * Exercises the diary screen through its views. launch starts DiaryActivity and idles, and day
 * finds the calendar cell showing a given number. rows returns the listed contents, or null while
 * the list is hidden, and saveInEditor fills the latest dialog's text field, saves and idles. The
 * tests cover writing on a chosen day across recreation, editing in place, the five-per-day limit
 * and month paging.
 */
package com.app.main.ui.diary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.base.App
import com.app.main.ui.diary.widget.calendar.CalendarView
import com.lf.weather.annualring.R
import com.lorlavel.fgvvg.dfvbbm.MainActivity
import com.lorlavel.fgvvg.dfvbbm.cwefggy.TabFiveFragment
import core.data.local.store.diary.DiaryEntry
import core.data.local.store.diary.DiaryRepository
import core.data.local.store.diary.calendar.util.CalendarHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class DiaryActivityTest : AppTest() {

    private fun launch(intent: Intent = Intent(App.getContext(), DiaryActivity::class.java)) =
        Robolectric.buildActivity(DiaryActivity::class.java, intent).setup().also { idle() }

    private fun day(activity: Activity, text: String): View {
        val calendar = activity.findViewById<CalendarView>(R.id.calendarView)
        // Every child is cast to TextView; the first whose text equals the number is returned, and
        // no match throws NoSuchElementException.
        return (0 until calendar.childCount).map { calendar.getChildAt(it) }.first { (it as TextView).text == text }
    }

    private fun rows(activity: Activity): List<String>? {
        val rcv = activity.findViewById<RecyclerView>(R.id.rcv_diary)
        // A hidden list returns null, which the tests read as a day with no entries.
        return if (rcv.visibility == View.VISIBLE) (rcv.adapter as DiaryAdapter).data.map { it.content } else null
    }

    private fun saveInEditor(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_content).setText(text)
        dialog.findViewById<Button>(R.id.btn_save).performClick()
        idle()
    }

    @Test
    fun entryWrittenOnAChosenDayListsThereAndSurvivesRecreate() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the diary the way a user does, through TabFiveFragment's btn_diary, and launches
        // the activity from the intent it started.
        main.findViewById<View>(R.id.ll_five).performClick()
        idle()
        main.supportFragmentManager.fragments.single { it is TabFiveFragment }
            .requireView().findViewById<View>(R.id.btn_diary).performClick()
        val controller = launch(shadowOf(App.getInstance()).nextStartedActivity)
        var activity: Activity = controller.get()
        day(activity, "3").performClick()
        activity.findViewById<View>(R.id.iv_add).performClick()
        saveInEditor("去公园")
        assertEquals(listOf("去公园"), rows(activity))
        day(activity, "4").performClick()
        // Day 4 has no entry, so the list is hidden.
        assertNull(rows(activity))

        // Recreating shows the entry comes back from storage, not from in-memory state.
        activity = controller.recreate().get()
        idle()
        day(activity, "3").performClick()
        assertEquals(listOf("去公园"), rows(activity))
        val today = CalendarHelper.today()
        // The saved date is year, month and 3 of the month shown at launch, which is today's
        // month.
        assertEquals(listOf(today[0], today[1], 3), DiaryRepository.getAll().single().date!!.toList())
    }

    @Test
    fun openingAnEntryEditsIt() {
        DiaryRepository.save(DiaryEntry(date = CalendarHelper.today(), content = "旧的"))
        val activity = launch().get()
        activity.findViewById<RecyclerView>(R.id.rcv_diary).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("旧的", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_content).text.toString())
        saveInEditor("新的")
        assertEquals(listOf("新的"), rows(activity))
        // A single stored entry afterwards shows the save replaced the opened entry by id instead
        // of adding a new one.
        assertEquals(listOf("新的"), DiaryRepository.getAll().map { it.content })
    }

    @Test
    fun sixthEntryOfADayIsRefused() {
        // Five entries are stored for today before launch, which reaches the per-day limit.
        repeat(5) { DiaryRepository.save(DiaryEntry(date = CalendarHelper.today(), content = "第$it")) }
        val activity = launch().get()
        activity.findViewById<View>(R.id.iv_add).performClick()
        assertEquals("同一天内，最多可写5篇日记", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun pagingMovesTheMonthHeader() {
        val activity = launch().get()
        val (y, m) = CalendarHelper.today()
        val header = activity.findViewById<TextView>(R.id.tv_solar)
        assertEquals("${y}年${m}月", header.text.toString())
        activity.findViewById<View>(R.id.iv_right).performClick()
        // December wraps to January of the next year.
        assertEquals(if (m == 12) "${y + 1}年1月" else "${y}年${m + 1}月", header.text.toString())
        activity.findViewById<View>(R.id.iv_left).performClick()
        activity.findViewById<View>(R.id.iv_left).performClick() // within 2 s: debounced
        // Only the first left click counted, so the header is back on the current month.
        assertEquals("${y}年${m}月", header.text.toString())
    }
}
