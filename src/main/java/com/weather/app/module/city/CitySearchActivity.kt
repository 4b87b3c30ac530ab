/*
 * Applies the app theme before the activity is created, then puts one HotCityFragment into
 * fl_city_search.
 */
package com.weather.app.module.city

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.common.getThemeId
import com.lf.weather.annualring.R

// The city search screen: hosts the hot-city grid.
class CitySearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_search)
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_city_search, HotCityFragment()).commit()
        }
    }
}
