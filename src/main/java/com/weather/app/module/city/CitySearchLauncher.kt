/*
 * Starts the city search screen, passing the caller's value as the int extra "type".
 */
package com.weather.app.module.city

import android.content.Context
import android.content.Intent

object CitySearchLauncher {
    fun open(context: Context, type: Int) {
        context.startActivity(Intent(context, CitySearchActivity::class.java).putExtra("type", type))
    }
}
