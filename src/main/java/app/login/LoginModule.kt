/*
 * Routes app-wide navigation events to screens. initialize starts three main-thread loops, each
 * reading its own event source. For every element that is a Context, a loop starts either the
 * login screen with a relogin flag or the forgot-password screen, then finishes the sender if it
 * is an Activity. A separate shared flow carries Context–Student pairs from setStudent to whoever
 * collects getEvents. The loops are tied to no lifecycle, so initialize should run once, because
 * each call adds another set of loops.
 */
package app.login

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Pair
import app.install.RequestManager
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.ui.activities.forgotPassword.ForgotPasswordActivity
import com.dornerio.tbapp.ui.v2.login.activity.LoginActivityV2
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.Locale

object LoginModule {
    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the value, and a value emitted while nobody collects is lost.
     */
    private val events: MutableSharedFlow<Any> = MutableSharedFlow()


    fun initialize(application: Application) {
        setApplication(application)
        launchSignOutFlow()
        launchForgotPasswordFlow()
        launchDuplicateSessionFlow()
    }

    /**
     * Returns the flow itself rather than a read-only view, so callers can emit into it as well as
     * collect from it.
     */
    fun getEvents(): MutableSharedFlow<Any> {
        return events
    }
    /**
     * Changes the context's current Configuration object in place and then pushes it back, so
     * later resource lookups through that context use the new language; for example, a code of
     * "de" yields Locale("de").
     */
    fun updateLocale(context: Context) {
        val locale = Locale(BaseUiModule.localeManager.getLanguageCode())
        val config: Configuration = context.resources.configuration
        config.locale = locale
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    fun setApplication(application: Application) {
    }

    fun launchSignOutFlow() {
        CoroutineScope(Dispatchers.Main).launch {
            for (event in RequestManager.signOutChannel) {
                // Null elements and elements that are not a Context are skipped without ending the
                // loop.
                event?.let {
                    val context = it as? Context
                    context?.let { ctx ->
                        val intentActivity = Intent(ctx, LoginActivityV2::class.java)
                        intentActivity.putExtra("relogin", true)

                        // NEW_TASK together with CLEAR_TASK removes every activity in the target
                        // task, so the login screen is left alone on the back stack.
                        intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        ctx.startActivity(intentActivity)
                        if (ctx is Activity) {
                            ctx.finish()
                        }
                    }
                }
            }
        }
    }

    // build flavor name checked against the "tbapp" flavor
    fun isCustomBuild() = "rbigradeb" != "tbapp"

    fun setStudent(contextStudentPair: Pair<Context, Student>) {
        // A fresh scope per call lets setStudent return at once while the emit waits for
        // collectors.
        CoroutineScope(Dispatchers.Main).launch {
            events.emit(contextStudentPair)
        }
    }

    private fun launchForgotPasswordFlow() {
        CoroutineScope(Dispatchers.Main).launch {
            for (event in BaseUiModule.eventFlow) {
                event?.let {
                    val context = it as? Context
                    if (context != null) {
                        // Launch the ForgotPasswordActivity
                        val intent = Intent(context, ForgotPasswordActivity::class.java)
                        intent.putExtra("forgot_pass", "Account Security")
                        intent.putExtra("forgot_pass_info", "This account is logged in from another device. Change your password to secure your account.")
                        // Unlike the two relogin loops, this one sets no task flags, so only the
                        // sending Activity is finished and the rest of the back stack stays.
                        context.startActivity(intent)
                        
                        // Finish the current activity if it's an Activity
                        if (context is Activity) {
                            context.finish()
                        }
                    }
                }
            }
        }
    }

    private fun launchDuplicateSessionFlow() {
        CoroutineScope(Dispatchers.Main).launch {
            // Handled the same way as the sign-out loop, but fed by BaseUiModule.refreshFlow.
            for (event in BaseUiModule.refreshFlow) {
                event?.let {
                    val context = it as? Context
                    if (context != null) {
                        // Launch the LoginActivityV2 with relogin flag
                        val intent = Intent(context, LoginActivityV2::class.java)
                        intent.putExtra("relogin", true)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        context.startActivity(intent)
                        
                        // Finish the current activity if it's an Activity
                        if (context is Activity) {
                            context.finish()
                        }
                    }
                }
            }
        }
    }
}
