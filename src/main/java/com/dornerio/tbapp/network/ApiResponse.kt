package com.dornerio.tbapp.network

import retrofit2.Response

/**
 * The outcome of one call that LiveData-returning APIs give: [SuccessResponse] with the parsed
 * body, [PartialResponse] when the server answered with an error code (its message is the error
 * body, else the status line), [ErrorResponse] when no usable answer came (no connection, or no
 * body to read).
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> handleError(error: Throwable): ApiResponse<T> =
            ErrorResponse(error.message ?: error.javaClass.simpleName)

        fun <T> handleSuccess(response: Response<T>): ApiResponse<T> {
            if (response.isSuccessful) {
                val body = response.body() ?: return ErrorResponse("empty response (${response.code()})")
                return SuccessResponse(body)
            }
            val errorBody = response.errorBody()?.string()
            val message = if (errorBody.isNullOrEmpty()) "${response.code()} ${response.message()}" else errorBody
            return PartialResponse(message)
        }
    }
}

class SuccessResponse<T>(private val body: T) : ApiResponse<T>() {
    fun body(): T = body
}

class PartialResponse<T>(private val message: String) : ApiResponse<T>() {
    fun message(): String = message
}

class ErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
