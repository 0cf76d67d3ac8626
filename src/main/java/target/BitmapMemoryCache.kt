/*
 * Declares a bitmap cache keyed by Coil's MemoryCache.Key, with lookup, store, removal and
 * trimming.
 */
package target

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface BitmapMemoryCache {
	operator fun get(key: MemoryCache.Key): Bitmap?
	operator fun set(key: MemoryCache.Key, bitmap: Bitmap, isSampled: Boolean, size: Int)
	fun remove(bitmap:Bitmap):Boolean
	fun trimMemory(level: Int)

}
