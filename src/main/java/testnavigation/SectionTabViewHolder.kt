/*
 * Binds the navigation header row, which holds a two-tab Grid View / List View switch, a vertical
 * question list and info controls. The first bind creates the adapter and adds both tabs, with
 * grid at position 0 and list at position 1. Every bind selects the tab matching item.isGridView
 * and submits either gridView or listView. Tab listeners are cleared at the start of each bind and
 * a new one is attached at the end, so selecting the tab during binding does not reach the
 * listener.
 */
package testnavigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemNavTabViewBinding
import app.utils.setThrottledClickListener
import com.google.android.material.tabs.TabLayout
import com.dornerio.tbapp.models.tests.attempt.TestAttemptNavigationData
import com.dornerio.tbapp.test.R
import questionnav.QuestionAdapter
import app.question.QuestionInterface

class SectionTabViewHolder(val binding: ItemNavTabViewBinding): RecyclerView.ViewHolder(binding.root){

	companion object {
		@LayoutRes
		private val layoutRes = R.layout.item_nav_tab_view

		fun create(
			inflater: LayoutInflater,
			viewGroup: ViewGroup
		): SectionTabViewHolder {
			return SectionTabViewHolder(
				DataBindingUtil.inflate(inflater, getLayoutRes(), viewGroup, false)
			)
		}

		@LayoutRes
		fun getLayoutRes() = layoutRes
	}

	private var adapter: QuestionAdapter?= null

	fun bind(item: TestAttemptNavigationData,
			 questionInterfaceClickListener: QuestionInterface
	){
		// Removing the previous listener first keeps it, and the item it captured, from firing on
		// the select() calls below.
		binding.viewModeTabLayout.clearOnTabSelectedListeners()
		if(adapter == null) {
			binding.questionsRv.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
			adapter = QuestionAdapter(questionInterfaceClickListener)
			binding.questionsRv.adapter = adapter
			binding.viewModeTabLayout.addTab(binding.viewModeTabLayout.newTab().setText("Grid View"))
			binding.viewModeTabLayout.addTab(binding.viewModeTabLayout.newTab().setText("List View"))
			// tab1 holds the List View tab at index 1 and tab2 holds the Grid View tab at index 0.
			val tab1 = binding.viewModeTabLayout.getTabAt(1)
			val tab2 = binding.viewModeTabLayout.getTabAt(0)
			if(item.isGridView) {
				tab2?.select()
				adapter!!.submitList(
					item.gridView
				)
			}
			else {
				tab1?.select()
				adapter!!.submitList(
					item.listView
				)
			}
		}
		else {
			// Tabs already exist on later binds, so only the selection and the submitted list
			// change.
			binding.viewModeTabLayout.getTabAt(if(item.isGridView) 0 else 1)?.select()
			adapter!!.submitList(
				if(item.isGridView) item.gridView else item.listView
			)
		}
		// Attached after the selection above, so it only reacts to selections made later. Each
		// selection swaps the list and reports true for grid or false for list.
		binding.viewModeTabLayout.addOnTabSelectedListener(object :
			TabLayout.OnTabSelectedListener {
			override fun onTabReselected(tab: TabLayout.Tab) {

			}

			override fun onTabUnselected(tab: TabLayout.Tab) {

			}

			override fun onTabSelected(tab: TabLayout.Tab) {
				val position = tab.position
				if (position == 0) {
					adapter!!.submitList(
						item.gridView
					)
					questionInterfaceClickListener.onViewModeChanged(true)
				} else {
					adapter!!.submitList(
						item.listView
					)
					questionInterfaceClickListener.onViewModeChanged(false)
				}
			}

		})
		binding.infoIv.setThrottledClickListener {
			questionInterfaceClickListener.onInfoClicked()
		}
		binding.infoTv.setThrottledClickListener {
			questionInterfaceClickListener.onInfoClicked()
		}
	}
}
