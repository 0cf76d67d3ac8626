package com.dornerio.tbapp.network

/**
 * The shared handle on the app's API client. Choosing another API domain resets it, so the next
 * request builds the client and Retrofit anew against the base URL then in force.
 */
class ApiClient private constructor() {

    fun resetInstance() {
        NetworkModule.instance.reset()
    }

    companion object {
        @JvmField
        val shared = ApiClient()
    }
}
