/*
 * Shows a five-star rating row for a study-notes item and reports taps through the default
 * EventBus. bindRatingNotes paints the stars from the item's stored score and wires one click
 * handler per star. Each handler repaints with highlightStars and clearStarsFrom, writes a score
 * from 1 to 5 into the same rating object, and posts that object. The stars and starDrawables
 * lists are aligned by index, with poor at 0 and excellent at 4.
 */
package study.notes.rating

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import bindings.ItemStudyNotesRatingBinding
import de.greenrobot.event.EventBus

class RatingViewHolder(
    private val binding: ItemStudyNotesRatingBinding,
    private val listener: DrariRoAdapter.Listener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * An index here is the score minus one. The fixed upper bound of 4 in clearStarsFrom and the
     * when in bindRatingNotes both assume exactly five entries.
     */
    private val stars: List<AppCompatImageView> = listOf(
        binding.poorStar, binding.badStar, binding.averageStar, binding.goodStar, binding.excellentStar
    )
    /**
     * Entry i is the selected image for stars[i]. Only highlightStars uses it, and only on the one
     * star at the chosen score.
     */
    private val starDrawables = listOf(
        com.dornerio.tbapp.resource_module.R.drawable.ic_poor_star_selected_svg,
        com.dornerio.tbapp.resource_module.R.drawable.ic_bad_star_selected_svg,
        com.dornerio.tbapp.resource_module.R.drawable.ic_avg_star_selected_svg,
        com.dornerio.tbapp.resource_module.R.drawable.ic_good_star_selected_svg,
        com.dornerio.tbapp.resource_module.R.drawable.ic_excellent_star_selected_svg
    )

    companion object Factory {
        val layoutRes = R.layout.item_study_notes_rating
        // attachToRoot is false because RecyclerView attaches the row itself.
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup, listener: DrariRoAdapter.Listener
        ) = RatingViewHolder(
            DataBindingUtil.inflate(inflater, layoutRes, parent, false), listener
        )
    }

    private fun onPoorClicked(rating: DrariRoRating, view: View) {
        highlightStars(0)
        clearStarsFrom(1)
        rating.rating = 1
        EventBus.getDefault().post(rating)
    }

    private fun onBadClicked(rating: DrariRoRating, view: View) {
        highlightStars(1)
        clearStarsFrom(2)
        rating.rating = 2
        EventBus.getDefault().post(rating)
    }

    /**
     * Example: a tap on the average star tints stars 0 and 1 mustard and shows the selected
     * average image on star 2. It then greys stars 3 and 4, stores 3 and posts the object so
     * subscribers read the new score.
     */
    private fun onAverageClicked(rating: DrariRoRating, view: View) {
        highlightStars(2)
        clearStarsFrom(3)
        rating.rating = 3
        EventBus.getDefault().post(rating)
    }

    private fun onGoodClicked(rating: DrariRoRating, view: View) {
        highlightStars(3)
        clearStarsFrom(4)
        rating.rating = 4
        EventBus.getDefault().post(rating)
    }

    /**
     * No clearStarsFrom call is needed, since highlightStars(4) tints every star below index 4 and
     * marks the last one.
     */
    private fun onExcellentClicked(rating: DrariRoRating, view: View) {
        highlightStars(4)
        rating.rating = 5
        EventBus.getDefault().post(rating)
    }

    // Greys out every star from [index] up to the last one.
    private fun clearStarsFrom(index: Int) {
        // An index of 5 or more gives an empty range, and a negative index throws. Only the tint
        // changes, so a star that earlier got its selected drawable keeps that image, now drawn
        // grey.
        for (p in index..4) {
            stars[p].clearColorFilter()
            stars[p].setColorFilter(
                ContextCompat.getColor(stars[p].context, com.dornerio.tbapp.resource_module.R.color.light_gray_3),
                PorterDuff.Mode.SRC_IN
            )
            stars[p].invalidate()
        }
    }

    // Tints the stars before [count] and shows the selected drawable on the star at [count].
    private fun highlightStars(count: Int) {
        // i is declared outside the run block so that after the loop it still names the star to
        // mark, which equals count. A count outside 0 to 4 indexes past the list and throws.
        var i: Int
        this@RatingViewHolder.run {
            i = 0
            while (i != count) {
                stars[i].clearColorFilter()
                stars[i].invalidate()
                stars[i].setColorFilter(
                    ContextCompat.getColor(stars[i].context, com.dornerio.tbapp.resource_module.R.color.light_mustard),
                    PorterDuff.Mode.SRC_IN
                )
                ++i
            }
        }
        // The filter is cleared so the selected drawable shows its own colours rather than a tint.
        stars[i].clearColorFilter()
        stars[i].invalidate()
        stars[i].setImageResource(starDrawables[i])
    }

    fun bindRatingNotes(ratingNotes: DrariRoRating) {
        // One rating object per bind is shared by all five listeners, so every tap mutates and
        // reposts this same instance. A later bind swaps in that bind's item.
        val rating = ratingNotes
        // Each bind repaints all five stars, since a recycled holder may still show the previous
        // item's state. A score outside 1 to 5, such as 0, greys every star.
        when (rating.rating) {
            1 -> { highlightStars(0); clearStarsFrom(1) }
            2 -> { highlightStars(1); clearStarsFrom(2) }
            3 -> { highlightStars(2); clearStarsFrom(3) }
            4 -> { highlightStars(3); clearStarsFrom(4) }
            5 -> highlightStars(4)
            else -> clearStarsFrom(0)
        }

        // setOnClickListener replaces the previous bind's handler, so taps act on the current
        // item's object.
        binding.poorStar.setOnClickListener {
            onPoorClicked(rating, it)
        }

        binding.badStar.setOnClickListener {
            onBadClicked(rating, it)
        }

        binding.averageStar.setOnClickListener {
            onAverageClicked(rating, it)
        }

        binding.goodStar.setOnClickListener {
            onGoodClicked(rating, it)
        }

        binding.excellentStar.setOnClickListener {
            onExcellentClicked(rating, it)
        }
    }
}
