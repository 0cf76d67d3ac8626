/*
 * Exposes an authentication service interface, created once from the inherited retrofit instance,
 * as suspend functions that return each parsed response to the caller. Together they cover login
 * lookup, password and OTP login, OTP requests, mobile signup, and fetching or updating the
 * student profile. Most calls switch to ioDispatcher. Values kept in MySharedPreferences are read
 * on the caller's context before that switch.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.AuthApi
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.events.EventGsonToken
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson
import com.dornerio.tbapp.models.login.LoginDetailsResponse
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.withContext

class LoginSignupRepo : BaseRepository() {

    private val repository = retrofit.create(AuthApi::class.java)

    suspend fun getLoginDetails(mobile: String): LoginDetailsResponse = withContext(ioDispatcher) {
        repository.getLoginDetails(emailOrUserNameOrMobile = mobile)
    }

    suspend fun getUserProfile(): EventGsonStudent = withContext(ioDispatcher) {
        repository.getStudentProfile()
    }

    suspend fun loginSignUpUserWithOtp(mobile: String, otp: String, otpSms: String): EventGsonToken {
        // The stored advertising id is read before the dispatcher switch and sent with the fixed
        // client "android"; loginUser does the same.
        val advertisingId = MySharedPreferences.getAaid()
        return withContext(ioDispatcher) {
            repository.loginWithOtp(
                emailOrMobile = mobile,
                otp = otp,
                otpSMS = otpSms,
                aaid = advertisingId,
                client = "android"
            )
        }
    }

    suspend fun loginUser(mobile: String, password: String): EventGsonToken {
        val advertisingId = MySharedPreferences.getAaid()
        return withContext(ioDispatcher) {
            repository.loginWithPassword(
                emailOrUserNameOrMobile = mobile,
                password = password,
                aaid = advertisingId,
                client = "android"
            )
        }
    }

    suspend fun requestOtp(
        email: String,
        phone: String,
        forceSignup: String,
        resend: Boolean
    ): EventSuccessSimpleGson = withContext(ioDispatcher) {
        // The third argument is always the fixed string "tb"; the other values are forwarded
        // unchanged.
        repository.sendOtp(email, phone, "tb", forceSignup, resend)
    }

    suspend fun sendOTPWithUserDetails(mobile: String): LoginDetailsResponse {
        // The stored referrer is read first and sent as refLink with the mobile number.
        val refLink = MySharedPreferences.getReferrer()
        return withContext(ioDispatcher) {
            repository.signupMobile(mobile = mobile, refLink = refLink)
        }
    }

    suspend fun linkFacebookAppId(
        mobile: String
    ) {
        // The mobile argument is sent as fbAppId. With no withContext, this runs on the caller's
        // dispatcher, and the result is discarded.
        repository.linkFacebookAppId(fbAppId = mobile)
    }

    suspend fun updateEmailName(
        name: String,
        email: String
    ): EventSuccessSimpleGson = withContext(ioDispatcher) { repository.updateStudentProfile(name, email) }
}
