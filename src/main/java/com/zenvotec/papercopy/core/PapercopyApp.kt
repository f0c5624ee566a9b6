package com.zenvotec.papercopy.core

import android.app.Application
import com.google.firebase.FirebaseApp
import com.jakewharton.threetenabp.AndroidThreeTen
import com.zenvotec.papercopy.service.PaymentService
import com.zenvotec.papercopy.service.SystemAiResultNotifier
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin

/**
 * Sets up the process: time zones, Firebase (options from the google_* string resources), Koin
 * with WorkManager's Koin worker factory, the AI-results notification channel and the billing
 * connection.
 */
class PapercopyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@PapercopyApp)
            workManagerFactory()
            modules(appModule, viewModelModule)
        }
        SystemAiResultNotifier.createChannel(this)
        get<PaymentService>().initialize()
    }
}
