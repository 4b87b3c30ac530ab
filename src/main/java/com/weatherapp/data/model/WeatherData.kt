/*
 * One city's weather: a numeric id with nullable city, temperature and weather strings.
 */
package com.weatherapp.data.model

class WeatherData(val cityId: Int, val city: String?, val temperature: String?, val weather: String?)
