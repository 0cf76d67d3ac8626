/*
 * Shows a five-star rating row in the test analysis list and swaps it for a thank-you message
 * after a choice. bind only wires the click listeners, and each star's handler colors that star
 * and all before it while clearing the rest. Each handler then calls submitRating with its
 * position, from 1 to 5. submitRating passes the number to the view model and, 1.5 seconds later,
 * hides the stars, title and subtitle and shows the description view.
 */
package app.analysis.holder

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.BaseResultBinding
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2RatingItem
import com.dornerio.tbapp.test.R
import test.analysis.solutions.TestAnalysis2ViewModel

class RatingViewHolder(val binding: BaseResultBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        @LayoutRes
        val layoutRes: Int = R.layout.item_analysis2_rating_item

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): RatingViewHolder {
            val binding =
                DataBindingUtil.inflate<BaseResultBinding>(
                    inflater,
                    layoutRes,
                    parent,
                    false
                )
            return RatingViewHolder(binding)
        }

        /**
         * Tapping star n applies highlightColor to stars 1 through n and clears the color filter
         * on the rest. This handler does it for n = 1, and the four below repeat it for 2 to 5.
         */
        private fun onRatingOneClick(
            holder: RatingViewHolder,
            highlightColor: Int,
            viewModel: TestAnalysis2ViewModel,
            it: View?
        ) {
            holder.binding.firstImage.setColorFilter(highlightColor)
            holder.binding.secondImage.setColorFilter(null)
            holder.binding.thirdImage.setColorFilter(null)
            holder.binding.fourthImage.setColorFilter(null)
            holder.binding.fifthImage.setColorFilter(null)

            // The number passed here is the rating itself, from 1 to 5, sent through
            // setSelectedTabPosition.
            holder.submitRating(1, viewModel);
        }

        private fun onRatingTwoClick(
            holder: RatingViewHolder,
            highlightColor: Int,
            viewModel: TestAnalysis2ViewModel,
            it: View?
        ) {
            holder.binding.firstImage.setColorFilter(highlightColor);
            holder.binding.secondImage.setColorFilter(highlightColor);
            holder.binding.thirdImage.setColorFilter(null);
            holder.binding.fourthImage.setColorFilter(null);
            holder.binding.fifthImage.setColorFilter(null);

            holder.submitRating(2, viewModel);
        }

        private fun onRatingThreeClick(
            holder: RatingViewHolder,
            highlightColor: Int,
            viewModel: TestAnalysis2ViewModel,
            it: View?
        ) {
            holder.binding.firstImage.setColorFilter(highlightColor);
            holder.binding.secondImage.setColorFilter(highlightColor);
            holder.binding.thirdImage.setColorFilter(highlightColor);
            holder.binding.fourthImage.setColorFilter(null);
            holder.binding.fifthImage.setColorFilter(null);

            holder.submitRating(3, viewModel);
        }

        private fun onRatingFourClick(
            holder: RatingViewHolder,
            highlightColor: Int,
            viewModel: TestAnalysis2ViewModel,
            it: View?
        ) {
            holder.binding.firstImage.setColorFilter(highlightColor);
            holder.binding.secondImage.setColorFilter(highlightColor);
            holder.binding.thirdImage.setColorFilter(highlightColor);
            holder.binding.fourthImage.setColorFilter(highlightColor);
            holder.binding.fifthImage.setColorFilter(null);

            holder.submitRating(4, viewModel);
        }

        private fun onRatingFiveClick(
            holder: RatingViewHolder,
            highlightColor: Int,
            viewModel: TestAnalysis2ViewModel,
            it: View?
        ) {
            holder.binding.firstImage.setColorFilter(highlightColor);
            holder.binding.secondImage.setColorFilter(highlightColor);
            holder.binding.thirdImage.setColorFilter(highlightColor);
            holder.binding.fourthImage.setColorFilter(highlightColor);
            holder.binding.fifthImage.setColorFilter(highlightColor);

            holder.submitRating(5, viewModel);
        }

        /**
         * This is the last step of a rating. Only the description view stays visible, and nothing
         * here restores the other views.
         */
        private fun showThankYou(holder: RatingViewHolder) {
            holder.binding.resultContainer.visibility = View.GONE
            holder.binding.subtitleView.visibility = View.GONE
            holder.binding.descriptionView.visibility = View.VISIBLE
            holder.binding.titleView.visibility = View.GONE

        }
    }

    // Sends the rating, then swaps the stars for the thank-you view after a short delay
    private fun submitRating(rating: Int, viewModel: TestAnalysis2ViewModel) {
        // The no-argument Handler uses the looper of the calling thread, which is the main thread
        // because this runs from a click.
        val handler = Handler();
        viewModel.setSelectedTabPosition(rating);
        // Each tap posts its own delayed call, so several taps within 1.5 seconds each submit a
        // rating and each schedule the same view change.
        handler.postDelayed({ showThankYou(this) }, 1500);
    }

    private fun bindClickListeners(viewModel: TestAnalysis2ViewModel) {

        // The color is looked up once per bind, then shared by all five handlers.
        val highlightColor =
            ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.yellow);

        val holder: RatingViewHolder = this;
        binding.firstImage.setOnClickListener { onRatingOneClick(holder, highlightColor, viewModel,it) }
        binding.secondImage.setOnClickListener { onRatingTwoClick(holder, highlightColor, viewModel,it) }
        binding.thirdImage.setOnClickListener { onRatingThreeClick(holder, highlightColor, viewModel,it) }
        binding.fourthImage.setOnClickListener { onRatingFourClick(holder, highlightColor, viewModel,it) }
        binding.fifthImage.setOnClickListener { onRatingFiveClick(holder, highlightColor, viewModel,it) }
    }

    fun bind(item: TestAnalysis2RatingItem, viewModel: TestAnalysis2ViewModel) {
        // The item is not read, so every rating row behaves the same.
        bindClickListeners(viewModel)
    }
}
