/*
 * Holds the Application for app-wide access and hands work requests on to WorkManagerUtil.
 */
package app.work

import android.app.Application
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkRequest
import com.dornerio.tbapp.base.utils.WorkManagerUtil

object WorkManagerHelper {

    val TAG = WorkManagerHelper::class.java.simpleName
    /**
     * init must be called before anything reads this. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    fun enqueueWork(
        workRequest: WorkRequest,
        context: Context,
        tag: String,
        replace: Boolean,
        policy: ExistingWorkPolicy?
    ) {
        // Every argument is passed on unchanged. The tag, replace and policy meanings belong to
        // WorkManagerUtil.
        WorkManagerUtil.enqueueWork(workRequest, context, tag, replace, policy)
    }
}
