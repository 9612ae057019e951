/*
 * Wraps RxJava2CallAdapterFactory. get asks it for an adapter, and adapt appends onErrorResumeNext
 * to the stream it returns, so every error is replaced by the result of mapError. mapError is
 * open, so a subclass can change the mapping without touching the wrapping.
 */
package network.core

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import net.fenvinex.android.network.lastmile.common.model.ApiException
import net.fenvinex.android.network.lastmile.common.model.ServerException
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * Rx call adapter for the Retrofit services: the calls run through RxJava2CallAdapterFactory, and
 * every failure passes through mapError, which turns HTTP errors and IO failures into ApiException.
 */
open class ErrorHandler : CallAdapter.Factory() {

    /**
     * Created once per factory. Every adapter returned by get delegates to it.
     */
    private val rxFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    /**
     * Returns null when the Rx factory cannot handle the return type, so Retrofit moves on to the
     * next factory.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val delegate = rxFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>?
            ?: return null
        // responseType comes from the delegate, so body conversion is unchanged.
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = delegate.responseType()

            override fun adapt(call: Call<Any>): Any {
                // Each Rx type needs its own onErrorResumeNext. Any other adapted value is
                // returned as it is, without error mapping.
                return when (val adapted = delegate.adapt(call)) {
                    is Single<*> -> adapted.onErrorResumeNext { t: Throwable -> Single.error(mapError(t)) }
                    is Completable -> adapted.onErrorResumeNext { t: Throwable -> Completable.error(mapError(t)) }
                    is Maybe<*> -> adapted.onErrorResumeNext { t: Throwable -> Maybe.error(mapError(t)) }
                    is Observable<*> -> adapted.onErrorResumeNext { t: Throwable -> Observable.error(mapError(t)) }
                    is Flowable<*> -> adapted.onErrorResumeNext { t: Throwable -> Flowable.error(mapError(t)) }
                    else -> adapted
                }
            }
        }
    }

    /**
     * ServerException (the server's own error envelope) and ApiException pass unchanged.
     */
    open fun mapError(throwable: Throwable): Throwable {
        // The order of branches matters. ServerException is an IOException, so checking it first
        // keeps it from becoming a NETWORK ApiException. For example, a 404 response becomes
        // ApiException(HTTP, code 404, errorBody set to the body text).
        return when (throwable) {
            is ServerException, is ApiException -> throwable
            is HttpException -> ApiException(
                errorType = ApiException.ErrorType.HTTP,
                code = throwable.code(),
                errorBody = try {
                    // Reading the body with string() consumes it. An IOException while reading
                    // leaves errorBody null, so the HTTP error itself is still reported.
                    throwable.response()?.errorBody()?.string()
                } catch (e: IOException) {
                    null
                },
                message = throwable.message(),
                cause = throwable
            )
            is IOException -> ApiException(
                errorType = ApiException.ErrorType.NETWORK,
                message = throwable.message,
                cause = throwable
            )
            else -> ApiException(
                errorType = ApiException.ErrorType.UNEXPECTED,
                message = throwable.message,
                cause = throwable
            )
        }
    }
}
