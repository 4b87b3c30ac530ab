/*
 * Template activity: applies the shared theme, sets the subclass layout, then calls initView and
 * initData in that order; the theme precedes super.onCreate so the window is created with it.
 */
package com.app.client.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.common.getThemeId

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData(savedInstanceState)
    }
}
