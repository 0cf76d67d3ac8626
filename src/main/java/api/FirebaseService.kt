package api

import com.dornerio.tbapp.models.ixbeVex.model.FirebaseTokenResponse
import retrofit2.http.GET

/**
 * The custom token with which the signed-in student signs in to Firebase.
 */
interface FirebaseService {
    @GET("api/v1/students/me/firebase-token")
    suspend fun getToken(): FirebaseTokenResponse
}
