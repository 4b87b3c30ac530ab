/*
 * Template activity: shared theme before super.onCreate, then the subclass layout, initView with
 * the saved state, and initCalendar last, once the views exist.
 */
package com.app.main.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.common.getThemeId

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initCalendar()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initCalendar()
}
