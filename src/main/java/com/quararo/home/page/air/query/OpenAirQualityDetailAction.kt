/*
 * Opens AirDetailActivity for the AirQualityItem at a given position of the fragment's viewCache,
 * and serves as a no-argument callback.
 */
package com.quararo.home.page.air.query

import com.app.weather.ui.air.detail.AirDetailActivity
import com.model.data.bean.AirQualityItem

class OpenAirQualityDetailAction(
    private val fragment: AirQualityFragment,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        AirDetailActivity.start(
            fragment.requireActivity(),
            fragment.viewCache[position] as AirQualityItem,
        )
    }
}
