/*
 * Turns an AQI string into an icon resource and a level name into a display color, using the same
 * bands and names as getLevelName.
 */
package com.torravex.common.utils

import android.graphics.Color

fun getIconRes(aqi: String): Int {
    // toInt throws NumberFormatException on non-integer text such as "12.5".
    val value = aqi.toInt()
    return when {
        value <= 50 -> R.mipmap.ic_conditions_excellent   //优
        value in 51..100 -> R.mipmap.ic_conditions_good   //良
        value in 101..150 -> R.mipmap.ic_conditions_mild_pollution  //轻度
        value in 151..200 -> R.mipmap.ic_conditions_moderate_pollution  //中度
        // Every value above 300 shares one icon.
        value in 201..300 -> R.mipmap.ic_conditions_severe_pollution  //重度
        else -> R.mipmap.ic_conditions_exceed_standard
    }
}

fun getColor(scale: String): Int {
    // Only full names match, so short names from flag 1 and 爆表 fall to else and share the 严重污染
    // color.
    return when (scale) {
        "优" -> Color.parseColor("#49C628")
        "良" -> Color.parseColor("#F8D800")
        "中度污染" -> Color.parseColor("#E42324")
        "严重污染" -> Color.parseColor("#812525")
        "轻度污染" -> Color.parseColor("#FE9250")
        "重度污染" -> Color.parseColor("#9F44D3")
        else -> Color.parseColor("#812525")
    }
}
