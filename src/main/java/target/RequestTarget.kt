/*
 * Sealed base for image request callbacks. Every hook does nothing, and request is null unless a
 * subclass overrides it.
 */
package target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.request.ErrorResult
import coil.request.SuccessResult
import coil.target.Target

internal sealed class RequestTarget {
	open suspend fun onError(error: ErrorResult) {}
	open suspend fun onSuccess(result: SuccessResult) {}
	open fun onStart() {}
	open val request: Target? get() = null
	open fun onImageSet(drawable: Drawable?, bitmap: Bitmap?) {}
}
