package pricing;

import android.content.Context;
import android.text.TextUtils;

import com.dornerio.tbapp.models.events.EventGsonReferralsResponse;
import com.dornerio.tbapp.models.events.EventGsonTBPasses;
import com.dornerio.tbapp.models.misc.Student;
import com.dornerio.tbapp.models.passes.TBPass;
import com.dornerio.tbapp.network.BaseRepository;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.volley.ProfileRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.install.DataCallback;
import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The data of the pass selection screen: the passes on sale (only those of passType when one is
 * given), the student's referral state, and the stored pass and mobile number. The Context is held
 * weakly so this source does not keep it alive.
 */
public class PricingDataSource extends BaseRepository {

    private final WeakReference<Context> contextRef;
    private final String passType;
    private final ProfileRequest requestManager = new ProfileRequest();
    private final PassesApi passesApi;

    /** The passes on sale, on the path CourseModuleRepo reads them from. */
    interface PassesApi {
        @GET("api/v2/passes")
        Single<EventGsonTBPasses> getTbPasses();
    }

    public PricingDataSource(Context context, String passType) {
        this.contextRef = new WeakReference<>(context);
        this.passType = passType == null ? "" : passType;
        this.passesApi = getRetrofit().create(PassesApi.class);
    }

    public boolean isConnected() {
        return NetworkUtils.isOnline(contextRef.get());
    }

    /** The passes on sale; with a pass type, only the passes of that type. */
    public Single<ArrayList<TBPass>> fetchPasses() {
        return passesApi.getTbPasses().map(response -> {
            ArrayList<TBPass> passes = new ArrayList<>();
            if (response.getData() == null || response.getData().getTbPasses() == null) return passes;
            for (TBPass pass : response.getData().getTbPasses()) {
                if (TextUtils.isEmpty(passType) || passType.equals(pass.type)) passes.add(pass);
            }
            return passes;
        });
    }

    public void fetchReferrals(DataCallback<EventGsonReferralsResponse> callback) {
        requestManager.getReferrals(contextRef.get(), callback);
    }

    /** The student's pass as stored at sign-in; null when the student holds none. */
    public Student.TBPassMeta getPassMeta() {
        return MySharedPreferences.getTbPassMeta();
    }

    public boolean isPassExpiringSoon() {
        return MySharedPreferences.isPassExpiringSoon();
    }
}
