/*
 * Base fragment that keeps the stored access token in step with the server session, and gives
 * subclasses loading hooks and error reporting. When the view is created, it applies the saved
 * language to the resources, builds a BaseSessionViewModel scoped to this fragment and observes
 * that model's session LiveData. Each onResume then asks the view model to fetch the session
 * again. A successful response stores the new token unless the "-1" marker is present. A failed
 * response that asks for logout writes that marker and logs the user out.
 */
package com.dornerio.tbapp.base

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.ErrorStateEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.models.session.SessionResponse
import com.dornerio.tbapp.models.utils.SerializeDeserializeUtil
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.SessionRepository
import com.dornerio.tbapp.resource_module.R
import errorreport.ErrorReporter
import java.util.Locale

open class BaseFragment : Fragment() {

    /**
     * Read from the isLandscape resource boolean when the view is created, and again on every
     * configuration change.
     */
    var isLandScape: Boolean = false

    /**
     * Null until setResponseData stores a response. onShowLoading shows the common loader only
     * while this is null, so a subclass that already holds data is not covered by a spinner again.
     */
    open var responseDataToStore: Any? = null

    open var TAG = this::class.java.simpleName

    internal var baseSessionViewModel: BaseSessionViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandScape = resources.getBoolean(R.bool.isLandscape)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The safe call skips the fetch if init has not yet created the view model. Otherwise each
        // resume requests the session, and the view model ignores the call while another request
        // is in flight or while the "-1" marker is stored.
        baseSessionViewModel?.fetchSession();
    }

    open fun onShowLoading() {
        checkResponseIsStoredOrNot()
    }

    private fun checkResponseIsStoredOrNot() {
        if (responseDataToStore == null) {
            showCommonLoading()
        }
    }

    /**
     * Empty hook that subclasses override to show their own loader; it is reached only through
     * onShowLoading.
     */
    protected open fun showCommonLoading() {

    }

    /**
     * Storing a response, even null, always hides the loader; storing null makes the next
     * onShowLoading show it again.
     */
    open fun setResponseData(response: Any?) {
        this.responseDataToStore = response
        hideCommonLoading()
    }

    protected open fun hideCommonLoading() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLandScape = resources.getBoolean(R.bool.isLandscape)
        // init runs here because getSessionInfo needs viewLifecycleOwner, which exists only once
        // the view is created.
        init()
    }


    /**
     * The locale is applied first, and the view model must exist before getSessionInfo observes
     * its LiveData.
     */
    private fun init() {
        initLanguageChange()
        initViewModel()
        getSessionInfo()
    }

    private fun initLanguageChange() {
        // Changes the context's Resources configuration in place, so strings loaded afterwards
        // through this context use the chosen language; the !! calls throw if the fragment has no
        // context.
        val locale = Locale(BaseUiModule.localeManager.getLanguageCode())
        val configuration = context?.resources!!.configuration
        configuration.setLocale(locale)
        context?.resources!!.updateConfiguration(
            configuration,
            context?.resources!!.displayMetrics
        )
    }

    private fun initViewModel() {
        val baseViewModelFactory = BaseSessionViewModelFactory(
            SessionRepository.getInstance()
        )

        // The instance is scoped to this fragment, so the same view model survives configuration
        // changes and the factory is used only when none exists yet.
        baseSessionViewModel = ViewModelProviders.of(
            this,
            baseViewModelFactory
        ).get(BaseSessionViewModel::class.java)
    }

    private fun getSessionInfo() {
        // The observer is tied to the view's lifecycle and is removed when the view is destroyed.
        // Only SessionResponse values are handled, so a Throwable posted by a failed request does
        // nothing here.
        baseSessionViewModel?.sessionLiveData?.observe(viewLifecycleOwner) { value ->
            when (value) {
                is SessionResponse -> {
                    onSessionResponse(value)
                }
            }
        }
    }

    private fun onSessionResponse(response: SessionResponse) {
        // A failed response logs out only when its data says shouldLogout; other failures change
        // nothing.
        if (response.success) {
            setSessionToken(response)
        } else if (!response.success && response.data.shouldLogout) {
            onSessionExpired()
        }
    }

    private fun onSessionExpired() {
        MySharedPreferences.getAccessToken()
        // "-1" is the marker this code checks elsewhere: setSessionToken will not overwrite it,
        // and BaseSessionViewModel stops fetching while it is stored.
        MySharedPreferences.saveAccessToken("-1")
        MySharedPreferences.getAccessToken()
        startForgotActivity()
    }

    private fun setSessionToken(response: SessionResponse) {
        val token = response.data.activeSessionToken
        // Keeps a late successful response from replacing the "-1" marker after an expiry.
        if (MySharedPreferences.getAccessToken() != "-1") {
            MySharedPreferences.saveAccessToken(token)
        }
    }

    private fun startForgotActivity() {
        // The relogin flag is stored before BaseUiModule.logout runs.
        MySharedPreferences.setRelogin(true)
        BaseUiModule.logout(requireContext())
    }

    fun postErrorEvent(
        errorStateEventAttributes: ErrorStateEventAttributes,
        throwable: Throwable?
    ) {

        // Nothing is queued or reported unless the remote config switch allows error events.
        val postErrors = RemoteConfigValues.getInstance().shouldPostErrorEvents()
        if (postErrors) {
            try {
                val requestJson = SerializeDeserializeUtil.serializeToJson(errorStateEventAttributes)
                // The work waits for a connected network and receives the serialized attributes
                // under the "data" key for PostErrorEventWorker to read.
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val data = Data.Builder()
                    .putString("data", requestJson)
                    .build()
                val workPostErrorEvent = OneTimeWorkRequest.Builder(PostErrorEventWorker::class.java)
                    .setConstraints(constraints).setInputData(data).build()
                WorkManager.getInstance(requireContext()).enqueue(workPostErrorEvent)
            } catch (e: Exception) {
                Analytics.trackEvent(ErrorStateEvent(errorStateEventAttributes), requireContext())
                Log.e("Base Fragment : ", "work manager exception occured")
            }

            // The direct ErrorReporter call runs whichever path above was taken, but only when the
            // stored email contains one specific domain.
            if (MySharedPreferences.getEmail() != null) {
                val email = MySharedPreferences.getEmail()
                if (email.contains("@company.example")) {
                    ErrorReporter(requireContext(), true).report(errorStateEventAttributes.fileLineNo, throwable)
                }
            }
        }
    }

}
