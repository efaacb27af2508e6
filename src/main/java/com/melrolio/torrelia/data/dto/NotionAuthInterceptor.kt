/*
 * Adds a bearer token, a JSON content type and a fixed Notion-Version header to every request sent
 * through the OkHttp client it is installed on.
 */
package com.melrolio.torrelia.data.dto

import com.melrolio.torrelia.data.SettingsStore
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class NotionAuthInterceptor(val prefs: SettingsStore) : Interceptor {
	@Throws(IOException::class)
	override fun intercept(chain: Interceptor.Chain): Response {
		val original: Request = chain.request()
		// The token is read from prefs on each request, so a changed token applies to the next
		// call without rebuilding the client.
		val request = original.newBuilder()
			.addHeader("Authorization", "Bearer ${prefs.notionToken}")
			.addHeader("Content-Type", "application/json")
			.addHeader("Notion-Version", "2022-06-28")
			.build()
		return chain.proceed(request)
	}
}
