/*
 * Maps an AQI number to its Chinese level name using the bands listed above.
 */
package com.torravex.common.utils

//指数信息
//0-50：优
//51-100：良
//101-150：轻度
//151-200：中度
//201-300：重度
//301-500：严重
//501-100000：爆表

/**
 * @param aqi aqi数值
 * @param flag 名称标记，为1时返回简称
 */
fun getLevelName(aqi: Int, flag: Int?): String {
    return when {
        aqi<=50->"优"
        aqi in 51 .. 100-> "良"
        // Only flag equal to 1 gives the short name; null or any other value adds 污染, so aqi 120
        // with flag null gives 轻度污染.
        aqi in 101..150->if (flag == 1) {
            "轻度"
        } else {
            "轻度污染"
        }
        aqi in 151..200->if (flag == 1) {
            "中度"
        } else {
            "中度污染"
        }
        aqi in 201..300->if (flag == 1) {
            "重度"
        } else {
            "重度污染"
        }
        aqi in 301..500->if (flag == 1) {
            "严重"
        } else {
            "严重污染"
        }
        // Negatives already fell into 优, so only values above 100000 reach 其他.
        aqi in 501..100000->"爆表"
        else -> "其他"
    }
}
