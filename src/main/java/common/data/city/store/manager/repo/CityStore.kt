/*
 * Every change reads the whole list, edits it in memory and writes the whole list back under one
 * key. When nothing is stored yet, a one-city list with id 101010100, marked default, is returned.
 * That list is written only once some change saves it. Hot cities are parsed from the asset file
 * again on every call.
 */
package common.data.city.store.manager.repo

import app.storage.common.KvStore
import app.util.common.gson
import com.app.base.App
import com.google.gson.reflect.TypeToken
import com.weatherdata.model.bean.CityBean

// The user's cities (saved as JSON in KvStore) and the hot cities shipped in assets.
object CityStore {
    private const val KEY_CITIES = "city_list"
    private const val MAX_CITIES = 10
    private val listType = object : TypeToken<MutableList<CityBean>>() {}.type

    fun getCities(): MutableList<CityBean> {
        val json = KvStore.getString(KEY_CITIES)
            ?: return mutableListOf(CityBean(101010100, "北京", "101010100", isDefault = true))
        return gson.fromJson(json, listType)
    }

    fun saveCities(cities: List<CityBean>) {
        KvStore.put(KEY_CITIES, gson.toJson(cities))
    }

    fun setDefaultCity(city: CityBean): Boolean {
        val cities = getCities()
        // If the city is already the default, nothing changes and false is returned. Otherwise
        // each city's flag is set by id, so an id missing from the list clears the default from
        // all cities.
        if (cities.any { it.isDefault && it.cityId == city.cityId }) return false
        cities.forEach { it.isDefault = it.cityId == city.cityId }
        saveCities(cities)
        return true
    }

    fun deleteCity(city: CityBean): Boolean {
        val cities = getCities()
        if (!cities.removeAll { it.cityId == city.cityId }) return false
        saveCities(cities)
        return true
    }

    fun getHotCities(): List<CityBean> =
        App.getContext().assets.open("hot_cities.json").reader().use { gson.fromJson(it, listType) }

    fun getSelectedCities(): List<CityBean> = getCities()

    fun addCity(city: CityBean): Boolean {
        val cities = getCities()
        if (cities.size >= MAX_CITIES) return false
        cities.add(city)
        saveCities(cities)
        return true
    }

    fun getByCode(code: String?): String? = getCities().firstOrNull { it.code == code }?.code
}
