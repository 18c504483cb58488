package ru.mineza.solo7c.ads

import android.app.Activity
import android.app.Application
import android.util.Log
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlinx.coroutines.delay

private const val TAG = "AdOpenApp"

/**
 * Loads one app open ad when constructed and holds at most one ad at a time. The ad is kept until
 * it is dismissed.
 */
class AdOpenApp(application: Application) {

    // AppOpenAdLoader — класс для создания, запроса на загрузку и кэширования AppOpenAd.
    private val appOpenAdLoader = AppOpenAdLoader(application)

    // Объект AppOpenAd, содержащий данные о рекламе, загруженной в асинхронном режиме.
    private var appOpenAd: AppOpenAd? = null

    // Идентификатор рекламного блока.
    private val AD_UNIT_ID = "R-M-9229758-3"

    // Обработчик загрузки рекламы.
    private val appOpenAdLoadListener = object : AppOpenAdLoadListener {
        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            // Назначение объекта AppOpenAd.
            this@AdOpenApp.appOpenAd = appOpenAd
            // The event listener is attached as soon as the ad arrives so that dismissal clears
            // the stored reference. Without it, a shown ad would stay non-null.
            this@AdOpenApp.appOpenAd?.setAdEventListener(AdEventListener())
            Log.d(TAG, "ready to show")
        }

        override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            // Ошибка загрузки рекламы.
        }
    }

    init {
        loadAppOpenAd()
    }

    // Метод загрузки рекламы для приложения.
    private fun loadAppOpenAd() {
        Log.d(TAG, "start loading ad")

        // Создание настроек запроса рекламы с идентификатором рекламного блока.
        val adRequestConfiguration = AdRequestConfiguration.Builder(AD_UNIT_ID).build()

        // Регистрация слушателя для отслеживания загрузки рекламы.
        appOpenAdLoader.setAdLoadListener(appOpenAdLoadListener)

        // Запуск загрузки рекламы.
        appOpenAdLoader.loadAd(adRequestConfiguration)
    }

    /**
     * Makes up to five attempts. An attempt waits one second only when no ad is loaded yet, so
     * after about five seconds without an ad the call returns without showing anything. An
     * exception during an attempt is logged, and the next attempt starts without waiting.
     */
    suspend fun showAppOpenAd(activity: Activity) {
        repeat(5) {
            try {
                if (appOpenAd == null) {
                    Log.d(TAG, "no loaded ad")
                    delay(1_000)
                } else {
                    Log.d(TAG, "show ad")
                    appOpenAd?.show(activity)
                    // This returns from showAppOpenAd itself, not just from the repeat lambda, so
                    // each call shows the ad at most once.
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Обработчик событий отображения рекламы.
    private inner class AdEventListener : AppOpenAdEventListener {
        override fun onAdShown() {
            // Событие показа.
        }

        override fun onAdFailedToShow(adError: AdError) {
            // Ошибка показа рекламы.
        }

        /**
         * Only dismissal clears the ad. A failed show leaves it stored, so a later call tries the
         * same ad again.
         */
        override fun onAdDismissed() {
            // Событие закрытия рекламы.
            clearAppOpenAd()
        }

        override fun onAdClicked() {
            // Событие нажатия на рекламу.
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            // Событие отображения рекламы.
        }
    }

    // Метод очистки объекта AppOpenAd.
    fun clearAppOpenAd() {
        // Loading happens only in init, so after this, later calls to showAppOpenAd find no ad and
        // return after their five waits.
        appOpenAdLoader.setAdLoadListener(null)
        appOpenAd?.setAdEventListener(null)
        appOpenAd = null
        Log.d(TAG, "clearAppOpenAd success")
    }
}
