/*
 * Declares the activation call: a form-encoded POST to "activate" under the base URL, whose JSON
 * answer Gson parses into ActivationResp. It must be called from a coroutine.
 */
package ru.mineza.solo7c.network.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CloudRcAPI {
    @FormUrlEncoded
    @POST("activate")
    suspend fun activateKey(
        @Field("package") packageName: String,
        @Field("version_code") versionCode: Int,
        @Field("installation_id") installationId: String,
        @Field("key") key: String,
        @Field("device") device: String
    ): ActivationResp
}
