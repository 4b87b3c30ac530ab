/*
 * An empty no-argument callback that does nothing when invoked.
 */
package com.weather.app.module.city

// initIndicator 中使用的空回调
object IndicatorInitCallback : () -> Unit {
    override fun invoke() {
    }
}
