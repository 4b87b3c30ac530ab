/*
 * A base screen that builds its ViewModel in onCreate right after the layout is set, then runs
 * initView, observeViewModel and initData in that order.
 */
package com.weather.app.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.util.common.getThemeId

abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {
    /**
     * Assigned in onCreate before any subclass hook runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        viewModel = createViewModel()
        initView(savedInstanceState)
        observeViewModel()
        initData()
    }

    abstract fun createViewModel(): VM

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun observeViewModel()

    abstract fun initData()
}
