/*
 * One pollutant row: a type label, short name and integer value.
 */
package com.model.data.bean

data class AirQualityItem(val type: String, val name: String, val value: Int)
