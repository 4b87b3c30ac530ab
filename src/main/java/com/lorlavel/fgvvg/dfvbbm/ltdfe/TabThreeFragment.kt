/*
 * Keeps three text views filled with weather from AppRepository: on view creation for the default
 * city, and again whenever an EventBus CityEvent arrives; the city-manage link opens
 * CityManageActivity.
 */
package com.lorlavel.fgvvg.dfvbbm.ltdfe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ext.startActivity
import app.network.weather.AppRepository
import app.storage.common.KvStore
import com.lf.weather.annualring.R
import com.weather.app.module.city.CityManageActivity
import com.weatherapp.data.model.result.ApiResult
import com.weatherdata.model.bean.CityEvent
import common.data.city.store.manager.repo.CityStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// The weather tab: the weather of the default city, or of the city a CityEvent selects.
class TabThreeFragment : Fragment() {
    private lateinit var tvCity: TextView
    private lateinit var tvTemperature: TextView
    private lateinit var tvWeather: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so events are received for the whole fragment
        // lifetime, not just while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_weather, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCity = view.findViewById(R.id.tv_weather_city)
        tvTemperature = view.findViewById(R.id.tv_weather_temperature)
        tvWeather = view.findViewById(R.id.tv_weather_text)
        view.findViewById<TextView>(R.id.tv_city_manage).setOnClickListener {
            requireContext().startActivity<CityManageActivity>()
        }
        showDefaultCity()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(event: CityEvent) {
        // "city_select" shows the event's city without changing which one is default;
        // "city_select_change" reloads the default; other types are ignored.
        when (event.type) {
            "city_select" -> showWeather(event.cityId)
            "city_select_change" -> showDefaultCity()
        }
    }

    private fun showDefaultCity() {
        // Requires at least one city flagged default in CityStore; first throws
        // NoSuchElementException when none is.
        showWeather(CityStore.getCities().first { it.isDefault }.cityId)
    }

    private fun showWeather(cityId: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            // The token saved under "login_token" goes in the header; when none is stored, an
            // empty value is sent instead of omitting the header.
            val headers = mapOf<String, Any>("token" to KvStore.getString("login_token").orEmpty())
            // A new AppRepository is built for each request rather than taken from Koin.
            val result = AppRepository().getWeatherInfo(headers, mapOf("cityId" to cityId))
            // Anything but Success leaves the previous text in place; a null data object sets each
            // view to empty text.
            if (result is ApiResult.Success) {
                tvCity.text = result.data?.city
                tvTemperature.text = result.data?.temperature
                tvWeather.text = result.data?.weather
            }
        }
    }
}
