/*
 * Turns a mixed list of onboarding items into rows. getItemViewType maps each item's class to one
 * of six type codes, onCreateViewHolder builds a holder for each code, and onBindViewHolder casts
 * the item to what that holder expects. Plain exam rows and the exams inside popular carousels
 * share one toggle path, which reads and updates onboardingSharedViewModel.selectedExams, so a
 * row's selected look follows the shared selection after each tap. Category rows instead post a
 * click event that carries isType and isFromAddMoreExams.
 */
package app.onboarding.cylatix

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.listitems.MessageItem
import app.listitems.SectionHeader
import app.onboarding.OnboardingDiffCallback
import app.onboarding.OnboardingSharedViewModel
import app.onboarding.adapter.ExamNotFoundViewHolder
import app.onboarding.adapter.RequestExamViewHolder
import app.onboarding.requestexam.RequestNewExamItem
import com.dornerio.tbapp.models.onboarding.SuperGroupInfo
import com.dornerio.tbapp.models.onboarding.Target
import com.dornerio.tbapp.models.onboarding.models.OnboardingCategoryClickedEvent
import com.dornerio.tbapp.models.onboarding.models.PopularCourse
import com.dornerio.tbapp.models.onboarding.models.Target as PopularTarget
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.onboarding.versionC.models.StateSupergroup
import examselection.ExamAddedEvent
import examselection.ExamRemovedEvent
import examselection.SearchBarItem
import examselection.SelectedExamItem

/**
 * The exams of a category in CylaTixFragment: titles, the popular carousel, exam rows and the
 * search rows. Tapping an exam adds it to or removes it from the shared selection. On the
 * categories page it also lists the exam categories: tapping one hands it on to the shared model.
 */
class ExamCategoryAdapter(
    private val context: Context,
    private val onboardingSharedViewModel: OnboardingSharedViewModel,
    val isType: OnboardingCategoryClickedEvent.Companion.ExamType?,
    val isFromAddMoreExams: Boolean
) : ListAdapter<Any, RecyclerView.ViewHolder>(OnboardingDiffCallback()) {

    /**
     * These are the type codes returned by getItemViewType and matched in onCreateViewHolder; they
     * only need to differ from one another.
     */
    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_POPULAR = 2
        const val TYPE_EXAM = 3
        const val TYPE_NOT_FOUND = 4
        const val TYPE_REQUEST_EXAM = 5
        const val TYPE_CATEGORY = 6
    }

    /**
     * Made public so ExamItemSpacingDecoration can read items by position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Titles, section headers and search bars share the plain text holder, which picks its
        // text by class in TitleHolder.bind. Any class not listed maps to 0, for which
        // onCreateViewHolder throws.
        return when (getItem(position)) {
            is TitleItem, is SectionHeader, is SearchBarItem -> TYPE_TITLE
            is PopularCourse -> TYPE_POPULAR
            is Target -> TYPE_EXAM
            is MessageItem -> TYPE_NOT_FOUND
            is RequestNewExamItem -> TYPE_REQUEST_EXAM
            is StateSupergroup.SuperGroup -> TYPE_CATEGORY
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Titles, exams, popular groups and categories use views built in code; only the
            // not-found and request rows inflate layouts.
            TYPE_TITLE -> TitleHolder(TextView(context))
            TYPE_POPULAR -> PopularHolder(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL })
            TYPE_EXAM -> ExamHolder(TextView(context))
            TYPE_NOT_FOUND -> ExamNotFoundViewHolder.create(context, inflater, parent)
            TYPE_REQUEST_EXAM -> RequestExamViewHolder.create(context, inflater, parent)
            TYPE_CATEGORY -> CategoryHolder(TextView(context))
            else -> throw NullPointerException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold because the holder was chosen by getItemViewType from this same
        // item.
        val item = getItem(position)
        when (holder) {
            is TitleHolder -> holder.bind(item)
            is PopularHolder -> holder.bind(item as PopularCourse)
            is ExamHolder -> holder.bind(item as Target)
            is ExamNotFoundViewHolder -> holder.bind(onboardingSharedViewModel)
            is RequestExamViewHolder -> holder.bind()
            is CategoryHolder -> holder.bind(item as StateSupergroup.SuperGroup)
        }
    }

    /**
     * Membership is checked with contains on a SelectedExamItem built from the id alone.
     */
    private fun isSelected(examId: String): Boolean =
        onboardingSharedViewModel.selectedExams.contains(SelectedExamItem(examId))

    /**
     * The count handed on is the size of the selection after the change.
     */
    private fun toggle(
        examId: String,
        title: String,
        logo: String?,
        superGroups: List<SuperGroupInfo>,
        subtitle: String?,
        category: String?
    ) {
        // The size is read before the change, so the event carries it plus or minus one: with 3
        // exams selected, adding sends 4 and removing sends 2.
        val selectedCount = onboardingSharedViewModel.selectedExams.size
        // An exam already in the selection is removed, otherwise it is added; only the added event
        // carries the category.
        if (isSelected(examId)) {
            onboardingSharedViewModel.onExamRemoved(
                ExamRemovedEvent(examId, title, logo, superGroups, subtitle, selectedCount - 1)
            )
        } else {
            onboardingSharedViewModel.onExamAdded(
                ExamAddedEvent(examId, title, logo, superGroups, subtitle, category, selectedCount + 1)
            )
        }
    }

    private fun bindExam(view: TextView, target: Target) {
        // The exam's selected supergroup goes in as the subtitle argument and its target category
        // as the category.
        bindToggle(view, target.properties.title, target.id) {
            toggle(
                target.id, target.properties.title, target.properties.logo,
                target.properties.superGroupInfo, target.selectedSupergroup, target.targetCategory
            )
        }
    }

    /**
     * A popular exam carries its picked group and the screen it was shown from instead of a
     * category.
     */
    private fun bindPopularExam(view: TextView, target: PopularTarget) {
        bindToggle(view, target.title, target.id) {
            toggle(
                target.id, target.title, target.logo, target.superGroups,
                target.getSelectedSuperGroup(), target.getFrom()
            )
        }
    }

    /**
     * Both kinds of exam row share this. The selected state is set on bind and again right after
     * each tap, because the selection changes inside onToggle; the row then shows the new state
     * without waiting for a rebind.
     */
    private fun bindToggle(view: TextView, title: String, examId: String, onToggle: () -> Unit) {
        view.text = title
        view.isSelected = isSelected(examId)
        view.setOnClickListener {
            onToggle()
            view.isSelected = isSelected(examId)
        }
    }

    inner class TitleHolder(private val title: TextView) : RecyclerView.ViewHolder(title) {
        fun bind(item: Any) {
            title.text = when (item) {
                is TitleItem -> item.getTitleString(context)
                is SectionHeader -> context.getString(item.titleRes)
                is SearchBarItem -> item.hint
                else -> ""
            }
        }
    }

    inner class ExamHolder(private val exam: TextView) : RecyclerView.ViewHolder(exam) {
        fun bind(item: Target) {
            bindExam(exam, item)
        }
    }

    inner class PopularHolder(private val container: LinearLayout) : RecyclerView.ViewHolder(container) {
        fun bind(item: PopularCourse) {
            // Views from an earlier bind are cleared first because holders are reused, and then
            // one text row is added per popular target.
            container.removeAllViews()
            item.targets.forEach { target ->
                val exam = TextView(context)
                bindPopularExam(exam, target)
                container.addView(exam)
            }
        }
    }

    /** A category of exams; tapping it opens its exams page through the shared model. */
    inner class CategoryHolder(private val category: TextView) : RecyclerView.ViewHolder(category) {
        fun bind(item: StateSupergroup.SuperGroup) {
            // A category without properties shows no title.
            category.text = item.properties?.title
            category.setOnClickListener {
                // The supergroup id fills both id fields, or an empty string when it is null. A
                // null isType falls back to TYPE_NORMAL_TARGET.
                onboardingSharedViewModel.onCategoryClicked(
                    OnboardingCategoryClickedEvent(
                        id = item.id.orEmpty(),
                        superGroupID = item.id.orEmpty(),
                        superGroupName = item.properties?.title,
                        superGroupSubtitle = item.subTitle,
                        superGroupLogo = item.properties?.logo,
                        startColor = item.properties?.color,
                        type = isType ?: OnboardingCategoryClickedEvent.Companion.ExamType.TYPE_NORMAL_TARGET,
                        isFromAddMoreExams = isFromAddMoreExams
                    )
                )
            }
        }
    }
}
