package app.network.api

import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface CourseApi3 {

    /**
     * The instalments of a course still to be paid.
     */
    @GET("api/v2/courses/{courseId}/instalments/pending")
    suspend fun getPendingInstalments(@Path("courseId") courseId: String): InstalmentResponse?

    /**
     * The instalment plan of a product: paid, due and pending instalments. Retrofit rejects a
     * null productId when the call is made.
     */
    @GET("api/v2/products/{productId}/instalments")
    suspend fun getInstalmentDetails(@Path("productId") productId: String?): InstalmentResponse?
}
