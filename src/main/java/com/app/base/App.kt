/*
 * Application entry point that keeps itself in a static field for context access, initialises
 * MMKV, and starts Koin with appModule, viewModelModule and NetworkModule; analytics waits for an
 * explicit initSdk call.
 */
package com.app.base

import android.app.Application
import android.content.Context
import app.di.definitions.NetworkModule
import app.di.definitions.modules.appModule
import app.di.definitions.modules.viewModelModule
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import lib.utils.impl.core.ChannelUtils
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {

    companion object {
        private lateinit var instance: App

        fun getContext(): Context = instance

        fun getInstance(): App = instance
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so MMKV, Koin definitions and helpers like KvStore can
        // reach App.getContext(); reading it earlier throws because the field is lateinit.
        instance = this
        MMKV.initialize(this)
        startKoin {
            androidContext(this@App)
            modules(listOf(appModule, viewModelModule, module(moduleDeclaration = NetworkModule)))
        }
    }

    // Analytics starts only after the user has agreed.
    fun initSdk() {
        UMConfigure.init(this, "nltq", ChannelUtils.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
