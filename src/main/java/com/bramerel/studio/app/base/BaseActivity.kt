/*
 * Template activity used by PhotoPreviewActivity: theme before super.onCreate, subclass layout,
 * initViews, then initData with the saved state, so data code finds views ready.
 */
package com.bramerel.studio.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.common.getThemeId

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initData(savedInstanceState)
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun initData(savedInstanceState: Bundle?)
}
