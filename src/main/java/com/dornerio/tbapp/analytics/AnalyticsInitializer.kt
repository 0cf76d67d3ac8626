package com.dornerio.tbapp.analytics

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.branch.referral.Branch
import session.AppSessionStore

object AnalyticsInitializer {
    val tag: String = this::class.java.simpleName
    lateinit var application: Application
    var isBranchInitialized = false
    var isAnalyticsInitialized = false
    lateinit var remoteConfig: FirebaseRemoteConfig


    fun initialize(application: Application) {
        // Branch setup runs before the other analytics services are started.
        initBranch(application)
        Analytics.initAllServices(application)
        this.application = application
        // remoteConfig is lateinit and is assigned only when a stored session exists. Reading it
        // before that throws UninitializedPropertyAccessException.
        if (AppSessionStore.getSessions(application).isNotEmpty())
            remoteConfig = FirebaseRemoteConfig.getInstance()
    }


    /** For screens that only need the services started: starts them with the application already set. */
    fun initialize() = ensureInitialized()

    fun initBranch(application: Application) {
        Branch.getAutoInstance(application)
        Branch.expectDelayedSessionInitialization(false)
    }

    /**
     * Starts the analytics services once initialize has set the application; later calls do nothing.
     */
    fun ensureInitialized() {
        if (isAnalyticsInitialized || !this::application.isInitialized) return
        Analytics.initAllServices(application)
        isAnalyticsInitialized = true
    }

    /**
     * Enabled starts the services (once the application is set); disabled marks them not started,
     * so the events that need them are not sent.
     */
    fun setEnabled(enabled: Boolean) {
        if (enabled) ensureInitialized() else isAnalyticsInitialized = false
    }

    /** Whether the in-app support chat is switched on (remote config). */
    fun isIntercomEnabled(): Boolean = RemoteConfigValues.getInstance().isIntercomEnabled()
}
