package com.client.mobile.module.ui.home

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bramerel.studio.app.base.BaseActivity
import com.bumptech.glide.Glide
import com.lf.weather.annualring.R
import java.io.File

/** Shows the picked photo (extra "imageUri", a file path) under the screen's title; the other photo screens extend it. */
open class PhotoPreviewActivity : BaseActivity() {

    /**
     * Subclasses override only this to change the header.
     */
    open fun getPageTitle() = "照片预览"

    override fun getLayoutId() = R.layout.activity_photo_show

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).text = getPageTitle()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The "imageUri" extra must be present, or !! throws NullPointerException.
        Glide.with(this).load(File(intent.getStringExtra("imageUri")!!)).into(findViewById<ImageView>(R.id.iv_photo))
    }
}
