/*
 * Nested reply model: AirQualityData wraps MojiData, which wraps the Aqi readings: text value and
 * rank, integer pollutant amounts.
 */
package com.model.data.bean

data class AirQualityData(val mojiData: MojiData?)

data class MojiData(val aqi: Aqi?)

data class Aqi(
    val value: String?,
    val rank: String?,
    val co: Int,
    val no2: Int,
    val so2: Int,
    val pm25: Int,
    val pm10: Int,
    val o3: Int,
)
