/*
 * Holds two independent timers for a screen and exposes their state through LiveData. An RxJava
 * countdown zips a range of ticks with an interval, formats each remaining value as HH:MM:SS on
 * the main thread, and reports progress, remaining ticks and completion. Its subscription is kept
 * so resetTimer, dispose or onCleared can stop it. A separate coroutine counts up once a second as
 * MM:SS and mirrors the count into questionTime. Only resetTimer disposes a running countdown
 * before starting another, and startQuestionTimer ignores calls while its job is still active.
 */
package com.dornerio.tbapp.test

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class CountDownTimerViewModel : ViewModel() {
    /**
     * Subscription of the current countdown, set in onSubscribe; null until the first countdown
     * starts.
     */
    private var disposable: Disposable? = null
    /**
     * Coroutine running the question timer; its isActive state guards against starting a second
     * one.
     */
    private var timerJob: Job? = null

    val timerText = MutableLiveData<String>()
    val remainingTimeLive = MutableLiveData<Long>()
    val progressLive = MutableLiveData<Int>()
    val finishedLive = MutableLiveData<Boolean>()
    val questionTimerText = MutableLiveData<String>()

    var timerDuration: Long = 0
        private set

    var timerInterval: Long = 0
        private set

    var questionTime: Long = 0
        private set

    /**
     * Only records duration and interval; resetTimer clears both back to zero after starting a
     * countdown.
     */
    fun setTimerValues(duration: Long, interval: Long, timeUnit: TimeUnit) {
        timerDuration = duration
        timerInterval = interval
    }

    fun resetTimer(maxLeftTime: Long, interval: Long, timeUnit: TimeUnit) {
        disposable?.dispose()

        // A countdown starts only when both values are positive; otherwise the old one is just
        // stopped.
        when {
            maxLeftTime > 0 && interval > 0 -> startCountDown(maxLeftTime, interval, timeUnit)
        }

        timerDuration = 0
        timerInterval = 0
    }

    fun updateQuestionTime(seconds: Long) {
        questionTime = seconds
    }

    fun startQuestionTimer(time: Long, interval: Int) {
        var startTime = time
        if (timerJob?.isActive == true)
            return

        // The work runs on Dispatchers.IO, so LiveData is updated with postValue rather than
        // value.
        timerJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Runs interval times, one second apart, counting up from time; minutes are not
                // wrapped into hours, e.g. 75 gives 01:15 and 3700 gives 61:40.
                repeat(interval) {
                    var questionMinutes: String
                    var questionSeconds: String

                    val minutes = startTime / 60
                    val seconds = startTime % 60
                    questionMinutes = "" + minutes
                    if (minutes < 10) questionMinutes = "0" + minutes
                    questionMinutes += ":"
                    questionSeconds = "" + seconds
                    if (seconds < 10) questionSeconds = "0" + seconds
                    val timerString = "$questionMinutes$questionSeconds"
                    questionTimerText.postValue(timerString)
                    updateQuestionTime(startTime)
                    startTime++
                    delay(1000)
                }
            }
        }
    }

    /**
     * Zipping the finite range with the interval also completes the stream after maxLeftTime
     * values, e.g. 3 gives 3, 2, 1 and then onComplete, while a zero count completes at once; an
     * earlier subscription is not disposed here.
     */
    fun startCountDown(maxLeftTime: Long, interval: Long, timeUnit: TimeUnit) {
        Log.d("CountDownTimer", "Started")

        // Emits maxLeftTime, maxLeftTime - 1, ... once per time unit
        Observable.zip(
            Observable.range(0, maxLeftTime.toInt()),
            Observable.interval(1, timeUnit),
            BiFunction { tick: Int, _: Long -> decrementTick(maxLeftTime, tick) }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                // Runs on the main thread because of observeOn, which lets it set LiveData values
                // directly.
                override fun onNext(l: Long) {
                    if (interval == 0L) {
                        finishedLive.value = true
                        return
                    }

                    // Shows one less than the emitted value, so the display ends at 00:00:00 while
                    // remainingTimeLive ends at 1; e.g. 3725 shows 01:02:04.
                    val timerVal = l - 1
                    val timerHour = timerVal / 3600
                    var hour: String
                    val timerMinutes = timerVal % 3600 / 60
                    var minutes: String
                    val timerSeconds = timerVal % 3600 % 60
                    var seconds: String

                    hour = "" + timerHour
                    if (timerHour < 10) hour = "0$timerHour"
                    hour += ":"

                    minutes = hour + timerMinutes
                    if (timerMinutes < 10) minutes = hour + "0$timerMinutes"
                    hour = minutes + ":"

                    seconds = hour + timerSeconds
                    if (timerSeconds < 10) seconds = "${hour}0$timerSeconds"
                    timerText.value = seconds

                    // Integer percentage of interval already elapsed; with interval 60, timerVal
                    // 44 gives 16 * 100 / 60 = 26, and the last tick gives 100.
                    progressLive.value =
                        (interval - timerVal).toInt() * 100 / interval.toInt()

                    remainingTimeLive.value = l
                    Log.d("CountDownTimer", "Running: RemT -> $l")
                }

                // Errors are only printed; finishedLive is not set in that case.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Reached after the last tick is emitted, or at once for an empty range.
                override fun onComplete() {
                    finishedLive.value = true
                    Log.d("CountDownTimer", "Completed")
                }
            })
    }

    private fun decrementTick(
        maxLeftTime: Long,
        tick: Int
    ): Long {
        return (maxLeftTime - tick)
    }

    fun cancelJob() {
        timerJob?.cancel()
    }

    /**
     * Stops the countdown only; the question timer keeps running.
     */
    fun dispose() {
        disposable?.dispose()
        Log.d("CountDownTimer", "Cleared")
    }

    /**
     * Stops both timers when the ViewModel is cleared.
     */
    override fun onCleared() {
        cancelJob()
        disposable?.dispose()
        super.onCleared()
    }

    /**
     * Int overloads widen their arguments and delegate to the Long versions.
     */
    fun startCountDown(maxLeftTime: Int, interval: Int, timeUnit: TimeUnit) = startCountDown(maxLeftTime.toLong(), interval.toLong(), timeUnit)

    fun setTimerValues(duration: Long, interval: Int, timeUnit: TimeUnit) = setTimerValues(duration, interval.toLong(), timeUnit)
}
