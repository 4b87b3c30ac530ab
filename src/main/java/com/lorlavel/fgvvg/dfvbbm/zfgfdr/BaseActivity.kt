/*
 * Template activity: theme before super.onCreate, then the subclass layout, setupViews receiving
 * the saved state, and initData last, which takes no state.
 */
package com.lorlavel.fgvvg.dfvbbm.zfgfdr

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.common.getThemeId

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun setupViews(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(getThemeId())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupViews(savedInstanceState)
        initData()
    }
}
