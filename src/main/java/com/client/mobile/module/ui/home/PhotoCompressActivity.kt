/*
 * Inherits the whole preview screen and overrides only its title.
 */
package com.client.mobile.module.ui.home

class PhotoCompressActivity : PhotoPreviewActivity() {
    override fun getPageTitle() = "照片压缩"
}
