/*
 * Pairs a city id with a free-form type string.
 */
package com.weatherdata.model.bean

class CityEvent(val cityId: Int, val type: String)
