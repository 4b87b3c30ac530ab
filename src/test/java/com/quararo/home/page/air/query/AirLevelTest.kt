/*
 * Pins the air-quality level lookups at the edges between bands: names, icons and colours for
 * values on either side of each edge. It also binds the city list adapter by hand, to check how
 * long names are shortened and which cities are marked as the user's. The lookups are called
 * directly as plain functions. The adapter test creates and binds holders itself, with no layout
 * pass.
 */
package com.quararo.home.page.air.query

import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appdata.model.bean.AqiCity
import com.lf.weather.annualring.R
import com.lorlavel.fgvvg.dfvbbm.jertgi.adapter.AqiIndexAdapter
import com.torravex.common.utils.getColor
import com.torravex.common.utils.getIconRes
import com.torravex.common.utils.getLevelName
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import testutil.AppTest
import com.torravex.common.utils.R as U

class AirLevelTest : AppTest() {
    @Test
    fun levelNamesAtBoundaries() {
        // Each pair straddles a band edge. The second argument 1 selects short names, and 100001
        // falls past the last named band into the final fallback.
        val short = listOf(50, 51, 100, 101, 300, 301, 500, 501, 100000, 100001).map { getLevelName(it, 1) }
        assertEquals(listOf("优", "良", "良", "轻度", "重度", "严重", "严重", "爆表", "爆表", "其他"), short)
        // An argument of 0 or null selects the full names.
        assertEquals("轻度污染", getLevelName(101, 0))
        assertEquals("严重污染", getLevelName(301, null))
    }

    @Test
    fun iconsAndColoursAtBoundaries() {
        // The icon lookup takes the value as a string; 300 and 301 fall on different icons, while
        // 500 shares 301's icon.
        val icons = listOf("50", "51", "100", "101", "300", "301", "500").map { getIconRes(it) }
        assertEquals(
            listOf(
                U.mipmap.ic_conditions_excellent, U.mipmap.ic_conditions_good, U.mipmap.ic_conditions_good,
                U.mipmap.ic_conditions_mild_pollution, U.mipmap.ic_conditions_severe_pollution,
                U.mipmap.ic_conditions_exceed_standard, U.mipmap.ic_conditions_exceed_standard,
            ),
            icons,
        )
        // Colours are keyed by the full level name.
        assertEquals(Color.parseColor("#FE9250"), getColor("轻度污染"))
        // short names fall to the default colour
        assertEquals(Color.parseColor("#812525"), getColor("轻度"))
        assertEquals(Color.parseColor("#812525"), getColor("重度"))
        assertEquals(Color.parseColor("#9F44D3"), getColor("重度污染"))
    }

    @Test
    fun indexAdapterShortensAndMarksUserCities() {
        val rv = RecyclerView(RuntimeEnvironment.getApplication())
        rv.layoutManager = LinearLayoutManager(rv.context)
        val adapter = AqiIndexAdapter(R.layout.item_aqi_city)
        rv.adapter = adapter
        adapter.setList(
            listOf(
                AqiCity("101010100", "北京", null),
                AqiCity("0", "克孜勒苏柯尔克孜", ""),
                AqiCity("101020100", "上海市浦东新区", "浦东"),
            )
        )
        val names = (0..2).map { i ->
            val holder = adapter.createViewHolder(FrameLayout(rv.context), 0)
            adapter.bindViewHolder(holder, i)
            holder.getView<TextView>(R.id.tv_aqi_city_name)
        }
        // A name too long for the cell keeps its first three characters and its last one around
        // "...", so the eight-character name becomes "克孜勒...孜". The third city shows its given
        // short name, while a null or empty short name falls back to the full name.
        assertEquals(listOf("北京", "克孜勒...孜", "浦东"), names.map { it.text.toString() })
        // only the default city 北京 is among the user's cities
        assertEquals(listOf(true, false, false), names.map { it.isSelected })
    }
}
