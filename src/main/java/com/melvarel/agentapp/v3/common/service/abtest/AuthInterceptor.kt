/*
 * Adds an Authorization header that holds the given API key to each request before passing it on.
 */
package com.melvarel.agentapp.v3.common.service.abtest

import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(private val apiKey: String) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    return chain.proceed(chain.request().newBuilder().run {
      addHeader("Authorization", apiKey)
    }.build())
  }
}
