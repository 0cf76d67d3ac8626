package app.livedata

import androidx.lifecycle.LiveData

/** A view model's mutable stream handed to a screen read-only. */
fun <T> LiveData<T>.toObservable(): LiveData<T> = this
