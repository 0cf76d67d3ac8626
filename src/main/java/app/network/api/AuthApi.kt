/*
 * Declares Retrofit suspend endpoints for sign-in by OTP or by password, mobile signup, sending an
 * OTP, and reading or updating the signed-in student's profile. Every input is sent as a query
 * parameter, and none of these calls has a request body.
 */
package app.network.api

import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventGsonToken
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson
import com.dornerio.tbapp.models.login.LoginDetailsResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AuthApi {
    @POST("api/v1/otp/login")
    suspend fun loginWithOtp(
        @Query("emailOrMobile") emailOrMobile: String,
        @Query("otp") otp: String,
        @Query("otpSMS") otpSMS: String,
        @Query("aaid") aaid: String,
        @Query("client") client: String
    ): EventGsonToken

    /**
     * Takes the same aaid and client values as loginWithOtp and returns the same EventGsonToken
     * type.
     */
    @POST("api/v2/signon/login")
    suspend fun loginWithPassword(
        @Query("emailOrUserNameOrMobile") emailOrUserNameOrMobile: String,
        @Query("password") password: String,
        @Query("aaid") aaid: String,
        @Query("client") client: String
    ): EventGsonToken

    @POST("api/v1/mobile/signup")
    suspend fun signupMobile(
        @Query("mobile") mobile: String,
        @Query("refLink") refLink: String
    ): LoginDetailsResponse

    @GET("api/v2/students/me")
    suspend fun getStudentProfile(): EventGsonStudent

    /**
     * The leading slash resolves this path from the host root and ignores any path on the base
     * URL, unlike the relative paths around it. Because the method returns Unit, no response body
     * is read.
     */
    @PUT("/api/v1/students/me")
    suspend fun linkFacebookAppId(@Query("fbAppId") fbAppId: String)

    /**
     * resend is appended as the string true or false.
     */
    @POST("api/v2/otp/send")
    suspend fun sendOtp(
        @Query("emailOrMobile") emailOrMobile: String,
        @Query("otpSentVia") otpSentVia: String,
        @Query("appType") appType: String,
        @Query("src") src: String,
        @Query("resend") resend: Boolean
    ): EventSuccessSimpleGson

    /**
     * Uses the same PUT path as linkFacebookAppId; only the query parameters differ.
     */
    @PUT("/api/v1/students/me")
    suspend fun updateStudentProfile(
        @Query("name") name: String,
        @Query("email") email: String
    ): EventSuccessSimpleGson

    /**
     * Returns the same LoginDetailsResponse type as signupMobile.
     */
    @GET("api/v2/signon/login-details")
    suspend fun getLoginDetails(
        @Query("emailOrUserNameOrMobile") emailOrUserNameOrMobile: String
    ): LoginDetailsResponse
}
