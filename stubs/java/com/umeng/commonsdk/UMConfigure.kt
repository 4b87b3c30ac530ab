// Stand-in for Umeng common SDK: init only marks the analytics SDK as started.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmField
    var isInit = false

    @JvmStatic
    fun init(context: Context, appkey: String, channel: String, deviceType: Int, pushSecret: String) {
        isInit = true
    }
}
