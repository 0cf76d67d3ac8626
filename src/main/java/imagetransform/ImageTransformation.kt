package imagetransform

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/** A change Glide applies to a loaded bitmap, such as rounded corners. */
typealias ImageTransformation = BitmapTransformation
