/*
 * A saved city; isDefault is mutable so the store can move the default flag.
 */
package com.weatherdata.model.bean

class CityBean(
    val cityId: Int,
    val city: String?,
    val code: String?,
    var isDefault: Boolean = false,
    val isLocation: Boolean = false
)
