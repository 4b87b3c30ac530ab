/*
 * Reuses PhotoPreviewActivity unchanged except for the header title.
 */
package com.bramerel.studio.app.ui.edit

import com.client.mobile.module.ui.home.PhotoPreviewActivity

class PhotoBeautyActivity : PhotoPreviewActivity() {
    override fun getPageTitle() = "照片美颜"
}
