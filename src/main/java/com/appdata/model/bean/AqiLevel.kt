/*
 * One air-quality band: range and description text plus an icon resource id.
 */
package com.appdata.model.bean

data class AqiLevel(val range: String, val description: String, val icon: Int)
