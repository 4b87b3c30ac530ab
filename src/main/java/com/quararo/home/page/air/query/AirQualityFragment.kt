/*
 * Shows an air-quality screen with six pollutant rows, a level label and links: the query text
 * runs QueryContentAction, the index text opens AqiIndexActivity, and each row runs
 * OpenAirQualityDetailAction with its position. setAirItems fills the rows from an Aqi, and the
 * companion helpers update the level or start a city request for a given fragment.
 */
package com.quararo.home.page.air.query

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.weather.module.ui.activity.AqiIndexActivity
import com.lf.weather.annualring.R
import com.model.data.bean.AirQualityItem
import com.model.data.bean.Aqi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.utils.impl.core.DeviceUtils

class AirQualityFragment : Fragment() {
    // the pollutant rows' items, keyed by row position
    val viewCache = mutableMapOf<Int, Any>()

    /**
     * Row order is the position used everywhere: rowIds[i] shows items[i] from setAirItems, so
     * both lists must stay six long and in the same order.
     */
    private val rowIds = intArrayOf(
        R.id.tv_air_item_1, R.id.tv_air_item_2, R.id.tv_air_item_3,
        R.id.tv_air_item_4, R.id.tv_air_item_5, R.id.tv_air_item_6,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_air_quality, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_query).setOnClickListener { QueryContentAction(this)() }
        view.findViewById<TextView>(R.id.tv_aqi_index).setOnClickListener {
            startActivity(Intent(requireContext(), AqiIndexActivity::class.java))
        }
        rowIds.forEachIndexed { position, id ->
            view.findViewById<TextView>(id).setOnClickListener { OpenAirQualityDetailAction(this, position)() }
        }
    }

    fun setAirItems(aqi: Aqi) {
        val items = listOf(
            AirQualityItem("细颗粒物", "PM2.5", aqi.pm25),
            AirQualityItem("粗颗粒物", "PM10", aqi.pm10),
            AirQualityItem("一氧化碳", "CO", aqi.co),
            AirQualityItem("二氧化氮", "NO2", aqi.no2),
            AirQualityItem("二氧化硫", "SO2", aqi.so2),
            AirQualityItem("臭氧", "O3", aqi.o3),
        )
        // Example: pm25 = 35 at position 0 stores that item in viewCache[0] and sets the first row
        // to "细颗粒物 PM2.5  35".
        items.forEachIndexed { position, item ->
            viewCache[position] = item
            // Call only between onViewCreated and onDestroyView; requireView throws outside that
            // window.
            requireView().findViewById<TextView>(rowIds[position]).text = "${item.type} ${item.name}  ${item.value}"
        }
    }

    companion object {
        fun setTodayAirStatic(fragment: AirQualityFragment, levelName: String, resolved: Int) {
            val level = fragment.requireView().findViewById<TextView>(R.id.tv_level)
            level.text = levelName
            // resolved is applied as a color value, not a resource id.
            level.setBackgroundColor(resolved)
        }

        fun requestCityWeatherStatic(fragment: AirQualityFragment, city: String) {
            // appSource and a DeviceUtils device id go as headers and the city as the query map,
            // handed to queryAirBody on the main dispatcher.
            val headers = mapOf<String, Any>("appSource" to "nltq", "reqimei" to DeviceUtils.getUniqueDeviceId())
            CoroutineScope(Dispatchers.Main).launch {
                fragment.queryAirBody(headers, mapOf("city" to city), city)
            }
        }
    }
}
