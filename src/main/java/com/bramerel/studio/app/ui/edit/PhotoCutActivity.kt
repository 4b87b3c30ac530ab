/*
 * Same screen as PhotoPreviewActivity; only the title text differs.
 */
package com.bramerel.studio.app.ui.edit

import com.client.mobile.module.ui.home.PhotoPreviewActivity

class PhotoCutActivity : PhotoPreviewActivity() {
    override fun getPageTitle() = "照片裁剪"
}
