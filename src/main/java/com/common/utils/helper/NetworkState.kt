/*
 * Reports whether the active network is connected; with no active network, activeNetworkInfo is
 * null and the result is false.
 */
package com.common.utils.helper

import android.content.Context
import android.net.ConnectivityManager
import com.app.base.App

object NetworkState {
    fun isConnected(): Boolean {
        val cm = App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
