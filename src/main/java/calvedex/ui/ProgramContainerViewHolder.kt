/*
 * Hosts a category strip and a program list inside one container row and feeds each from a
 * ProgramCardContainer. On the first bind it builds one SkillCourseAdapter per RecyclerView, and
 * each adapter shares the click listeners, screen name and FragmentManager. Later binds only
 * submit new lists to those same adapters. The view-more button opens a lead-generation dialog
 * that is created once and reused on later taps.
 */
package calvedex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.calveDex.ProgramCardContainer
import com.dornerio.tbapp.select.R
import databinding.ProgramCardContainerLayoutBinding
import lead.LeadGenerationDialogFragment

class ProgramContainerViewHolder(
    private val binding: ProgramCardContainerLayoutBinding,
    val categoryItemListener: CategoryClickListener,
    val skillProgramViewMoreListener: ViewAllProgramListener,
    val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created lazily by the setup methods on first bind and checked with isInitialized, so each
     * list gets its adapter and decoration only once per holder.
     */
    lateinit var horizontalAdapter: SkillCourseAdapter
    lateinit var verticalAdapter: SkillCourseAdapter
    /**
     * Cached after the first view-more tap so the same dialog instance is reused.
     */
    var leadSheet: LeadGenerationDialogFragment? = null

    /**
     * Items other than ProgramCardContainer are ignored and leave the previous content in place.
     */
    fun bind(item: Any?, isNavigationEnabled: Boolean = false, screen: String = "") {
        if (item is ProgramCardContainer) {
            bindContainer(item, screen)
        }
    }

    private fun bindContainer(container: ProgramCardContainer, inPage: String) {
        if (!this::horizontalAdapter.isInitialized) {
            setupHorizontalList(inPage)
        }

        if (!this::verticalAdapter.isInitialized) {
            setupVerticalList(inPage)
        }

        // Bind categories to horizontal adapter
        if (this::horizontalAdapter.isInitialized) {
            // A null category or program list skips submitList, so the list from the previous bind
            // stays on screen.
            container.categories?.let { categories ->
                horizontalAdapter.submitList(categories)
            }
        }

        // Bind programs to vertical adapter
        if (this::verticalAdapter.isInitialized) {
            container.programs?.let { programs ->
                verticalAdapter.submitList(programs)
            }
        }

        bindViewMoreClick()
    }


    private fun bindViewMoreClick() {
        binding.viewMoreLayout.viewMoreBtn.setOnClickListener {
            showLeadGenerationSheet(it)
        }
    }

    private fun showLeadGenerationSheet(view: View) {
        if (leadSheet == null) {
            leadSheet = LeadGenerationDialogFragment.newInstance(true)
        }
        leadSheet?.let {
            // Showing is skipped while the cached instance is already added, so a tap during its
            // display does not add it a second time.
            if (!it.isAdded) it.show(fragmentManager, "LeadGenerationFragment")
        }
    }

    private fun setupHorizontalList(inPage: String) {
        binding.categoriesRv.apply {

            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Both lists use the same adapter class and decoration class; SkillSpacingDecoration
            // chooses offsets by view type, so each list gets the spacing of its own items.
            horizontalAdapter = SkillCourseAdapter(context, categoryItemListener, skillProgramViewMoreListener, inPage, fragmentManager)
            adapter = horizontalAdapter

            // With no item animator, the adapter's full rebind after a category tap redraws the
            // chip styles without change animations.
            itemAnimator = null

            // Add spacing decoration for horizontal list
            addItemDecoration(SkillSpacingDecoration(context))
        }

    }

        private fun setupVerticalList(inPage: String) {
            binding.programsRv.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                verticalAdapter = SkillCourseAdapter(context, categoryItemListener, skillProgramViewMoreListener, inPage, fragmentManager)
                adapter = verticalAdapter

                itemAnimator = null

                // Add spacing decoration for vertical list
                addItemDecoration(SkillSpacingDecoration(context))

            }
        }


        companion object {
            val layoutRes = R.layout.program_card_container_layout

            /**
             * The caller supplies the listeners and FragmentManager once, and every holder created
             * here passes them to both inner adapters.
             */
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                skillCategoryItemListener: CategoryClickListener,
                skillProgramViewMoreListener: ViewAllProgramListener,
                fragmentManager: FragmentManager
            ): ProgramContainerViewHolder {
                val binding = DataBindingUtil.inflate<ProgramCardContainerLayoutBinding>(
                    inflater, layoutRes, parent, false
                )
                return ProgramContainerViewHolder(binding, skillCategoryItemListener, skillProgramViewMoreListener, fragmentManager)
            }
        }
    }
