package player

/** The player's height as a share of its width for a video of the given size. */
object PlayerAspectRatio {
    private const val DEFAULT_RATIO = 9f / 16f

    /**
     * width / height as the video screen passes them (its 360 x 640 defaults, or a video's aspect
     * height then width): 0.5625 for a 16:9 video; a missing size gives the usual 16:9 ratio.
     */
    @JvmStatic
    fun calculate(width: Int, height: Int): Float {
        if (width <= 0 || height <= 0) return DEFAULT_RATIO
        return width.toFloat() / height.toFloat()
    }
}
