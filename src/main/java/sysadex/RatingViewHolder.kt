/*
 * View holder for a five-star rating prompt. Tapping a star tints it and every star before it
 * yellow, clears the rest, reports the rating to the OnRatingListener, and after 1.5 seconds swaps
 * the prompt and stars for a submitted message. bind must run before any tap, because it sets the
 * lateinit listener and attaches the click handlers. bind also cancels a delayed swap left from
 * the row's previous binding, so a recycled row does not switch to the submitted state late.
 */
package sysadex

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.test.R
import app.rating.OnRatingListener

class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set in bind; a star tap before bind would throw because the property is lateinit.
     */
    private lateinit var itemClickListener: OnRatingListener

    /**
     * A Handler made without a looper argument posts to the looper of the thread that created the
     * holder.
     */
    private val submitHandler = Handler()
    /**
     * Kept so that bind can cancel the delayed swap before the row shows new content.
     */
    private var pendingSubmit: Runnable? = null

    private fun submitRating(rating: Int) {
        // The listener hears the rating at once; only the visual change is delayed.
        itemClickListener.onRatingSelected(rating)
        val task = Runnable {
            itemView?.let {
                it.findViewById<TextView>(R.id.rate_tv).visibility = View.GONE
                it.findViewById<ConstraintLayout>(R.id.stars_cl).visibility = View.GONE
                it.findViewById<TextView>(R.id.feedback_submitted_tv).visibility = View.VISIBLE
            }
        }
        pendingSubmit = task
        // The stars stay visible for 1500 ms before the submitted message replaces them.
        submitHandler.postDelayed(task, 1500)

    }

    /**
     * itemId is a string resource id that is resolved against the row's context.
     */
    private fun setRateText(itemId: Int) {
        val text = itemView.context.getString(itemId)
        itemView.findViewById<TextView>(R.id.rate_tv).text = text
    }

    private fun setupStarClicks() {

        val colorYellow = ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.yellow)

        // Each star handler tints stars one up to its own number and clears the stars after it.
        itemView.findViewById<ImageView>(R.id.one_rating_Iv).setOnClickListener {
            itemView.findViewById<ImageView>(R.id.one_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.two_rating_Iv).colorFilter = null
            itemView.findViewById<ImageView>(R.id.three_rating_Iv).colorFilter = null
            itemView.findViewById<ImageView>(R.id.four_rating_Iv).colorFilter = null
            itemView.findViewById<ImageView>(R.id.five_rating_Iv).colorFilter = null

            submitRating(1)
        }

        itemView.findViewById<ImageView>(R.id.two_rating_Iv).setOnClickListener {
            itemView.findViewById<ImageView>(R.id.one_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.two_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.three_rating_Iv).colorFilter = null
            itemView.findViewById<ImageView>(R.id.four_rating_Iv).colorFilter = null
            itemView.findViewById<ImageView>(R.id.five_rating_Iv).colorFilter = null

            submitRating(2)
        }

        // Example: tapping the third star tints stars one to three, clears four and five, and then
        // submits 3.
        itemView.findViewById<ImageView>(R.id.three_rating_Iv).setOnClickListener {
            itemView.findViewById<ImageView>(R.id.one_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.two_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.three_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.four_rating_Iv).colorFilter = null
            itemView.findViewById<ImageView>(R.id.five_rating_Iv).colorFilter = null

            submitRating(3)
        }

        itemView.findViewById<ImageView>(R.id.four_rating_Iv).setOnClickListener {
            itemView.findViewById<ImageView>(R.id.one_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.two_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.three_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.four_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.five_rating_Iv).colorFilter = null

            submitRating(4)
        }

        itemView.findViewById<ImageView>(R.id.five_rating_Iv).setOnClickListener {
            itemView.findViewById<ImageView>(R.id.one_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.two_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.three_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.four_rating_Iv).setColorFilter(colorYellow)
            itemView.findViewById<ImageView>(R.id.five_rating_Iv).setColorFilter(colorYellow)

            submitRating(5)
        }
    }

    fun bind(listener: OnRatingListener, rateText: Int) {
        this.itemClickListener = listener
        // Cancels a swap still pending from the previous binding of this recycled row.
        pendingSubmit?.let { submitHandler.removeCallbacks(it) }
        pendingSubmit = null
        setRateText(rateText)
        // setOnClickListener holds one listener per view, so running this on every bind replaces
        // the earlier handlers.
        setupStarClicks()
    }
}
