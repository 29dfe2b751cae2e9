/*
 * Stand-in for the payment provider's core Android SDK (com.norbedor.android.core), which cannot be
 * had here. Not the real SDK: its services answer from the in-memory gateway in standin/.
 */
package com.norbedor.android.core.api

import kotlinx.coroutines.yield

/**
 * A request to the payment server. The stand-in computes its answer from the in-memory gateway
 * when awaited; a refused request throws [ApiException].
 */
class ApiCall<T> internal constructor(private val request: () -> T) {
    internal fun execute(): T = request()
}

/** What the server answers when it refuses a request (unknown access code, invalid card...). */
class ApiException(message: String) : Exception(message)

/**
 * Waits for the result of a service call: its value, or its error thrown. Like a network round
 * trip, it suspends first, so the caller's screen is drawn before the answer arrives.
 */
suspend fun <T> ApiCall<T>.await(): T {
    yield()
    return execute()
}
