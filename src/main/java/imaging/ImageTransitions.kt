package imaging

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/** The transition images fade in with once Glide has loaded them. */
object ImageTransitions {
    @JvmStatic
    fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()
}
