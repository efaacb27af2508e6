/*
 * Builds a NotionApiService on Retrofit and Gson, with an OkHttp client that runs every request
 * through NotionAuthInterceptor(prefs) and allows 30 seconds each to connect, read and write. The
 * base URL is read from prefs once at construction, so a later change to notionBaseUrl needs a new
 * instance.
 */
package com.melrolio.torrelia.data.dto

import app.data.notion.NotionApiService
import com.melrolio.torrelia.data.SettingsStore
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NotionClient(
    val prefs: SettingsStore
) {
    private val baseUrl: String = prefs.notionBaseUrl

    /**
     * This must stay below baseUrl: initializers run in order, and getRetrofit reads baseUrl.
     */
    val notionApi: NotionApiService = getRetrofit().create(NotionApiService::class.java)

    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(NotionAuthInterceptor(prefs))
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()
            )
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
