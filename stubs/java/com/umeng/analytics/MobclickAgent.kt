// Stand-in for Umeng analytics: onEvent records the event id once UMConfigure.init has run.
package com.umeng.analytics

import android.content.Context
import com.umeng.commonsdk.UMConfigure

object MobclickAgent {
    val events = mutableListOf<String>()

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        if (UMConfigure.isInit) events.add(eventId)
    }
}
