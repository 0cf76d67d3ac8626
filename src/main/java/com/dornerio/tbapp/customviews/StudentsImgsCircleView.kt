package com.dornerio.tbapp.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * A row of round student photos, each overlapping the one before it (the students who already
 * have a pass). setImages shows one photo for each image URL, replacing any shown before.
 */
class StudentsImgsCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setImages(images: List<String>?) {
        removeAllViews()
        val density = resources.displayMetrics.density
        val size = (PHOTO_DP * density).toInt()
        val overlap = (OVERLAP_DP * density).toInt()
        images.orEmpty().forEachIndexed { index, url ->
            val photo = ImageView(context)
            val params = LayoutParams(size, size)
            if (index > 0) params.marginStart = -overlap
            photo.layoutParams = params
            addView(photo)
            Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(photo)
        }
    }

    private companion object {
        const val PHOTO_DP = 28
        const val OVERLAP_DP = 8
    }
}
