/*
 * Binds a courses section row with a header, a vertical list of at most five courses and a
 * horizontal row of tag filters. Both adapters are created on the holder's first bind only, so
 * later binds refresh just the header, image and click listeners. After that, list contents change
 * only through the observed landing response, which handleLandingResponse applies. Each bind
 * subscribes to the view model's landingResponseLive through LiveDataConverter and drops the
 * previous bind's subscription. The two click handlers report a category click to the view model
 * and set its filter type.
 */
package app.mivero

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.SyriLinCoursesBinding
import app.syrilin.ui.SyriLinAdapter
import app.syrilin.ui.TagsAdapter
import app.toast.LiveDataConverter
import app.utils.ImageUtils
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinResponse
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel

class CoursesSectionViewHolder(val binding: SyriLinCoursesBinding) :
	RecyclerView.ViewHolder(binding.root) {

	/**
	 * Set during the first bind, before any observer is registered, so handleLandingResponse can
	 * use both adapters without an initialization check.
	 */
	lateinit var coursesAdapter: SyriLinAdapter
	lateinit var filtersAdapter:TagsAdapter

	/**
	 * Shared by both lists, so after the first bind it refers to the filters' horizontal manager.
	 */
	private var layoutManager: SmoothScrollLayoutManager? = null

	/**
	 * Removes the observer registered by the previous bind; it is null until the first bind.
	 */
	private var removeLandingObserver: (() -> Unit)? = null

	private fun onClassesClick(
		clickListener: SyriLinViewModel,
		holder: CoursesSectionViewHolder,
		view: View?
	) {
		// Reports the click with the view model's goal title and the seeAllTv label, then selects
		// the classes filter.
		clickListener.trackCategoryClicked(
			clickListener.goalTitle,
			"AllCourses",
			holder.binding.seeAllTv.text as String,
			"5",
			holder.binding.root.context
		)

		clickListener.setFilterType("classes")
	}

	private fun onTestsClick(
		clickListener: SyriLinViewModel,
		holder: CoursesSectionViewHolder,
		view: View?
	) {
		// Same report with the viewMoreTv label, and it also selects the classes filter.
		clickListener.trackCategoryClicked(
			clickListener.goalTitle,
			"AllCourses",
			holder.binding.viewMoreTv.text as String,
			"7",
			holder.binding.root.context
		)

		clickListener.setFilterType("classes")

	}

	private fun handleLandingResponse(holder: CoursesSectionViewHolder, clickListener: SyriLinViewModel, landingResponse: SyriLinResponse) {
		// A null itemsList does nothing, and only SyriLinCoursesItem entries are handled.
		landingResponse.itemsList?.forEach { landingItemResponse ->
			// Setting courses tags and courses list
			if (landingItemResponse is SyriLinCoursesItem) {
				// A null tagsList submits null, which empties the filters.
				holder.filtersAdapter.submitList(landingItemResponse.tagsList?.toList())

				// Five or more courses show the view-more layout and only the first five. For
				// example, 8 courses show 5 with view more visible, while 3 show all 3 with it
				// hidden.
				if (landingItemResponse.coursesList.size >= 5) {
					holder.binding.viewMoreLayout.visibility = View.VISIBLE
					holder.coursesAdapter.submitList(
						landingItemResponse.coursesList.subList(
							0,
							5
						) as MutableList<Any>
					)
				} else {
					holder.binding.viewMoreLayout.visibility = View.GONE
					holder.coursesAdapter.submitList(landingItemResponse.coursesList as MutableList<Any>)
				}

				// Forces every tag row to rebind even when the diff finds the items unchanged.
				holder.filtersAdapter.notifyDataSetChanged()
				// If several tags are selected, the last one's id wins. If none is selected,
				// selectedGoalId keeps its previous value.
				landingItemResponse.tagsList?.forEach { tags ->
					if (tags.isSelected) clickListener.selectedGoalId = tags.id.orEmpty()
				}
			}
		}

	}

	fun bind(
		item: SyriLinCoursesItem,
		clickListener: SyriLinViewModel,
		lifecycleOwner: LifecycleOwner
	) {
		// Listeners are reset on every bind so they use the current clickListener.
		binding.seeAllTv.setOnClickListener { view -> onClassesClick(clickListener, this, view) }
		binding.viewMoreLayout.setOnClickListener { view -> onTestsClick(clickListener, this, view) }

		ImageUtils.loadImage(
			itemView.context,
			binding.icTestSeriesIv,
			item.imageUrl
		)
		binding.headingTv.text = item.heading
		binding.subHeadingTv.text = item.subHeading

		// Filled from item only on the first bind; rebinding with another item leaves the earlier
		// lists until a landing response arrives.
		if (!this::coursesAdapter.isInitialized) {
			val liveCoursesRv = binding.coursesRv.adapter
			coursesAdapter = SyriLinAdapter(clickListener)
			layoutManager = SmoothScrollLayoutManager(
				binding.coursesRv.context,
				RecyclerView.VERTICAL,
				false
			)
			layoutManager!!.setOrientation(RecyclerView.VERTICAL)
			binding.coursesRv.layoutManager = layoutManager
			binding.coursesRv.adapter = liveCoursesRv
			binding.coursesRv.adapter = coursesAdapter
			// Same five-course cutoff as in handleLandingResponse.
			if (item.coursesList.size >= 5) {
				binding.viewMoreLayout.visibility = View.VISIBLE
				coursesAdapter.submitList(
					item.coursesList.subList(
						0,
						5
					) as MutableList<Any>
				)
			} else {
				binding.viewMoreLayout.visibility = View.GONE
				coursesAdapter.submitList(item.coursesList as MutableList<Any>)
			}
		}

		if (!this::filtersAdapter.isInitialized) {
			val liveCoursesFiltersRv = binding.filtersRv.adapter
			// Init tags filters adapter
			filtersAdapter = TagsAdapter(
				clickListener, "classes"
			)
			layoutManager = SmoothScrollLayoutManager(
				binding.filtersRv.context,
				RecyclerView.HORIZONTAL,
				false
			)
			layoutManager!!.setOrientation(RecyclerView.HORIZONTAL)
			binding.filtersRv.layoutManager = layoutManager
			binding.filtersRv.adapter = liveCoursesFiltersRv
			binding.filtersRv.adapter = filtersAdapter
			filtersAdapter.submitList(item.tagsList)
		}

		// Each bind replaces the previous observer, which lasts at most as long as lifecycleOwner.
		removeLandingObserver?.invoke()
		// A new converted LiveData is made on each bind, which is why the removal closure keeps
		// the exact instance.
		val landingLive = LiveDataConverter.convert(clickListener.landingResponseLive)
		val landingObserver = Observer<SyriLinResponse> {
				handleLandingResponse(
					this, clickListener, it
				)
			}
		// If the LiveData already holds a value, it is delivered once lifecycleOwner is started,
		// so handleLandingResponse may run right after bind.
		landingLive.observe(lifecycleOwner, landingObserver)
		// Captures this bind's LiveData and observer so the next bind removes exactly these.
		removeLandingObserver = { landingLive.removeObserver(landingObserver) }
	}


	companion object FACTORY {
		@LayoutRes
		private val layoutId = R.layout.layout_super_landing_courses

		fun create(inflater: LayoutInflater, parent: ViewGroup): CoursesSectionViewHolder {
			// Not attached to the parent, because the RecyclerView attaches rows itself.
			val binding =
				DataBindingUtil.inflate<SyriLinCoursesBinding>(
					inflater,
					getLayoutId(),
					parent,
					false
				)
			return CoursesSectionViewHolder(binding)
		}

		fun getLayoutId(): Int = layoutId
	}
}
