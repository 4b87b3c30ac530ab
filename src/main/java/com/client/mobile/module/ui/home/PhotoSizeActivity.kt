/*
 * Shows the picked photo like PhotoPreviewActivity under its own title.
 */
package com.client.mobile.module.ui.home

class PhotoSizeActivity : PhotoPreviewActivity() {
    override fun getPageTitle() = "照片尺寸"
}
