/*
 * Reads the query field's text, trims it and passes it with the fragment to
 * AirQualityFragment.requestCityWeatherStatic, and serves as a no-argument callback.
 */
package com.quararo.home.page.air.query

import android.widget.EditText
import com.lf.weather.annualring.R

class QueryContentAction(
    private val fragment: AirQualityFragment,
) : () -> Unit {
    override fun invoke() {
        val city =
            fragment.requireView().findViewById<EditText>(R.id.et_query_content).text.toString()
                .trim()
        AirQualityFragment.requestCityWeatherStatic(fragment, city)
    }
}
