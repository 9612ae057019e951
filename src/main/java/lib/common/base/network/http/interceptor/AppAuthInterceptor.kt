package lib.common.base.network.http.interceptor

/**
 * Adds the agent's Authorization header to the image-upload requests.
 */
typealias AppAuthInterceptor = lib.android.core.network.http.config.ClientConfig
