package models

/** A confetti particle's size in dp and its mass, which sets how fast it falls. */
data class ParticleSize(val sizeInDp: Int, val mass: Float = 5f)
