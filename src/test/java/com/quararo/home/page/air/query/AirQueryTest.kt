/*
 * Drives the air tab of the main screen. Typing a city and tapping query shows an answer card or a
 * toast. A row of the card opens a detail screen that places its value label along a six-segment
 * bar. The index link opens a list of six levels. airTab stores the main activity in main, and
 * started() reads the next started activity from it, so a tab helper must run before started().
 * The expected values are those the query returns in this test environment.
 */
package com.quararo.home.page.air.query

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.weather.module.ui.activity.AqiIndexActivity
import com.app.weather.module.ui.adapter.AqiLevelAdapter
import com.app.weather.ui.air.detail.AirDetailActivity
import com.lf.weather.annualring.R
import com.lorlavel.fgvvg.dfvbbm.MainActivity
import com.torravex.common.utils.getColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class AirQueryTest : AppTest() {
    private lateinit var main: MainActivity

    private fun airTab(): View {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_one).performClick()
        idle()
        // single fails unless exactly one air-quality fragment is attached.
        return main.supportFragmentManager.fragments.filterIsInstance<AirQualityFragment>().single().requireView()
    }

    // queries the city as typed into the air tab
    private fun query(city: String): View {
        val root = airTab()
        root.findViewById<EditText>(R.id.et_query_content).setText(city)
        root.findViewById<View>(R.id.tv_query).performClick()
        // The wait ends either when the card shows or when any toast appears, so the same helper
        // serves both found and unknown cities.
        idle { root.findViewById<View>(R.id.ly_city_aq).isShown || ShadowToast.getTextOfLatestToast() != null }
        return root
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun started(click: View): Intent {
        click.performClick()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun queryShowsTheServersAnswer() {
        val root = query(" 天津 ")
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ly_city_aq).visibility)
        // The typed spaces are dropped from the shown city name.
        assertEquals("天津", text(root, R.id.tv_city))
        assertEquals("156", text(root, R.id.tv_today_air_value))
        assertEquals("12", text(root, R.id.tv_sort_number))
        // short name shown, colour of the full name
        assertEquals("中度", text(root, R.id.tv_level))
        assertEquals(getColor("中度污染"), (root.findViewById<View>(R.id.tv_level).background as ColorDrawable).color)
        assertEquals("细颗粒物 PM2.5  118", text(root, R.id.tv_air_item_1))
    }

    @Test
    fun unknownCityToasts() {
        val root = query("不存在")
        assertEquals("未查询到该城市空气质量数据", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, root.findViewById<View>(R.id.ly_city_aq).visibility)
    }

    /**
     * Queries a city, taps the given card row, checks that it targets the detail screen, then
     * builds that screen from the intent and lets it finish loading.
     */
    private fun detail(row: Int): AirDetailActivity {
        val intent = started(query("天津").findViewById(row))
        assertEquals(AirDetailActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(AirDetailActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Laid-out widths of the six bar segments, in order, used to work out where the label should
     * sit.
     */
    private fun widths(a: AirDetailActivity) = listOf(
        R.id.progressBar_air_detail_1, R.id.progressBar_air_detail_2, R.id.progressBar_air_detail_3,
        R.id.progressBar_air_detail_4, R.id.progressBar_air_detail_5, R.id.progressBar_air_detail_6,
    ).map { a.findViewById<ProgressBar>(it).width }

    @Test
    fun gasDetailPutsLabelInFirstSegment() {
        val a = detail(R.id.tv_air_item_3)
        val label = a.findViewById<TextView>(R.id.tv_air_value)
        assertEquals("一氧化碳", a.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("2mg/m³", label.text.toString())
        assertEquals("35", a.findViewById<TextView>(R.id.tv_air_detail_3).text.toString())
        assertEquals(R.mipmap.air_ts_one, shadowOf(label.background).createdFromResId)
        val w = widths(a)
        assertTrue(w[0] > 0)
        // A value of 2 is placed two fifths into the first segment, as if that segment spans 5
        // units, so a 100-px first segment puts the label at 40 px.
        assertEquals(2.0f / 5 * w[0], label.translationX, 0.01f)
    }

    @Test
    fun particleDetailPutsLabelInFourthSegment() {
        val a = detail(R.id.tv_air_item_1)
        val label = a.findViewById<TextView>(R.id.tv_air_value)
        assertEquals("细颗粒物PM2.5", a.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("118μg/m³", label.text.toString())
        assertEquals(a.getString(R.string.air_pm25_source), a.findViewById<TextView>(R.id.tv_source).text.toString())
        assertEquals(R.mipmap.air_ts_four, shadowOf(label.background).createdFromResId)
        val w = widths(a)
        // The label passes the first three segments in full and then moves 3/35 into the fourth.
        // So 118 is read as 3 units past a fourth segment that starts at 115 and spans 35.
        assertEquals(w[0] + w[1] + w[2] + (3.0 / 35 * w[3]).toFloat(), label.translationX, 0.01f)
    }

    @Test
    fun indexListsSixLevelsInOrder() {
        // The index link on the air tab starts the level list screen.
        val intent = started(airTab().findViewById(R.id.tv_aqi_index))
        val a = Robolectric.buildActivity(AqiIndexActivity::class.java, intent).setup().get()
        val adapter = a.findViewById<RecyclerView>(R.id.rcv_aqi_index).adapter as AqiLevelAdapter
        assertEquals(
            listOf("0-50优", "51-100良", "101-150轻度污染", "151-200中度污染", "201-300重度污染", "301-500严重污染"),
            adapter.data.map { it.range },
        )
        // The last of the six levels uses the aqi_level6 drawable.
        assertEquals(R.drawable.aqi_level6, adapter.data[5].icon)
    }
}
