/*
 * Binds one test-navigation section row: the section name, its per-status question counts, an
 * attempted-percentage progress bar and an optional-questions note. It also fills a nested
 * question list and sets how a tap on the row behaves. A QuestionAdapter is created lazily on the
 * first bind and then reused, while every bind submits the section's current question list. Only
 * the section matching currentSectionNumber starts expanded. Other sections are collapsed and,
 * depending on the timing and submit flags, are dimmed, expand in place, or report a tap through
 * QuestionInterface.onPreviousSectionClicked.
 */
package testnavigation

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemNavFragSectionDetailsBinding
import app.utils.setThrottledClickListener
import com.dornerio.tbapp.models.tests.attempt.TestAttemptNavigationSectionData
import com.dornerio.tbapp.test.R
import questionnav.QuestionAdapter
import app.question.QuestionInterface

class SectionDetailViewHolder(val binding: ItemNavFragSectionDetailsBinding): RecyclerView.ViewHolder(binding.root){

	companion object {
		@LayoutRes
		private val layoutRes = R.layout.item_nav_frag_section_details

		fun create(
			inflater: LayoutInflater,
			viewGroup: ViewGroup
		): SectionDetailViewHolder {
			return SectionDetailViewHolder(
				DataBindingUtil.inflate(inflater, getLayoutRes(), viewGroup, false)
			)
		}

		@LayoutRes
		fun getLayoutRes() = layoutRes
	}

	/**
	 * Stays null until the first bind; after that, this holder keeps its adapter and layout
	 * manager for every item it is recycled to show.
	 */
	private var adapter: QuestionAdapter? = null

	// Limits the span count to the number of 55dp columns that fit in the screen width
	private fun computeSpanCount(context: Context, list: Int): Int {
		val displayMetrics: DisplayMetrics = context.resources.displayMetrics
		val width = displayMetrics.widthPixels
		val scaledDensity: Float =
			width / displayMetrics.density

		// For example, 1080 px at density 2.625 gives about 411 dp, which fits 7 columns; a
		// 10-question section then gets 7 spans, a 4-question section gets 4, and an empty section
		// gets 1.
		val p = (scaledDensity/55).toInt()
		if(list >p) return p
		return list.coerceAtLeast(1)

	}

	fun bind(item: TestAttemptNavigationSectionData,
			 questionInterfaceClickListener: QuestionInterface
	){
		binding.sectionNameTv.text = item.sectionName
		binding.attemptedCountTv.text = item.attemptedCount.toString()
		binding.unattemptedCountTv.text = item.unattemptedCount.toString()
		binding.unseenCountTv.text = item.unseenCount.toString()
		binding.markedCountTv.text = item.markedCount.toString()
		// Reset on every bind because recycled rows may have been dimmed to 0.5 by an earlier
		// item.
		binding.sectionLayout.alpha = 1.0f

		// Marked questions are left out of this sum, so the optional-questions text and the
		// percentage count only attempted, unattempted and unseen questions.
		val total = (item.attemptedCount+item.unattemptedCount+item.unseenCount)

		if(item.hasOptionalQuestions) {
			binding.optionalQuestionsLayout.visibility = android.view.View.VISIBLE
			binding.optionalQuestionsTv.text =
				"You can attempt any ${item.maxAttemtableQuestions} out of ${total} Qs."

		} else {
			binding.optionalQuestionsLayout.visibility = android.view.View.GONE
		}
		var perc = 0
		// An empty section makes total zero, and integer division then throws ArithmeticException;
		// the catch leaves perc at 0. Otherwise, for example, 3 attempted out of 12 gives 25.
		try {
			perc = (item.attemptedCount * 100) / total
		} catch (e: Exception) {

		}
		binding.attemptedProgressBar.progress = perc

		if(adapter == null) {
			adapter = QuestionAdapter(questionInterfaceClickListener)
			// The grid or list layout manager is chosen from the first item bound to this holder;
			// later items with a different isGridView keep that first layout manager.
			if(item.isGridView) {
				binding.questionsRv.layoutManager = GridLayoutManager(itemView.context, computeSpanCount(itemView.context, item.data.size))
				binding.questionsRv.adapter = adapter
			} else {
				binding.questionsRv.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
				binding.questionsRv.adapter = adapter
			}
		}
		adapter!!.submitList(
			item.data
		)

		// The current section opens expanded with the arrow turned 180 degrees, and a tap
		// collapses or reopens it in place.
		if(item.sectionNumber == item.currentSectionNumber){
			binding.questionsRv.visibility = android.view.View.VISIBLE
			binding.expandArrowIv.rotation = 180f
			binding.root.setThrottledClickListener{
				if(binding.questionsRv.visibility == android.view.View.GONE) {
					binding.questionsRv.visibility = android.view.View.VISIBLE
					binding.expandArrowIv.rotation = 180f
				} else {
					binding.questionsRv.visibility = android.view.View.GONE
					binding.expandArrowIv.rotation = 0f
				}
			}
		} else {
			binding.questionsRv.visibility = android.view.View.GONE
			binding.expandArrowIv.rotation = 0f
			// The two time-not-shared cases dim the row to half opacity, and a tap sends the
			// section number minus one to the listener instead of expanding the row.
			if(item.timeNotSharedAndSectionalSubmitAllowed) {
				binding.sectionLayout.alpha = 0.5f
				binding.root.setThrottledClickListener{
					questionInterfaceClickListener.onPreviousSectionClicked(item.sectionNumber-1)
				}
			} else if(item.timeNotSharedAndSectionalSubmitNotAllowed) {
				binding.sectionLayout.alpha = 0.5f
				binding.root.setThrottledClickListener{
					questionInterfaceClickListener.onPreviousSectionClicked(item.sectionNumber-1)
				}
			} else if(item.timeSharedAndSectionalSubmitNotAllowed) {
				binding.sectionLayout.alpha = 1.0f
				binding.root.setThrottledClickListener{
					if(binding.questionsRv.visibility == android.view.View.GONE) {
						binding.questionsRv.visibility = android.view.View.VISIBLE
						binding.expandArrowIv.rotation = 180f
					} else {
						binding.questionsRv.visibility = android.view.View.GONE
						binding.expandArrowIv.rotation = 0f
					}
				}
				binding.sectionLayout.alpha = 1.0f
			} else {
				binding.sectionLayout.alpha = 1.0f
				binding.root.setThrottledClickListener{
					questionInterfaceClickListener.onPreviousSectionClicked(item.sectionNumber-1)
				}
			}
		}


		if(adapter == null) {
			adapter = QuestionAdapter(questionInterfaceClickListener)
			if(item.isGridView) {
				binding.questionsRv.layoutManager = GridLayoutManager(itemView.context, computeSpanCount(itemView.context, item.data.size))
				binding.questionsRv.adapter = adapter
			} else {
				binding.questionsRv.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
				binding.questionsRv.adapter = adapter
			}
		}
		adapter!!.submitList(
			item.data
		)

	}
}
