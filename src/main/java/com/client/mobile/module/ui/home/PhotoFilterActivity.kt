/*
 * A PhotoPreviewActivity whose only change is the page title.
 */
package com.client.mobile.module.ui.home

class PhotoFilterActivity : PhotoPreviewActivity() {
    override fun getPageTitle() = "照片滤镜"
}
