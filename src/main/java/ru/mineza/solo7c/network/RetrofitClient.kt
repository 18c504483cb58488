/*
 * Builds, on first use only, the single Retrofit client for the activation server. Gson turns its
 * JSON answers into objects such as ActivationResp.
 */
package ru.mineza.solo7c.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.mineza.solo7c.BuildConfig
import ru.mineza.solo7c.network.api.CloudRcAPI

object RetrofitClient {
    val cloudRcAPI: CloudRcAPI by lazy {
        Retrofit.Builder()
            .baseUrl(BuildConfig.ACTIVATION_SERVER_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CloudRcAPI::class.java)
    }
}
