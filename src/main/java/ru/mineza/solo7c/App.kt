/*
 * Sets up the process once at start: PrefHelper is initialised before anything reads it, the saved
 * night mode is applied, IrService gets the IR manager, and the app-open ad begins loading.
 */
package ru.mineza.solo7c

import android.app.Application
import android.hardware.ConsumerIrManager
import androidx.appcompat.app.AppCompatDelegate
import ru.mineza.solo7c.ads.AdOpenApp
import ru.mineza.solo7c.helper.PrefHelper
import ru.mineza.solo7c.service.IrService

class App : Application() {
    /** Loads its ad at start; SplashActivity shows it. */
    lateinit var adOpenApp: AdOpenApp

    override fun onCreate() {
        super.onCreate()
        PrefHelper.init(this)
        AppCompatDelegate.setDefaultNightMode(PrefHelper.get().nightThemeMode())
        IrService.init(getSystemService(CONSUMER_IR_SERVICE) as ConsumerIrManager?)
        adOpenApp = AdOpenApp(this)
    }
}
