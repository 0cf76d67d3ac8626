package target

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Every callback defaults to a no-op, and request defaults to null, so subclasses override only
 * what they use.
 */
internal sealed class RequestTarget {
	open suspend fun onError(error: w4.e_2) {}
	open suspend fun onSuccess(result: w4.m_2) {}
	open fun onStart() {}
	open val request: y4.b_2? get() = null
	open fun onImageSet(drawable: Drawable?, bitmap: Bitmap?) {}
}
