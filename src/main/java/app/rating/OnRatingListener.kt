package app.rating

/** Receives the rating the student picked (the number of stars). */
interface OnRatingListener {
    fun onRatingSelected(rating: Int)
}
