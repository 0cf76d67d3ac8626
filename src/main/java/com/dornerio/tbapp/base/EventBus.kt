/*
 * Keeps one PublishSubject per string subject and delivers posted messages to that subject's
 * subscribers on the Android main thread. Subscriptions are grouped in a CompositeDisposable keyed
 * by a lifecycle object, so one unsubscribe call disposes all of them. Messages posted before a
 * subscribe are not replayed.
 */
package com.dornerio.tbapp.base

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

object EventBus {
    private val subjectRelays = HashMap<String, PublishSubject<Any>>()
    private val lifecycleDisposables = HashMap<Any, CompositeDisposable>()

    private fun getLifecycleDisposables(lifecycle: Any): CompositeDisposable {
        return lifecycleDisposables.getOrPut(lifecycle) { CompositeDisposable() }
    }

    private fun getSubjectRelay(subject: String): PublishSubject<Any> {
        return subjectRelays.getOrPut(subject) {
            PublishSubject.create<Any>().also { it.observeOn(AndroidSchedulers.mainThread()) }
        }
    }

    fun post(subject: String, message: Any) {
        getSubjectRelay(subject).onNext(message)
    }

    fun subscribe(subject: String, lifecycle: Any, action: Consumer<Any>) {
        // This observeOn moves each subscriber's action onto the main thread, whatever thread
        // called post.
        val disposable: Disposable = getSubjectRelay(subject).observeOn(AndroidSchedulers.mainThread()).subscribe(action)
        getLifecycleDisposables(lifecycle).add(disposable)
    }

    /**
     * This will unsubscribe ALL the subscriptions of passed lifecycle.
     */
    fun unsubscribe(lifecycle: Any) {
        // Removing the entry means a later subscribe with the same lifecycle gets a fresh
        // CompositeDisposable.
        val disposables = lifecycleDisposables.remove(lifecycle)

        disposables?.dispose()
    }
}
