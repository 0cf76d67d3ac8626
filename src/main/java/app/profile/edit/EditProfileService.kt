/*
 * Declares the Retrofit endpoints for the signed-in student: a details read, a constants read,
 * several partial-update POSTs, OTP request and confirmation, and a multipart picture upload.
 * Every value except the picture is sent as a URL query parameter, on the POSTs too.
 */
package app.profile.edit

import com.dornerio.tbapp.userprofile.edit.models.ConfirmOtpSuccessData
import com.dornerio.tbapp.userprofile.edit.models.OtpSentData
import com.dornerio.tbapp.userprofile.edit.models.UserDetails
import com.dornerio.tbapp.userprofile.edit.models.UserProfileUpdateResponse
import com.dornerio.tbapp.userprofile.edit.models.constantmodels.ConstantData
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface EditProfileService {

    @GET("api/v2/students/me")
    suspend fun getUserDetails(
        @Query("fields") fieldsData: String?,
        @Query("__projection") projectionData: String?
    ): UserDetails?

    @GET("api/v2/students/constants")
    suspend fun getConstants(@Query("fields") fields: String?): ConstantData?

    @POST("api/v2/students/me/partial")
    suspend fun updateProfile(
        @Query("pin") pin: String,
        @Query("name") name: String?,
        @Query("dob") dob: String,
        @Query("category") category: String,
        @Query("degrees") degree: String,
        @Query("mobile") mobile: String
    ): UserProfileUpdateResponse?

    @POST("api/v2/students/me/partial")
    suspend fun updatePin(@Query("pin") pin: String?): UserProfileUpdateResponse?

    @POST("api/v2/students/me/partial")
    suspend fun updateMobile(@Query("mobile") mobile: String): UserProfileUpdateResponse?

    @POST("api/v2/students/me/partial")
    suspend fun updateDob(@Query("dob") dob: String?): UserProfileUpdateResponse?

    @POST("api/v2/students/me/mobile/getotp")
    suspend fun getMobileOtp(
        @Query("mobile") mobile: String,
        @Query("onCall") onCall: String,
        @Query("appType") appType: String,
        @Query("src") src:String
    ): OtpSentData

    /**
     * Shares the partial endpoint with the other update calls, and each one sends only the fields
     * named in its own query parameters.
     */
    @POST("api/v2/students/me/partial")
    suspend fun markMobileVerified(@Query("mobileVerified") mobileVerified: String): Any

    /**
     * Takes the same mobile and src values as getMobileOtp, plus the entered otp and a template
     * value.
     */
    @POST("api/v2/students/me/mobile/confirm")
    suspend fun confirmMobileOtp(
        @Query("otp") otp: String,
        @Query("template") template: String,
        @Query("mobile") mobile: String,
        @Query("src") src:String
    ): ConfirmOtpSuccessData

    @Multipart
    @POST("api/v2/students/me/picture")
    suspend fun uploadPicture(@Part file:MultipartBody.Part?): Any?

}
