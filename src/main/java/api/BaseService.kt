/*
 * Fetches the session for a platform and token as an Rx Single.
 */
package api

import com.dornerio.tbapp.models.session.SessionResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface BaseService {
    /**
     * The request only runs once the Single is subscribed to.
     */
    @GET("api/v1/session")
    fun getSession(
        @Query("platform") platform: String,
        @Query("token") token: String
    ): Single<SessionResponse>
}
