/*
 * Keeps the ErrorDto it was given and uses its toString as the exception message, which is null
 * when error is null.
 */
package net.fenvinex.android.network.lastmile.common.model

import java.io.IOException

/**
 * The server answered with success != true and an error body. Thrown by the `*Res.Adapter`
 * classes; it is an IOException so that Moshi passes it out of a @FromJson method unwrapped.
 */
class ServerException(val error: ErrorDto?) : IOException(error?.toString()) {

    /**
     * Java-style accessor that returns the same value as error.
     */
    fun errorDto(): ErrorDto? = error
}
