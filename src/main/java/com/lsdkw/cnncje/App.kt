/*
 * Sets up process-wide state at startup: the static CONTEXT, PlateMmkvUtils, Koin's view model
 * module and the notification receiver.
 */
package com.lsdkw.cnncje

import android.app.Application
import android.content.Context
import com.androidx.utils.PlateMmkvUtils
import com.elmenia.cnddkw.NotificationReceiver
import com.nckkd.eodkkd.FeedbackViewModel
import com.nckkd.eodkkd.SettingsViewModel
import com.raldelia.nchchjo.scnsm.ScanViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {
    companion object {
        lateinit var CONTEXT: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because later steps and helpers such as ToastUtils read it; reading this
        // lateinit before onCreate throws.
        CONTEXT = this
        PlateMmkvUtils.init(this)
        startKoin {
            androidContext(this@App)
            modules(module {
                viewModel { ScanViewModel() }
                viewModel { FeedbackViewModel() }
                viewModel { SettingsViewModel() }
            })
        }
        // register ignores repeat calls, so only one receiver stays registered.
        NotificationReceiver.register(this)
    }
}
