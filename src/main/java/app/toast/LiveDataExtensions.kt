package app.toast

import android.widget.ImageView
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import app.utils.ImageUtils

/** A view model's mutable stream handed to a screen read-only. */
fun <T> LiveData<T>.toLiveData(): LiveData<T> = this

fun <T> LiveData<T>.convert(): LiveData<T> = this

fun <T> LiveData<T>.asLiveData(): LiveData<T> = this

/** A view model's event stream, observed by a screen as LiveData. */
fun <T> Flow<T>.asLiveData(): LiveData<T> = LiveDataConverter.toLiveData(this)

fun <T> LiveData<T>.toKotlinLiveData(): LiveData<T> = this

/** Loads the server image into the view (see ImageLoader). */
fun ImageView.load(url: String?, placeholder: Int = 0) = ImageLoader.load(this, url, placeholder)

fun loadImage(imageView: ImageView, url: String?) = ImageLoader.load(imageView, url)

fun buildImageUrl(url: String?): String = ImageUtils.withHttpScheme(url)
