/*
 * Runs background work that submits live-polling answers through LivePollingRepo for the module,
 * lesson, parent and parent type named in the work input. doWork reads those four strings and
 * blocks its worker thread until a main-thread coroutine finishes the submission. The result is
 * success unless the call throws an Exception, which turns it into retry.
 */
package com.jaltetia.liveclasspolling.services.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dornerio.tbapp.repo.repositories.LivePollingRepo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SyncLivePollingSubmittedAnswersWorker(
    appContext: Context, workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)

    override fun doWork(): Result {
        // A key missing from inputData gives null, and that null is passed on to the repo
        // unchanged.
        val moduleId = inputData.getString("moduleId")
        val parentId = inputData.getString("parentId")
        val lessonId = inputData.getString("lessonId")
        val parentType = inputData.getString("parentType")
        return syncSubmittedAnswers(moduleId, parentId, lessonId, parentType)
    }

    private fun syncSubmittedAnswers(
        moduleId: String?,
        parentId: String?,
        lessonId: String?,
        parentType: String?
    ): Result {
        val livePollingRepo = LivePollingRepo()
        var result: Result = Result.success()
        runBlocking {
            // runBlocking together with join keeps doWork waiting until the coroutine has set
            // result. The exception handler only sees throwables that escape the catch.
            MainScope().launch(exceptionHandler) {
                try {
                    // The arguments go in the order module, lesson, parent, which differs from
                    // this method's own parameter order.
                    livePollingRepo.submitAnswers(
                        moduleId,
                        lessonId,
                        parentId,
                        parentType,
                    )
                } catch (e: Exception) {
                    // Failures are reported so the work is run again later
                    result = Result.retry()
                }
            }.join()
        }
        // Returned after the submission has finished.
        return result
    }

    /**
     * This handler is installed under the standard handler key and only prints the exception. It
     * does not change the worker result.
     */
    class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println("Caught $exception")
        }
    }
}
