/*
 * Fetches a city's air quality from the service that ServiceFactory(2) builds, then fills the
 * fragment's city panel. If the request throws, it returns silently, and a non-200 code or null
 * data shows a toast. On success it shows the panel and sets the city name, level name, resolved
 * level resource, rank and AQI value. It then passes the AQI object to setAirItems.
 */
package com.quararo.home.page.air.query

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lf.weather.annualring.R
import com.model.data.bean.AirQualityData
import lib.common.ui.helper.ResourceHelper
import toolkit.util.toast.ToastUtils
import app.network.api.ServiceFactory
import lib.weather.air.quality.index.level.AirQualityLevel

suspend fun AirQualityFragment.queryAirBody(
    headers: Map<String, Any>,
    params: Map<String, Any>,
    city: String,
) {
    val response = try {
        ServiceFactory(2).createService().query(headers, params)
    } catch (e: Exception) {
        return
    }
    try {
        if (response.code != 200 || response.data == null) {
            ToastUtils.show("未查询到该城市空气质量数据")
            return
        }
        if (response.data !is AirQualityData) {
            return
        }
        val data = response.data as AirQualityData
        requireView().findViewById<LinearLayout>(R.id.ly_city_aq).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_city).text = city
        // A null AQI value, or one that toInt cannot parse, throws here and is caught below. The
        // panel then stays visible with the new city name beside the earlier values.
        AirQualityFragment.setTodayAirStatic(
            this,
            AirQualityLevel.name(data.mojiData?.aqi?.value!!.toInt(), 1),
            ResourceHelper.resolve(AirQualityLevel.code(data.mojiData?.aqi?.value!!.toInt()))
        )
        requireView().findViewById<TextView>(R.id.tv_sort_number).text = data.mojiData?.aqi?.rank
        requireView().findViewById<TextView>(R.id.tv_today_air_value).text =
            data.mojiData?.aqi?.value!!
        setAirItems(data.mojiData?.aqi!!)
    } catch (e: Exception) {
        // Failures while showing the result are ignored
    }
}
