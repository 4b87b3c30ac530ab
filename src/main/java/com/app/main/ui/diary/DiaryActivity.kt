/*
 * Shows a month calendar with the diary entries for the selected day listed beneath it.
 * selectedDate starts from CalendarHelper.today(), and choosing a day in the calendar replaces it
 * and filters DiaryRepository.getAll() again into diaryList and the adapter. The arrow buttons
 * page the calendar, the add button opens a new entry for the selected date, and tapping a row
 * opens that entry. Each DiaryNavigator.openDiary call passes this activity as the listener, so
 * onStatusUpdate reloads both the list and the calendar.
 */
package com.app.main.ui.diary

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.app.main.ui.diary.widget.calendar.CalendarView
import com.app.main.ui.base.BaseActivity
import com.lf.weather.annualring.R

import app.util.common.prepareView
import app.util.common.runIfRunnable
import core.data.local.store.diary.DiaryEntry
import core.data.local.store.diary.DiaryRepository
import core.data.local.store.diary.DiaryStatusListener
import core.data.local.store.diary.calendar.util.CalendarHelper
import toolkit.core.util.util.StatusBarHelper
import com.torravex.common.utils.ClickDebounce

class DiaryActivity : BaseActivity(), DiaryStatusListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_diary
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * The status text is ignored; any update refilters the list for selectedDate and has the
     * calendar redraw.
     */
    override fun onStatusUpdate(status: String) {
        refreshDiaryList()
        findViewById<CalendarView>(R.id.calendarView).notifyChanged()
    }

    /**
     * Dates are compared with contentEquals because IntArray equals is by reference, so an entry
     * matches only if its array holds the same values in the same order. selectedDate must be
     * non-null or the !! throws. On an empty result the list is hidden and setList is not called.
     */
    fun refreshDiaryList() {
        val list = DiaryRepository.getAll().filter { it.date.contentEquals(selectedDate!!) }
        diaryList = list
        if (list.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.VISIBLE
            diaryAdapter?.setList(diaryList)
        } else {
            findViewById<RecyclerView>(R.id.rcv_diary).visibility = View.GONE
        }
    }
    /**
     * This holds the entries for the selected day and is read by the five-entry limit and by row
     * clicks.
     */
    private var diaryList : List<DiaryEntry>? = null
    /**
     * Indices 0, 1 and 2 are read as year, month and day in initCalendar.
     */
    private var selectedDate: IntArray? = CalendarHelper.today()
    private var diaryAdapter:DiaryAdapter?=null

    override fun initView(savedInstanceState: Bundle?) {
        val topLayout = findViewById<android.widget.RelativeLayout>(R.id.rl_calendar_top)
        StatusBarHelper.fitTopView(this, topLayout)
        StatusBarHelper.init(this, true)
        findViewById<android.widget.ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        ClickDebounce.bindClick(findViewById<android.widget.ImageView>(R.id.iv_left),
            object : ClickDebounce.Callback {
                override fun onClick() {
                    this@DiaryActivity.runIfRunnable { }
                    findViewById<CalendarView>(R.id.calendarView).prevPage()
                }
            })
        ClickDebounce.bindClick(findViewById<android.widget.ImageView>(R.id.iv_right),
            object : ClickDebounce.Callback {
                override fun onClick() {
                    this@DiaryActivity.runIfRunnable { }
                    findViewById<CalendarView>(R.id.calendarView).nextPage()
                }
            })
        ClickDebounce.bindClick(findViewById<android.widget.ImageView>(R.id.iv_add),
            object : ClickDebounce.Callback {
                override fun onClick() {
                    // 限制同一天内最多5篇日记
                    if (diaryList != null && diaryList!!.size >= 5) {
                        Toast.makeText(this@DiaryActivity, "同一天内，最多可写5篇日记", Toast.LENGTH_SHORT).show()
                        return
                    }
                    this@DiaryActivity.runIfRunnable {
                        // The new entry carries only the selected date.
                        DiaryNavigator.openDiary(this@DiaryActivity, DiaryEntry(date = selectedDate), this@DiaryActivity)
                    }
                }
            })
        findViewById<RecyclerView>(R.id.rcv_diary).layoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(this@DiaryActivity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                // 屏蔽垂直滑动
                return false
            }

        }
        diaryAdapter= DiaryAdapter()
        findViewById<RecyclerView>(R.id.rcv_diary).adapter = diaryAdapter
        // The position indexes diaryList, which refreshDiaryList assigns in the same step as
        // adapter.setList, so rows and entries line up.
        diaryAdapter?.setOnItemClickListener { _, _, position ->
            DiaryNavigator.openDiary(this, diaryList!![position], this)
        }
        val adContainer = findViewById<android.widget.FrameLayout>(R.id.fl_a_container)
        prepareView(adContainer)
    }

    override fun initCalendar() {
        val tv_solar = findViewById<android.widget.TextView>(R.id.tv_solar)
        tv_solar.text = "${selectedDate!![0]}年${selectedDate!![1]}月"
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        // The parts are joined with dots and no padding: values y, 3, 7 give "y.3" and "y.3.7".
        calendarView.yearMonth = "${selectedDate!![0]}.${selectedDate!![1]}"
        calendarView.yearMonthDay = "${selectedDate!![0]}.${selectedDate!![1]}.${selectedDate!![2]}"
        calendarView.reset()//重置日历控件
        refreshDiaryList()
        // calendar.selected becomes the new filter date.
        findViewById<CalendarView>(R.id.calendarView).setOnSingleChooseListener { _,  calendar ->
        selectedDate = calendar.selected
            refreshDiaryList()
        }
        // A page change only rewrites the header from date[0] and date[1]. selectedDate stays as
        // it was, so the list keeps showing the day chosen before.
        findViewById<CalendarView>(R.id.calendarView).setOnPagerChangeListener { position,  date ->

            Log.e("position",position.toString())
            var tv_solar = findViewById<android.widget.TextView>(R.id.tv_solar)
            tv_solar.text = "${date[0]}年${date[1]}月"
          

        }
    }
}
