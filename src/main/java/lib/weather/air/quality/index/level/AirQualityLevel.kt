package lib.weather.air.quality.index.level

import com.torravex.common.utils.getLevelName

object AirQualityLevel {
    /**
     * code always passes flag 0, so its result does not depend on a caller's flag.
     */
    fun name(aqi: Int, flag: Int): String = getLevelName(aqi, flag)

    // the full level name, which getColor matches
    fun code(aqi: Int): String = getLevelName(aqi, 0)
}
