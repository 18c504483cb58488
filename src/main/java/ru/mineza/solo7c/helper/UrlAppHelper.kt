/*
 * Opens this app's store page through a market: URI using ACTION_VIEW. fullVersionAppMarketLink
 * only exposes the other id's link.
 */
package ru.mineza.solo7c.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri

object UrlAppHelper {

    private val appMarketLink: String
        get() = "market://details?id=ru.mineza.bbk.free"

    val fullVersionAppMarketLink: String
        get() = "market://details?id=ru.mineza.bbk"

    fun openAppInMarketPage(activity: Activity) {
        val uri = Uri.parse(appMarketLink)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Any exception from startActivity is caught and printed, including the case where no app
        // handles market: URIs. The user then sees nothing.
        try {
            activity.startActivity(goToMarket)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
