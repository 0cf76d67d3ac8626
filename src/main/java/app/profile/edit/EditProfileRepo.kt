/*
 * Wraps a Retrofit-generated EditProfileService so callers can read the student profile and
 * constant lists, request and confirm a mobile OTP, mark the mobile verified, update profile
 * fields and upload a picture. The read and OTP methods switch to the inherited ioDispatcher and
 * await one async call. The update and upload methods call the service directly in the caller's
 * coroutine context. Both reads return a one-element list holding the unwrapped payload.
 */
package app.profile.edit

import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.userprofile.edit.models.ConfirmOtpSuccessData
import com.dornerio.tbapp.userprofile.edit.models.OtpSentData
import com.dornerio.tbapp.userprofile.edit.models.UserDetails
import com.dornerio.tbapp.userprofile.edit.models.UserProfileUpdateResponse
import com.dornerio.tbapp.userprofile.edit.models.constantmodels.ConstantData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class EditProfileRepo : BaseRepository() {
    /**
     * Built once per repository from the inherited retrofit instance, and every method here goes
     * through it.
     */
    private val mService: EditProfileService = retrofit.create(
        EditProfileService::class.java
    )

    suspend fun getUserDetails(): List<Any> {
        return withContext(ioDispatcher) {
            // The same field set is sent twice, as a comma-separated fields query and as a JSON
            // projection, so a new field must be added to both.
            val userDetails: Deferred<UserDetails?> =
                async { mService.getUserDetails(getUserDetailsFields(), getUserDetailsProjection()) }
            // A null response throws NullPointerException here rather than giving an empty list.
            toUserDetailsList(userDetails.await()!!)
        }
    }

    suspend fun getConstantData(): List<Any> {
        return withContext(ioDispatcher) {
            val constantData: Deferred<ConstantData?> =
                async { mService.getConstants(getConstantFields()) }
            // As with user details, a null body throws, and the list holds only constantLists.
            toConstantList(constantData.await()!!)
        }
    }

    suspend fun getOTPEditNumber(mobile: String, onCall: String, appType: String, src:String): OtpSentData? {
        return withContext(ioDispatcher) {
            // Awaiting the async at once runs the call a single time on ioDispatcher and returns
            // its result, null included, as is.
            async { mService.getMobileOtp(mobile, onCall, appType, src) }.await()
        }
    }

    suspend fun confirmOTPEditNumber(
        otp: String,
        template: String,
        mobile: String,
        src: String
    ): ConfirmOtpSuccessData? {
        return withContext(ioDispatcher) {
            async { mService.confirmMobileOtp(otp, template, mobile, src) }.await()
        }
    }

    suspend fun updateMobileVerificationNumber(mobileVerified: String): Any? {
        return withContext(ioDispatcher) {
            async { mService.markMobileVerified(mobileVerified) }.await()
        }
    }

    suspend fun updateUserProfile(
        pin: String,
        name: String,
        dob: String,
        category: String,
        degree: String,
        mobile: String
    ): UserProfileUpdateResponse? {
        // All six values go in one partial update without switching to ioDispatcher.
        return mService.updateProfile(pin, name, dob, category, degree, mobile)
    }

    suspend fun updatePin(pin: String): UserProfileUpdateResponse? {
        return mService.updatePin(pin)
    }
    suspend fun updateMobile(mobile: String): UserProfileUpdateResponse? {
        return mService.updateMobile(mobile)
    }
    suspend fun updateDob(dob: String): UserProfileUpdateResponse? {
        return mService.updateDob(dob)
    }
    // JSON projection limiting the returned student fields
    private fun getUserDetailsProjection() =
        "{\"_id\":1,\"email\":1,\"name\":1,\"gender\":1,\"location\":1,\"dob\":1,\"username\":1,\"mobileVerified\":1,\"mobile\":1," +
                "\"confirm\":1,\"image\":1,\"createdOn\":1,\"meta\":1,\"globalPassExpiry\":1,\"isPaidUser\":1}"

    private fun getUserDetailsFields() =
        "_id,email,name,gender,location,dob,username,mobileVerified,mobile,confirm,image,createdOn,meta,globalPassExpiry,isPaidUser"

    /**
     * Limits the constants response to caste categories and academic degrees.
     */
    private fun getConstantFields() = "casteCategories,academicDegrees"

    private fun toConstantList(constantData: ConstantData): List<Any> = mutableListOf<Any>().apply {
        add(constantData.constantLists)
    }

    private fun toUserDetailsList(userDetails: UserDetails): List<Any> = mutableListOf<Any>().apply {
        add(userDetails.userDetailsData)
    }

    /**
     * A null part is passed through to the multipart request unchanged.
     */
    suspend fun uploadPicture(file:MultipartBody.Part?): Any?{
        return mService.uploadPicture(file)
    }


}
