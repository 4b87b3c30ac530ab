/*
 * Draws a month as a seven-column grid of TextViews rebuilt in full on each change: reset loads
 * the month and selected day from the text fields, prevPage and nextPage step the month, and
 * tapping a day selects it. Months are 1-based, and dates are [year, month, day] arrays compared
 * by content.
 */
package com.app.main.ui.diary.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lf.weather.annualring.R
import core.data.local.store.diary.DiaryRepository
import java.util.Calendar

// Month grid: a row of weekday names, then the days; days with entries are tinted.
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridLayout(context, attrs) {

    /**
     * Holds "year.month" and yearMonthDay holds "year.month.day"; reset splits both on dots, so an
     * empty or non-numeric part makes toInt throw.
     */
    var yearMonth = ""
    var yearMonthDay = ""
    var selected = IntArray(3)
    private var year = 0
    private var month = 0
    private var singleChooseListener: ((View, CalendarView) -> Unit)? = null
    private var pagerChangeListener: ((Int, IntArray) -> Unit)? = null

    init {
        columnCount = 7
    }

    fun setOnSingleChooseListener(listener: (View, CalendarView) -> Unit) {
        singleChooseListener = listener
    }

    fun setOnPagerChangeListener(listener: (Int, IntArray) -> Unit) {
        pagerChangeListener = listener
    }

    fun reset() {
        val ym = yearMonth.split(".").map { it.toInt() }
        year = ym[0]
        month = ym[1]
        selected = yearMonthDay.split(".").map { it.toInt() }.toIntArray()
        notifyChanged()
    }

    fun prevPage() = turn(-1)

    fun nextPage() = turn(1)

    // position is the month's index counted from year 0.
    private fun turn(step: Int) {
        // Example: December 2024 plus one gives 24300, so year 24300/12 = 2025 and month
        // 24300%12+1 = 1.
        val position = year * 12 + month - 1 + step
        year = position / 12
        month = position % 12 + 1
        notifyChanged()
        pagerChangeListener?.invoke(position, intArrayOf(year, month))
    }

    fun notifyChanged() {
        removeAllViews()
        WEEK.forEach { addView(cell(it)) }
        val first = Calendar.getInstance()
        // Calendar months are 0-based.
        first.set(year, month - 1, 1)
        // DAY_OF_WEEK is 1 on Sunday, WEEK's first column; a month starting on Wednesday (4) gets
        // three blank cells.
        repeat(first.get(Calendar.DAY_OF_WEEK) - 1) { addView(cell("")) }
        // Entries without a date are dropped; the rest match only as [year, month, day] with a
        // 1-based month.
        val written = DiaryRepository.getAll().mapNotNull { it.date }
        val accent = ContextCompat.getColor(context, R.color.diary_accent)
        for (day in 1..first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val date = intArrayOf(year, month, day)
            val cell = cell(day.toString())
            // The selected style wins over the entry tint when both apply.
            if (date.contentEquals(selected)) {
                cell.setBackgroundColor(accent)
                cell.setTextColor(ContextCompat.getColor(context, R.color.diary_on_accent))
            } else if (written.any { it.contentEquals(date) }) {
                cell.setTextColor(accent)
            }
            cell.setOnClickListener {
                // The listener runs after the redraw and can read the new choice from selected.
                selected = date
                notifyChanged()
                singleChooseListener?.invoke(it, this)
            }
            addView(cell)
        }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        val pad = (10 * resources.displayMetrics.density).toInt()
        setPadding(0, pad, 0, pad)
        setTextColor(ContextCompat.getColor(context, R.color.diary_text))
        // Zero width with column weight 1 makes the seven cells share the row equally.
        layoutParams = LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f)).apply { width = 0 }
    }

    companion object {
        private val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
