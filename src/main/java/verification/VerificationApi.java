package verification;

import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;

import io.reactivex.Single;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Sends the OTP to the student's mobile, by SMS or by a call, and confirms the number with the
 * OTP the student typed or the SMS that brought it.
 */
public interface VerificationApi {

    @POST("api/v2/otp/send")
    Single<EventSuccessSimpleGson> sendOtp(
            @Query("emailOrMobile") String mobile,
            @Query("otpSentVia") String otpSentVia,
            @Query("appType") String appType,
            @Query("src") String src,
            @Query("resend") boolean resend
    );

    /** The OTP wins over the SMS body (template) when both are given. */
    @POST("api/v1/students/me/mobile/confirm")
    Single<EventSuccessSimpleGson> confirmMobile(
            @Query("otp") String otp,
            @Query("template") String template,
            @Query("src") String src
    );
}
