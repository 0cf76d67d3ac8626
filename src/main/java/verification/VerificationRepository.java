package verification;

import android.content.Context;
import android.text.TextUtils;

import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.events.EventSuccessSimpleGson;
import com.dornerio.tbapp.network.BaseRepository;
import com.dornerio.tbapp.prefs.MySharedPreferences;

import de.greenrobot.event.EventBus;
import io.reactivex.Single;

/**
 * The mobile verification of one number (the session key): sends it the OTP, confirms it, and
 * stores the number as the student's verified mobile once confirmed.
 */
public class VerificationRepository extends BaseRepository {

    public static final String VIA_SMS = "sms";
    public static final String VIA_CALL = "call";

    private final String sessionKey;
    private final Context context;
    private final String sourceTag;
    private final VerificationApi api;

    public VerificationRepository(String sessionKey, Context context, String sourceTag) {
        this.sessionKey = sessionKey;
        this.context = context;
        this.sourceTag = sourceTag;
        api = getRetrofit().create(VerificationApi.class);
    }

    /** The number the verification began with; empty when the student has none yet. */
    public String getSessionKey() {
        return sessionKey;
    }

    public Single<EventSuccessSimpleGson> sendOtp(String mobile, String via, boolean resend) {
        return api.sendOtp(mobile, via, "android", sourceTag, resend);
    }

    /** An empty OTP or SMS body is left out of the request. */
    public Single<EventSuccessSimpleGson> confirmOtp(String otp, String smsBody) {
        return api.confirmMobile(
                TextUtils.isEmpty(otp) ? null : otp,
                TextUtils.isEmpty(smsBody) ? null : smsBody,
                sourceTag
        );
    }

    /**
     * The mobile is kept with its dial code, as the server answers the student's mobile and
     * mobileVerified (919876543210); the screens showing the number hear of the change.
     */
    public void saveVerifiedMobile(String mobile) {
        MySharedPreferences.setMobile("91" + mobile);
        MySharedPreferences.setMobileVerified("91" + mobile);
        EventBus.getDefault().post(new EventSuccess(EventSuccess.TYPE.UPDATE_MOBILE_NUMBER));
    }

    public boolean isMobileVerified() {
        return MySharedPreferences.isMobileVerified();
    }

    public Context getContext() {
        return context;
    }
}
