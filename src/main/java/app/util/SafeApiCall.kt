package app.util

import com.weatherapp.data.model.result.ApiResult

// Any exception thrown by the call becomes an Error result.
suspend fun <T> safeApiCall(call: suspend () -> ApiResult<T>): ApiResult<T> =
    try {
        call()
    } catch (e: Exception) {
        // CancellationException is an Exception too, so a cancelled call also returns Error here.
        ApiResult.Error(e)
    }
