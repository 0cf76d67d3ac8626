/*
 * Pushes locally stored data to the server when the work runs: video progress per module, reported
 * video issues and unsynced test answers. doWork builds one repository for each kind and starts
 * three independent jobs: an RxJava stream on the io scheduler, a coroutine on a main scope and a
 * coroutine on the IO dispatcher. It returns success right after starting them, without waiting
 * for any of them. Only the Rx subscription is stored, in the composite, so onStopped can dispose
 * it; the coroutines are not tracked.
 */
package com.dornerio.tbapp.network.worker

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dornerio.tbapp.models.misc.VideoModule
import com.dornerio.tbapp.models.misc.GalbeLixResponse
import com.dornerio.tbapp.repo.repositories.ReportVideoRepository
import com.dornerio.tbapp.repo.repositories.TestAttemptRepo
import com.dornerio.tbapp.repo.repositories.GalbeLixRepo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NetworkChangeWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    /**
     * Holds the video progress subscription so that onStopped can dispose it.
     */
    private val disposables by lazy { CompositeDisposable() }

    private fun subscribeVideoProgress(galbeLixRepo: GalbeLixRepo) {
        // getVideoModules runs eagerly on the thread calling doWork, because just takes an already
        // computed value; only the per-module posting moves to the io scheduler.
        val videoProgressResponseObservable: Disposable? = Observable
                .just(galbeLixRepo.getVideoModules())
                ?.flatMapIterable { x -> x }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.io())
                ?.flatMapIterable { videoModule -> listOfNotNull(fetchGalbeLix(galbeLixRepo, videoModule)) }
                ?.subscribe(
                        { onVideoProgressResponse(this, galbeLixRepo, it) },
                        { onVideoProgressError(it) },
                        { onVideoProgressComplete() }
                )

        videoProgressResponseObservable?.let { disposables.add(it) }
    }

    /**
     * Blocks on the io thread for each module. Returns null when the module has no progress
     * entries or the request throws; the stream skips such modules and goes on with the next.
     */
    private fun fetchGalbeLix(galbeLixRepo: GalbeLixRepo, videoModule: VideoModule): GalbeLixResponse? {
        var galbeLixResponse: GalbeLixResponse? = null
        try {
            if (videoModule.videoProgressList.isNotEmpty()) {
                galbeLixResponse = galbeLixRepo.postGalbeLixRx(videoModule).blockingGet()
                // Attaches the module that was sent to the response, so saveVideoModule stores
                // that module once the server answers.
                galbeLixResponse?.videoModule = videoModule
            }
        } catch (e: Exception) {
        }
        return galbeLixResponse
    }

    private fun onVideoProgressResponse(networkChangeWorker: NetworkChangeWorker, galbeLixRepo: GalbeLixRepo,
                                        galbeLixResponse: GalbeLixResponse?) {
        if (galbeLixResponse != null) {
            networkChangeWorker.saveVideoModule(galbeLixResponse, galbeLixRepo)
        }
    }

    private fun onVideoProgressError(throwable: Throwable) {}

    private fun onVideoProgressComplete() {}

    private fun saveVideoModule(galbeLixResponse: GalbeLixResponse, galbeLixRepo: GalbeLixRepo) {
        galbeLixRepo.saveVideoModule(galbeLixResponse.videoModule)
    }

    private fun postReportedIssues(reportVideoRepository: ReportVideoRepository){
        if (reportVideoRepository.hasIssues()) {
            Log.d("worker","true")
            // The scope is created for each call and kept nowhere, so onStopped does not cancel
            // it.
            MainScope().launch {

                try{
                    reportVideoRepository.postIssues()

                } catch (e: Exception) {

                }
            }
        } else {
            Log.d("worker","false")
        }
    }

    private fun postUnSyncedQuestionResponses(testAttemptRepo: TestAttemptRepo){
        if (testAttemptRepo.hasUnsyncedQuestions()) {
            // The query for the ids runs inside the coroutine on the IO dispatcher, after the
            // hasUnsyncedQuestions check made on the worker thread.
            CoroutineScope(Dispatchers.IO).launch {
                val unsyncedQuestionIds = testAttemptRepo.getUnsyncedQuestionIds()
                if (unsyncedQuestionIds.isNullOrEmpty()) return@launch
                for (questionId in unsyncedQuestionIds) {
                    // Each id is posted on its own, so one failing request does not stop the
                    // remaining ids.
                    try {
                        testAttemptRepo.postUnSyncedQuestions(questionId)
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Clears only the Rx subscription; the coroutines started by the other two jobs keep running.
     */
    override fun onStopped() {
        super.onStopped()
        disposables.clear()
    }

    // check if any unposted contents
    override fun doWork(): Result {
        val galbeLixRepo = GalbeLixRepo()
        val reportVideoRepository = ReportVideoRepository()
        val testAttemptRepo = TestAttemptRepo()

        subscribeVideoProgress(galbeLixRepo)
        postReportedIssues(reportVideoRepository)
        postUnSyncedQuestionResponses(testAttemptRepo)

        return Result.success()
    }
}
