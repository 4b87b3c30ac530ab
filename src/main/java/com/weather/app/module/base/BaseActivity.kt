/*
 * Fixes the start-up order for subclasses: theme, then layout, then getBinding, then initView,
 * initData and initEvents, each called once from onCreate.
 */
package com.weather.app.module.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.common.getThemeId

abstract class BaseActivity<B> : AppCompatActivity() {
    abstract fun getBinding(): B

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    abstract fun initEvents()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place when the window and content are
        // created.
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        getBinding()
        initView(savedInstanceState)
        initData()
        initEvents()
    }
}
