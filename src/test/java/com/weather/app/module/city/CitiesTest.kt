/*
 * Checks the saved city list across the weather tab, the hot-city search and the management
 * screen: adding or refusing hot cities, delete refusals, setting a default, drag reordering, and
 * the city events that follow. CityStore holds the list; tests seed it with saveCities and read it
 * back through getCities. catcher joins the default EventBus only at the point a test starts
 * collecting, and the @After hook removes it. openMain goes through the splash the way a launch
 * does.
 */
package com.weather.app.module.city

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.storage.common.KvStore
import com.app.base.App
import com.app.client.ui.splash.SplashActivity
import com.lf.weather.annualring.R
import com.lorlavel.fgvvg.dfvbbm.MainActivity
import com.lorlavel.fgvvg.dfvbbm.ltdfe.TabThreeFragment
import com.weatherdata.model.bean.CityBean
import com.weatherdata.model.bean.CityEvent
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper
import common.data.city.store.manager.repo.CityStore
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class CitiesTest : AppTest() {
    private val app get() = App.getInstance()
    /**
     * Filled by catcher with every CityEvent delivered while it is registered.
     */
    private val events = mutableListOf<CityEvent>()
    private val catcher = object {
        @Subscribe fun on(e: CityEvent) { events += e }
    }

    /**
     * Guarded because only some tests register catcher.
     */
    @After fun unregister() { if (EventBus.getDefault().isRegistered(catcher)) EventBus.getDefault().unregister(catcher) }

    private fun openMain(): MainActivity {
        KvStore.put("agreement_status", true)
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The main screen is built from the intent the splash started.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Reads the city name, temperature and weather text from the weather tab's fragment view, as
     * strings.
     */
    private fun weatherOf(main: MainActivity) = main.supportFragmentManager.fragments.single { it is TabThreeFragment }.requireView()
        .let { v -> listOf(R.id.tv_weather_city, R.id.tv_weather_temperature, R.id.tv_weather_text).map { v.findViewById<TextView>(it).text.toString() } }

    private fun assertWeather(main: MainActivity, expected: List<String>) {
        // If the wait ends without a match, the assert then reports both lists.
        idle { weatherOf(main) == expected }
        assertEquals(expected, weatherOf(main))
    }

    /**
     * The city code is the numeric id as text.
     */
    private fun city(id: Int, name: String, default: Boolean = false, location: Boolean = false) =
        CityBean(id, name, id.toString(), default, location)

    /**
     * Idles first so every row is bound; the !! fails if a row has no attached holder.
     */
    private fun rows(rv: RecyclerView): List<View> { idle(); return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView } }

    private fun manage() = Robolectric.buildActivity(CityManageActivity::class.java, Intent(app, CityManageActivity::class.java)).setup().get()

    private fun names() = CityStore.getCities().map { it.city }

    /**
     * Opens the search screen, gives the hot-city grid three seconds to load, then taps the one
     * row whose text equals name.
     */
    private fun tapHot(name: String): CitySearchActivity {
        val search = Robolectric.buildActivity(CitySearchActivity::class.java, Intent(app, CitySearchActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        rows(search.findViewById(R.id.recyclerView)).single { (it as TextView).text == name }.performClick()
        return search
    }

    @Test
    fun weatherTabShowsDefaultCityAndOpensManagement() {
        val main = openMain()
        assertWeather(main, listOf("北京", "26", "晴"))
        main.findViewById<View>(R.id.tv_city_manage).performClick()
        assertEquals(CityManageActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun hotCityTapAddsPostsAndReturnsToMain() {
        val main = openMain()
        assertWeather(main, listOf("北京", "26", "晴"))
        val search = tapHot("上海")
        // The picked city is appended after the existing default city.
        assertEquals(listOf("北京", "上海"), names())
        val back = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // The return intent carries CLEAR_TOP, and the search screen finishes.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(search.isFinishing)
        // 200 ms lets the posted change reach the weather tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertWeather(main, listOf("上海", "28", "多云"))
        // the picked city is marked in the grid
        assertTrue(rows(tapHot("北京").findViewById(R.id.recyclerView)).single { (it as TextView).text == "上海" }.isSelected)
    }

    @Test
    fun hotCityRefusesDuplicateAndEleventh() {
        // The starting list holds only 北京, so tapping it is refused as a duplicate and the screen
        // stays open.
        assertTrue(!tapHot("北京").isFinishing)
        assertEquals("当前城市已存在", ShadowToast.getTextOfLatestToast())
        // Ten saved cities fill the list, so an eleventh is refused and the count stays at 10.
        CityStore.saveCities(CityStore.getHotCities().take(10))
        assertTrue(!tapHot("长沙").isFinishing)
        assertEquals("最多只能添加10个城市", ShadowToast.getTextOfLatestToast())
        assertEquals(10, CityStore.getCities().size)
    }

    @Test
    fun editModeDeleteRefusalsAndSetDefault() {
        // Three rows: a default city, a location city and a plain one, so each delete rule can be
        // tried.
        CityStore.saveCities(listOf(city(101010100, "北京", default = true), city(101020100, "上海", location = true), city(101280101, "广州")))
        val a = manage()
        val rv = a.findViewById<RecyclerView>(R.id.recycler_city)
        assertEquals(listOf("北京", "上海", "广州"), rows(rv).map { it.findViewById<TextView>(R.id.tv_city_name).text.toString() })
        // Delete icons stay hidden until edit mode.
        assertEquals(View.GONE, rows(rv)[0].findViewById<View>(R.id.iv_delete).visibility)
        a.findViewById<View>(R.id.tv_edit).performClick()
        // Edit mode hides the add and edit buttons and shows finish.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(R.id.btn_add, R.id.tv_edit, R.id.btn_finish).map { a.findViewById<View>(it).visibility })
        assertEquals(View.VISIBLE, rows(rv)[0].findViewById<View>(R.id.iv_delete).visibility)
        // The default and location rows are refused with their own toasts; only the plain row is
        // removed, from both the store and the list.
        rows(rv)[0].findViewById<View>(R.id.iv_delete).performClick()
        assertEquals("不能删除默认城市", ShadowToast.getTextOfLatestToast())
        rows(rv)[1].findViewById<View>(R.id.iv_delete).performClick()
        assertEquals("不能删除定位城市", ShadowToast.getTextOfLatestToast())
        rows(rv)[2].findViewById<View>(R.id.iv_delete).performClick()
        assertEquals(listOf("北京", "上海"), names())
        assertEquals(2, rows(rv).size)
        // iv_add makes 上海 the default; leaving after the change posts its selection
        rows(rv)[1].findViewById<View>(R.id.iv_add).performClick()
        assertEquals("上海", CityStore.getCities().single { it.isDefault }.city)
        // Registered only now, so that events from the earlier changes are not collected; leaving
        // must post exactly one selection, for 上海.
        EventBus.getDefault().register(catcher)
        a.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf(101020100 to "city_select"), events.map { it.cityId to it.type })
    }

    @Test
    fun lastCityCannotBeDeleted() {
        // A single city cannot be deleted even though it is not the default.
        CityStore.saveCities(listOf(city(101020100, "上海")))
        val a = manage()
        a.findViewById<View>(R.id.tv_edit).performClick()
        rows(a.findViewById(R.id.recycler_city))[0].findViewById<View>(R.id.iv_delete).performClick()
        assertEquals("城市不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("上海"), names())
    }

    @Test
    fun dragKeepsFirstRowAndSaves() {
        CityStore.saveCities(listOf(city(101010100, "北京", default = true), city(101020100, "上海"), city(101280101, "广州")))
        val rv = manage().findViewById<RecyclerView>(R.id.recycler_city)
        // The drag helper is found among the item decorations, because an ItemTouchHelper attaches
        // itself to the RecyclerView as a decoration.
        val move = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }
            .filterIsInstance<DefaultItemTouchHelper>().single().onItemMoveListener
        val holders = rows(rv).indices.map { rv.findViewHolderForAdapterPosition(it)!! }
        // A move into or out of row 0 is refused. A move between later rows is accepted and saved
        // to the store at once.
        assertTrue(!move.onItemMove(holders[0], holders[2]))
        assertTrue(!move.onItemMove(holders[2], holders[0]))
        assertTrue(move.onItemMove(holders[1], holders[2]))
        assertEquals(listOf("北京", "广州", "上海"), names())
    }

    @Test
    fun tappedRowPostsSelectionAndCloses() {
        CityStore.saveCities(listOf(city(101010100, "北京", default = true), city(101020100, "上海")))
        val a = manage()
        EventBus.getDefault().register(catcher)
        // Tapping a row's content posts a selection for that city and closes the screen.
        rows(a.findViewById(R.id.recycler_city))[1].findViewById<View>(R.id.layout_content).performClick()
        assertTrue(a.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf(101020100 to "city_select"), events.map { it.cityId to it.type })
    }
}
