/*
 * Debounces view clicks with RxBinding. throttleFirst passes the first click, runs the callback,
 * and drops further clicks until the window ends.
 */
package com.torravex.common.utils

import android.annotation.SuppressLint
import android.view.View

import com.jakewharton.rxbinding.view.RxView

import java.util.concurrent.TimeUnit

object ClickDebounce {
    /**
     * 绑定防抖
     */
    fun interface Callback {
        fun onClick()
    }

    /**
     * 使用RxBinding对控件设置防抖点击事件 防抖间隔：增定2秒
     */
    @SuppressLint("CheckResult")
    fun bindClick(view: View, onEvent: Callback) {
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS).subscribe { onEvent.onClick() }
    }

    /**
     * 使用RxBinding对控件设置防抖点击事件 可指定时间间隔的防抖
     */
    @SuppressLint("CheckResult")
    fun bindClick(view: View, onEvent: Callback, time: Long) {
        // time is in seconds; with time 5, clicks within 5 s of an accepted click are ignored.
        RxView.clicks(view).throttleFirst(time, TimeUnit.SECONDS).subscribe { onEvent.onClick() }
    }
}
