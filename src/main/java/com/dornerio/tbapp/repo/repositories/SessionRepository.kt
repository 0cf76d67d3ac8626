/*
 * Provides the session endpoint through a resettable singleton and sends the stored access token
 * with platform "android".
 */
package com.dornerio.tbapp.repo.repositories

import api.BaseService
import com.dornerio.tbapp.models.session.SessionResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import io.reactivex.Single

class SessionRepository : BaseRepository() {

    private var baseService: BaseService = retrofit.create(BaseService::class.java)
    companion object {
        @Volatile
        private var instance: SessionRepository? = null

        fun getInstance(): SessionRepository = instance ?: synchronized(this) {
            instance ?: SessionRepository().also {
                instance = it
            }
        }

        // After clearing, the next getInstance call builds a new repository with a new service.
        fun clearInstance() {
            instance = null
        }
    }

    private fun getSessionToken(): String {
        return MySharedPreferences.getAccessToken()
    }

    fun fetchSession(): Single<SessionResponse> {
        // The token is read on each call, so a token saved later is the one sent.
        return baseService.getSession(platform = "android", token = getSessionToken())
    }
}
