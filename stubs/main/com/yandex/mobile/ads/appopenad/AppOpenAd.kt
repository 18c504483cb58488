/*
 * Stand-in for the app-open ads of the Yandex Mobile Ads SDK, which no package registry here
 * serves: just the members that AdOpenApp uses. A load hands one ad, with no content, to the load
 * listener on the main thread; showing it reports shown, impression and dismissed.
 */
package com.yandex.mobile.ads.appopenad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

interface AppOpenAdLoadListener {
    fun onAdLoaded(appOpenAd: AppOpenAd)
    fun onAdFailedToLoad(adRequestError: AdRequestError)
}

interface AppOpenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class AppOpenAd internal constructor(val adUnitId: String) {
    private var listener: AppOpenAdEventListener? = null

    fun setAdEventListener(listener: AppOpenAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val l = listener ?: return
        l.onAdShown()
        l.onAdImpression(null)
        l.onAdDismissed()
    }
}

class AppOpenAdLoader(context: Context) {
    private val handler = Handler(context.mainLooper)
    private var listener: AppOpenAdLoadListener? = null

    fun setAdLoadListener(listener: AppOpenAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        // Every load succeeds here, with no network request. The SDK fetches a real ad and can
        // report a failure through onAdFailedToLoad.
        handler.post { listener?.onAdLoaded(AppOpenAd(configuration.adUnitId)) }
    }
}
